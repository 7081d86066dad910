/*
 * Binds a ReferralCodeFragment to its views. The constructor fills the progress bar, content
 * layout and referral field. It gives the skip and google buttons debounced listeners that call
 * onSkipClick and onLoginClick. unbind clears those fields and listeners once; calling it again
 * throws.
 */
package com.melbedor.common.ui.fragment;

import android.support.design.widget.TextInputEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melbedor.common.AppResources.IdRes;

public class ReferralCodeFragment_ViewBinding<T extends ReferralCodeFragment> implements Unbinder {
  protected T target;

  private View skipButtonView;

  private View googleButtonView;

  public ReferralCodeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.progressBar = finder.findRequiredView(source, IdRes.progress_bar, "field 'progressBar'");
    target.contentLayout = finder.findRequiredView(source, IdRes.content_layout, "field 'contentLayout'");
    target.refCodeEditText = finder.findRequiredViewAsType(source, IdRes.refcode_edit_text, "field 'refCodeEditText'", TextInputEditText.class);
    view = finder.findRequiredView(source, IdRes.skip_button, "method 'onSkipClick'");
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipClick();
      }
    });
    // The view with id google_button triggers onLoginClick, the path that sends the entered
    // referral code.
    view = finder.findRequiredView(source, IdRes.google_button, "method 'onLoginClick'");
    googleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call fails fast instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;
    target.contentLayout = null;
    target.refCodeEditText = null;

    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
    googleButtonView.setOnClickListener(null);
    googleButtonView = null;
    this.target = null;
  }
}
