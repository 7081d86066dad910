/*
 * Delivers either a result or an error from asynchronous work.
 */
package com.melbedor.common.util;

public interface Callback2<T> {
    void onResult(T data);
    void onError(Throwable exception);
}
