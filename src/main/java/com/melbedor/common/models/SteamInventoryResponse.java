/*
 * Inventory listing: an item list plus free slots and total capacity, with errors in the inherited
 * exception field.
 */
package com.melbedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SteamInventoryResponse extends BaseApiModel {
    public List<SteamInventoryItemData> data;
    public int freeInventorySlots;
    public int inventoryCapacity;
}
