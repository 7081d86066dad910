/*
 * Lets ButterKnife bind a JackPotView by creating a JackPotView_ViewBinding, which is returned as
 * the Unbinder.
 */
package com.melbedor.common.ui.views;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JackPotView_ViewBinder implements ViewBinder<JackPotView> {
  @Override
  public Unbinder bind(Finder finder, JackPotView target, Object source) {
    return new JackPotView_ViewBinding<>(target, finder, source);
  }
}
