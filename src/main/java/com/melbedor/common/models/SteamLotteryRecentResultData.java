/*
 * One recent lottery result: prize name, icon and color, creation time and a reference code;
 * unknown JSON fields are skipped.
 */
package com.melbedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SteamLotteryRecentResultData {
    public long id;
    public String prizeItemName;
    public String prizeItemIcon;
    public Date createTime;
    public String refCode;
    public String prizeItemColor;
}
