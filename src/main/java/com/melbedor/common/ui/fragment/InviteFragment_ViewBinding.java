package com.melbedor.common.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melbedor.common.AppResources;

/**
 * This class assigns InviteFragment's text fields and calls onCopyClick and onShareClick directly.
 * Those members must stay non-private.
 */
public class InviteFragment_ViewBinding<T extends InviteFragment> implements Unbinder {
  protected T target;

  private View copyView;
  private View shareView;

  public InviteFragment_ViewBinding(final T target, butterknife.a.b_2 finder, Object source) {
    this.target = target;

    target.refCodeTextView = finder.a(source, AppResources.IdRes.refcode_text_view, "field 'refCodeTextView'", TextView.class);
    target.gainedRefTextView = finder.a(source, AppResources.IdRes.gained_ref_text_view, "field 'gainedRefTextView'", TextView.class);
    // The copy and share buttons are kept only as views with click handlers, never as fields on
    // the target.
    copyView = finder.a(source, AppResources.IdRes.copy_button, "method 'onCopyClick'");
    copyView.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View p0) {
        target.onCopyClick();
      }
    });
    shareView = finder.a(source, AppResources.IdRes.share_button, "method 'onShareClick'");
    shareView.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View p0) {
        target.onShareClick();
      }
    });
  }
}
