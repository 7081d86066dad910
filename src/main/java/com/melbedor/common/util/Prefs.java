/*
 * Static access to one private SharedPreferences file named "default", shared by every caller in
 * the app. Objects are stored as JSON text through one Jackson ObjectMapper and read back into the
 * requested class. Every write uses apply, so readers see the change at once while the disk write
 * happens in the background.
 */
package com.melbedor.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melbedor.common.CasesApplication;

import java.io.IOException;

public class Prefs {
    private static final ObjectMapper objectMapper = new ObjectMapper();

    public static SharedPreferences getPrefs() {
        return CasesApplication.getContext().getSharedPreferences("default", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key is missing or the stored JSON cannot be read into valueType.
     */
    public static <T> T getObject(String key, Class<T> valueType) {
        T result = null;
        String json = getPrefs().getString(key, null);
        if (json != null) {
            try {
                result = objectMapper.readValue(json, valueType);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns null for a missing key.
     */
    public static String getString(String key) {
        return getPrefs().getString(key, null);
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putLong(key, value);
        edit.apply();
    }

    /**
     * If serialization fails, null is written, which removes the key.
     */
    public static void putObject(String key, Object object) {
        SharedPreferences.Editor edit = getPrefs().edit();
        String json = null;
        try {
            json = objectMapper.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        edit.putString(key, json);
        edit.apply();
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static int getIntWithDefault(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    /**
     * A missing key reads as false. getInt likewise gives 0.
     */
    public static boolean getBoolean(String key) {
        return getPrefs().getBoolean(key, false);
    }

    public static int getInt(String key) {
        return getIntWithDefault(key, 0);
    }

    /**
     * A missing key reads as -1, returned boxed.
     */
    public static Long getLong(String key) {
        return getPrefs().getLong(key, -1);
    }
}
