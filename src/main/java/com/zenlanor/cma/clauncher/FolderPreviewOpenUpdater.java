/*
 * Grows the preview ring on each frame of an open animation and asks the parent to redraw.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AnimationUpdateListener;
import com.zenlanor.cma.ValueAnimatorWrapper;

final class FolderPreviewOpenUpdater implements AnimationUpdateListener {
	final FolderPreviewAnimator preview;
	
	FolderPreviewOpenUpdater(FolderPreviewAnimator fPreview) {
		preview = fPreview;
	}
	
	@Override
	public final void onUpdate(ValueAnimatorWrapper animation) {
		float a = (Float) animation.getAnimatedValue();
		// The mirror of the close curve: a 100 px base gives 100 at a 0 and 115 at a 1.
		preview.scale = (1 + 0.15f * a) * FolderPreviewAnimator.previewBaseWidth;
		if (preview.parent != null) {
			preview.parent.invalidate();
		}
	}
}
