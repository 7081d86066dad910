/*
 * Connects InventoryFragment to its list, progress bars, state layouts, warning text,
 * pull-to-refresh layout and four click targets when constructed, and releases all of them in
 * unbind. The select-all and disenchant buttons are stored both as Button fields on the fragment
 * and as private views here. The account and withdraw views are kept only here, because the
 * fragment handles their clicks but holds no field for them. Every click goes through a debouncing
 * listener to the matching handler on the fragment.
 */
package com.melbedor.common.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.melbedor.common.AppResources;

public class InventoryFragment_ViewBinding<T extends InventoryFragment> implements Unbinder {
  protected T target;

  private View accountView;
  private View withdrawView;

  private View selectedAllView;
  private View disenchantView;

  public InventoryFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;
    // All lookups are required. The first id absent from the layout, or bound to a view of the
    // wrong class, throws and leaves the remaining fields unset.
    target.recyclerView = finder.findRequiredViewAsType(source, AppResources.IdRes.inventory_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = finder.findRequiredViewAsType(source, AppResources.IdRes.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.mainProgressBar = finder.findRequiredViewAsType(source, AppResources.IdRes.main_progress_bar, "field 'mainProgressBar'", ProgressBar.class);
    // These four layouts are bound as plain View, so any view class is accepted for them.
    target.buttonsLayout = finder.findRequiredView(source, AppResources.IdRes.child_buttons_layout, "field 'buttonsLayout'");
    target.emptyLayout = finder.findRequiredView(source, AppResources.IdRes.empty_layout, "field 'emptyLayout'");
    target.warnLayout = finder.findRequiredView(source, AppResources.IdRes.warn_layout, "field 'warnLayout'");
    target.failLayout = finder.findRequiredView(source, AppResources.IdRes.fail_layout, "field 'failLayout'");
    target.warnTextView = finder.findRequiredViewAsType(source, AppResources.IdRes.warn_text_view, "field 'warnTextView'", TextView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, AppResources.IdRes.swipe_to_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);

    // Select-all and disenchant are each found once, cast into the fragment's Button field and
    // also kept here, so unbind can detach their listeners.
    View selected_all_button = finder.findRequiredView(source, AppResources.IdRes.selected_all_button, "field 'selectedAllButton' and method 'onChooseAllClick'");
    target.selectedAllButton = finder.castView(selected_all_button, AppResources.IdRes.selected_all_button, "field 'selectedAllButton'", Button.class);
    selectedAllView = selected_all_button;
    selected_all_button.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseAllClick();
      }
    });

    View disenchant_button = finder.findRequiredView(source, AppResources.IdRes.disenchant_button, "field 'disenchantButton' and method 'onDisenchantClick'");
    target.disenchantButton = finder.castView(disenchant_button, AppResources.IdRes.disenchant_button, "field 'disenchantButton'", Button.class);
    disenchantView = disenchant_button;
    disenchant_button.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisenchantClick();
      }
    });

    // Account and withdraw only need click handling, so each view is stored here and never cast.
    accountView = finder.findRequiredView(source, AppResources.IdRes.go_to_account_button, "method 'onAccountClick'");
    accountView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountClick();
      }
    });
    withdrawView = finder.findRequiredView(source, AppResources.IdRes.withdraw_button, "method 'onWithdrawClick'");
    withdrawView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWithdrawClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a second call. Otherwise the fragment's eleven view fields are nulled, then all
    // four listeners are detached and their views dropped, after which this binding holds no
    // references.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.progressBar = null;
    target.mainProgressBar = null;
    target.buttonsLayout = null;
    target.emptyLayout = null;
    target.warnLayout = null;
    target.failLayout = null;
    target.warnTextView = null;
    target.swipeRefreshLayout = null;
    target.selectedAllButton = null;
    target.disenchantButton = null;

    accountView.setOnClickListener(null);
    accountView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    selectedAllView.setOnClickListener(null);
    selectedAllView = null;
    disenchantView.setOnClickListener(null);
    disenchantView = null;
    this.target = null;
  }
}
