/*
 * Creates a BaseChestFragment_ViewBinding, which binds the target's views from the source through
 * the finder and is returned as its Unbinder.
 */
package com.melbedor.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseChestFragment_ViewBinder implements ViewBinder<BaseChestFragment> {
  @Override
  public Unbinder bind(Finder finder,
      BaseChestFragment target, Object source) {
    return new BaseChestFragment_ViewBinding<>(target, finder, source);
  }
}
