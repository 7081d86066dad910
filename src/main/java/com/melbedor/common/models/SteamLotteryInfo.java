/*
 * Lottery availability: a map from string keys to SteamAppInfo, plus whether the inventory has
 * room.
 */
package com.melbedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SteamLotteryInfo extends BaseApiModel {
    public Map<String, SteamAppInfo> info;
    public boolean hasInventoryRoom;
}
