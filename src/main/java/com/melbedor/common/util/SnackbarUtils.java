package com.melbedor.common.util;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarUtils {
    /**
     * A null view shows nothing, so callers may pass a view that is already gone.
     */
    public static void showLongSnackbar(View v, int id) {
        if (v != null) {
            Snackbar.a(v, id, -1).a();
        }
    }

    public static void showLongSnackbarText(View v, String text) {
        if (v != null) {
            Snackbar.a(v, text, -1).a();
        }
    }

    public static void showShortSnackbar(View v, int id) {
        if (v != null) {
            Snackbar.a(v, id, 0).a();
        }
    }
}
