package com.zenlanor.cma.clauncher;

import android.view.View;
import com.zenlanor.cma.AnimationUpdateListener;
import com.zenlanor.cma.ValueAnimatorWrapper;

/**
 * A custom {@link AnimationUpdateListener} implementation.<br/>
 * It lays the view out at the pixel bounds of its layout params.
 *
 */ 
final class HotseatLayoutListener implements AnimationUpdateListener {

    /**
     * {@link CustomHotseat} holding the {@code View}.
     */
	final CustomHotseat		hotseat;

    /**
     * {@link View} associated to the {@code HotseatCellLayoutParams}.
     */
	final View					view;

    /**
     * {@link HotseatCellLayoutParams} associated to the {@code View}.
     */
	final HotseatCellLayoutParams	params;

    /**
     * Creates a new HotseatLayoutListener.
     *
     * @param customHotseat The {@link CustomHotseat} holding the {@code View}.
     * @param associatedView The {@link View} associated to the {@code HotseatCellLayoutParams}.
     * @param hotseatParams The {@link HotseatCellLayoutParams} associated to the {@code View}.
     */
	HotseatLayoutListener(CustomHotseat customHotseat, View associatedView,
						  HotseatCellLayoutParams hotseatParams) {
		// Used on every animation frame to pin the view to its computed pixel bounds.
		hotseat = customHotseat;
		view = associatedView;
		params = hotseatParams;
	}

	@Override
	public final void onUpdate(ValueAnimatorWrapper animator) {
		// Uses pixelX and pixelY from the params, so computePixelBounds must have run before this.
		view.layout(params.pixelX, params.pixelY, params.pixelX
				+ params.width, params.pixelY + params.height);
	}
}
