package com.zenlanor.cma.clauncher;

import android.view.View;

import com.zenlanor.cma.AnimationListenerAdapter;
import com.zenlanor.cma.BaseAnimator;

final class FolderPreviewOpenListener extends AnimationListenerAdapter {
	final FolderPreviewAnimator preview;
	
	FolderPreviewOpenListener(FolderPreviewAnimator fPreview) {
		preview = fPreview;
	}
	
	@Override
	public final void onStart(BaseAnimator animation) {
		if (preview.folderIcon != null) {
			// Hides the real icon while the preview is shown. FolderPreviewCloseListener makes it
			// visible again.
			preview.folderIcon.iconView.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public final void onEnd(BaseAnimator animation) {
		// While the icon bounces (expandPreview), the grown ring shrinks back at once. Otherwise
		// the ring stays open.
		if ((preview.folderIcon != null) && (preview.folderIcon.isAnimating)) {
			preview.animateClose();
		}
	}
}
