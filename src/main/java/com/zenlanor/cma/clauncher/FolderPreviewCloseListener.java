/*
 * When a preview ring finishes shrinking, removes it from whichever of the two cell layout types
 * owns it and shows the folder icon's view again.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import com.zenlanor.cma.AnimationListenerAdapter;
import com.zenlanor.cma.BaseAnimator;

final class FolderPreviewCloseListener extends AnimationListenerAdapter {
	final FolderPreviewAnimator preview;
	
	FolderPreviewCloseListener(FolderPreviewAnimator fPreview) {
		preview = fPreview;
	}
	
	@Override
    public final void onEnd(BaseAnimator animation) {
        if(preview.parent instanceof CellLayout) {
        	((CellLayout) preview.parent).hideFolderPreview(preview);
        } else if(preview.parent instanceof PagedViewCellLayout) {
            ((PagedViewCellLayout) preview.parent).hideFolderPreview(preview);
        }
        if(preview.folderIcon != null) {
        	preview.folderIcon.iconView.setVisibility(View.VISIBLE);
        	// Ending a bounce resets the icon: isAnimating off and previewDelay back to 150 ms,
        	// then a new layout and a redraw.
        	if(preview.folderIcon.isAnimating) {
	    		preview.folderIcon.isAnimating = false;
	    		preview.folderIcon.previewDelay = 150;
	    		preview.folderIcon.requestLayout();
	    		preview.folderIcon.invalidate();
        	}
        }
    }
}
