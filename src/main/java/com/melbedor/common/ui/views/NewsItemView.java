/*
 * A code-created row for one lottery result in a news list. It inflates item_news and binds its
 * child views. setInfo then fills in the prize image, the refCode, a got line with the prize name
 * tinted, and the result's creation date.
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

public class NewsItemView extends FrameLayout {
    @BindView(AppResources.IdRes.item_image_view)
    ImageProgressView itemImageView;
    @BindView(AppResources.IdRes.user_name_text_view)
    TextView userNameTextView;
    @BindView(AppResources.IdRes.prize_info)
    TextView prizeInfoTextView;
    @BindView(AppResources.IdRes.prize_date_text_view)
    TextView prizeDateTextView;
    private SteamLotteryRecentResultData prize;

    public NewsItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), AppResources.LayoutRes.item_news, this);
        ButterKnife.bind(this);
    }

    public void setInfo(SteamLotteryRecentResultData data) {
        prize = data;
        itemImageView.setImageURI(prize.prizeItemIcon);
        userNameTextView.setText(prize.refCode);
        // String.format fills the got resource with the prize name. The name's first occurrence in
        // the result is tinted with prizeItemColor. The text stays plain when the colour or the
        // name is null.
        String prizeWinText = String.format(getResources().getString(AppResources.StringRes.got), prize.prizeItemName);
        Spannable spannable = new SpannableString(prizeWinText);
        if (prize.prizeItemColor != null && prize.prizeItemName != null) {
            spannable.setSpan(new ForegroundColorSpan(AppUtils.parseColor(prize.prizeItemColor)), prizeWinText.indexOf(prize.prizeItemName),
                    prizeWinText.indexOf(prize.prizeItemName) + prize.prizeItemName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        prizeInfoTextView.setText(spannable);
        // The date is formatted with the shared AppUtils.dateFormat.
        prizeDateTextView.setText(AppUtils.dateFormat.format(prize.createTime));
    }
}
