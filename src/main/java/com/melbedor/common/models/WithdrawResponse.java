/*
 * Withdrawal result: an item list and maxWithdrawTimeMinutes, with errors in the inherited
 * exception.
 */
package com.melbedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WithdrawResponse extends BaseApiModel {
    public ArrayList<SteamInventoryItemData> data;
    public int maxWithdrawTimeMinutes;
}
