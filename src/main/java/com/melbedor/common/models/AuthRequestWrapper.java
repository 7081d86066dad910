/*
 * Holds one AuthRequest under a credentials field, nesting it one level deeper in the body.
 */
package com.melbedor.common.models;

public class AuthRequestWrapper {
    public AuthRequest credentials;

    public AuthRequestWrapper(AuthRequest credentials) {
        this.credentials = credentials;
    }
}
