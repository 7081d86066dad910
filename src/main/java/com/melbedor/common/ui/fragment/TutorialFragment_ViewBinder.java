/*
 * Factory that the binding library calls for a TutorialFragment; it only constructs a
 * TutorialFragment_ViewBinding, which does the lookup.
 */
package com.melbedor.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TutorialFragment_ViewBinder implements ViewBinder<TutorialFragment> {
  @Override public Unbinder bind(Finder finder, TutorialFragment target, Object source) {
    return new TutorialFragment_ViewBinding<>(target, finder, source);
  }
}
