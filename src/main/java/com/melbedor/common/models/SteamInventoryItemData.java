/*
 * One inventory item as sent by the server, plus a client-side selected flag. Identity is the id
 * alone: equals and hashCode ignore every other field. Sets and maps therefore treat two copies
 * with different states or selection as the same item.
 */
package com.melbedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SteamInventoryItemData {
    public long id;
    public String steamItemType;

    public String marketName;
    public String iconUrl;
    public String iconLargeUrl;
    public String nameColor;

    public SteamInventoryItemType type;
    public SteamInventoryItemState state;
    public SteamInventoryItemTransferErrorType transferError;
    public long erasePayment;
    public Date receivedTime;
    public Date transferredTime;
    public Date transferExpireTime;
    public String extra;

    public boolean selected;

    /**
     * True only for STEAM_ITEM types whose state is TRANSFER_FAILED, IN_USER_INVENTORY or LOST; a
     * null state or null type gives false.
     */
    public boolean canSelect() {
        return (state == SteamInventoryItemState.TRANSFER_FAILED
                || state == SteamInventoryItemState.IN_USER_INVENTORY
                || state == SteamInventoryItemState.LOST)
                && type == SteamInventoryItemType.STEAM_ITEM;
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof SteamInventoryItemData) && (((SteamInventoryItemData) o)).id == this.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits, the same formula Long.hashCode uses.
        return (int) (id ^ (id >>> 32));
    }
}
