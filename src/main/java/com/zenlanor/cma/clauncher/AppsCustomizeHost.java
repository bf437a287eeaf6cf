/*
 * Hosts the app drawer. After inflation it wires the paged app grid to the page indicator, the
 * bottom menu to the toolbar it slides, and the grip to a search menu listener. The launcher
 * brackets each open or close transition with onTransitionPrepare and onTransitionEnd; appsShown
 * is true only between the two, and a hardware layer is used there while an animation runs. It
 * also passes theme and colour changes on to the drawer icons, shows and removes a loading bar,
 * and takes a two-finger spread to open the privacy view.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.Animator;
import com.zenlanor.cma.BaseAnimator;
import com.zenlanor.cma.allapp.bottom.AllAppBottomMenu;
import com.zenlanor.cma.clauncher.util.AnimationLock;
import com.zenlanor.cma.theme.IconRequest;
import com.zenlanor.cma.theme.MainThreadPoster;
import com.zenlanor.cma.theme.PagedViewListener;
import com.nineoldandroids.view.ViewHelper;

public class AppsCustomizeHost extends FrameLayout implements AppsHost,
		PagedViewListener {

	AppsCustomizePagedView pagedView;
	private View toolbarView;
	AllAppBottomMenu bottomMenu;
	public View headerView;
	public ScreenNumView screenNumView;
	public View contentView;
	/** The loading bar that showLoadingBar put in, hidden again when the drawer pages are released. */
	CustomProgressBar progressView;
	private boolean pendingHide;
	private View gripView;
	private boolean appsShown;
	private Launcher launcher;
	private float pinchStartDistance;
	private Animator animator;

	/**
	 * launcher stays null when the context is not a Launcher, and onInterceptTouchEvent then skips
	 * its pinch handling.
	 */
	public AppsCustomizeHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (context instanceof Launcher) {
			this.launcher = (Launcher) context;
		}
	}

	/**
	 * Scales the toolbar by factor and sets its alpha to 2 - factor: 1 gives full size and full
	 * opacity, and 1.5 gives 1.5x scale with alpha 0.5. getScaleFactor reads the X scale back.
	 */
	public void setSa(float factor) {
		ViewHelper.setScaleX(toolbarView, factor);
		ViewHelper.setScaleY(toolbarView, factor);
		ViewHelper.setAlpha(toolbarView, 2.0F - factor);
	}

	public final float getScaleFactor() {
		return ViewHelper.getScaleX(toolbarView);
	}

	/**
	 * These fields are assigned only here, so the other methods rely on inflation having finished;
	 * the paged view and the screen number view get references to each other.
	 */
	@Override
	protected void onFinishInflate() {
		pagedView = (AppsCustomizePagedView) findViewById(R.id.app_paged_view);
		headerView = (View) findViewById(R.id.header);
		bottomMenu = (AllAppBottomMenu) findViewById(R.id.bottom_menu);
		toolbarView = findViewById(R.id.toolbar);
		bottomMenu.setSlidingView(toolbarView);
		screenNumView = (ScreenNumView) findViewById(R.id.screen_num);
		pagedView.setScreenNumView(screenNumView);
		screenNumView.pagedView = pagedView;
		contentView = findViewById(R.id.contnet);
		gripView = findViewById(R.id.grip);
		gripView.setOnClickListener(new SearchMenuClickListener(this));
	}

	/**
	 * Has an effect only between onTransitionPrepare and onTransitionEnd; the next
	 * onTransitionPrepare clears the flag again.
	 */
	final void markPendingHide() {
		if (appsShown) {
			pendingHide = true;
		}
	}

	/**
	 * A non-null animation means the transition is animated. When instant is false, the bottom
	 * menu is closed and locked and the grid's hidden views are restored. The method returns
	 * false.
	 */
	@Override
	public final boolean onTransitionPrepare(BaseAnimator animation, boolean instant) {
		appsShown = true;
		boolean doAnimation = false;
		pagedView.setClickEnabledAfter(0);
		if (animation != null) {
			doAnimation = true;
		}
		animator = null;
		toolbarView.setVisibility(VISIBLE);
		if (!instant) {
			if (bottomMenu.isShown()) {
				bottomMenu.hide(false);
			}
			bottomMenu.locked = true;
			pagedView.restoreHiddenView(false);
		}
		if (doAnimation) {
			// onTransitionEnd drops this layer under the same two conditions, so the two checks
			// have to stay in step.
			if (isLayerTypeSupported()) {
				setLayerType(LAYER_TYPE_HARDWARE, null);
			}
		}
		if (pendingHide) {
			pendingHide = false;
		}
		return false;
	}

	/**
	 * False on Android release 4.0.4, or when AnimationLock reports disabled.
	 */
	private static boolean isLayerTypeSupported() {
		return !"4.0.4".equals(android.os.Build.VERSION.RELEASE)
				&& AnimationLock.isEnabled();
	}

	/**
	 * Keeps the toolbar in step with the host, so hiding the drawer hides the toolbar too.
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		toolbarView.setVisibility(visibility);
	}

	/**
	 * When instant is false, the grid recalculates its layout only if its data isn't ready, then
	 * takes new items and schedules a refresh. When instant is true, the bottom menu hides with
	 * animation and the workspace state is reset.
	 */
	@Override
	public final void onTransitionEnd(BaseAnimator animation, boolean instant) {
		appsShown = false;
		boolean doAnimation = false;
		if (animation != null) {
			doAnimation = true;
		}
		if (doAnimation && isLayerTypeSupported()) {
			setLayerType(LAYER_TYPE_NONE, null);
		}
		if (!instant) {
			if (!pagedView.isDataReady()) {
				pagedView.recalculatePageLayout();
			}
			pagedView.notifyNewItems();
			pagedView.scheduleRefresh(false);
			// The drawer has opened: 300ms later its bottom menu may open again.
			postDelayed(new ClearLoadingFlagRunnable(this), 300);
		} else {
			bottomMenu.hideAnimated();
			pagedView.resetWorkspaceState();
		}
	}

	public final AllAppBottomMenu getBottomMenu() {
		return bottomMenu;
	}

	public final boolean isBottomMenuShown() {
		return bottomMenu.isShown();
	}

	/**
	 * Puts the drawer back as it is opened first: the bottom menu closed, no highlighted app, no
	 * hint and the first page.
	 */
	public final void resetState() {
		if (bottomMenu != null && bottomMenu.isShown()) {
			bottomMenu.hide(false);
		}
		if (pagedView != null) {
			pagedView.clearHighlight();
			pagedView.resetWorkspaceState();
			if (pagedView.getChildCount() > 0 && pagedView.getCurrentPage() != 0) {
				pagedView.setCurrentPageIndex(0);
				screenNumView.setCurrentScreen(0, false);
			}
		}
	}

	/**
	 * The launcher is out of sight and memory is short: the drawer lets go of its pages and
	 * icons, which are built again from the model when the apps are bound anew.
	 */
	public final void trimMemory() {
		if (pagedView != null) {
			pagedView.releaseAppsPages();
		}
	}

	/**
	 * The toolbar is shown again only if the host itself is visible, and new items go to the grid
	 * only while the launcher reports the drawer visible.
	 */
	public final void restoreState() {
		if (getVisibility() == View.VISIBLE) {
			toolbarView.setVisibility(View.VISIBLE);
		}
		if (pagedView != null) {
			boolean shown = launcher.isAllAppsVisible();
			if (shown) {
				pagedView.notifyNewItems();
			}
		}
		if (pagedView != null) {
			pagedView.restoreHiddenView(true);
		}
	}

	public final void hideToolbar() {
		toolbarView.setVisibility(View.GONE);
	}

	/**
	 * True from onTransitionPrepare until onTransitionEnd.
	 */
	final boolean isOpening() {
		return appsShown;
	}

	@Override
	public final void applyTheme(MainThreadPoster pool,
			IconRequest request) {
		if (pagedView != null) {
			pagedView.applyTheme(pool, request);
		}
	}

	/**
	 * Walks each page's children layout and posts one runnable per drawer icon or folder icon with
	 * the given value. Null children and other child types are skipped, and the updates run on
	 * later UI passes, not inside this loop.
	 */
	public final void setTextColor(int alpha) {
		if (this.pagedView != null) {
			AppsCustomizePagedView pagedView = this.pagedView;
			int pageCount = pagedView.getChildCount();
			if (pageCount > 0) {
				for (int page = 0; page < pageCount; page++) {
					PagedViewCellChildren children = ((PagedViewCellLayout) pagedView
							.getPageAt(page)).getChildrenLayout();
					int itemCount = children.getChildCount();
					for (int index = 0; index < itemCount; index++) {
						View child = children.getChildAt(index);
						if (child != null) {
							if (child instanceof PagedViewIcon) {
								children.post(new DrawerIconColorRunnable(children, child,
										alpha));
							} else if (child instanceof FolderIcon) {
								children.post(new FolderIconUpdateRunnable(children,
										child, alpha));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Inflates the loading layout into this host and keeps the bar in progressView, so
	 * hideLoadingBar can stop and remove it.
	 */
	public final void showLoadingBar() {
		LayoutInflater.from(mContext).inflate(
				R.layout.view_app_customize_loading, this);
		CustomProgressBar bar = (CustomProgressBar) findViewById(R.id.loading_text);
		bar.setRunning(true);
		progressView = bar;
		bar.setMessage(R.string.loading);
	}

	/**
	 * The drawer's apps were set anew after a rearrangement (sorting into folders, restoring the
	 * order): the loading bar that showLoadingBar put in goes.
	 */
	final void hideLoadingBar() {
		if (progressView != null) {
			progressView.setRunning(false);
			removeView(progressView);
			progressView = null;
		}
	}

	public final View getToolbar() {
		return toolbarView;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (launcher != null) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// -1 marks that no second finger is down yet, so a move before ACTION_POINTER_DOWN
				// cannot start a pinch.
				pinchStartDistance = -1.0f;
				break;

			case MotionEvent.ACTION_POINTER_DOWN: {
				// The distance between pointer 0 and pointer 1 becomes the pinch baseline.
				float dx = ev.getX(0) - ev.getX(1);
				float dy = ev.getY(0) - ev.getY(1);
				pinchStartDistance = (float) Math.sqrt(dx * dx + dy * dy);
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				if (ev.getPointerCount() == 2) {
					float dx = ev.getX(0) - ev.getX(1);
					float dy = ev.getY(0) - ev.getY(1);
					float distance = (float) Math.sqrt(dx * dx + dy * dy);

					// Example: a 200px baseline that grows to 320px gives a delta of 120, which
					// passes the threshold below.
					if (pinchStartDistance > 0) {
						float delta = distance - pinchStartDistance;

						// A pinch that spreads the fingers more than 100px takes the gesture, but
						// only outside a transition and if the privacy view opens over the drawer.
						if (delta > 100 && !launcher.isInTransition()
								&& launcher.showPrivacyView(true)) {
							return true;
						}
					}
				}
				break;
			}
			}
		}

		return super.onInterceptTouchEvent(ev);
	}
}
