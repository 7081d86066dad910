/*
 * Holds the support email, read from BuildConfig once when the class initializes.
 */
package com.melbedor.common.util;

public class SupportConstants {
    public static final String supportEmail = BuildConfigReader.getSupportEmail();
}
