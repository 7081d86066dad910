/*
 * Transfer error codes, each tied to a string resource id that getMessage returns for display.
 * NO_ERROR has its own resource too, so every constant yields text.
 */
package com.melbedor.common.models;

import com.melbedor.common.AppResources;

public enum SteamInventoryItemTransferErrorType {
    ITEM_NOT_AVAILABLE(AppResources.StringRes.item_not_available),
    USER_CANNOT_TRADE(AppResources.StringRes.user_cannot_trade),
    USER_INVENTORY_PRIVATE(AppResources.StringRes.user_inventory_private),
    TRADE_OFFER_TIMEOUT(AppResources.StringRes.trade_offer_timeout),
    ITEM_REQUEST_TIMEOUT(AppResources.StringRes.item_request_timeout),
    ITEM_REQUEST_CANCELED(AppResources.StringRes.item_request_canceled),
    USER_CANCELED(AppResources.StringRes.user_canceled),
    TRANSIENT(AppResources.StringRes.transient_error),
    OTHER(AppResources.StringRes.other_error),
    NO_ERROR(AppResources.StringRes.no_error);


    /**
     * Stores the resource id given for each constant; the field is declared below but is set
     * before any getMessage call.
     */
    SteamInventoryItemTransferErrorType(int message) {
        this.message = message;
    }

    private int message;

    public int getMessage() {
        return message;
    }
}
