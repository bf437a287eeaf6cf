package com.zenlanor.cma.clauncher;

import android.view.View;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * On end this marks the folder closed and refreshes the icon; a drawer folder that is not
 * deleted for being empty lets the drawer take clicks again after 180 ms.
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
        folder.onCloseComplete();
        folder.folderIcon.invalidate();
        folder.folderIcon.onFolderClosed();
        if (folder.folderInfo.folderType == 1 && !folder.deleteIfEmpty()) {
            folder.launcher.mAppsCustomizeContent.setClickEnabledAfter(180);
        }
    }

    public final void onAnimationStart(Animator animator) {
        folder.scrollView.scrollTo(0, 0);
        folder.clearLabels();
        if (folder.addIcon != null) {
            folder.addIcon.setVisibility(View.GONE);
        }
        // Drawer clicks stay locked until the end above or another path unlocks them.
        folder.launcher.mAppsCustomizeContent.lockClicks();
        folder.animateOpen(folder.originView, animated);
    }
}
