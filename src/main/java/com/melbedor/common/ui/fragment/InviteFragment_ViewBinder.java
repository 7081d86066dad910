package com.melbedor.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.a.c_2;

/**
 * Creates the InviteFragment_ViewBinding that fills the two text fields and wires copy and share.
 */
public final class InviteFragment_ViewBinder implements c_2<InviteFragment> {
    @Override public Unbinder a(final butterknife.a.b_2 finder, final InviteFragment target,
        Object source) {
        return new InviteFragment_ViewBinding<>(target, finder, source);
    }
}
