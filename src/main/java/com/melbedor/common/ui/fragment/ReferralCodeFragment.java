/*
 * First-login screen. The user may enter a referral code or skip, and either choice sends a login
 * request with device info through one shared callback. While the request runs, the form is
 * replaced by a progress bar. Success stores the user and login data, then opens the terms screen
 * or the main screen; failure shows the message and restores the form.
 */
package com.melbedor.common.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbedor.common.AppResources.IdRes;
import com.melbedor.common.AppResources.LayoutRes;
import com.melbedor.common.api.ApiCallback;
import com.melbedor.common.api.CasesApi;
import com.melbedor.common.models.DeviceInfo;
import com.melbedor.common.models.LoginData;
import com.melbedor.common.models.UserProfile;
import com.melbedor.common.ui.activity.MainActivity;
import com.melbedor.common.ui.activity.UserTermsActivity;
import com.melbedor.common.util.ActivityStarter;
import com.melbedor.common.util.MetricsTracker;
import com.melbedor.common.util.SnackbarUtils;

import java.util.HashMap;
import java.util.Map;

public class ReferralCodeFragment extends BaseLayoutFragment {

    @BindView(IdRes.progress_bar)
    View progressBar;
    @BindView(IdRes.content_layout)
    View contentLayout;
    @BindView(IdRes.refcode_edit_text)
    TextInputEditText refCodeEditText;


    /**
     * One callback serves both login paths, so code login and skip share the same success routing
     * and error handling.
     */
    private ApiCallback<LoginData> loginCallback = new ApiCallback<LoginData>(this) {
        @Override
        public void onSuccess(LoginData loginResult) {
            MetricsTracker.trackEvent("First login success");

            UserProfile.saveProfile(loginResult.user);
            LoginData.saveLoginDataInstance(loginResult);

            MetricsTracker.logFacebookEvent("fb_mobile_complete_registration");
            // Terms come first only when the server requires an agreement and this user has not
            // accepted it. For example, hasAgreement true with agreementAccepted false opens
            // UserTermsActivity; every other combination opens MainActivity.
            if (loginResult.hasAgreement && !loginResult.user.agreementAccepted) {
                ActivityStarter.startActivity(getActivity(), UserTermsActivity.class, true);
            } else {
                ActivityStarter.startActivity(getActivity(), MainActivity.class, true);
            }
        }

        @Override
        public void onError(String errorMessage, String errorCode) {
            MetricsTracker.trackFailure("First login", errorCode);
            SnackbarUtils.showLongSnackbarText(getView(), errorMessage);
            // Restoring the form after a failure lets the user retry; without it the progress bar
            // would stay up.
            showContent();
        }
    };

    /**
     * showContent and showProgress always set both views, so exactly one of the form and the
     * progress bar is visible.
     */
    private void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void showProgress() {
        contentLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.fragment_refcode;
    }

    @OnClick
    void onLoginClick() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        // The entered code is sent as ref even when empty; onSkipClick differs only in sending no
        // ref entry at all.
        params.put("ref", refCodeEditText.getText().toString());

        CasesApi.getApi().login(new DeviceInfo(getActivity()), CasesApi.addReferrerParams(params)).enqueue(loginCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets to the form, so returning to this screen never leaves the progress
        // bar showing.
        showContent();
    }

    @OnClick
    void onSkipClick() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        CasesApi.getApi().login(new DeviceInfo(getActivity()), CasesApi.addReferrerParams(params)).enqueue(loginCallback);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
