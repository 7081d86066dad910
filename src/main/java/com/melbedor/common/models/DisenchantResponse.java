/*
 * Result of disenchanting: an item list, free and total inventory slots, and userBalance, with
 * errors in the inherited exception.
 */
package com.melbedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DisenchantResponse extends BaseApiModel {
    public ArrayList<SteamInventoryItemData> data;
    public int freeInventorySlots;
    public int inventoryCapacity;
    public long userBalance;
}
