// Stand-in for the Tapjoy offerwall SDK (an ad service, not served): it connects, takes the user
// id and hands out placements; it credits nothing.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;

public class Tapjoy {
    static String userId;

    public static boolean connect(Context context, String sdkKey, Hashtable<String, ?> flags, TJConnectListener listener) {
        if (sdkKey == null || sdkKey.isEmpty()) {
            listener.onConnectFailure();
            return false;
        }
        // This stub calls back at once, unlike Tapjoy, which connects over the network first.
        listener.onConnectSuccess();
        return true;
    }

    public static void setDebugEnabled(boolean enabled) {
    }

    public static void setUserID(String id, TJSetUserIDListener listener) {
        if (id == null) {
            listener.onSetUserIDFailure("user id is null");
        } else {
            userId = id;
            listener.onSetUserIDSuccess();
        }
    }

    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }
}
