/*
 * Lets a caller tell ApiCallback to drop the results of abandoned requests.
 */
package com.melbedor.common.api;

public interface CancelChecker {

    boolean isCancelled();

}
