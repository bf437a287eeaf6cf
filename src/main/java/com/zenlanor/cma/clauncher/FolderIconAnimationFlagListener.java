package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AnimationListenerAdapter;
import com.zenlanor.cma.BaseAnimator;

/**
 * isDraggingPreview is true only between the start and end of the animation this listener is
 * attached to; the count of running drop animations follows it.
 */
final class FolderIconAnimationFlagListener extends AnimationListenerAdapter {
	final FolderIcon folderIcon;
	
	FolderIconAnimationFlagListener(FolderIcon fIcon) {
		folderIcon = fIcon;
	}
	
	@Override
	public final void onStart(BaseAnimator animation) {
		folderIcon.isDraggingPreview = true;
		FolderIcon.runningDropAnimations++;
	}

	@Override
	public final void onEnd(BaseAnimator animation) {
		folderIcon.isDraggingPreview = false;
		if (FolderIcon.runningDropAnimations > 0) {
			FolderIcon.runningDropAnimations--;
		}
	}
}
