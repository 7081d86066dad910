/*
 * Base response type whose exception field carries a server-reported error; unknown JSON fields
 * are skipped.
 */
package com.melbedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseApiModel {
    public ResponseException exception;
}
