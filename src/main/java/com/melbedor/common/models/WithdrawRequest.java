/*
 * Request body listing item ids to withdraw; the Set drops duplicate ids.
 */
package com.melbedor.common.models;

import java.util.Set;

public class WithdrawRequest {
    public Set<Long> ids;
}
