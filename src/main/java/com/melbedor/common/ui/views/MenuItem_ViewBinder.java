package com.melbedor.common.ui.views;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

/**
 * Creates the binding that fills the annotated fields of a MenuItem.
 */
public final class MenuItem_ViewBinder implements c_2<MenuItem> {
  @Override
  public Unbinder bind(b_2 finder, MenuItem target, Object source) {
    return new MenuItem_ViewBinding<>(target, finder, source);
  }
}
