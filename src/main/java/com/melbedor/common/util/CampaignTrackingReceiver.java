/*
 * Handles the install referrer broadcast: stores the referrer, then reports it to the server
 * together with the advertising id, which is looked up on the worker thread. When that lookup
 * fails, the device ANDROID_ID is sent instead and the failure is tracked. The shared callback
 * ignores success and tracks server errors.
 */
package com.melbedor.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.melbedor.common.api.ApiCallback;
import com.melbedor.common.api.CasesApi;
import com.melbedor.common.models.BaseApiModel;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    private ApiCallback callback = new ApiCallback() {
        @Override
        public void onSuccess(BaseApiModel result) {
        }

        @Override
        public void onError(String message, String error) {
            MetricsTracker.trackFailure("Can't save tracking", error);
        }
    };

    @Override
    public void onReceive(final Context context, Intent intent) {
        final String referrer = intent.getExtras().getString("referrer");
        // Saved before the asynchronous lookup, so the referrer is kept even when neither report
        // reaches the server.
        Prefs.putString("play_referrer", referrer);
        AppUtils.getAdvertisingId(context, new Callback2<String>() {
            @Override
            public void onResult(String data) {
                CasesApi.getPublicApi().saveAndroidAdTracking(data, referrer).enqueue(callback);
            }

            @Override
            public void onError(Throwable exception) {
                String androidId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                CasesApi.getPublicApi().saveAndroidTracking(androidId, referrer).enqueue(callback);
                MetricsTracker.trackFailure("Can't get advertising id", exception.getMessage());
            }
        });
    }
}
