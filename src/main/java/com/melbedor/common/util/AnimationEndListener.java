package com.melbedor.common.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener for code that only reacts to the end of an animation.
 */
public abstract class AnimationEndListener extends AnimatorListenerAdapter {
    /**
     * Redeclared abstract so subclasses must implement the end callback; the adapter's other
     * callbacks stay no-ops.
     */
    @Override
    public abstract void onAnimationEnd(Animator animation);
}
