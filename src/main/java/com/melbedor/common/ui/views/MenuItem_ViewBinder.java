/*
 * Lets ButterKnife bind a MenuItem by creating a MenuItem_ViewBinding, which is returned as the
 * Unbinder that later clears the fields.
 */
package com.melbedor.common.ui.views;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MenuItem_ViewBinder implements ViewBinder<MenuItem> {
  @Override
  public Unbinder bind(Finder finder, MenuItem target, Object source) {
    return new MenuItem_ViewBinding<>(target, finder, source);
  }
}
