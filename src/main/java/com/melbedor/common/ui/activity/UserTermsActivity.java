/*
 * Shows the user agreement page from the API base URL in a web view and lets the user accept or
 * decline it. Accepting calls the API; on success the activity returns RESULT_OK, starts the main
 * activity and finishes. Declining only finishes. Back and the up button walk the web view history
 * before leaving the screen.
 */
package com.melbedor.common.ui.activity;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbedor.common.AppResources;
import com.melbedor.common.api.ApiCallback;
import com.melbedor.common.api.CasesApi;
import com.melbedor.common.models.BaseApiModel;
import com.melbedor.common.util.ActivityStarter;
import com.melbedor.common.util.MetricsTracker;

public class UserTermsActivity extends BaseActivity {
    @BindView(AppResources.IdRes.accept_button)
    Button acceptButton;

    @BindView(AppResources.IdRes.web_view)
    WebView webView;

    @Override
    public int getLayoutResId() {
        return AppResources.LayoutRes.activity_agreement;
    }

    @Override
    public void showInitialFragment() {
        // Instead of a fragment, the initial content is the agreement page, loaded with JavaScript
        // enabled and kept inside this web view by a plain WebViewClient.
        String url = CasesApi.baseUrl + "steam-trade/agreement";

        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);

        // When the hideButtons extra is true, the accept and decline buttons are hidden and the up
        // arrow is shown instead.
        boolean isEditMode = getIntent().getBooleanExtra("hideButtons", false);

        if (isEditMode) {
            findViewById(AppResources.IdRes.button_block).setVisibility(View.GONE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        getSupportActionBar().setTitle(AppResources.StringRes.agreement_title);
    }

    @OnClick void onAccept() {
        // The button stays disabled while the request is pending so it cannot be sent twice, and
        // both outcomes enable it again.
        acceptButton.setEnabled(false);
        CasesApi.getApi().acceptAgreement().enqueue(new ApiCallback<BaseApiModel>() {
            @Override
            public void onSuccess(BaseApiModel model) {
                acceptButton.setEnabled(true);

                MetricsTracker.trackEvent("Agreement Accept");

                setResult(Activity.RESULT_OK);
                ActivityStarter.startActivity(UserTermsActivity.this, MainActivity.class, true);
                finish();
            }

            @Override
            public void onError(String message, String error) {
                acceptButton.setEnabled(true);
                MetricsTracker.trackFailure("Agreement Error", error);
                // The server's message is shown to the user, while the separate error string goes
                // only to metrics.
                Toast.makeText(UserTermsActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
        else {
            super.onBackPressed();
        }
    }

    @OnClick void onDecline() {
        MetricsTracker.trackEvent("Agreement Decline");
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up goes through onBackPressed so it follows web history first, unlike the base
                // class, which pops a fragment.
                onBackPressed();
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
