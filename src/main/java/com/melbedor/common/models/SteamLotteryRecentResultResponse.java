/*
 * Wraps a list of recent lottery results, with any error carried in the inherited exception.
 */
package com.melbedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SteamLotteryRecentResultResponse extends BaseApiModel {
    public List<SteamLotteryRecentResultData> data;
}
