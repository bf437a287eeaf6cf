/*
 * Shrinks the preview ring on each frame of a close animation and asks the parent to redraw.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AnimationUpdateListener;
import com.zenlanor.cma.ValueAnimatorWrapper;

final class FolderPreviewCloseUpdater implements AnimationUpdateListener {
	final FolderPreviewAnimator preview;
	
	FolderPreviewCloseUpdater(FolderPreviewAnimator fPreview) {
		preview = fPreview;
	}
	
	@Override
	public final void onUpdate(ValueAnimatorWrapper animation) {
		float a = (Float) animation.getAnimatedValue();
		// a 0 gives 1.15 times previewBaseWidth and a 1 gives the base; with a 100 px base, a 0.5
		// gives 107.5.
		preview.scale = (1 + 0.15F * (1 - a)) * 
				FolderPreviewAnimator.previewBaseWidth;
		if (preview.parent != null) {
			preview.parent.invalidate();
		}
	}
}
