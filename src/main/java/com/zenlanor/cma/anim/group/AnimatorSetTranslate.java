package com.zenlanor.cma.anim.group;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;
import com.zenlanor.cma.BaseAnimator;
import com.zenlanor.cma.ObjectAnimatorWrapper;

import java.util.ArrayList;

/**
 * A view that starts enlarged from its top-left corner and moved, so that it covers a larger
 * area, and shrinks back into its own place.
 */
public final class AnimatorSetTranslate extends AnimatorSetItem {
    private final View view;
    private final float scaleX;
    private final float scaleY;
    private final int translateX;
    private final int translateY;
    private final int width;
    private final int height;

    /**
     * @param scaleX start scale, relative to a view of width by height
     * @param translateX start translation
     * @param width the size the scales are relative to, normally the view's cell
     */
    public AnimatorSetTranslate(View view, float scaleX, float scaleY, int translateX, int translateY,
            int width, int height) {
        this.view = view;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.translateX = translateX;
        this.translateY = translateY;
        this.width = width;
        this.height = height;
    }

    @Override
    final void collect(ArrayList<BaseAnimator> animators) {
        // A view laid out smaller or larger than the area the scales were worked out for is scaled
        // so that it still covers the same area.
        float startX = view.getWidth() > 0 && width > 0 ? scaleX * width / view.getWidth() : scaleX;
        // With scaleX 2, width 100 and a view 50 wide, startX is 2 * 100 / 50 = 4, so the view
        // still spans 200 pixels. A size of 0 keeps the given scale.
        float startY = view.getHeight() > 0 && height > 0 ? scaleY * height / view.getHeight() : scaleY;
        // The pivot is at the top-left, so scaling grows the view right and down, and the
        // translation alone sets where its corner starts.
        ViewHelper.setPivotX(view, 0.0F);
        ViewHelper.setPivotY(view, 0.0F);
        ViewHelper.setScaleX(view, startX);
        ViewHelper.setScaleY(view, startY);
        ViewHelper.setTranslationX(view, translateX);
        ViewHelper.setTranslationY(view, translateY);
        // All four end at identity, which leaves the view at its own place and size.
        animators.add(ObjectAnimatorWrapper.ofFloat(view, "scaleX", startX, 1.0F));
        animators.add(ObjectAnimatorWrapper.ofFloat(view, "scaleY", startY, 1.0F));
        animators.add(ObjectAnimatorWrapper.ofFloat(view, "translationX", translateX, 0.0F));
        animators.add(ObjectAnimatorWrapper.ofFloat(view, "translationY", translateY, 0.0F));
    }
}
