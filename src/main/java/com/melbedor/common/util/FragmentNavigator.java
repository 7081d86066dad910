package com.melbedor.common.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.o;
import android.support.v4.app.w;

import com.melbedor.common.AppResources;

public class FragmentNavigator {
    /**
     * Skips the transaction when a fragment of the same class is already on top, so repeated taps
     * don't stack copies.
     */
    public static void replaceWithAnimation(o fragmentActivity, Fragment fragment) {
        if (!isTopFragment(fragmentActivity, fragment)) {
            w transaction = fragmentActivity.e().a().
                    a(AppResources.AnimResources.slide_in_right, AppResources.AnimResources.slide_out_left,
                            AppResources.AnimResources.slide_in_left, AppResources.AnimResources.slide_out_right).
                    b(AppResources.IdRes.fragments_container, fragment);
            // The back-stack name is the canonical class name, which is what isTopFragment
            // compares against.
            transaction.a(fragment.getClass().getCanonicalName());
            transaction.b();
        }
    }

    public static void replace(o fragmentActivity, Fragment fragment) {
        if (!isTopFragment(fragmentActivity, fragment)) {
            w transaction = fragmentActivity.e().a().
                    b(AppResources.IdRes.fragments_container, fragment);
            transaction.a(fragment.getClass().getCanonicalName());
            transaction.b();
        }
    }

    public static boolean isTopFragment(o activity, Fragment fragment) {
        boolean result = false;
        // A null activity or an empty back stack gives false, so the fragment is added.
        if (activity != null) {
            int count = activity.getFragmentManager().getBackStackEntryCount();
            if (count - 1 != -1) {
                final String tag = activity.e().a(count - 1).e();
                result = tag.equals(fragment.getClass().getCanonicalName());
            }
        }
        return result;
    }
}
