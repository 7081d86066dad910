/*
 * Creates the ChestsFragment_ViewBinding that binds the fragment's views from the source and
 * unbinds them later.
 */
package com.melbedor.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChestsFragment_ViewBinder implements ViewBinder<ChestsFragment> {
  @Override
  public Unbinder bind(Finder finder,
      ChestsFragment target, Object source) {
    return new ChestsFragment_ViewBinding<>(target, finder, source);
  }
}
