/*
 * A code-created row that shows one lottery result. It inflates item_jackpot into itself and binds
 * its child views. setData then fills in the prize image, a win_jackpot line with the prize name
 * tinted, and the refCode in the user name view.
 */
package com.melbedor.common.ui.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melbedor.common.AppResources;
import com.melbedor.common.models.SteamLotteryRecentResultData;
import com.melbedor.common.util.AppUtils;

public class JackPotView extends FrameLayout {


    @BindView(AppResources.IdRes.prize_image_view)
    ImageProgressView prizeImageView;
    @BindView(AppResources.IdRes.user_name_text_view)
    TextView userNameTextView;
    @BindView(AppResources.IdRes.prize_description_text_view)
    TextView prizeDescriptionTextView;
    private SteamLotteryRecentResultData prizeData;


    public JackPotView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), AppResources.LayoutRes.item_jackpot, this);
        ButterKnife.bind(this);
    }

    /**
     * The prize name is the format argument of win_jackpot. Its first occurrence in the resulting
     * text gets the colour parsed from prizeItemColor. If the colour or the name is null, the text
     * stays untinted.
     */
    public void setData(SteamLotteryRecentResultData data) {
        prizeData = data;
        prizeImageView.setImageURI(prizeData.prizeItemIcon);
        String prizeWinText = getResources()
                .getString(AppResources.StringRes.win_jackpot, prizeData.prizeItemName);

        Spannable spannable = new SpannableString(prizeWinText);
        if (prizeData.prizeItemColor != null && prizeData.prizeItemName != null) {
            spannable.setSpan(new ForegroundColorSpan(
                            AppUtils.parseColor(prizeData.prizeItemColor)),
                    prizeWinText.indexOf(prizeData.prizeItemName),
                    prizeWinText.indexOf(prizeData.prizeItemName) + prizeData.prizeItemName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        prizeDescriptionTextView.setText(spannable);

        userNameTextView.setText(data.refCode);
    }


}
