/*
 * Implements all four Animator.AnimatorListener callbacks as no-ops, so a subclass overrides only
 * what it needs, usually onAnimationEnd.
 */
package com.ixvoro.android.beststore.widget;

import android.animation.Animator;

/**
 * AnimatorListener with empty callbacks; subclasses override onAnimationEnd.
 */
public class AnimationEndAdapter implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
