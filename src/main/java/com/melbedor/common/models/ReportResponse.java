/*
 * Response that carries a reportId string, or an error through exception.
 */
package com.melbedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReportResponse extends BaseApiModel {
    public String reportId;
}
