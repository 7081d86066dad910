/*
 * Item states; SteamInventoryItemData.canSelect accepts only LOST, TRANSFER_FAILED and
 * IN_USER_INVENTORY.
 */
package com.melbedor.common.models;

public enum SteamInventoryItemState {
    LOST, TRANSFER_FAILED,
    IN_USER_INVENTORY, TRANSFER_REQUESTED, IN_TRADE_OFFER,
    TRANSFERRED
}
