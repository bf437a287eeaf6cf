/*
 * Sizes the grade card once, after its first layout, deriving the height from the measured width.
 */
package com.zenlanor.cma.recommend;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class LayoutSizer implements ViewTreeObserver.OnGlobalLayoutListener {

	final GradeActivity activity;

	LayoutSizer(GradeActivity gradeActivity) {
		activity = gradeActivity;
	}

	@Override
	public final void onGlobalLayout() {
		// The listener is removed first so the layout request below cannot trigger it again.
		activity.cardFrame.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		int width = activity.cardFrame.getWidth();

		// keep the card at a 506:698 aspect ratio
		int height = width * 698 / 506;
		ViewGroup.LayoutParams layoutParams = activity.cardFrame.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		activity.cardFrame.setLayoutParams(layoutParams);
		activity.cardFrame.requestLayout();
	}
}
