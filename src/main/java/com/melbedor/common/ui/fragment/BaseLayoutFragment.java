/*
 * Base for the app's fragments. It inflates the layout id a subclass returns, and once the view
 * exists it hides the keyboard and binds ButterKnife views. On every resume it hands the host's
 * support action bar to setupActionBar. It also serves as the CancelChecker for API callbacks,
 * reporting cancelled once no activity is attached.
 */
package com.melbedor.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.melbedor.common.api.CancelChecker;
import com.melbedor.common.util.AppUtils;

public abstract class BaseLayoutFragment extends Fragment implements CancelChecker {

    /**
     * Needs an AppCompatActivity host that has a support action bar; any other host fails on the
     * cast or on the missing bar.
     */
    protected final void setTitle(String title) {
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        ab.setTitle(title);
    }

    protected abstract int getLayoutId();

    /**
     * Empty by default; because onResume calls it, whatever a subclass sets here is reapplied each
     * time the fragment comes back to the foreground.
     */
    protected void setupActionBar(ActionBar actionBar) {
    }

    // A fragment that has left its activity counts as cancelled.
    @Override
    public boolean isCancelled() {
        FragmentActivity activity = getActivity();
        return activity == null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setupActionBar(((AppCompatActivity) getActivity()).getSupportActionBar());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppUtils.hideKeyboard(view);
        ButterKnife.bind(this, view);
    }
}
