/*
 * Creates the IntroFragment_ViewBinding that looks up the fragment's views and click handlers, and
 * returns it as the Unbinder used later to release them.
 */
package com.melbedor.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IntroFragment_ViewBinder implements ViewBinder<IntroFragment> {
    @Override public Unbinder bind(final Finder finder, final IntroFragment target,
        Object source) {
        return new IntroFragment_ViewBinding<>(target, finder, source);
    }
}
