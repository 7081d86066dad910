/*
 * Account screen. It shows the stored Google name, lets the user save a trade URL, redeem a bonus
 * code in a custom dialog, open the FAQ or log out. Saving and redeeming go through CasesApi with
 * the fragment as the callback's CancelChecker. Results update the stored LoginData and
 * UserProfile, or post the new balance on the event bus. The bonus button appears only when the
 * login data reports an available bonus, and is hidden again when a redemption leaves none.
 */
package com.melbedor.common.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbedor.common.AppResources.DrawableRes;
import com.melbedor.common.AppResources.IdRes;
import com.melbedor.common.AppResources.LayoutRes;
import com.melbedor.common.AppResources.StringRes;
import com.melbedor.common.AppResources.StyleRes;
import com.melbedor.common.a.TimestampEvent;
import com.melbedor.common.api.ApiCallback;
import com.melbedor.common.api.CasesApi;
import com.melbedor.common.models.BonusCodeUseResponse;
import com.melbedor.common.models.DeviceInfo;
import com.melbedor.common.models.LoginData;
import com.melbedor.common.models.UserProfile;
import com.melbedor.common.util.AppUtils;
import com.melbedor.common.util.EventBusHelper;
import com.melbedor.common.util.FragmentNavigator;
import com.melbedor.common.util.MetricsTracker;
import com.melbedor.common.util.Prefs;
import com.melbedor.common.util.SnackbarUtils;

public class ProfileFragment extends BaseLayoutFragment {

    @BindView(IdRes.name_text_view)
    TextView nameTextView;
    @BindView(IdRes.trade_url_edit_text)
    EditText tradeEditText;
    @BindView(IdRes.bonus_code_button)
    View bonusCodeButton;

    /**
     * Shown after a successful redemption. The server's success message is formatted into the
     * bonus_code_applied string, and the single Ok button only dismisses the dialog.
     */
    private void showBonusCodeAppliedDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getString(StringRes.bonus_code_applied, message));
        builder.setTitle(StringRes.bonus_code_applied_title);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        super.setupActionBar(actionBar);
        actionBar.setTitle(StringRes.account);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.fragment_account;
    }

    /**
     * Uses its own buttons instead of the builder's, so the Ok handler can validate the code and
     * keep the dialog open when the code is empty or rejected.
     */
    @OnClick
    void onBonusButtonClick() {
        // Inflating through a ContextThemeWrapper applies the AppDialog style to the custom
        // layout; no parent is passed because the dialog hosts the view.
        View view = View.inflate(new ContextThemeWrapper(getContext(), StyleRes.AppDialog), LayoutRes.layout_bonus_code, null);
        final Button okbutton = (Button) view.findViewById(IdRes.ok_button);
        final TextView editText = (TextView) view.findViewById(IdRes.bonus_code_edit_text);
        final TextView errorMesage = (TextView) view.findViewById(IdRes.error_message);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), StyleRes.AppDialog);
        builder.setView(view).setCancelable(true);
        final AlertDialog alertDialog = builder.create();
        // The window background is made transparent so only the layout's own background is drawn.
        alertDialog.getWindow().setBackgroundDrawableResource(DrawableRes.transparent);
        alertDialog.show();


        view.findViewById(IdRes.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // An empty code is caught here: the error line shows field_must_be_not_empty
                    // and no request is sent. Whitespace alone counts as non-empty and is sent.
                    if (!editText.getText().toString().isEmpty()) {
                        errorMesage.setVisibility(View.GONE);
                        CasesApi.getApi().useBonusCode(editText.getText().toString()).enqueue(new ApiCallback<BonusCodeUseResponse>(ProfileFragment.this) {
                            @Override
                            public void onSuccess(BonusCodeUseResponse bonusCodeUseResponse) {
                                // When the server reports no bonus left, the bonus button is
                                // hidden so this dialog cannot be opened again.
                                if (!bonusCodeUseResponse.hasAvailableBonus) {
                                    bonusCodeButton.setVisibility(View.GONE);
                                }
                                // Other screens learn the new balance through the event bus. The
                                // input dialog is closed only after the confirmation dialog is
                                // shown.
                                EventBusHelper.post(new TimestampEvent(bonusCodeUseResponse.balance));
                                showBonusCodeAppliedDialog(bonusCodeUseResponse.successMessage);
                                alertDialog.dismiss();
                            }

                            @Override
                            public void onError(String errorMessage, String errorCode) {
                                // On failure the input dialog stays open and shows the server's
                                // message, so the user can correct the code and press Ok again.
                                errorMesage.setVisibility(View.VISIBLE);
                                errorMesage.setText(errorMessage);

                            }
                        });
                    } else {
                        errorMesage.setText(StringRes.field_must_be_not_empty);
                        errorMesage.setVisibility(View.VISIBLE);
                    }
            }
        });
    }

    @OnClick
    void onFaqClick() {
        FragmentNavigator.openFragment(getActivity(), new FaqFragment());
    }

    @OnClick
    void onLogoutClick() {
        MetricsTracker.trackClick("logout");

        AppUtils.logout(getActivity());
    }

    @OnClick
    void onSaveClick() {
        MetricsTracker.trackEvent("Save account settings");
        // Sends the trade field's text exactly as typed, together with the device info.
        CasesApi.getApi().saveTradeURL(new DeviceInfo(getActivity()), tradeEditText.getText().toString())
                .enqueue(new ApiCallback<LoginData>(this) {
                    @Override
                    public void onSuccess(LoginData loginData) {
                        // The server answers with fresh login data; both it and its user profile
                        // are stored before the confirmation snackbar appears.
                        LoginData.saveLoginDataInstance(loginData);
                        UserProfile.saveProfile(loginData.user);
                        SnackbarUtils.showLongSnackbar(getView(), StringRes.trade_url_saved);
                    }

                    @Override
                    public void onError(String errorMessage, String errorCode) {
                        // Only the error code ACCOUNT_LIMIT gets the duplicate message. A null
                        // code or any other code falls through to the generic not-saved message.
                        if (errorCode != null && errorCode.equals("ACCOUNT_LIMIT")) {
                            SnackbarUtils.showLongSnackbar(getView(), StringRes.trade_url_duplicate);
                        } else {
                            SnackbarUtils.showLongSnackbar(getView(), StringRes.trade_url_not_saved);
                        }
                    }
                });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The name comes from the google_name preference; if it was never stored, Unknown is
        // shown.
        String googleName = Prefs.getString("google_name");
        if (googleName == null) {
            googleName = "Unknown";
        }
        nameTextView.setText(googleName);
        UserProfile profile = UserProfile.getInstance();
        // The trade field is prefilled from the profile's gameName only when a profile and that
        // value both exist; otherwise the layout's own text stays.
        if (profile != null && profile.gameName != null) {
            tradeEditText.setText(profile.gameName);
        }
        // This is the only place the bonus button is made visible; the redemption handler may hide
        // it again.
        if (LoginData.getInstance().hasAvailableBonus) {
            bonusCodeButton.setVisibility(View.VISIBLE);
        }
    }
}
