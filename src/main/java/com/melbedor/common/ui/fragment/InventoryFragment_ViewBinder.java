/*
 * Creates the InventoryFragment_ViewBinding that finds the fragment's views and wires its clicks,
 * and returns it as the Unbinder that later releases them.
 */
package com.melbedor.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InventoryFragment_ViewBinder implements ViewBinder<InventoryFragment> {
    @Override public Unbinder bind(final Finder finder, final InventoryFragment target,
        Object source) {
        return new InventoryFragment_ViewBinding<>(target, finder, source);
    }
}
