// Stand-in: the Tapjoy user id callbacks.
package com.tapjoy;

public interface TJSetUserIDListener {
    void onSetUserIDSuccess();
    void onSetUserIDFailure(String message);
}
