/*
 * Gesture callbacks for a folder, which claim every single tap-up by returning true.
 */
package com.zenlanor.cma.clauncher;

import android.view.MotionEvent;

final class FolderGestureListener
        extends android.view.GestureDetector.SimpleOnGestureListener {

    final Folder folder;

    FolderGestureListener(Folder folder1) {
        super();
        folder = folder1;
    }

    public final boolean onSingleTapUp(MotionEvent motionevent) {
        return true;
    }
}
