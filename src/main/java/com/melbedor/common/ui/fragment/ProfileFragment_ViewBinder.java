/*
 * Factory that the binding library calls for a ProfileFragment; it only constructs the
 * ProfileFragment_ViewBinding that does the work.
 */
package com.melbedor.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProfileFragment_ViewBinder implements ViewBinder<ProfileFragment> {
  @Override public Unbinder bind(Finder finder, ProfileFragment target, Object source) {
    return new ProfileFragment_ViewBinding<>(target, finder, source);
  }
}
