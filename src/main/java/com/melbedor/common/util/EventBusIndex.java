/*
 * Supplies EventBus with a fixed table of subscriber methods, so it need not scan classes to find
 * them. Each entry pairs a subscriber class with method names and the event type each one takes;
 * every name must match a method declared in that class. The true flag lets superclasses be
 * checked as well.
 */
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

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusIndex implements SubscriberInfoIndex {

    private static final Map<Class<?>, SubscriberInfo> subscriberIndex = new HashMap<>();

    static {
        // MainActivity handles four event types, and LoginActivity also listens for bans, so a ban
        // reaches whichever of the two is registered.
        addSubscriberInfo(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onBalanceChanged", TimestampEvent.class),
                new SubscriberMethodInfo("onBannedEvent", BannedEvent.class),
                new SubscriberMethodInfo("onSessionExpired", SessionExpiredEvent.class),
                new SubscriberMethodInfo("onNotification", MessageEvent.class),
        }));

        addSubscriberInfo(new SimpleSubscriberInfo(LoginActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onBannedEvent", BannedEvent.class),
        }));

        addSubscriberInfo(new SimpleSubscriberInfo(ChestsFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onUpdateChests", LotteryInfoEvent.class),
        }));
    }

    /**
     * Keyed by getSubscriberClass(). A second entry with the same key replaces the earlier one in
     * the HashMap.
     */
    private static void addSubscriberInfo(SubscriberInfo subscriberInfo) {
        subscriberIndex.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    /**
     * Returns null for any class not listed in the table.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        return subscriberIndex.get(subscriberClass);
    }
}
