/*
 * Fills LoginFragment's two view fields and wires its two login buttons, and unbind undoes both.
 * The constructor finds each view in the source, and findRequiredView fails if the layout lacks an
 * id. The button views are kept so their listeners can be removed later.
 */
package com.melbedor.common.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melbedor.common.AppResources;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  protected T target;

  private View googleButtonView;

  private View facebookButtonView;

  /**
   * The Google button calls onGoogleLoginClick and the Facebook button calls onFacebookLoginClick;
   * the debouncing listeners filter rapid repeated taps.
   */
  public LoginFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.progressBar = finder.findRequiredView(source, AppResources.IdRes.progress_bar, "field 'progressBar'");
    target.contentLayout = finder.findRequiredView(source, AppResources.IdRes.content_layout, "field 'contentLayout'");
    view = finder.findRequiredView(source, AppResources.IdRes.google_button, "method 'onGoogleLoginClick'");
    googleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoogleLoginClick();
      }
    });
    view = finder.findRequiredView(source, AppResources.IdRes.facebook_button, "method 'onFacebookLoginClick'");
    facebookButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFacebookLoginClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;
    target.contentLayout = null;

    // Each listener captures the target, so it is cleared before the view reference is dropped.
    googleButtonView.setOnClickListener(null);
    googleButtonView = null;
    facebookButtonView.setOnClickListener(null);
    facebookButtonView = null;
    this.target = null;
  }
}
