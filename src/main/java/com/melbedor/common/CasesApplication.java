/*
 * Sets up process-wide services once when the app process starts, and keeps a static handle to the
 * application context for code that has no context of its own. Startup runs image loading and icon
 * fonts first, then crash reporting with a custom sender, push registration, metrics, the
 * advertising id lookup, and finally the Facebook SDK.
 */
package com.melbedor.common;

import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.melbedor.common.util.CrashReportSender;
import com.melbedor.common.util.MetricsTracker;
import com.melbedor.common.util.AppUtils;
import com.melbedor.common.util.SupportConstants;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.pushwoosh.PushManager;

import org.acra.ACRA;
import org.acra.ACRAConfiguration;
import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpSender;

/**
 * Crash reports are sent as JSON carrying only the listed fields, and silent mode sends them
 * without prompting the user.
 */
@ReportsCrashes(
        reportType = HttpSender.Type.JSON,
        customReportContent = {
                ReportField.APP_VERSION_CODE,
                ReportField.ANDROID_VERSION,
                ReportField.PHONE_MODEL,
                ReportField.CUSTOM_DATA,
                ReportField.STACK_TRACE,
                ReportField.LOGCAT,
                ReportField.USER_IP
        } ,
        mode = ReportingInteractionMode.SILENT)
public class CasesApplication extends Application {

    // Assigned in onCreate and null until then, so callers must run after the application object
    // has been created.
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        CasesApplication.context = this;

        Fresco.initialize(this);
        Iconify.with(new FontAwesomeModule());

        ACRAConfiguration config = ACRA.getNewDefaultConfig(this);
        config.setMailTo(SupportConstants.supportEmail);
        ACRA.init(this, config);
        ACRA.getErrorReporter().setReportSender(CrashReportSender.getInstance());
        PushManager.getInstance(this).registerForPushNotifications();

        MetricsTracker.init();
        AppUtils.fetchAdvertisingId();

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
    }

}
