/*
 * Builds login credentials. createFacebookRequest copies the given token and instance id, then
 * adds the device's secure ANDROID_ID and the build version code.
 */
package com.melbedor.common.models;

import android.provider.Settings;

import com.melbedor.common.CasesApplication;
import com.melbedor.common.util.BuildConfigReader;

public class AuthRequest {
    public String androidId;
    public String instanceId;
    public String fbToken;
    public int clientVersion;

    public static AuthRequest createFacebookRequest(String accessToken, String instanceId) {
        AuthRequest authRequest = new AuthRequest();
        authRequest.fbToken = accessToken;
        authRequest.instanceId = instanceId;
        // Reads through CasesApplication's global context, so that context must exist before this
        // runs.
        authRequest.androidId = Settings.Secure.getString(CasesApplication.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        authRequest.clientVersion = BuildConfigReader.getVersionCode();
        return authRequest;
    }
}
