/*
 * Factory that the binding library calls for a SupportFragment; it only constructs a
 * SupportFragment_ViewBinding, which does the lookups and listener wiring.
 */
package com.melbedor.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SupportFragment_ViewBinder implements ViewBinder<SupportFragment> {
  @Override public Unbinder bind(Finder finder, SupportFragment target, Object source) {
    return new SupportFragment_ViewBinding<>(target, finder, source);
  }
}
