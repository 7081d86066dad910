/*
 * Builds a PrizeCardView_ViewBinding for the target, which does the actual lookups through the
 * given Finder.
 */
package com.melbedor.common.ui.views;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PrizeCardView_ViewBinder implements ViewBinder<PrizeCardView> {
    @Override
    public Unbinder bind(Finder finder, PrizeCardView target, Object source) {
        return new PrizeCardView_ViewBinding<>(target, finder, source);
    }
}
