package com.melbedor.common.ui.views;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

/**
 * Creates the binding that fills the annotated fields of a JackPotView.
 */
public final class JackPotView_ViewBinder implements c_2<JackPotView> {
  @Override
  public Unbinder bind(b_2 finder, JackPotView target, Object source) {
    return new JackPotView_ViewBinding<>(target, finder, source);
  }
}
