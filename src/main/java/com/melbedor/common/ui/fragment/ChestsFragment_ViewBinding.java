/*
 * Binds ChestsFragment's five view fields by id when constructed and clears them on unbind;
 * emptyLayout stays a plain View, and the rest are cast to their field types.
 */
package com.melbedor.common.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.melbedor.common.AppResources;

public class ChestsFragment_ViewBinding<T extends ChestsFragment> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required, so a layout missing one of these ids fails here rather than later in
   * the fragment.
   */
  public ChestsFragment_ViewBinding(T target, Finder finder,
      Object source) {
    this.target = target;

    target.chestsPager = finder.findRequiredViewAsType(source, AppResources.IdRes.chests_pager, "field 'chestsPager'", ViewPager.class);
    target.chestsTabs = finder.findRequiredViewAsType(source, AppResources.IdRes.tab_layout, "field 'chestsTabs'", TabLayout.class);
    target.emptyLayout = finder.findRequiredView(source, AppResources.IdRes.empty_layout, "field 'emptyLayout'");
    target.warnTextView = finder.findRequiredViewAsType(source, AppResources.IdRes.warn_text_view, "field 'warnTextView'", TextView.class);
    target.mainProgressBar = finder.findRequiredViewAsType(source, AppResources.IdRes.main_progress_bar, "field 'mainProgressBar'", ProgressBar.class);
  }

  /**
   * Calling unbind twice throws, since the first call clears the target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chestsPager = null;
    target.chestsTabs = null;
    target.emptyLayout = null;
    target.warnTextView = null;
    target.mainProgressBar = null;
    this.target = null;
  }
}
