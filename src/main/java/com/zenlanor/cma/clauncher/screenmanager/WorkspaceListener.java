/*
 * Switches the launcher between its normal workspace, with hotseat and screen number, and the
 * screen manager grid of page previews, animated or not depending on AnimationLock. toggle enters
 * the grid: it loads previews for the current page, hides the workspace views and, when animated,
 * zooms the grid out from the current page through animateToCell, waiting for layout if the grid
 * has no height yet. show leaves the grid, either jumping to the grid's focus screen or scaling
 * the workspace up from the focused preview cell, while hide restores the plain workspace at once.
 * The static animating flag is true while the grid is shown, and the transition methods check it
 * together with enabled.
 */
package com.zenlanor.cma.clauncher.screenmanager;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.nineoldandroids.view.ViewHelper;
import com.zenlanor.cma.ValueAnimatorWrapper;
import com.zenlanor.cma.clauncher.Hotseat;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.ScreenNumView;
import com.zenlanor.cma.clauncher.Workspace;
import com.zenlanor.cma.clauncher.util.AnimationLock;
import com.zenlanor.cma.anim.group.AnimatorSet;
import com.zenlanor.cma.anim.group.AnimatorSetOffset;
import com.zenlanor.cma.anim.group.AnimatorSetTranslate;
import com.zenlanor.cma.support.ExpoOutInterpolator;

import java.util.ArrayList;
import java.util.Iterator;

public final class WorkspaceListener {
	/**
	 * Static, so it is shared by every instance and read by ScreenManagerAnimationListener.
	 */
	public static volatile boolean animating = false;
	private Launcher launcher;
	private volatile boolean enabled = false;
	Hotseat hotseat;
	Workspace workspace;
	ScreenNumView screenNumView;
	ScreenManagerWorkspace screenManager;
	public Bitmap previewBitmap = null;
	private final int duration = 600;
	/**
	 * Animators stopped by stopAnimations before each transition; the list is emptied afterwards.
	 */
	public ArrayList<ValueAnimatorWrapper> pendingItems = new ArrayList<>();
	/**
	 * Animator set for the entry zoom; showWithAnimation cancels it if still set, and
	 * TransitionListener clears it on a normal end.
	 */
	AnimatorSet pendingAnimator;
	/**
	 * Keeps showWithAnimation from starting a second exit animation until
	 * ScreenManagerAnimationListener clears it.
	 */
	boolean animationRunning = false;

	public WorkspaceListener(Hotseat paramHotseat, Workspace paramWorkspace,
			ScreenNumView paramScreenNumView,
			ScreenManagerWorkspace paramLauncherScreenManager,
			Launcher paramLauncher) {
		this.hotseat = paramHotseat;
		this.workspace = paramWorkspace;
		this.screenNumView = paramScreenNumView;
		this.screenManager = paramLauncherScreenManager;
		this.screenManager.setListener(this);
		this.launcher = paramLauncher;
		this.enabled = true;
		animating = false;
	}

	/**
	 * The screen number view is made visible even when the grid is not showing.
	 */
	public final synchronized void show() {
		this.launcher.mScreenNum.setVisibility(View.VISIBLE);
		if (AnimationLock.isAnimationEnabled())
			showWithAnimation();
		else
			showWithoutAnimation();
	}

	/**
	 * Restores the plain workspace without animation, but only while the grid is showing; it also
	 * stops tracked animators and hides the grid at zero alpha.
	 */
	public final synchronized void hide() {
		if (this.enabled && animating) {
			stopAnimations();
			ViewHelper.setAlpha(this.hotseat, 1.0F);
			this.hotseat.setVisibility(View.VISIBLE);
			ViewHelper.setAlpha(this.screenNumView, 1.0F);
			this.screenNumView.setVisibility(View.VISIBLE);
			ViewHelper.setAlpha(this.workspace, 1.0F);
			this.workspace.setVisibility(View.VISIBLE);
			this.screenManager.reset();
			ViewHelper.setAlpha(this.screenManager, 0.0F);
			this.screenManager.setVisibility(View.GONE);
			clearViewAnimations();
			animating = false;
		}
	}

	/**
	 * Enters the screen manager grid, animated when AnimationLock allows it.
	 */
	public final synchronized void toggle() {
		if (AnimationLock.isAnimationEnabled())
			hideWithAnimation();
		else
			hideWithoutAnimation();
	}

	private synchronized void showWithoutAnimation() {
		if (this.enabled && animating) {
			this.workspace.setCurrentPage(this.screenManager.getFocusScreen());
			this.hotseat.setVisibility(View.VISIBLE);
			this.screenNumView.setVisibility(View.VISIBLE);
			this.workspace.setVisibility(View.VISIBLE);
			ViewHelper.setAlpha(this.workspace, 1.0F);
			this.screenManager.clearAnimation();
			this.screenManager.setVisibility(View.GONE);
			this.screenManager.reset();
			clearViewAnimations();
			animating = false;
		}
	}

	private synchronized void showWithAnimation() {
		if (this.enabled && animating && !this.animationRunning) {
			this.animationRunning = true;
			stopAnimations();
			if (this.pendingAnimator != null) {
				this.pendingAnimator.cancel();
				this.pendingAnimator = null;
			}
			// The focus screen maps to a grid cell as column index % 3 and row index / 3, so
			// screen 5 is column 2, row 1.
			int i = this.screenManager.getFocusScreen();
			View localView = this.screenManager.cellLayout.getChildAt(
					i % 3, i / 3);
			// With no preview view at that cell, the grid closes at once and both flags reset, as
			// in the unanimated path.
			if (localView == null) {
				this.screenManager.setVisibility(View.GONE);
				this.hotseat.setVisibility(View.VISIBLE);
				this.workspace.setVisibility(View.VISIBLE);
				this.screenNumView.setVisibility(View.VISIBLE);
				this.screenManager.clearAnimation();
				this.screenManager.reset();
				animating = false;
				this.animationRunning = false;
			} else {
				int[] arrayOfInt = new int[2];
				localView.getLocationInWindow(arrayOfInt);
				int j = localView.getMeasuredWidthAndState();
				int k = localView.getMeasuredHeightAndState();
				int m = this.workspace.getMeasuredHeight();
				int n = this.workspace.getMeasuredWidth();
				// Grow the workspace from the focused preview cell
				float f1 = (float) j / n;
				float f2 = (float) k / m;
				float f3 = (float) arrayOfInt[0] / n;
				// Scale starts at the cell-to-workspace size ratio, with the pivot at the cell's
				// window position as a fraction of the workspace; a 300 px cell in a 1080 px
				// workspace starts at about 0.28.
				ScaleAnimation local1 = new ScaleAnimation(f1, 1.0F, f2, 1.0F,
						Animation.RELATIVE_TO_SELF, f3, Animation.RELATIVE_TO_SELF,
						(float) arrayOfInt[1] / m);
				local1
						.setAnimationListener(new ScreenManagerAnimationListener(
								this));
				local1.setInterpolator(new ExpoOutInterpolator());
				local1.setDuration(600L);
				this.workspace.startAnimation(local1);
			}
		}
	}

	private synchronized void hideWithoutAnimation() {
		// If loadScreens reports failure, the grid is only reset and animating stays false, so the
		// workspace stays shown.
		if (this.enabled && !animating)
			if (!this.screenManager.loadScreens(this.workspace.getCurrentPage()))
				this.screenManager.reset();
			else {
				this.screenManager.setVisibility(View.VISIBLE);
				ViewHelper.setAlpha(this.screenManager, 1.0F);
				this.hotseat.setVisibility(View.GONE);
				this.workspace.setVisibility(View.INVISIBLE);
				this.screenNumView.setVisibility(View.GONE);
				ViewHelper.setAlpha(this.workspace, 0.0F);
				clearViewAnimations();
				animating = true;
			}
	}

	private synchronized void hideWithAnimation() {
		if (this.enabled && !animating) {
			animating = true;
			stopAnimations();
			if (!this.screenManager.loadScreens(this.workspace.getCurrentPage())) {
				this.screenManager.reset();
				animating = false;
			} else {
				View localView = this.screenManager;
				ScreenManagerCellLayout localLauncherScreenManagerCellLayout = this.screenManager.cellLayout;
				int i = this.workspace.getCurrentPage();
				localView.setVisibility(View.VISIBLE);
				localView.setAlpha(1.0F);
				// animateToCell needs the grid's measured size for cell geometry, so a grid that
				// has not been measured yet defers it to LayoutReadyListener.
				if (localView.getMeasuredHeight() != 0)
					animateToCell(i, localView,
							localLauncherScreenManagerCellLayout);
				else {
					// Wait for the first layout so the cells have a size
					ViewTreeObserver localViewTreeObserver = localView
							.getViewTreeObserver();
					LayoutReadyListener localLayoutReadyListener = new LayoutReadyListener(
							this, localView, i,
							localLauncherScreenManagerCellLayout);
					localViewTreeObserver
							.addOnGlobalLayoutListener(localLayoutReadyListener);
				}
				this.screenNumView.setVisibility(View.GONE);
				this.hotseat.setVisibility(View.GONE);
				this.workspace.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Scales the child at index i from cell size up to the whole view, moved by minus its cell
	 * position, and pushes the other children outward by whole cell steps plus an extra distance.
	 * Nothing happens when the grid has no children.
	 */
	final void animateToCell(int i, View localView,
			ScreenManagerCellLayout localLauncherScreenManagerCellLayout) {
		int j = localLauncherScreenManagerCellLayout.getShortcutsAndWidgets().getChildCount();
		if (j != 0) {
			this.pendingAnimator = new AnimatorSet();
			TransitionListener localTransitionListener = new TransitionListener(
					this);
			pendingAnimator.setListener(localTransitionListener);
			pendingAnimator.setInterpolator(new ExpoOutInterpolator());
			int k = localView.getMeasuredWidthAndState();
			int m = localView.getMeasuredHeightAndState();
			int n = i % 3;
			int i1 = i / 3;
			View localView1 = localLauncherScreenManagerCellLayout
					.getChildAt(n, i1);
			int[] arrayOfInt = new int[2];
			localLauncherScreenManagerCellLayout.computeCellPosition(n, i1,
					arrayOfInt);
			int i2 = localLauncherScreenManagerCellLayout.getCellWidth();
			int i3 = localLauncherScreenManagerCellLayout.getCellHeight();
			int i4 = arrayOfInt[0];
			int i5 = arrayOfInt[1];
			float f1 = (float) k / i2;
			float f2 = (float) m / i3;
			// Extra distance that pushes the other cells out of the view
			int i9;
			// The extra distance is the free space on the far side of the focused cell: below it
			// for the top row, above it for the bottom row, and half the spare height for the
			// middle row.
			switch (i1) {
			case 0:
				i9 = m - i3 - i5;
				break;
			case 1:
				i9 = (m - i3) / 2;
				break;
			case 2:
				i9 = i5;
				break;
			default:
				i9 = 0;
				break;
			}
			int i7;
			switch (n) {
			case 0:
				i7 = k - i2 - i4;
				break;
			case 1:
				i7 = (k - i2) / 2;
				break;
			case 2:
				i7 = i4;
				break;
			default:
				i7 = 0;
				break;
			}
			AnimatorSetTranslate localAnimatorSetTranslate = new AnimatorSetTranslate(
					localView1, f1, f2, -i4, -i5, i2, i3);
			this.pendingAnimator.add(localAnimatorSetTranslate);
			// Children are visited by index up to the child count, each mapped to a cell in the
			// same 3-column order; the focused index is skipped because its own animator was added
			// above.
			for (int i10 = 0; i10 < j; i10++) {
				if (i10 != i) {
					int i11 = i10 % 3;
					int i12 = i10 / 3;
					View localView2 = localLauncherScreenManagerCellLayout
							.getChildAt(i11, i12);
					if (localView2 != null) {
						// With view width 900, cell width 300 and a focused cell at column 0, x 0,
						// the extra distance is 600, so column 1 moves 900 px right; cells on the
						// other side move by the negative amount.
						int offsetx = i11 == n ? 0
								: i11 > n ? (i11 - n) * i2 + i7
										: (i11 - n) * i2 + -i7;
						int offsety = i12 == i1 ? 0
								: i12 > i1 ? (i12 - i1) * i3 + i9
										: (i12 - i1) * i3 + -i9;
						AnimatorSetOffset localAnimatorSetOffset = new AnimatorSetOffset(
								localView2, offsetx, offsety);
						pendingAnimator.add(localAnimatorSetOffset);
					}
				}
			}
			pendingAnimator.start();
		}
	}

	/**
	 * Calls cancel then end on each tracked animator and empties the list before a new transition.
	 */
	private void stopAnimations() {
		Iterator<ValueAnimatorWrapper> localIterator = this.pendingItems.iterator();
		while (true) {
			if (!localIterator.hasNext()) {
				pendingItems.clear();
				return;
			}
			ValueAnimatorWrapper localValueAnimatorWrapper = localIterator
					.next();
			localValueAnimatorWrapper.cancel();
			localValueAnimatorWrapper.end();
		}
	}

	/**
	 * Drops any view animation left on the four views this object switches between.
	 */
	private void clearViewAnimations() {
		this.hotseat.clearAnimation();
		this.screenNumView.clearAnimation();
		this.workspace.clearAnimation();
		this.screenManager.clearAnimation();
	}
}
