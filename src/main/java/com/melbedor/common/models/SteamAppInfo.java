/*
 * Per-app lottery entry: id, name, sample icons, cost and availability flags; lotteryExpense is
 * boxed and may be absent.
 */
package com.melbedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SteamAppInfo {
    public String appId;
    public String name;
    public List<String> sampleIconUrls;
    public Long lotteryExpense;
    public boolean canAttempt;
    public boolean lotteryAvailable;
}
