/*
 * Marker event posted when an API response signals an expired session.
 */
package com.melbedor.common.a;

public class SessionExpiredEvent {

}
