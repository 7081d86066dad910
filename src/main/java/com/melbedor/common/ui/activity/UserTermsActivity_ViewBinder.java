package com.melbedor.common.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/** A {@link ViewBinder view binder} which creates the view bindings of a {@link UserTermsActivity}. */
public final class UserTermsActivity_ViewBinder implements ViewBinder<UserTermsActivity> {
    /**
     * Each call creates a new binding, which sets the fields and click listeners on target.
     */
    @Override
    public Unbinder bind(Finder finder, UserTermsActivity target, Object source) {
        return new UserTermsActivity_ViewBinding<UserTermsActivity>(target, finder, source);
    }
}
