package com.melbedor.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.a.c_2;

/**
 * Creates the IntroFragment_ViewBinding that fills the fragment's fields and wires its clicks.
 */
public final class IntroFragment_ViewBinder implements c_2<IntroFragment> {
    @Override public Unbinder a(final butterknife.a.b_2 finder, final IntroFragment target,
        Object source) {
        return new IntroFragment_ViewBinding<>(target, finder, source);
    }
}
