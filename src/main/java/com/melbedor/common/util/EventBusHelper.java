/*
 * Wraps one lazily built EventBus that uses EventBusIndex for subscriber lookup. post delivers on
 * the main thread: directly when already there, otherwise through a Handler bound to the main
 * looper.
 */
package com.melbedor.common.util;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {
    private static EventBus eventBus;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void register(Object subscriber) {
        getEventBus().register(subscriber);
    }

    private static EventBus getEventBus() {
        if (eventBus == null) {
            eventBus = EventBus.builder().addIndex(new EventBusIndex()).build();
        }
        return eventBus;
    }

    public static void unregister(Object target) {
        getEventBus().unregister(target);
    }

    /**
     * Off the main thread this returns before subscribers run, since delivery waits for the main
     * looper to reach the posted task.
     */
    public static void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            getEventBus().post(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    getEventBus().post(event);
                }
            });
        }
    }
}
