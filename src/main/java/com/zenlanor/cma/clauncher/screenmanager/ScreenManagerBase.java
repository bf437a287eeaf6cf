/*
 * Provides the shared base for the screen manager panels, which sit in the launcher's drag layer.
 * It takes the hosting Launcher from the context and, after inflation, finds the grid and fixes it
 * at 3 by 3. It also answers the drag source and drop callbacks that need no work here. Subclasses
 * receive the DragController through setCallback and use cellLayout, callback and launcher
 * directly.
 */
package com.zenlanor.cma.clauncher.screenmanager;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zenlanor.cma.clauncher.DragController;
import com.zenlanor.cma.clauncher.DragSourceListener;
import com.zenlanor.cma.clauncher.DragViewListener;
import com.zenlanor.cma.clauncher.DropTarget;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.clauncher.util.AnimationLock;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class ScreenManagerBase extends FrameLayout implements View.OnClickListener, View.OnLongClickListener,
        DragSourceListener, DragViewListener, DropTarget {

    protected ScreenManagerCellLayout cellLayout;
    protected DragController callback;
    protected Launcher launcher;

    public ScreenManagerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast assumes the view is inflated with the Launcher activity as its context; any
        // other context throws ClassCastException here.
        this.launcher = (Launcher) context;
    }
    
    public final void setCallback(DragController callback) {
        this.callback = callback;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must hold a ScreenManagerCellLayout with id group, and cellLayout
        // stays null until this runs.
        cellLayout = (ScreenManagerCellLayout) findViewById(R.id.group);
        // Replaces the launcher-wide column and row counts that the cell layout read in its
        // constructor.
        cellLayout.setGridSize(3, 3);
        if (AnimationLock.isLocked()) {
            // With AnimationLock locked, touch splitting is off, so only one child of the grid
            // gets a touch stream at a time.
            cellLayout.getShortcutsAndWidgets().setMotionEventSplittingEnabled(false);
        }
    }

    protected final boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public final void onDragEnd() {
    };

    @Override
    public final void getLocationInDragLayer(int[] loc) {
        launcher.getDragLayer().getLocationInDragLayer(this, loc);
    }
    
    @Override
    public final void onDropCompleted(DragViewListener target, Object dragInfo) {
        //do nothing
    }
}
