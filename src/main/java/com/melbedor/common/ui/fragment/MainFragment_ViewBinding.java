/*
 * Fills MainFragment's five view fields and wires click handlers to seven menu items, and unbind
 * removes all of it. Each clickable view is kept in its own field so unbind can clear its
 * listener. Views that are only fields are not kept here.
 */
package com.melbedor.common.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melbedor.common.AppResources;
import com.melbedor.common.ui.views.JackpotSwitcher;
import com.melbedor.common.ui.views.MenuItem;
import com.melbedor.common.ui.views.NewsPager;

public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  private View chestMenuItemView;

  private View offerwallMenuItemView;

  private View warehouseMenuItemView;

  private View inviteMenuItemView;

  private View accountMenuItemView;

  private View supportMenuItemView;

  private View faqMenuItemView;

  /**
   * Every lookup uses findRequiredView or its typed form, and each fails when the layout lacks the
   * id.
   */
  public MainFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The chest item is both a field and a click target, so one lookup serves both, and castView
    // checks that it is a MenuItem.
    view = finder.findRequiredView(source, AppResources.IdRes.chest_menu_item, "field 'chestMenuItem' and method 'onChestClick'");
    target.chestMenuItem = finder.castView(view, AppResources.IdRes.chest_menu_item, "field 'chestMenuItem'", MenuItem.class);
    chestMenuItemView = view;
    // The debouncing listener filters rapid repeated taps before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChestClick();
      }
    });
    // These three views are fields only and get no listener.
    target.menuLayout = finder.findRequiredViewAsType(source, AppResources.IdRes.menu_layout, "field 'menuLayout'", LinearLayout.class);
    target.jackPotSwitcher = finder.findRequiredViewAsType(source, AppResources.IdRes.jackpot_view, "field 'jackPotSwitcher'", JackpotSwitcher.class);
    target.newsPager = finder.findRequiredViewAsType(source, AppResources.IdRes.news_pager, "field 'newsPager'", NewsPager.class);
    // The offerwall item is stored as a plain View, and its clicks go to onOfferwallClick.
    view = finder.findRequiredView(source, AppResources.IdRes.offerwall_menu_item, "field 'offerwallButton' and method 'onOfferwallClick'");
    target.offerwallButton = view;
    offerwallMenuItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOfferwallClick();
      }
    });
    // The warehouse, invite, account, support and faq items are click targets only; each view is
    // kept just so its listener can be cleared later.
    view = finder.findRequiredView(source, AppResources.IdRes.warehouse_menu_item, "method 'onWarehouseClick'");
    warehouseMenuItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWarehouseClick();
      }
    });
    view = finder.findRequiredView(source, AppResources.IdRes.invite_menu_item, "method 'onInviteClick'");
    inviteMenuItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInviteClick();
      }
    });
    view = finder.findRequiredView(source, AppResources.IdRes.account_menu_item, "method 'onAccountClick'");
    accountMenuItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccountClick();
      }
    });
    view = finder.findRequiredView(source, AppResources.IdRes.support_menu_item, "method 'onSupportClick'");
    supportMenuItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSupportClick();
      }
    });
    view = finder.findRequiredView(source, AppResources.IdRes.faq_menu_item, "method 'onFaqClick'");
    faqMenuItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFaqClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's fields keeps the fragment from holding views that are being torn
    // down.
    target.chestMenuItem = null;
    target.menuLayout = null;
    target.jackPotSwitcher = null;
    target.newsPager = null;
    target.offerwallButton = null;

    // Each listener captures the target, so it is removed before the view reference is dropped.
    chestMenuItemView.setOnClickListener(null);
    chestMenuItemView = null;
    offerwallMenuItemView.setOnClickListener(null);
    offerwallMenuItemView = null;
    warehouseMenuItemView.setOnClickListener(null);
    warehouseMenuItemView = null;
    inviteMenuItemView.setOnClickListener(null);
    inviteMenuItemView = null;
    accountMenuItemView.setOnClickListener(null);
    accountMenuItemView = null;
    supportMenuItemView.setOnClickListener(null);
    supportMenuItemView = null;
    faqMenuItemView.setOnClickListener(null);
    faqMenuItemView = null;
    this.target = null;
  }
}
