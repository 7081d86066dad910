package com.melbedor.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.a.c_2;

/**
 * Creates the InventoryFragment_ViewBinding that fills the fragment's view fields and click
 * handlers.
 */
public final class InventoryFragment_ViewBinder implements c_2<InventoryFragment> {
    @Override public Unbinder a(final butterknife.a.b_2 finder, final InventoryFragment target,
        Object source) {
        return new InventoryFragment_ViewBinding<>(target, finder, source);
    }
}
