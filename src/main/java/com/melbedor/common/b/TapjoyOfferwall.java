/*
 * Wraps the Tapjoy SDK's offerwall placement behind a small connect, request and show API. connect
 * starts the SDK; on success it sets the user id from the current profile, and only when that
 * succeeds is the "offerwall" placement created, its content requested and connected set true.
 * Failures at any step, and the content-ready signal, reach the stored OfferwallCallback through a
 * Handler, so the callback runs on that handler's Looper thread. showOffers and requestOffers use
 * the placement directly and so need a prior successful setup.
 */
package com.melbedor.common.b;

import android.os.Handler;

import com.melbedor.common.AppResources;
import com.melbedor.common.CasesApplication;
import com.melbedor.common.models.UserProfile;
import com.melbedor.common.util.CrashReportSender;
import com.melbedor.common.util.MetricsTracker;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJSetUserIDListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class TapjoyOfferwall implements TJPlacementListener, TJSetUserIDListener {

    /**
     * Volatile because SDK callbacks assign it and callers read it; it stays null until the user
     * id is set.
     */
    private volatile TJPlacement placement;
    private OfferwallCallback listener;
    /**
     * Bound to the Looper of the thread that constructs this object, so construct it on the thread
     * that should receive callbacks.
     */
    private Handler handler = new Handler();
    private volatile boolean connected = false;

    public void showOffers() {
        MetricsTracker.trackEvent("Tapjoy show offers");
        placement.showContent();
    }

    public void connect(String apiKey, OfferwallCallback listener) {
        this.listener = listener;

        Hashtable<String, String> connectFlags = new Hashtable<>();
        connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");

        Tapjoy.connect(CasesApplication.getContext(), apiKey, connectFlags, new TJConnectListener() {

            @Override
            public void onConnectSuccess() {
                Tapjoy.setDebugEnabled(true);

                // Expects a loaded profile: its id becomes the Tapjoy user id, and the result
                // arrives in onSetUserIDSuccess or onSetUserIDFailure on this object.
                Tapjoy.setUserID(UserProfile.getInstance().id, TapjoyOfferwall.this);
            }

            @Override
            public void onConnectFailure() {
                MetricsTracker.trackEvent("Tapjoy Init Failure");
                CrashReportSender.log("Tapjoy connect failure");

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        TapjoyOfferwall.this.listener.onFailure(CasesApplication.getContext().getString(AppResources.StringRes.cant_get_offers));
                    }
                });
            }

        });

    }

    public void requestOffers() {
        placement.requestContent();
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isContentReady() {
        // Returns false rather than throwing while no placement exists yet.
        return placement != null && placement.isContentReady();
    }

    @Override
    public void onSetUserIDSuccess() {
        CrashReportSender.log("Tapjoy connect success");
        MetricsTracker.trackEvent("Tapjoy connect success");

        // connected is set only after the first content request is issued, so a true isConnected
        // means a placement exists.
        placement = new TJPlacement(CasesApplication.getContext(), "offerwall", this);
        placement.requestContent();

        connected = true;
    }

    @Override
    public void onSetUserIDFailure(String message) {
        MetricsTracker.trackFailure("Tapjoy Init", message);
        CrashReportSender.log("Tapjoy user id setting failure");

        handler.post(new Runnable() {
            @Override
            public void run() {
                TapjoyOfferwall.this.listener.onFailure(CasesApplication.getContext().getString(AppResources.StringRes.cant_get_offers));
            }
        });
    }

    /**
     * Only logs; the listener learns of readiness later through onContentReady.
     */
    @Override
    public void onRequestSuccess(TJPlacement tjPlacement) {
        CrashReportSender.log("Tapjoy request success");
        MetricsTracker.trackEvent("Tapjoy request success");
    }

    @Override
    public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
        CrashReportSender.log("Tapjoy request failure");
        // A null error still logs a failure, with an empty message.
        MetricsTracker.trackFailure("Tapjoy request", tjError != null ? tjError.message : "");
        handler.post(new Runnable() {
            @Override
            public void run() {
                TapjoyOfferwall.this.listener.onFailure(CasesApplication.getContext().getString(AppResources.StringRes.cant_get_offers));
            }
        });
    }

    @Override
    public void onContentReady(TJPlacement tjPlacement) {
        CrashReportSender.log("Tapjoy content ready");
        handler.post(new Runnable() {
            @Override
            public void run() {
                TapjoyOfferwall.this.listener.onReady();
            }
        });
    }

    @Override
    public void onContentShow(TJPlacement tjPlacement) {
        CrashReportSender.log("Tapjoy content show");
    }

    @Override
    public void onContentDismiss(TJPlacement tjPlacement) {
        CrashReportSender.log("Tapjoy content dismiss");
    }

    /**
     * Purchase and reward requests from the placement are ignored.
     */
    @Override
    public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String productId) {}

    @Override
    public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String itemId, int quantity) {}
}
