/*
 * One tutorial page. It shows the image resource given to newInstance in the phone image view, or
 * the launcher icon when none was given, and leaves the action bar untouched.
 */
package com.melbedor.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.melbedor.common.AppResources;
import com.melbedor.common.AppResources.LayoutRes;

public class TutorialFragment extends BaseLayoutFragment {

    @BindView(AppResources.IdRes.phone_image_view)
    ImageView phoneImageView;

    /**
     * Holds a drawable resource id; zero means no image was supplied.
     */
    private int page;

    public static Fragment newInstance(int backgroundId) {
        TutorialFragment fragment = new TutorialFragment();
        fragment.setPage(backgroundId);
        return fragment;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.fragment_intro_page;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Zero is never a valid resource id, so it marks the no-image case; for example,
        // newInstance(0) shows ic_launcher.
        if (page != 0) {
            phoneImageView.setImageResource(page);
        } else {
            phoneImageView.setImageResource(AppResources.MipmapRes.ic_launcher);
        }
    }
}
