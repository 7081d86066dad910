package com.melbedor.common.util;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.c_2;

public class EventBusHelper {
    private static c_2 eventBus;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void register(Object subscriber) {
        getEventBus().a(subscriber);
    }

    /**
     * Built with EventBusIndex on the first register, unregister or post.
     */
    private static c_2 getEventBus() {
        if (eventBus == null) {
            eventBus = c_2.a().a(new EventBusIndex()).a();
        }
        return eventBus;
    }

    public static void unregister(Object target) {
        getEventBus().b(target);
    }

    public static void post(final Object event) {
        // Events are always delivered on the main thread. From any other thread the event is
        // queued, so it arrives after post returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            getEventBus().c(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    getEventBus().c(event);
                }
            });
        }
    }
}
