/*
 * Request body holding the set of item ids to disenchant; duplicate ids collapse.
 */
package com.melbedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Set;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DisenchantRequest {
    public Set<Long> ids;
}
