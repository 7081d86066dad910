/*
 * Result of redeeming a bonus code: a message, a bonus flag and the balance. Errors arrive through
 * the inherited exception field.
 */
package com.melbedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BonusCodeUseResponse extends BaseApiModel {
    public String successMessage;
    public boolean hasAvailableBonus;
    public long balance;
}
