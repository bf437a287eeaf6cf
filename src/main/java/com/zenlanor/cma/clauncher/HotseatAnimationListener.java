package com.zenlanor.cma.clauncher;

import android.view.View;
import com.zenlanor.cma.AnimationListenerAdapter;
import com.zenlanor.cma.BaseAnimator;

/**
 * A custom {@link AnimationListenerAdapter} implementation use to apply changes on a
 * {@link CellLayout.LayoutParams} when an animation ends.
 *
 */
final class HotseatAnimationListener extends AnimationListenerAdapter {

    /**
     * {@link CustomHotseat} holding the {@code View}.
     */
	final CustomHotseat		hotseat;

    /**
     * {@link HotseatCellLayoutParams} associated to the {@code View}.
     */
	final HotseatCellLayoutParams	params;

    /**
     * {@link View} associated to the {@code HotseatCellLayoutParams}.
     */
	final View					view;

	/** Set once the animation was cancelled. */
	boolean				animating	= false;

    /**
     * Creates a new HotseatAnimationListener.
     *
     * @param hotseat
     *            The {@link CustomHotseat} holding the {@code View}.
     * @param layoutParams
     *            The {@link HotseatCellLayoutParams} associated to the {@code View}.
     * @param associatedView
     *            The {@link View} associated to the {@code HotseatCellLayoutParams}.
     */
	HotseatAnimationListener(CustomHotseat hotseat,
			HotseatCellLayoutParams layoutParams, View associatedView) {
		this.hotseat = hotseat;
		this.params = layoutParams;
		this.view = associatedView;
	}

	@Override
	public final void onEnd(BaseAnimator animator) {
		// Despite its name, animating is set only by onCancel; a cancelled animation leaves
		// autoLayout unchanged.
		if (!animating){
			params.autoLayout = true;
			view.requestLayout();
		}
		// The entry is always removed, whether the animation finished or was cancelled.
		if (hotseat.reorderAnimators
				.containsKey(params)) {
			hotseat.reorderAnimators
					.remove(params);
		}
	}

	@Override
	public final void onCancel(BaseAnimator animator) {
		// onEnd reads this flag to skip restoring auto layout.
		animating = true;
	}
}
