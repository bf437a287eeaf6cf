/*
 * Drives the grow and shrink of a folder preview ring that a parent cell layout draws. Each
 * animation is a 0-to-1 value animator whose updater writes a pixel size into scale and
 * invalidates parent, while the listeners hide or restore the folder icon's own view. Sizes and
 * the drawable are static, shared by all instances.
 */
package com.zenlanor.cma.clauncher;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;

import com.zenlanor.cma.ValueAnimatorWrapper;

public final class FolderPreviewAnimator {
    /**
     * Loaded from resources while FolderIcon.needsRelayout is set; the first constructor to see
     * the flag fills these three fields and clears it.
     */
    public static Drawable previewDrawable = null;
    public static int previewBaseWidth = -1;
    public static int previewPadding = -1;
    public FolderIcon folderIcon = null;
    private Launcher launcher;
    /**
     * Cell offsets set by setOffset; the hotseat passes its cell index and 0.
     */
    public int offsetX;
    public int offsetY;
    int previewMode;
    /**
     * Current ring size in pixels, not a ratio: previewBaseWidth times a factor between 1 and
     * 1.15.
     */
    public float scale;
    ViewGroup parent;
    private ValueAnimatorWrapper closeAnimation;
    private ValueAnimatorWrapper openAnimation;
    
    public FolderPreviewAnimator(Launcher launcher, FolderIcon folderIcon) {
        this.folderIcon = folderIcon;
        this.launcher = launcher;
        Resources resources = this.launcher.getResources();
        if (FolderIcon.needsRelayout) {
        	previewBaseWidth = FolderIcon.getPreviewSize();
        	previewPadding = resources.getDimensionPixelSize(R.dimen.folder_preview_padding);
        	previewDrawable = FolderIcon.getPreviewDrawable(resources);
        	FolderIcon.needsRelayout = false;
        }
        // Without a folder icon previewMode is 0 and both animations last 150 ms.
        if (folderIcon == null) {
        	previewMode = 0;
        } else {
        	previewMode = FolderIcon.previewOffset;
        } 
    }
    
    public final void animateOpen() {
        // Both animators are cancelled first, so an open and a close are never started together on
        // the same ring.
        if(closeAnimation != null) {
        	closeAnimation.cancel();
        }
        if(openAnimation != null) {
            openAnimation.cancel();
        }
        openAnimation = ValueAnimatorWrapper.ofFloat(0.0F, 1.0F);
        int duration;
        if (folderIcon == null) {
        	duration = 150;
        } else {
        	duration = folderIcon.previewDelay;
        }
        openAnimation.setDuration(duration);
        openAnimation.addUpdateListener(new FolderPreviewOpenUpdater(this));
        openAnimation.addListener(new FolderPreviewOpenListener(this));
        openAnimation.start();
    }

    public final void animateClose() {
        if(openAnimation != null) {
        	openAnimation.cancel();
        }
        if(closeAnimation != null) {
            closeAnimation.cancel();
        }
        closeAnimation = ValueAnimatorWrapper.ofFloat(0.0F, 1.0F);
        int duration;
        if (folderIcon == null) {
            duration = 150;
        } else {
            duration = folderIcon.previewDelay;
        }
        closeAnimation.setDuration(duration);
        // While the icon is animating the close bounces; FolderPreviewCloseListener turns
        // isAnimating off and sets previewDelay back to 150 when it ends.
        if((folderIcon != null) && (folderIcon.isAnimating)) {
        	closeAnimation.setInterpolator(new BounceInterpolator());
        }
        closeAnimation.addUpdateListener(new FolderPreviewCloseUpdater(this));
        closeAnimation.addListener(new FolderPreviewCloseListener(this));
        closeAnimation.start();
    }
    
    public final void setOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
    
    public final void setParent(ViewGroup parent) {
        this.parent = parent;
    }
}
