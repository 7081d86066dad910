package com.melbedor.common.util;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarUtils {
    /**
     * A null view shows nothing, so callers may pass a view that is already gone.
     */
    public static void showLongSnackbar(View v, int id) {
        if (v != null) {
            Snackbar.make(v, id, -1).show();
        }
    }

    public static void showLongSnackbarText(View v, String text) {
        if (v != null) {
            Snackbar.make(v, text, -1).show();
        }
    }

    public static void showShortSnackbar(View v, int id) {
        if (v != null) {
            Snackbar.make(v, id, 0).show();
        }
    }
}
