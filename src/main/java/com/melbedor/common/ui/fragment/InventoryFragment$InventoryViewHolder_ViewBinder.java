/*
 * Gives ButterKnife a factory for inventory row holders: bind builds the binding that fills the
 * holder's views and click handlers from source, and returns it as the Unbinder.
 */
package com.melbedor.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InventoryFragment$InventoryViewHolder_ViewBinder
        implements ViewBinder<InventoryFragment.InventoryViewHolder> {
  @Override
  public Unbinder bind(Finder finder, InventoryFragment.InventoryViewHolder target, Object source) {
    return new InventoryFragment$InventoryViewHolder_ViewBinding<>(target, finder, source);
  }
}
