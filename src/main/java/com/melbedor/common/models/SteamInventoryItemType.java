/*
 * Item kinds; only STEAM_ITEM passes SteamInventoryItemData.canSelect.
 */
package com.melbedor.common.models;

public enum SteamInventoryItemType {
    STEAM_ITEM, G2A_CODE,
    STEAM_ITEM_OFFER,
    STEAM_ITEM_OFFER_KEY;
}
