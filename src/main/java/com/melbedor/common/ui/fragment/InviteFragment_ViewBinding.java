/*
 * Binds InviteFragment's two text views and wires the copy and share buttons, which have no fields
 * of their own, to onCopyClick and onShareClick through debouncing listeners. unbind nulls the
 * text view fields, detaches both listeners and drops the target. It throws IllegalStateException
 * if called again.
 */
package com.melbedor.common.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.melbedor.common.AppResources;

public class InviteFragment_ViewBinding<T extends InviteFragment> implements Unbinder {
  protected T target;

  private View copyView;
  private View shareView;

  public InviteFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.refCodeTextView = finder.findRequiredViewAsType(source, AppResources.IdRes.refcode_text_view, "field 'refCodeTextView'", TextView.class);
    target.gainedRefTextView = finder.findRequiredViewAsType(source, AppResources.IdRes.gained_ref_text_view, "field 'gainedRefTextView'", TextView.class);
    // The button views are kept here only so that unbind can clear their listeners.
    copyView = finder.findRequiredView(source, AppResources.IdRes.copy_button, "method 'onCopyClick'");
    copyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyClick();
      }
    });
    shareView = finder.findRequiredView(source, AppResources.IdRes.share_button, "method 'onShareClick'");
    shareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means an earlier unbind has already cleared everything.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refCodeTextView = null;
    target.gainedRefTextView = null;

    copyView.setOnClickListener(null);
    copyView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    this.target = null;
  }
}
