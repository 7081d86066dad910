/*
 * Swaps fragments into the shared container and records each swap on the back stack under the
 * fragment class's canonical name. Both open methods first ask isTopFragment, which compares that
 * name with the newest back stack entry, so asking again for the class already on top does
 * nothing. openFragment adds slide animations for forward and back moves, while showFragment swaps
 * without them.
 */
package com.melbedor.common.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.melbedor.common.AppResources;

public class FragmentNavigator {
    public static void openFragment(FragmentActivity fragmentActivity, Fragment fragment) {
        if (!isTopFragment(fragmentActivity, fragment)) {
            FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction().
                    setCustomAnimations(AppResources.AnimResources.slide_in_right, AppResources.AnimResources.slide_out_left,
                            AppResources.AnimResources.slide_in_left, AppResources.AnimResources.slide_out_right).
                    replace(AppResources.IdRes.fragments_container, fragment);
            transaction.addToBackStack(fragment.getClass().getCanonicalName());
            transaction.commit();
        }
    }

    public static void showFragment(FragmentActivity fragmentActivity, Fragment fragment) {
        if (!isTopFragment(fragmentActivity, fragment)) {
            FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction().
                    replace(AppResources.IdRes.fragments_container, fragment);
            transaction.addToBackStack(fragment.getClass().getCanonicalName());
            transaction.commit();
        }
    }

    public static boolean isTopFragment(FragmentActivity activity, Fragment fragment) {
        boolean result = false;
        if (activity != null) {
            int count = activity.getSupportFragmentManager().getBackStackEntryCount();
            // True only when the back stack is non-empty and its newest entry bears this
            // fragment's class name; a null activity or an empty stack gives false, so the first
            // fragment is always added.
            if (count - 1 != -1) {
                final String tag = activity.getSupportFragmentManager().getBackStackEntryAt(count - 1).getName();
                result = tag.equals(fragment.getClass().getCanonicalName());
            }
        }
        return result;
    }
}
