/*
 * A card showing the result of a draw: either an item prize with a withdraw button, a coin amount,
 * or a "no prize" message. showPrize fills the text and visibility for one of these cases, show
 * pops the card in, and close fades it out and then calls the close listener. A withdraw sends the
 * shown prize's id and swaps the button for a progress bar until the reply arrives. The layout
 * views are bound by ButterKnife in setUpView.
 */
package com.melbedor.common.ui.views;

import android.animation.Animator;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melbedor.common.AppResources;
import com.melbedor.common.api.ApiCallback;
import com.melbedor.common.api.CasesApi;
import com.melbedor.common.models.SteamInventoryItemData;
import com.melbedor.common.models.SteamInventoryItemType;
import com.melbedor.common.models.WithdrawRequest;
import com.melbedor.common.models.WithdrawResponse;
import com.melbedor.common.util.AnimationEndListener;
import com.melbedor.common.util.AppUtils;
import com.melbedor.common.util.SnackbarUtils;

import java.util.HashSet;

public class PrizeCardView extends FrameLayout {
    @BindView(AppResources.IdRes.prize_description_text_view)
    TextView descriptionTextView;
    @BindView(AppResources.IdRes.prize_title_text_view)
    TextView titleTextView;
    @BindView(AppResources.IdRes.prize_image_view)
    ImageProgressView imageView;
    @BindView(AppResources.IdRes.withdraw_button)
    Button withdrawButton;
    @BindView(AppResources.IdRes.main_prize_layout)
    View mainView;
    @BindView(AppResources.IdRes.prize_empty_text_view)
    TextView emptyTextView;
    @BindView(AppResources.IdRes.withdraw_layout)
    ViewGroup withdrawLayout;
    @BindView(AppResources.IdRes.withdraw_progress_bar)
    ProgressBar progressBar;

    /**
     * Called with a null view once the close fade has finished.
     */
    private View.OnClickListener closeListener;
    private SteamInventoryItemData prize;

    /**
     * Guards close so repeated taps run the fade and the close listener only once; show resets it.
     */
    private boolean closing = false;

    public PrizeCardView(Context context) {
        super(context);
        setUpView();
    }

    public PrizeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpView();
    }

    public PrizeCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUpView();
    }

    /**
     * Needs a prize set by showPrize; the withdraw layout is visible only in that case.
     */
    private void withdrawPrize() {
        WithdrawRequest request = new WithdrawRequest();
        request.ids = new HashSet<>();
        request.ids.add(prize.id);

        progressBar.setVisibility(View.VISIBLE);
        withdrawButton.setVisibility(View.GONE);

        CasesApi.getApi().withdraw(request).enqueue(new ApiCallback<WithdrawResponse>() {
            @Override
            public void onSuccess(WithdrawResponse response) {
                // On success the button comes back disabled and dimmed, with the
                // transfer-requested text, and a dialog shows the response's
                // maxWithdrawTimeMinutes.
                progressBar.setVisibility(View.GONE);
                withdrawButton.setVisibility(View.VISIBLE);
                withdrawButton.setAlpha(0.8f);
                withdrawButton.setEnabled(false);
                withdrawButton.setText(AppResources.StringRes.transfer_requested);
                AppUtils.showWardDialog(getContext(), response.maxWithdrawTimeMinutes);
            }

            @Override
            public void onError(String errorMessage, String errorType) {
                // On error the button returns in its enabled state, so the user can try again.
                progressBar.setVisibility(View.GONE);
                withdrawButton.setVisibility(View.VISIBLE);
                SnackbarUtils.showLongSnackbarText(getRootView(), errorMessage);
            }
        });
    }

    private void setUpView() {
        // inflate with this as root attaches the layout and returns this. ButterKnife.bind then
        // replaces mainView with the main_prize_layout view, so bind must come after inflate.
        mainView = inflate(getContext(), AppResources.LayoutRes.layout_prize_card, this);
        ButterKnife.bind(this);
    }

    void close() {
        if (!closing) {
            closing = true;
            // After the fade the card is GONE, the listener is told, and the animator's listener
            // is cleared so later animations don't close again.
            animate().alpha(0).setListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setVisibility(View.GONE);
                    if (closeListener != null) {
                        closeListener.onClick(null);
                    }
                    animate().setListener(null);
                }
            });
        }
    }

    /**
     * prizeCoins is read only when prize is null; a zero amount means no prize at all.
     */
    public void showPrize(SteamInventoryItemData prize, long prizeCoins) {
        if (prize != null) {
            withdrawLayout.setVisibility(View.VISIBLE);
            // The same card is reused, so the disabled, dimmed state left by an earlier withdraw
            // is reset here.
            withdrawButton.setEnabled(true);
            withdrawButton.setText(AppResources.StringRes.withdraw);
            withdrawButton.setAlpha(1.f);
            this.prize = prize;
            imageView.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.GONE);

            titleTextView.setText(AppResources.StringRes.congratulations);
            String str;
            String prizeName;

            // A code prize shows its code, any other prize its market name.
            if (prize.type == SteamInventoryItemType.G2A_CODE) {
                // A missing code becomes an empty name, and indexOf("") then gives 0, so the span
                // covers nothing.
                prizeName = prize.extra != null ? prize.extra : "";
                str = getResources().getString(AppResources.StringRes.your_prize_g2a_code, prizeName);
            } else {
                prizeName = prize.marketName;
                str = getResources().getString(AppResources.StringRes.your_prize, prize.marketName);
            }

            // Colors the shown name inside the text with the prize's nameColor.
            Spannable wordtoSpan = new SpannableString(str);
            // The span covers the first occurrence of the name in the formatted text. For the text
            // "Your prize: AK" and the name "AK" it runs from 12 to 14.
            wordtoSpan.setSpan(new ForegroundColorSpan(AppUtils.parseColor(prize.nameColor))
                    , str.indexOf(prizeName), str.indexOf(prizeName) + prizeName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            descriptionTextView.setText(wordtoSpan);

            imageView.setImageURI(prize.iconUrl);
        } else {
            withdrawLayout.setVisibility(View.GONE);

            if (prizeCoins != 0) {
                imageView.setVisibility(View.GONE);
                emptyTextView.setVisibility(View.GONE);

                titleTextView.setText(AppResources.StringRes.congratulations);
                // The coin case reuses the your_prize string with the formatted amount and shows
                // neither the image nor the empty text.
                descriptionTextView.setText(getResources().getString(AppResources.StringRes.your_prize, AppUtils.formatCoins(prizeCoins)));
            } else {
                imageView.setVisibility(View.GONE);
                emptyTextView.setVisibility(View.VISIBLE);

                titleTextView.setText(AppResources.StringRes.dear_friend);
                descriptionTextView.setText(AppResources.StringRes.unfortunately_no_prize);
            }
        }
    }

    public void show() {
        closing = false;
        // The inner layout grows from 20% scale while the card fades in. Clearing both listeners
        // stops a leftover close listener from hiding the card again.
        mainView.setScaleX(0.2f);
        mainView.setScaleY(0.2f);
        setAlpha(0.f);
        setVisibility(View.VISIBLE);
        mainView.animate().scaleX(1).scaleY(1).setListener(null);
        animate().alpha(1).setListener(null);
    }

    //////////////////////////////
    // ON CLICK
    //////////////////////////////

    @OnClick
    void onCloseClick() {
        close();
    }

    @OnClick
    void onWithdrawClick() {
        withdrawPrize();
    }

    @OnClick
    void onTryAgainClick() {
        close();
    }

    public void setOnCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }
}
