/*
 * Creates the InviteFragment_ViewBinding that finds the fragment's views and wires its clicks, and
 * returns it as the Unbinder that later releases them.
 */
package com.melbedor.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InviteFragment_ViewBinder implements ViewBinder<InviteFragment> {
    @Override public Unbinder bind(final Finder finder, final InviteFragment target,
        Object source) {
        return new InviteFragment_ViewBinding<>(target, finder, source);
    }
}
