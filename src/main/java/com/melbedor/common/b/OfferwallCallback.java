/*
 * Receives readiness or failure notifications from an offerwall integration.
 */
package com.melbedor.common.b;

public interface OfferwallCallback {

    void onReady();
    void onFailure(String message);

}
