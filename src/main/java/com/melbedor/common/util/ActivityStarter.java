/*
 * Launches the given activity class from the calling activity and, when finish is true, closes the
 * caller right after starting it.
 */
package com.melbedor.common.util;

import android.app.Activity;
import android.content.Intent;

public class ActivityStarter {
    public static <T> void startActivity(Activity activity, Class<T> activityClass, boolean finish) {
        Intent intent = new Intent(activity, activityClass);
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }
}
