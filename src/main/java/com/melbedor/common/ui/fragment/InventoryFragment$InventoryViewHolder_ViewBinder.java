package com.melbedor.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

/**
 * Returns a new binding for target, whose unbind clears the views and listeners it sets.
 */
public final class InventoryFragment$InventoryViewHolder_ViewBinder
        implements c_2<InventoryFragment.InventoryViewHolder> {
  @Override
  public Unbinder a(b_2 finder, InventoryFragment.InventoryViewHolder target, Object source) {
    return new InventoryFragment$InventoryViewHolder_ViewBinding<>(target, finder, source);
  }
}
