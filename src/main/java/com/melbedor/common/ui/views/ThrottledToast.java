/*
 * Shows a long toast with the application context, dropping any message that arrives within 500 ms
 * of the last one shown.
 */
package com.melbedor.common.ui.views;

import android.widget.Toast;

import com.melbedor.common.CasesApplication;

public class ThrottledToast {
    /**
     * Static, so the 500 ms window is shared by every caller.
     */
    private static long lastToastTime = 0;

    public static void showThrottled(String message) {
        if (System.currentTimeMillis() - lastToastTime < 500) {
            return;
        }

        lastToastTime = System.currentTimeMillis();
        Toast.makeText(CasesApplication.getContext(), message, Toast.LENGTH_LONG).show();
    }
}
