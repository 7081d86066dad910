/*
 * Factory that the binding library calls for a ReferralCodeFragment; it just builds the matching
 * ReferralCodeFragment_ViewBinding, which does the lookups and wiring.
 */
package com.melbedor.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReferralCodeFragment_ViewBinder implements ViewBinder<ReferralCodeFragment> {
  @Override public Unbinder bind(Finder finder, ReferralCodeFragment target, Object source) {
    return new ReferralCodeFragment_ViewBinding<>(target, finder, source);
  }
}
