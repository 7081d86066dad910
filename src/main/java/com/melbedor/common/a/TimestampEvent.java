/*
 * Event holding a single long timestamp, set through the constructor.
 */
package com.melbedor.common.a;

public class TimestampEvent {

    public long timestamp = 0;

    public TimestampEvent(long timestamp) {
        this.timestamp = timestamp;
    }

}
