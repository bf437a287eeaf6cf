/*
 * Holds a delete target and two home-shortcut targets in a container that fades in and out around
 * drags. onFinishInflate finds the three targets, links each back to this bar and builds a 400 ms
 * decelerating show animator and a 200 ms accelerating hide animator. setup must be called
 * afterwards to register this bar and the delete target as drag listeners and to attach the
 * launcher. onDropCompleted starts the show animation for most dropped items, and onDragEnd starts
 * the hide animation unless suppressHide was called first or the container is not on screen.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.zenlanor.cma.ValueAnimatorWrapper;
import com.zenlanor.cma.adapt.ShortcutStore;

/**
 * Bar holding the delete and home shortcut drop targets, shown while dragging.
 */
public class DropTargetBar extends FrameLayout implements DragSourceListener {

    /**
     * Cleared in onDropCompleted.
     */
    boolean dragActive;
    View dropTargetsContainer;
	DeleteDropTarget deleteTarget;
	HomeShortcutDropTarget homeShortcutTarget;
	HomeShortcutDropTarget addHomeShortcutTarget;
	private Launcher launcher;
    private ValueAnimatorWrapper showAnimator, hideAnimator;
    int dropTargetHeight;

    public DropTargetBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropTargetBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must run after onFinishInflate, because the three targets used here are only found there and
     * are null before it.
     */
    public final void setup(Launcher launcher, DragController dragController) {
    	dragController.addDragListener(this);
    	dragController.addDragListener(deleteTarget);
        homeShortcutTarget.attachToLauncher(launcher, dragController);
        addHomeShortcutTarget.attachToLauncher(launcher, dragController);
        deleteTarget.setLauncher(launcher);
        this.launcher = launcher;
    }
    
    /**
     * 恢复删除快捷项目初始状态
     */
    public final void resetDeleteTarget() {
    	// Guards calls made before inflation, when the delete target is still null.
    	if (deleteTarget != null)
    		deleteTarget.restorePendingView();
    }
    
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
        dropTargetsContainer = findViewById(R.id.drop_targets_container);
		deleteTarget = (DeleteDropTarget) dropTargetsContainer.findViewById(R.id.delete_target_text);
		deleteTarget.setDropTargetBar(this);
		homeShortcutTarget = (HomeShortcutDropTarget) dropTargetsContainer.findViewById(R.id.home_shortcut_target_text);
		homeShortcutTarget.setDropTargetBar(this);
		addHomeShortcutTarget = (HomeShortcutDropTarget)dropTargetsContainer.findViewById(R.id.add_home_shortcut_target_text);
		addHomeShortcutTarget.setDropTargetBar(this);
		// Only the second home-shortcut target starts with drag mode set; the first keeps its
		// default.
		addHomeShortcutTarget.inDragMode = true;
		// The dock height is handed to the show listener as its size argument.
		int searchBarHeight = getResources().getDimensionPixelSize(R.dimen.dock_height);
        dropTargetHeight = getResources().getDimensionPixelSize(R.dimen.drop_target_bar_height);
		
	    DecelerateInterpolator deaccel = new DecelerateInterpolator();
        // The container starts hidden, so the targets are not visible until a show animation runs.
        dropTargetsContainer.setVisibility(View.GONE);
        // The 0 to 1 progress feeds the fade-in updater; the hide animator below runs the reverse
        // range, 1 to 0.
        showAnimator = ValueAnimatorWrapper.ofFloat(0f, 1f);
        showAnimator.setInterpolator(deaccel);
        showAnimator.setDuration(400L);
        showAnimator.addUpdateListener(new DropTargetBarFadeInUpdater(this));
        showAnimator.addListener(new DropTargetBarShowListener(this, searchBarHeight));

        AccelerateInterpolator accel = new AccelerateInterpolator();
        hideAnimator = ValueAnimatorWrapper.ofFloat(1f, 0f);
        hideAnimator.setInterpolator(accel);
        hideAnimator.setDuration(200L);
        hideAnimator.addUpdateListener(new DropTargetBarFadeOutUpdater(this));
        hideAnimator.addListener(new DropTargetBarHideListener(this));
	}
	/** The second home-shortcut target, the one that starts in drag mode. */
	final HomeShortcutDropTarget getSecondaryBar() {
		return addHomeShortcutTarget;
	}

	 public final HomeShortcutDropTarget getHomeShortcutTarget() {
	        return homeShortcutTarget;
	 }
	@Override
	public final void onDropCompleted(DragViewListener source, Object info) {
        // The bar no longer counts as in a drag once a drop has completed, whether or not it is
        // shown again.
        dragActive = false;
        // All-apps items and CellPositionInfo drops do not bring the bar in; each start cancels the
        // opposite animation so the two never run together.
        if (!ShortcutStore.isAllApps(info)&&!(info instanceof CellPositionInfo)) {
            hideAnimator.cancel();
            showAnimator.start();
        }
	}

    @Override
    public final void onDragEnd() {
        // hideSuppressed is one-shot: the next onDragEnd consumes it and skips the hide. It is
        // cleared the same way when the container is not shown, since there is nothing to hide.
        if (hideSuppressed|| !dropTargetsContainer.isShown()) {
            hideSuppressed = false;
        } else {
            showAnimator.cancel();
            hideAnimator.start();
        }
    }

    /**
     * Set by suppressHide and read and reset only in onDragEnd.
     */
    private boolean hideSuppressed = false;
    public final void suppressHide() {
        hideSuppressed = true;
    }
	
	public final void setFullscreen(boolean useFullscreen) {
		Window win = launcher.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		if (useFullscreen) {
			// OR sets the fullscreen bit and the AND with its complement clears it, leaving every
			// other window flag as it was.
			winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		} else {
			winParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
		}
		// Flag changes take effect only once the edited attributes are set back on the window.
		win.setAttributes(winParams);
	}
}
