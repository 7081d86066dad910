/*
 * Creates the FaqFragment_ViewBinding that binds faqTextView from the source and unbinds it later.
 */
package com.melbedor.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FaqFragment_ViewBinder implements ViewBinder<FaqFragment> {
  @Override
  public Unbinder bind(Finder finder,
      FaqFragment target, Object source) {
    return new FaqFragment_ViewBinding<>(target, finder, source);
  }
}
