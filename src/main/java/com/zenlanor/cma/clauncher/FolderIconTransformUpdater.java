/*
 * Moves and scales a folder icon's drag preview slot from a start position toward a target
 * transform, redrawing the icon on each animation frame.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AnimationUpdateListener;
import com.zenlanor.cma.ValueAnimatorWrapper;

final class FolderIconTransformUpdater implements AnimationUpdateListener {
	final FolderIcon folderIcon;
	final float startX;
	final FolderIconTransformState endState;
	final float startY;
	
	FolderIconTransformUpdater(FolderIcon fIcon, float sX, FolderIconTransformState state, float sY) {
		folderIcon = fIcon;
		startX = sX;
		endState = state;
		startY = sY;
	}
	
	@Override
	public final void onUpdate(ValueAnimatorWrapper animation) {
		// The animator must produce Float values; translation is a linear blend, e.g. startX 0,
		// endState.transX 20 and a 0.5 give 10.
		float a = (Float) animation.getAnimatedValue();
		folderIcon.dragPreviewSlot.transX = startX + (endState.transX - startX) * a;
		folderIcon.dragPreviewSlot.transY = startY + (endState.transY - startY) * a;
		// Scale always starts from 1, not from the slot's current scale: endState.scale 0.8 at a
		// 0.5 gives 0.9.
		folderIcon.dragPreviewSlot.scale = 1 + a * (endState.scale - 1);
		folderIcon.invalidate();
	}
}
