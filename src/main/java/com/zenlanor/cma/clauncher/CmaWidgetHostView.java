/*
 * A frame hosting a single widget child on a launcher page; checkSingleChild enforces exactly one
 * child wherever it is called. On attach it reads its page index from the enclosing CellLayout,
 * registers with the page watcher when one is set, and colors a TextView child from the theme
 * database or from the preferred text color. Touch interception only times a long press:
 * ACTION_DOWN posts a WidgetLongPressChecker after the system long-press timeout, and up, cancel
 * or cancelLongPress remove it. Descendant focus is always blocked.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.clauncher.animation.AlphaScaleAnimator;
import com.zenlanor.cma.clauncher.animation.ScaleAnimator;
import com.zenlanor.cma.clauncher.animation.ViewAnimatorBase;
import com.zenlanor.cma.clauncher.util.AnimationLock;
import com.zenlanor.cma.theme.DatabaseManager;

public class CmaWidgetHostView extends FrameLayout {

    /**
     * While true, the next intercepted event is claimed by this view and the flag is cleared.
     */
    boolean skipNextTouch;
    /**
     * Created on the first ACTION_DOWN and reused for every later press.
     */
    private WidgetLongPressChecker longPressRunnable;
    /**
     * Taken from the enclosing CellLayout's cell info screen on each attach.
     */
    private int pageIndex;
    int textColor = 0;

    /**
     * When set, it is told about this view on attach and detach; when it is null, attach instead
     * checks for a single child.
     */
    PageListener pageWatcher;
    
    Launcher launcher;
    private ViewAnimatorBase pressAnimator;
    private ViewAnimatorBase iconAnimator;

    public CmaWidgetHostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        launcher = (Launcher) context;
        
        // Same rule as the icon label: mode 1 selects white, mode 2 the black text color,
        // otherwise black only when the wallpaper color value is above 195.
        int colorMode = AppPreferences.getInstance().getTextColorMode();
        switch (colorMode) {
		case 1:
			textColor = Color.WHITE;
			break;
		case 2:
			textColor =  getResources().getColor(R.color.text_color_black);
			break;
		default:
			if (AppPreferences.getInstance().getWallpaperColor() > 195f) {
				textColor =  getResources().getColor(R.color.text_color_black);
			} else {
				textColor = Color.WHITE;
			}
			break;
		}
        pressAnimator = AlphaScaleAnimator.create(this);
        iconAnimator = ScaleAnimator.create(this);
    }
    
    /**
     * Skipped while the AnimationLock is held or the press animation runs; otherwise the scale
     * animation starts after the given delay.
     */
    public final void playIconAnimation(long starDelay) {
		if (AnimationLock.isLocked()) {
			return;
		}
		if (pressAnimator != null) {
			if (pressAnimator.isRunning()) {
				return;
			}
		}
		if(iconAnimator != null) {
			iconAnimator.setStartDelay(starDelay).disableDuration();
			iconAnimator.start();
		}
	}

    public CmaWidgetHostView(Context context) {
        this(context, null);
    }
    
    /**
     * A non-TextView child is left alone. The theme database color wins unless it is -1; a
     * BubbleTextView child gets setBaseTextColor so its stored color and shadow choice stay in
     * step.
     */
    public final void setBaseTextColor(int color) {
        View v = getChildAt(0);
        TextView textView = null;
        if(v instanceof TextView) {
            textView = (TextView)v;
        }
        if(textView != null) {
            DatabaseManager.init();
            int c = DatabaseManager.getInstance().getTextColor();
            if(c != -1) {
                textView.setTextColor(c);
            } else {
                if(textView instanceof BubbleTextView) {
                    ((BubbleTextView)textView).setBaseTextColor(color);
                } else {
                    textView.setTextColor(color);
                }
            }
        }
    }
    
    public final int getPageIndex() {
        return pageIndex;
    }
    
    /**
     * Throws a RuntimeException unless there is exactly one child; otherwise it always returns
     * false.
     */
    public final boolean isNotifyPageChange() {
        checkSingleChild("isNotifyPageChange()");
        getChildAt(0);
        return false;
    }
    
    /**
     * callMethod only names the caller in the message thrown when there are no children.
     */
    private void checkSingleChild(String callMethod) {
        int count = getChildCount();
        if (count == 0) {
            throw new RuntimeException("  if you do not add child view , please do not call " + callMethod);
        } else if (count > 1) {
            throw new RuntimeException("  CmaWidgetHoseView have only 1 child view  ");
        }
    }
    
    /**
     * Only checks that there is exactly one child, throwing otherwise.
     */
    public final void notifyPageVisible() {
        checkSingleChild("onPageVisible(int currentPage)");
        getChildAt(0);
    }
    
    public final void notifyPageInvisible() {
        checkSingleChild("onPageInvisible(int currentPage)");
        getChildAt(0);
    }

    /**
     * Expects the parent to be a view inside a CellLayout, or the cast throws. Without a page
     * watcher, the single-child check runs and throws for zero or several children.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View p1 = (View) getParent(); // CellLayoutHelper
        CellLayout parent = (CellLayout)p1.getParent();
        pageIndex = parent.getCellInfo().screen;
        if(pageWatcher != null) {
            pageWatcher.addWidgetView(this);
        } else {
            isNotifyPageChange();
        }
        View v = getChildAt(0);
        TextView textView = null;
        if(v instanceof TextView) {
            textView = (TextView)v;
        }
        if(textView != null) {
            DatabaseManager.init();
            int c = DatabaseManager.getInstance().getTextColor();
            if(c != -1) {
                textView.setTextColor(c);
            } else {
                textView.setTextColor(textColor);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistered before the superclass detach runs, mirroring the registration made on
        // attach.
        if(pageWatcher != null) {
            pageWatcher.removeWidgetView(this);
        }
        super.onDetachedFromWindow();
    }
    
    boolean pressedState = false;
    
    @Override
    protected void drawableStateChanged() {
        if (isPressed()) {
            if (!pressedState) {
                pressedState = true;
                if (iconAnimator != null) {
                    iconAnimator.isRunning();
                }
            }
        } else {
            if (pressedState) {
                pressedState = false;
            }
        }
        super.drawableStateChanged();
    }

    @Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A claimed event returns true without touching the pending long-press check.
        if(skipNextTouch) {
            skipNextTouch = false;
            return true;
        } else {
            switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                skipNextTouch = false;
                if(longPressRunnable == null) {
                    longPressRunnable = new WidgetLongPressChecker(this);
                }
                // The current window attach count is recorded in the checker before it is posted.
                longPressRunnable.rememberWindowAttachCount();
                // The check runs only if no up or cancel event arrives within the system
                // long-press timeout, since both remove it.
                this.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                skipNextTouch = false;
                if(longPressRunnable != null) {
                    removeCallbacks(longPressRunnable);
                }
                return false;
            }
            // Every other action passes through to the child without interception.
            return false;
        }
    }
    
    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        skipNextTouch = false;
        if(longPressRunnable != null) {
            removeCallbacks(longPressRunnable);
        }
    }
    
    /** Readable by the long-press checker, which lives beside this class. */
    @Override
    protected final int getWindowAttachCount() {
        return super.getWindowAttachCount();
    }

    /**
     * Descendants can never take focus, whatever the child requests.
     */
    @Override
    public int getDescendantFocusability() {
        return ViewGroup.FOCUS_BLOCK_DESCENDANTS;
    }
}
