// Stand-in: the Tapjoy connect callbacks.
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();
    void onConnectFailure();
}
