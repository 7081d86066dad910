/*
 * Builds the result intents a test returns to the Facebook login flow in place of its login
 * screen, reading the LoginClient.Request that the SDK placed inside the started intent's request
 * bundle.
 */
package com.facebook.login;

import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;

/** Plays the Facebook login screen: answers the request in the started intent. */
public class FacebookLoginResults {
    private static LoginClient.Request request(Intent started) {
        return started.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
    }

    /**
     * The token copies the application id and permissions from the request, with user id "1" and
     * source WEB_VIEW, so it matches the request being answered.
     */
    public static Intent success(Intent started, String token) {
        LoginClient.Request request = request(started);
        AccessToken accessToken = new AccessToken(token, request.getApplicationId(), "1", request.getPermissions(),
                null, AccessTokenSource.WEB_VIEW, null, null);
        return new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, accessToken));
    }

    public static Intent cancel(Intent started) {
        return new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createCancelResult(request(started), "cancel"));
    }
}
