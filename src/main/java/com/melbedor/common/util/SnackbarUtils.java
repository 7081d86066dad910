/*
 * Shows long or short Snackbars from a string resource or plain text, skipping silently when the
 * anchor view is null.
 */
package com.melbedor.common.util;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarUtils {
    public static void showLongSnackbar(View v, int id) {
        if (v != null) {
            Snackbar.make(v, id, Snackbar.LENGTH_LONG).show();
        }
    }

    public static void showLongSnackbarText(View v, String text) {
        if (v != null) {
            Snackbar.make(v, text, Snackbar.LENGTH_LONG).show();
        }
    }

    public static void showShortSnackbar(View v, int id) {
        if (v != null) {
            Snackbar.make(v, id, Snackbar.LENGTH_SHORT).show();
        }
    }
}
