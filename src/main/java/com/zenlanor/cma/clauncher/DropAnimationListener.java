/*
 * Drives one drop animation inside the drag layer. The animator calls onUpdate each frame with a
 * fraction t, and position, scale and alpha are set between their from and to values. onEnd then
 * detaches the view, clears the layer's animated-view slot, and calls the finish runnable and the
 * outer listener.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.zenlanor.cma.AnimationListener;
import com.zenlanor.cma.AnimationListenerAdapter;
import com.zenlanor.cma.AnimationUpdateListener;
import com.zenlanor.cma.BaseAnimator;
import com.zenlanor.cma.ValueAnimatorWrapper;

/**
 * Moves, scales and fades a view of the drag layer on every frame of a drop animation, and
 * finishes the drop when the animation ends or is cancelled.
 */
final class DropAnimationListener extends AnimationListenerAdapter implements AnimationUpdateListener {
    final DragLayer dragLayer;
    final View view;
    private final int fromX;
    private final int fromY;
    private final int toX;
    private final int toY;
    private final float fromScale;
    private final float toScale;
    private final float fromAlpha;
    private final float toAlpha;
    private final Interpolator alphaInterpolator;
    private final Runnable onFinish;
    private final AnimationListener listener;
    private final boolean remainVisible;
    /**
     * Set by the first onEnd call, so any later call returns at once and the cleanup and callbacks
     * run only once.
     */
    private boolean finished;

    DropAnimationListener(DragLayer dragLayer, View view, int fromX, int fromY, int toX, int toY,
            float fromScale, float toScale, float fromAlpha, float toAlpha, Interpolator alphaInterpolator,
            Runnable onFinish, AnimationListener listener, boolean remainVisible) {
        this.dragLayer = dragLayer;
        this.view = view;
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
        this.fromScale = fromScale;
        this.toScale = toScale;
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
        this.alphaInterpolator = alphaInterpolator;
        this.onFinish = onFinish;
        this.listener = listener;
        this.remainVisible = remainVisible;
    }

    @Override
    public final void onUpdate(ValueAnimatorWrapper animation) {
        // The mapping is linear in t: fromX 100, toX 300 and t 0.25 give x = round(100 + 200 *
        // 0.25) = 150.
        float t = ((Float) animation.getAnimatedValue()).floatValue();
        int x = Math.round(fromX + (toX - fromX) * t);
        int y = Math.round(fromY + (toY - fromY) * t);
        float scale = fromScale + (toScale - fromScale) * t;
        // Alpha may follow its own curve; without an interpolator it uses t directly, as position
        // and scale do.
        float alphaFraction = alphaInterpolator != null ? alphaInterpolator.getInterpolation(t) : t;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only a view with DragLayer params is moved; other views only scale and fade. Setting the
        // params and laying out at once keeps the stored and drawn positions the same for this
        // frame.
        if (params instanceof DragLayer.LayoutParams) {
            DragLayer.LayoutParams lp = (DragLayer.LayoutParams) params;
            lp.x = x;
            lp.y = y;
            view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
        }
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setAlpha(fromAlpha + (toAlpha - fromAlpha) * alphaFraction);
        dragLayer.invalidate();
    }

    @Override
    public final void onEnd(BaseAnimator animation) {
        if (finished) {
            return;
        }
        finished = true;
        // With remainVisible the view stays in the layer; the parent check leaves alone a view
        // that already sits elsewhere.
        if (!remainVisible && view.getParent() == dragLayer) {
            dragLayer.removeView(view);
        }
        // The slot is cleared only while it still points at this view, so a view set there by a
        // newer animation is kept.
        if (dragLayer.animatedView == view) {
            dragLayer.animatedView = null;
        }
        if (onFinish != null) {
            onFinish.run();
        }
        if (listener != null) {
            listener.onEnd(animation);
        }
    }
}
