/*
 * Shows the FAQ screen: a single text view filled from an HTML string resource, with the FAQ title
 * and up navigation in the action bar.
 */
package com.melbedor.common.ui.fragment;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melbedor.common.AppResources;

public class FaqFragment extends BaseLayoutFragment {
    @BindView(AppResources.IdRes.faq_text_view)
    TextView faqTextView;

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setTitle(AppResources.StringRes.faq);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes.fragment_faq;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The resource text is parsed as HTML, so its markup shows as formatting instead of as
        // tags.
        faqTextView.setText(Html.fromHtml(getString(AppResources.StringRes.faq_text)));
    }
}
