/*
 * Applies each integer from the collapse animator, counting down from expanded to collapsed
 * height, as the weather card's height in pixels.
 */
package com.zenlanor.cma.clauncher.leftscreen.layers;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

final class CollapseHeightListener implements ValueAnimator.AnimatorUpdateListener {
    final LeftScreenWeatherLayer layer;

    CollapseHeightListener(LeftScreenWeatherLayer layerx) {
        super();
        layer = layerx;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator) {
        int i = ((Integer) valueanimator.getAnimatedValue()).intValue();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layer.weatherCard.getLayoutParams();
        layoutParams.height = i;
        // Re-setting the params requests a new layout; changing the height field alone would not
        // resize the card. The cast requires the card's parent to be a LinearLayout.
        layer.weatherCard.setLayoutParams(layoutParams);
    }

}
