/*
 * Reads constants from the app's BuildConfig class by reflection, locating it through the
 * application context's package name, and casts each value in a typed getter. A missing class or
 * field, or a blocked access, prints the stack trace and yields null.
 */
package com.melbedor.common.util;

import com.melbedor.common.CasesApplication;

import java.lang.reflect.Field;

public class BuildConfigReader {
    /**
     * Passing null to field.get reads a static field, and getField finds only public ones.
     */
    public static Object getBuildConfigField(String fieldName) {
        Object result = null;
        try {
            Class<?> clazz = Class.forName(CasesApplication.getContext().getPackageName() + ".BuildConfig");
            Field field = clazz.getField(fieldName);
            result = field.get(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getApiHost() {
        return (String) getBuildConfigField("API_HOST");
    }

    public static String getGoogleApiClientId() {
        return (String) getBuildConfigField("GOOGLE_API_CLIENT_ID");
    }

    public static String getGoogleProjectId() {
        return (String) getBuildConfigField("GOOGLE_PROJECT_ID");
    }

    public static String getSupportEmail() {
        return (String) getBuildConfigField("SUPPORT_EMAIL");
    }

    public static String getGooglePlayPath() {
        return (String) getBuildConfigField("GOOGLE_PLAY_PATH");
    }

    public static String getPartner() {
        return (String) getBuildConfigField("PARTNER");
    }

    public static String getMetrikaKey() {
        return (String) getBuildConfigField("METRIKA_KEY");
    }

    /**
     * The boolean and int getters unbox the result, so a null lookup throws NullPointerException
     * here instead of returning a default.
     */
    public static boolean isDebug() {
        return (Boolean) getBuildConfigField("DEBUG");
    }

    public static int getVersionCode() {
        return (Integer) getBuildConfigField("VERSION_CODE");
    }

    public static String getApiName() {
        return (String) getBuildConfigField("API_NAME");
    }

}
