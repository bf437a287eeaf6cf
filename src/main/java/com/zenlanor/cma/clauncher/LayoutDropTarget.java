/*
 * Base view for a target on the drop-target bar. It inflates its label and two icons into itself
 * and answers the drag and drop callbacks with no-ops or a refusal. It also widens its hit area
 * downward and reports its position inside the launcher's drag layer.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class LayoutDropTarget extends FrameLayout implements DragSourceListener, 
		DropTarget {
	protected final Paint paint = new Paint();
	protected TextView label;
	protected ImageView leftIcon;
	protected ImageView rightIcon;
	protected int extraHitHeight;
	/**
	 * Read from an integer resource and kept for animations; the base class does not use it
	 * itself.
	 */
	protected final int animationDuration;
	protected Launcher launcher;
	protected DropTargetBar dropTargetBar;
	protected boolean accepting;

	public LayoutDropTarget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LayoutDropTarget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Resources res = getResources();
		animationDuration = res.getInteger(2131558421);
		extraHitHeight = res.getDimensionPixelSize(2131165429);

		// Inflated with this view as the attached root, so the three views found below are
		// children of this FrameLayout.
		LayoutInflater.from(context).inflate(2130903115,this,true);

		label = (TextView) findViewById(R.id.drop_target_text);
		leftIcon = (ImageView) findViewById(R.id.drop_target_left_icon);
		rightIcon = (ImageView) findViewById(R.id.drop_target_right_icon);
	}

	final void setLauncher(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public boolean acceptDrop(DragObject dragObject) {
		// The base target refuses every drop.
		return false;
	}

	public final void setDropTargetBar(DropTargetBar dropTargetBar) {
		this.dropTargetBar = dropTargetBar;
	}

	@Override
	public void onDragEnter(DragObject dragObject) {
	}

    @Override
    public void onDragOver(DragObject dragObject) {
    }

    @Override
	public void onDragExit(DragObject dragObject) {
	}

	@Override
	public void onDrop(DragObject dragObject) {
	}

	@Override
	public void onDropCompleted(DragViewListener target,
			Object dragInfo) {
	}

	@Override
	public final boolean isDropEnabled() {
		// Reports the accepting field, which nothing in the base class changes.
		return accepting;
	}

	@Override
	public void onDragEnd() {
	}

	@Override
	public void getHitRect(Rect outRect) {
		super.getHitRect(outRect);
		// Only the bottom edge grows, by the resource-defined extraHitHeight, so a drop slightly
		// below the visible view still hits it.
		outRect.bottom += extraHitHeight;
	}

	@Override
	public final void getLocationInDragLayer(int[] loc) {
		// Requires setLauncher to have been called; before that, launcher is null.
		launcher.getDragLayer().getLocationInDragLayer(this, loc);
	}
}
