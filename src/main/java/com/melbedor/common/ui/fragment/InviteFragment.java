/*
 * Shows the user's referral code and referral gains, and lets the user copy the code to the
 * clipboard or share it through another app. onViewCreated fills both text views from the
 * UserProfile and LoginData singletons. The copy and share handlers then read the code back from
 * the text view, so they use whatever it currently displays. Each action is logged with
 * MetricsTracker first.
 */
package com.melbedor.common.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbedor.common.AppResources;
import com.melbedor.common.models.LoginData;
import com.melbedor.common.models.UserProfile;
import com.melbedor.common.util.MetricsTracker;
import com.melbedor.common.util.SnackbarUtils;

public class InviteFragment extends BaseLayoutFragment {

    @BindView(AppResources.IdRes.refcode_text_view)
    TextView refCodeTextView;
    @BindView(AppResources.IdRes.gained_ref_text_view)
    TextView gainedRefTextView;

    /**
     * Adds an Up arrow and the invite title to the action bar.
     */
    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(AppResources.StringRes.invite);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes.fragment_invite;
    }

    @OnClick
    void onCopyClick() {
        MetricsTracker.trackClick("copy invite code");
        // Places the code on the clipboard as plain text labelled 'RefCode', replacing the current
        // primary clip, and confirms with a long snackbar on this fragment's view.
        ClipData clip =
                ClipData.newPlainText("RefCode", refCodeTextView.getText().toString());
        ClipboardManager clipboard =
                (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(clip);
        SnackbarUtils.showLongSnackbar(getView(), AppResources.StringRes.copied);
    }

    @OnClick
    void onShareClick() {
        MetricsTracker.trackClick("share invite code");
        // Sends an ACTION_SEND text/plain intent containing the code after a fixed prefix, so the
        // user can pick any app that accepts shared text.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Smltr referral code : " +
                refCodeTextView.getText().toString());
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The displayed referral code is the profile's userId, and gainedRef is formatted into the
        // gained_from_refs string.
        refCodeTextView.setText(UserProfile.getInstance().userId);
        gainedRefTextView.setText(getString(AppResources.StringRes.gained_from_refs,
                LoginData.getInstance().gainedRef));
    }
}
