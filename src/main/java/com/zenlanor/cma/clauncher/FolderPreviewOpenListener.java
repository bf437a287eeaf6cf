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
		// The open animation completes only while the icon is still animating. Otherwise it just
		// ends.
		if ((preview.folderIcon != null) && (preview.folderIcon.isAnimating)) {
			FolderIcon.completeOpenAnimation(preview.folderIcon);
		}
	}
}
