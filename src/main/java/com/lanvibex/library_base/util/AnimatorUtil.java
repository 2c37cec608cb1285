package com.lanvibex.library_base.util;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Animators that callers start, repeat or pause themselves.
 */
public class AnimatorUtil {

    /**
     * Floats the view up and down.
     */
    public static ObjectAnimator updown(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0f, -20f, 0f);
        animator.setDuration(2000);
        return animator;
    }

    /**
     * Sways the view left and right.
     */
    public static ObjectAnimator sway(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, -8f, 8f, -8f, 8f, 0f);
        animator.setDuration(1000);
        return animator;
    }
}
