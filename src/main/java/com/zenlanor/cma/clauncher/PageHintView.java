/*
 * Inflates a gesture hint into a full-width container and pins it at the bottom so that it ends
 * where the page-number view begins. As a panel callback, onOpen shows and fades in the header
 * view, and onClose hides it and stops the hint animation. getContentView starts a repeating pulse
 * that moves the hint view down and back through HintPulseListener, then returns this view.
 */
package com.zenlanor.cma.clauncher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.clauncher.util.AnimationLock;

public final class PageHintView extends FrameLayout implements PanelCallback {

    private Rect contentRect;

    private Rect hitRect;

    private View hintView;

    private Launcher launcher;

    boolean skipDelay;

    public PageHintView(Context context) {
        super(context);
        // The context must be the Launcher activity, since its drag layer and its app-customize
        // host are read here.
        launcher = (Launcher) context;
        LayoutInflater inflater = LayoutInflater.from(launcher);
        View hintContainer = inflater.inflate(R.layout.show_gesture_hint, this);
        hintView = hintContainer.findViewById(R.id.show_desktop_gesture_hint);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int[] location = new int[2];
        ScreenNumView screenNumView = launcher.mAppsCustomizeHost.screenNumView;
        launcher.getDragLayer().getLocationInDragLayer(screenNumView, location);
        int navigationHeight = location[1];
        // bottomMargin is the drag layer height minus the page-number view's top. Example: a
        // height of 1920 and a top at 1800 give 120, so the hint sits just above that view.
        containerParams.bottomMargin = launcher.getDragLayer().getHeight()
                - navigationHeight;
        containerParams.gravity = Gravity.BOTTOM;
        hintContainer.setLayoutParams(containerParams);

        final int layerWidth = launcher.getDragLayer().getWidth();
        final int screenHeight = launcher.getDragLayer().getHeight();

    }

    @Override
    public void onOpen() {
        View hintNavigation = launcher.mAppsCustomizeHost.headerView;
        hintNavigation.setVisibility(View.VISIBLE);
        DeviceUtils.fadeView(launcher, hintNavigation, true);
    }

    @Override
    public void onClose() {
        View hintNavigation = launcher.mAppsCustomizeHost.headerView;
        hintNavigation.setVisibility(View.GONE);
        // When skipDelay is set, the fade runs with duration 0 and so completes immediately.
        int duration = skipDelay ? 0 : 250;
        DeviceUtils.fadeViewWithDuration(launcher, hintNavigation, false,
                duration);
        if (hintAnimator != null) {
            hintAnimator.cancel();
            hintAnimator = null;
        }
    }

    @Override
    public Rect getTouchArea() {
        return contentRect;
    }

    @Override
    public Rect getExcludeArea() {
        return hitRect;
    }

    ValueAnimator hintAnimator;

    /**
     * Unless AnimationLock reports locked, each call starts a pulse that takes 1000 ms per pass,
     * starts after a 300 ms delay and repeats forever. HintPulseListener folds each 0..2 pass into
     * a move 14 dp down and back, so the reversed passes look the same.
     */
    @Override
    public View getContentView() {
        if (hintView != null) {
            final View curHintView = hintView;
            if (!AnimationLock.isLocked()) {
                int dis = DeviceUtils.dipToPx(14);
                hintAnimator = ValueAnimator.ofFloat(0, 2);
                hintAnimator.setDuration(1000);
                hintAnimator.setInterpolator(new LinearInterpolator());
                hintAnimator.addUpdateListener(new HintPulseListener(this,
                        curHintView, dis));
                hintAnimator.setStartDelay(300);
                hintAnimator.setRepeatCount(ValueAnimator.INFINITE);
                hintAnimator.setRepeatMode(ValueAnimator.REVERSE);
                hintAnimator.start();
            }
        }
        return this;
    }
}
