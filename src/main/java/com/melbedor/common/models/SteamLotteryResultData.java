/*
 * Outcome of one lottery attempt: the item, lottery info, prize and balance, boxed so missing
 * values stay null.
 */
package com.melbedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SteamLotteryResultData extends BaseApiModel {
    public SteamInventoryItemData item;
    public SteamLotteryInfo info;
    public Long prizePayment;
    public Long userBalance;
}
