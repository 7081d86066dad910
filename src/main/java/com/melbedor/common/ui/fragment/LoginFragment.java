/*
 * Signs the user in with Facebook or Google, then runs a chain of server calls before opening the
 * next screen. A button click, or a "login_type" preference stored by an earlier attempt, starts
 * the provider's flow, and the provider token reaches signInWithProvider, which adds a push token
 * and sends the auth request. authCallback saves the session and requests the profile.
 * profileCallback saves the profile and requests login, and loginCallback opens the terms or main
 * activity. A failure at any step shows the form again; showLoginForm and showLoadingState switch
 * contentLayout and progressBar so only one is visible.
 */
package com.melbedor.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.melbedor.common.AppResources;
import com.melbedor.common.api.ApiCallback;
import com.melbedor.common.api.CasesApi;
import com.melbedor.common.models.AuthRequest;
import com.melbedor.common.models.AuthRequestWrapper;
import com.melbedor.common.models.DeviceInfo;
import com.melbedor.common.models.LoginData;
import com.melbedor.common.models.Session;
import com.melbedor.common.models.UserProfile;
import com.melbedor.common.ui.activity.MainActivity;
import com.melbedor.common.ui.activity.UserTermsActivity;
import com.melbedor.common.util.ActivityStarter;
import com.melbedor.common.util.AppUtils;
import com.melbedor.common.util.BuildConfigReader;
import com.melbedor.common.util.FragmentNavigator;
import com.melbedor.common.util.MetricsTracker;
import com.melbedor.common.util.Prefs;
import com.melbedor.common.util.SnackbarUtils;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

/**
 * Implements the connection-failure listener so initGoogleClient can register this fragment on the
 * Google client.
 */
public class LoginFragment extends BaseLayoutFragment implements GoogleApiClient.OnConnectionFailedListener {

    @BindView(AppResources.IdRes.progress_bar)
    View progressBar;
    @BindView(AppResources.IdRes.content_layout)
    View contentLayout;

    private GoogleSignInOptions signInOptions;
    private GoogleApiClient googleApiClient;
    /**
     * Holds the account from the last successful Google sign-in result.
     */
    private GoogleSignInAccount googleAccount;

    /**
     * onActivityResult passes every result here, so it must exist before any result arrives;
     * initFacebookCallbacks creates it in onViewCreated.
     */
    private CallbackManager callbackManager;

    /**
     * Set only when the Facebook profile was not yet loaded at login time. It is stopped once the
     * name is stored, when a newer login replaces it, or when the server login succeeds.
     */
    private ProfileTracker profileTracker;

    /**
     * Push token fetched in signInWithProvider; it stays null when that fetch fails.
     */
    private String gcmToken;

    /**
     * First server step: the returned session is saved before the profile call is made.
     */
    private ApiCallback<Session> authCallback = new ApiCallback<Session>(this) {
        @Override
        public void onSuccess(Session session) {
            try {
                // If the session cannot be written, the chain stops here and the form is shown
                // again.
                Session.saveSession(session);
            } catch (IOException e) {
                showLoginForm();
                MetricsTracker.trackError(e);
                return;
            }

            MetricsTracker.trackEvent("Google auth success");
            CasesApi.getApi().profile()
                    .enqueue(profileCallback);
        }

        @Override
        public void onError(String message, String errorCode) {
            // Clearing the stored login type makes the next view creation show the form instead of
            // retrying the same provider.
            Prefs.putString("login_type", null);
            showLoginForm();
            MetricsTracker.trackFailure("Google auth", errorCode);
            SnackbarUtils.showLongSnackbarText(getView(), message);
        }
    };

    /**
     * Second step: saves the profile and login data, then sends device info and referrer
     * parameters to the login call.
     */
    private ApiCallback<LoginData> profileCallback = new ApiCallback<LoginData>(this) {
        @Override
        public void onSuccess(final LoginData loginData) {
            MetricsTracker.trackEvent("Start profile success");
            UserProfile.saveProfile(loginData.user);
            LoginData.saveLoginDataInstance(loginData);

            CasesApi.getApi().login(new DeviceInfo(getActivity()),
                    CasesApi.addReferrerParams(new HashMap<String, String>()))
                    .enqueue(loginCallback);
        }

        @Override
        public void onError(String message, String errorCode) {
            MetricsTracker.trackFailure("Start profile", errorCode);
            // A USER_NOT_FOUND code sends the user to referral code entry instead of showing an
            // error. Any other code, including null, restores the form and shows the message.
            if (errorCode != null && errorCode.equals("USER_NOT_FOUND")) {
                FragmentNavigator.openFragment(getActivity(), new ReferralCodeFragment());
            } else {
                showLoginForm();
                SnackbarUtils.showLongSnackbarText(getView(), message);
            }
        }
    };

    /**
     * Last step: saves the returned profile and login data again and picks the next screen.
     */
    private ApiCallback<LoginData> loginCallback = new ApiCallback<LoginData>(this) {
        @Override
        public void onSuccess(LoginData loginData) {
            // The Facebook profile tracker is no longer needed once the server login has
            // succeeded.
            if (profileTracker != null) {
                profileTracker.stopTracking();
            }

            MetricsTracker.trackEvent("Start login success");
            UserProfile.saveProfile(loginData.user);
            LoginData.saveLoginDataInstance(loginData);

            // The terms screen opens only when hasAgreement is true and agreementAccepted is
            // false; every other pair of values opens MainActivity.
            if (loginData.hasAgreement && !loginData.user.agreementAccepted) {
                ActivityStarter.startActivity(getActivity(), UserTermsActivity.class, true);
            } else {
                ActivityStarter.startActivity(getActivity(), MainActivity.class, true);
            }
        }

        @Override
        public void onError(String message, String errorCode) {
            MetricsTracker.trackFailure("Start login", errorCode);
            showLoginForm();
            SnackbarUtils.showLongSnackbarText(getView(), message);
        }
    };

    @Override
    protected void setupActionBar(ActionBar actionBar) {

    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes.fragment_login;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one startGoogleSignIn uses.
        if (requestCode == 0) {
            GoogleSignInResult gResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleResult(gResult);
        }

        // Every result, Google's included, is also handed to the Facebook callback manager, which
        // handles those from its own login.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        MetricsTracker.trackFailure("Google connect", connectionResult.getErrorMessage());
        // Without this, the loading state set by a resumed login would stay on screen.
        showLoginForm();
    }

    @OnClick
    void onFacebookLoginClick() {
        MetricsTracker.trackEvent("Login with facebook");
        // Logging out first clears the current access token, so startFacebookLogin opens the
        // Facebook login instead of reusing a saved token.
        LoginManager.getInstance().logOut();
        startFacebookLogin();
    }

    @OnClick
    void onGoogleLoginClick() {
        MetricsTracker.trackEvent("Login with google");
        try {
            // Signing out first lets Google offer account choice again. Sign-in starts once the
            // sign-out completes, whatever its status.
            Auth.GoogleSignInApi.signOut(googleApiClient)
                    .setResultCallback(new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {
                            startGoogleSignIn();
                        }
                    });
        } catch (Exception e) {
            // If the sign-out call throws, sign-in starts directly.
            startGoogleSignIn();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each view creation connects a new client, so this view's client is released with it.
        googleApiClient.disconnect();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both providers are set up before resumeLoginByType, which may start either flow at once.
        initGoogleClient();
        initFacebookCallbacks();

        // A stored type means an earlier attempt reached the server step, so the same provider is
        // tried again behind the loading state.
        String loginType = Prefs.getString("login_type");
        if (loginType != null) {
            showLoadingState();
            resumeLoginByType(loginType);
        } else {
            showLoginForm();
        }
    }

    private void showLoginForm() {
        contentLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void showLoadingState() {
        contentLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * A current, unexpired token goes straight to the server. Otherwise Facebook's login asks for
     * the public profile, and its result arrives through the callbacks set in
     * initFacebookCallbacks.
     */
    private void startFacebookLogin() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null || token.isExpired()) {
            LoginManager.getInstance().logInWithReadPermissions(this, Collections.singleton("public_profile"));
        } else {
            signInWithProvider("facebook", token.getToken());
        }
    }

    private void startGoogleSignIn() {
        // The result returns to onActivityResult with request code 0.
        startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(googleApiClient), 0);
    }

    private void resumeLoginByType(String type) {
        switch (type) {
            case "facebook":
                startFacebookLogin();
                break;
            case "google":
                startGoogleSignIn();
                break;
            // An unknown stored value falls back to the form rather than leaving the loading state
            // shown.
            default:
                showLoginForm();
        }
    }

    /**
     * Null and unsuccessful results both show the failure snackbar and restore the form.
     */
    private void handleGoogleResult(GoogleSignInResult gResult) {
        if (gResult == null) {
            MetricsTracker.trackFailure("Google login", "result is null");
            SnackbarUtils.showLongSnackbar(getView(), AppResources.StringRes.google_login_failed);
            showLoginForm();
            return;
        }

        if (gResult.isSuccess()) {
            googleAccount = gResult.getSignInAccount();
            // The display name is stored under "google_name" before the server call.
            Prefs.putString("google_name", googleAccount.getDisplayName());
            signInWithProvider("google", googleAccount.getIdToken());
        } else {
            SnackbarUtils.showLongSnackbar(getView(), AppResources.StringRes.google_login_failed);
            if (gResult.getStatus() != null) {
                // The failure text joins the status message and the code: message "m" with code 7
                // gives "m 7". With no message, only "7" is sent.
                if (gResult.getStatus().getStatusMessage() != null) {
                    MetricsTracker.trackFailure("Google login",
                            gResult.getStatus().getStatusMessage() + " " + gResult.getStatus().getStatusCode());
                } else {
                    MetricsTracker.trackFailure("Google login",
                            String.valueOf(gResult.getStatus().getStatusCode()));
                }
            } else {
                MetricsTracker.trackFailure("Google login", "Unknown issue");
            }
            showLoginForm();
        }
    }

    /**
     * Sends the provider token to the server with a push token attached. The stored login type is
     * written only here, so a later resume happens only after an attempt reached this step. A
     * Facebook token goes inside an AuthRequest wrapper; a Google ID token goes as a plain
     * argument with the app version code.
     */
    private void signInWithProvider(final String provider, final String token) {
        showLoadingState();

        AppUtils.runOnWorker(new AppUtils.ThrowingRunnable() {
            @Override
            public void call() throws IOException {
                InstanceID instanceId = InstanceID.getInstance(FacebookSdk.getApplicationContext());
                // If this throws, onException repeats the request with a null push token, so a
                // missing push token does not block login.
                gcmToken = instanceId.getToken(BuildConfigReader.getGoogleProjectId(), "GCM");

                if (provider.equals("facebook")) {
                    final AuthRequest authRequest = AuthRequest.createFacebookRequest(
                            token, gcmToken);
                    CasesApi.getApi().auth(new AuthRequestWrapper(authRequest))
                            .enqueue(authCallback);
                    Prefs.putString("login_type", "facebook");
                } else {
                    CasesApi.getApi().auth(token, gcmToken, BuildConfigReader.getVersionCode())
                            .enqueue(authCallback);
                    Prefs.putString("login_type", "google");
                }
            }

            @Override
            public void onException(Exception e) {
                MetricsTracker.trackError(e);
                if (provider.equals("facebook")) {
                    final AuthRequest authRequest = AuthRequest.createFacebookRequest(
                            token, null);
                    CasesApi.getApi().auth(new AuthRequestWrapper(authRequest))
                            .enqueue(authCallback);
                    Prefs.putString("login_type", "facebook");
                } else {
                    CasesApi.getApi().auth(token, null, BuildConfigReader.getVersionCode())
                            .enqueue(authCallback);
                    Prefs.putString("login_type", "google");
                }
            }
        });
    }

    /**
     * Only onSuccess continues to the server. Cancel and error show a message and the form, which
     * a resumed login had hidden.
     */
    private void initFacebookCallbacks() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {

                    @Override
                    public void onCancel() {
                        SnackbarUtils.showLongSnackbarText(getView(), "Login Cancel");
                        showLoginForm();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        MetricsTracker.trackError(exception);
                        SnackbarUtils.showLongSnackbarText(getView(), "Login Failed");
                        showLoginForm();
                    }

                    @Override
                    public void onSuccess(LoginResult result) {
                        SnackbarUtils.showLongSnackbarText(getView(), "Login Success");
                        // If Facebook already has the profile, its name is stored now; otherwise a
                        // tracker waits for the profile to arrive.
                        Profile profile = Profile.getCurrentProfile();
                        if (profile != null) {
                            storeFacebookName(profile);
                        } else {
                            // A tracker left over from an earlier login is stopped so that only
                            // one tracker stores a name.
                            if (profileTracker != null) {
                                profileTracker.stopTracking();
                            }

                            // The profile is not loaded yet; store the name once it arrives.
                            profileTracker = new ProfileTracker() {

                                @Override
                                protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                                    // A ProfileTracker starts tracking when it is built; this one
                                    // stops itself after the first change.
                                    storeFacebookName(currentProfile);
                                    profileTracker.stopTracking();
                                }
                            };
                        }

                        // Server sign-in starts without waiting for the name.
                        signInWithProvider("facebook", result.getAccessToken().getToken());
                    }

                });
    }

    /**
     * Builds a name from whichever parts exist. First F and last L give "F L", only F gives "F",
     * neither gives "Unknown", and a null profile gives an empty string.
     */
    private void storeFacebookName(Profile profile) {
        String name;
        if (profile != null) {
            if (profile.getFirstName() != null && profile.getLastName() != null) {
                name = profile.getFirstName() + " " + profile.getLastName();
            } else if (profile.getFirstName() != null) {
                name = profile.getFirstName();
            } else if (profile.getLastName() != null) {
                name = profile.getLastName();
            } else {
                name = "Unknown";
            }
        } else {
            name = "";
        }
        // Written to the same key the Google path uses.
        Prefs.putString("google_name", name);
    }

    private void initGoogleClient() {
        final GoogleSignInOptions.Builder builder =
                new GoogleSignInOptions.Builder(
                        GoogleSignInOptions.DEFAULT_SIGN_IN);
        // Asks for an ID token for the app's client ID, which handleGoogleResult sends to the
        // server, plus the email and the account ID.
        builder
                .requestIdToken(BuildConfigReader.getGoogleApiClientId())
                .requestEmail()
                .requestId();

        signInOptions = builder.build();
        // connect starts the connection, and failures arrive in onConnectionFailed on this
        // fragment.
        googleApiClient = new GoogleApiClient.Builder(getContext())
                .addOnConnectionFailedListener(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
                .build();
        googleApiClient.connect();
    }
}
