/*
 * Applies each integer from the expand animator, counting up from collapsed to expanded height, as
 * the weather card's height in pixels, the same way the collapse listener does.
 */
package com.zenlanor.cma.clauncher.leftscreen.layers;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

final class ExpandHeightListener implements ValueAnimator.AnimatorUpdateListener {
    final LeftScreenWeatherLayer layer;

    ExpandHeightListener(LeftScreenWeatherLayer layerx) {
        super();
        layer = layerx;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator) {
        int i = ((Integer) valueanimator.getAnimatedValue()).intValue();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layer.weatherCard.getLayoutParams();
        layoutParams.height = i;
        // setLayoutParams requests a new layout, which a field change alone does not; the cast
        // requires a LinearLayout parent.
        layer.weatherCard.setLayoutParams(layoutParams);
    }

}
