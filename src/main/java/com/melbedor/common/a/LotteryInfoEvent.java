/*
 * Event object wrapping a lottery info model for delivery to subscribers.
 */
package com.melbedor.common.a;

import com.melbedor.common.models.SteamLotteryInfo;

public class LotteryInfoEvent {

    public SteamLotteryInfo info;

    public LotteryInfoEvent(SteamLotteryInfo info) {
        this.info = info;
    }

}
