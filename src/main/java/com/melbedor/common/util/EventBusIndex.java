package com.melbedor.common.util;

import com.melbedor.common.a.BannedEvent;
import com.melbedor.common.a.LotteryInfoEvent;
import com.melbedor.common.a.MessageEvent;
import com.melbedor.common.a.SessionExpiredEvent;
import com.melbedor.common.a.TimestampEvent;
import com.melbedor.common.ui.activity.LoginActivity;
import com.melbedor.common.ui.activity.MainActivity;
import com.melbedor.common.ui.fragment.ChestsFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.a.b_2;
import org.greenrobot.eventbus.a.c_2;
import org.greenrobot.eventbus.a.d;
import org.greenrobot.eventbus.a.e;

/**
 * Subscriber index passed to the event bus by EventBusHelper. Each listed class maps to its
 * handler names and event types.
 */
public class EventBusIndex implements d {

    private static final Map<Class<?>, c_2> subscriberIndex = new HashMap<>();

    static {
        // Handlers are listed by name as strings. Renaming one of these methods or changing its
        // event type needs the matching entry changed here too.
        addSubscriberInfo(new b_2(MainActivity.class, true, new e[]{
                new e("onBalanceChanged", TimestampEvent.class),
                new e("onBannedEvent", BannedEvent.class),
                new e("onSessionExpired", SessionExpiredEvent.class),
                new e("onNotification", MessageEvent.class),
        }));

        addSubscriberInfo(new b_2(LoginActivity.class, true, new e[]{
                new e("onBannedEvent", BannedEvent.class),
        }));

        addSubscriberInfo(new b_2(ChestsFragment.class, true, new e[]{
                new e("onUpdateChests", LotteryInfoEvent.class),
        }));
    }

    /**
     * Keyed by what a() returns. A second entry with the same key replaces the earlier one in the
     * HashMap.
     */
    private static void addSubscriberInfo(c_2 subscriberInfo) {
        subscriberIndex.put(subscriberInfo.a(), subscriberInfo);
    }

    @Override
    public c_2 a(Class<?> subscriberClass) {
        // A class not listed here gives null.
        c_2 info = subscriberIndex.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
