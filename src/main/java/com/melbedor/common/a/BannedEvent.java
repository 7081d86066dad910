/*
 * Marker event posted when a response reports a banned or emulator account.
 */
package com.melbedor.common.a;

public class BannedEvent {
}
