package com.zenlanor.cma.clauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * On end this marks the folder closed and refreshes the icon; a drawer folder that is not
 * overflowing sets the workspace transition to 180.
 */
final class FolderCloseListener
        extends AnimatorListenerAdapter {

    final Folder folder;

    final boolean animated;

    FolderCloseListener(Folder folder1, boolean flag) {
        super();
        folder = folder1;
        animated = flag;
    }

    public final void onAnimationEnd(Animator animator) {
        folder.folderInfo.opened = false;
        folder.isOpen = false;
        folder.onClosed();
        folder.folderIcon.invalidate();
        folder.folderIcon.updateIcon();
        if (folder.folderInfo.folderType == 1 && !folder.isOverflowing()) {
            folder.launcher.workspace.setTransitionDuration(180);
        }
    }

    public final void onAnimationStart(Animator animator) {
        folder.scrollView.scrollTo(0, 0);
        folder.clearTexts();
        if (folder.addIcon != null) {
            folder.addIcon.setVisibility(8);
        }
        // Workspace scrolling stays locked until another path unlocks it.
        folder.launcher.workspace.lockScroll();
        folder.animateOpen(folder.originView, animated);
    }
}
