package com.melbedor.common;

import android.app.Application;
import android.content.Context;

import com.facebook.k;
import com.melbedor.common.util.CrashReportSender;
import com.melbedor.common.util.MetricsTracker;
import com.melbedor.common.util.AppUtils;
import com.melbedor.common.util.SupportConstants;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.pushwoosh.PushManager;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.sender.HttpSender;

@org.acra.a.a_2(
        R = HttpSender.Type.JSON,
        f = {
                ReportField.APP_VERSION_CODE,
                ReportField.ANDROID_VERSION,
                ReportField.PHONE_MODEL,
                ReportField.CUSTOM_DATA,
                ReportField.STACK_TRACE,
                ReportField.LOGCAT,
                ReportField.USER_IP
        } ,
        q = ReportingInteractionMode.SILENT)
public class CasesApplication extends Application {

    // Holds the application instance. It stays null until onCreate runs, so getContext must not be
    // called from code that runs earlier.
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before any of the setup below, so code reached from here can already use
        // getContext.
        CasesApplication.context = this;

        com.facebook.g.a.a.a_2.a(this);
        Iconify.with(new FontAwesomeModule());

        org.acra.a_2 config = ACRA.getNewDefaultConfig(this);
        config.a(SupportConstants.supportEmail);
        // The support address is set on the config before init, and the report sender is attached
        // only after init.
        ACRA.init(this, config);
        ACRA.getErrorReporter().b(CrashReportSender.getInstance());
        PushManager.getInstance(this).registerForPushNotifications();

        MetricsTracker.init();
        AppUtils.fetchAdvertisingId();

        k.a(getApplicationContext());
        com.facebook.a.g.a(this);
    }

}
