/*
 * One view's entry in an animator group: collect moves the view aside by the offset at once, then
 * adds two animators that bring its translation back to zero.
 */
package com.zenlanor.cma.anim.group;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;
import com.zenlanor.cma.BaseAnimator;
import com.zenlanor.cma.ObjectAnimatorWrapper;

import java.util.ArrayList;

/**
 * A view that starts pushed aside by an offset and slides back to its place.
 */
public final class AnimatorSetOffset extends AnimatorSetItem {
    private final View view;
    private final int offsetX;
    private final int offsetY;

    public AnimatorSetOffset(View view, int offsetX, int offsetY) {
        this.view = view;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    final void collect(ArrayList<BaseAnimator> animators) {
        // Setting the translation here, and not only through the animators, puts the view at its
        // start point before the first frame.
        ViewHelper.setTranslationX(view, offsetX);
        ViewHelper.setTranslationY(view, offsetY);
        animators.add(ObjectAnimatorWrapper.ofFloat(view, "translationX", offsetX, 0.0F));
        animators.add(ObjectAnimatorWrapper.ofFloat(view, "translationY", offsetY, 0.0F));
    }
}
