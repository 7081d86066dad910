/*
 * Reports analytics to Yandex Metrica and Facebook app events through static calls. init must run
 * first: it turns Metrica on only when METRIKA_KEY is present, and until then every Metrica method
 * is a no-op. Facebook calls ignore that flag and share one lazily created logger.
 */
package com.melbedor.common.util;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;
import com.melbedor.common.CasesApplication;
import com.melbedor.common.ui.activity.BaseActivity;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.util.Map;

public class MetricsTracker {

    private static boolean enabled = false;
    private static AppEventsLogger facebookLogger;

    public static void init() {
        activate(CasesApplication.getContext(), BuildConfigReader.getMetrikaKey());
    }

    private static void activate(Context context, String key){
        // A null key leaves tracking off for the whole process, since only init calls this.
        enabled = key != null;
        if (enabled) {
            YandexMetricaConfig.Builder builder =
                    YandexMetricaConfig.newConfigBuilder(key);
            if (BuildConfigReader.isDebug()) {
                builder.setLogEnabled();
            }
            // Location tracking is off, Metrica logging is on only in debug builds, and the
            // session timeout is 10 * 60 = 600 seconds.
            builder.setTrackLocationEnabled(false);
            builder.setSessionTimeout(10 * 60);
            YandexMetrica.activate(context, builder.build());
        }
    }

    public static void onActivityResume(BaseActivity activity) {
        if (enabled) {
            YandexMetrica.onResumeActivity(activity);
        }
    }

    public static void trackEvent(String event) {
        if (enabled) {
            YandexMetrica.reportEvent(event);
        }
    }

    public static void logFacebookEventValue(String eventName, int valueToSum) {
        AppEventsLogger logger = getFacebookLogger();
        logger.logEvent(eventName, valueToSum);
    }


    /**
     * Reports one combined event name, so trackFailure("Can't save tracking", "timeout") is sent
     * as "Fail Can't save tracking : timeout".
     */
    public static void trackFailure(String action, String error) {
        if (enabled) {
            YandexMetrica.reportEvent("Fail " + action + " : " + error);
        }
    }

    public static void trackEventWithParams(String event, Map<String, Object> params){
        if (enabled) {
            YandexMetrica.reportEvent(event, params);
        }
    }

    public static void trackError(Throwable ex) {
        if (enabled) {
            YandexMetrica.reportError("Exception", ex);
        }
    }

    /**
     * Created on first use from the application context and reused by both Facebook logging
     * methods and by callers that take it directly.
     */
    public static AppEventsLogger getFacebookLogger() {
        if (facebookLogger == null) {
            facebookLogger = AppEventsLogger.newLogger(CasesApplication.getContext());
        }
        return facebookLogger;
    }

    public static void onActivityPause(BaseActivity activity) {
        if (enabled) {
            YandexMetrica.onPauseActivity(activity);
        }
    }

    public static void logFacebookEvent(String eventName) {
        AppEventsLogger logger = getFacebookLogger();
        logger.logEvent(eventName);
    }

    public static void trackMenuClick(String btnText) {
        if (enabled) {
            YandexMetrica.reportEvent("Click menu - " + btnText);
        }
    }

    public static void trackClick(String buttonName) {
        if (enabled) {
            YandexMetrica.reportEvent("Click " + buttonName);
        }
    }

}
