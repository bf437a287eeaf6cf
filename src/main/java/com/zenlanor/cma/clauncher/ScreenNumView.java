/*
 * Draws a row of page-indicator dots for a PagedView. setDotCount rebuilds one ImageView per page,
 * and setCurrentScreen and updateDotImages move the selected look from one dot to another. A
 * sideways drag, or a call to beginReorder, hides the dots behind a PageScrollIndicator overlay
 * that receives all touches until endReorder. Drawables depend on colorMode, the home slot
 * (Launcher.sDefaultPage, but only when pagedView is a Workspace) and an optional special last
 * slot. Callers must assign pagedView; without it, home slots are never detected and beginReorder
 * does nothing.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenlanor.cma.DeviceUtils;

import java.util.ArrayList;

public class ScreenNumView extends LinearLayout {
    /**
     * Static and reassigned by every instance's initResources, so all instances share the last
     * values read.
     */
    private static int dotHeight;
    private static int dotWidth;
    PagedView pagedView;
    /**
     * Index of the dot drawn as selected; setDotCount keeps it within 0 to count − 1.
     */
    private int selectedIndex;
    private Context context;
    ArrayList<ImageView> dotViews;
    private ArrayList<Drawable> dotDrawables;
    private Drawable altDot;
    private Drawable defaultDot;
    private Drawable specialDot;
    private int dotPadding;
    private int dotCount;
    private Drawable selectedDot;
    private Drawable selectedHomeDot;
    private Drawable homeDot;
    private Drawable homeAltDot;
    private boolean lastSlotSpecial;
    private Launcher launcher;
    /**
     * When true, dots use per-slot colours with home and selected variants; when false, only the
     * dotNormal and dotSelected pair is used.
     */
    private boolean colorMode;
    private int touchSlop;
    /**
     * A value of −1 (or anything not above 0) means there is no earlier move sample, so the next
     * move is only recorded.
     */
    protected float lastTouchX;
    int downX;
    Drawable dotNormal;
    private Drawable dotSelected;
    /**
     * Non-null only while reordering; while it is set, every touch goes to it and onTouchEvent
     * consumes the rest.
     */
    PageScrollIndicator dragOverlay;
    /**
     * Slot colours used in order and wrapped by index, used in colour mode when useColorDots is
     * true.
     */
    String[] dotColors;
    int[] dotResIds;
    boolean useColorDots;

    public ScreenNumView(Context context) {
        super(context);
        this.selectedIndex = 0;
        this.dotViews = new ArrayList();
        this.dotDrawables = new ArrayList();
        // All three constructors repeat this same setup, so a change to the palettes or defaults
        // must be made in each.
        this.dotColors = new String[]{"#00aeff", "#ff3afd", "#ff0000", "#ffb605", "#99cf42", "#a570f4", "#7a7a7a", "#ff8c12"};
        this.dotResIds = new int[]{2130837683, 2130837684, 2130837685, 2130837686, 2130837687, 2130837688, 2130837689};
        this.useColorDots = false;
        initResources(context);
    }

    public ScreenNumView(Context context, AttributeSet attr) {
        super(context, attr);
        this.selectedIndex = 0;
        this.dotViews = new ArrayList();
        this.dotDrawables = new ArrayList();
        this.dotColors = new String[]{"#00aeff", "#ff3afd", "#ff0000", "#ffb605", "#99cf42", "#a570f4", "#7a7a7a", "#ff8c12"};
        this.dotResIds = new int[]{2130837683, 2130837684, 2130837685, 2130837686, 2130837687, 2130837688, 2130837689};
        this.useColorDots = false;
        initResources(context);
    }

    public ScreenNumView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr);
        this.selectedIndex = 0;
        this.dotViews = new ArrayList();
        this.dotDrawables = new ArrayList();
        this.dotColors = new String[]{"#00aeff", "#ff3afd", "#ff0000", "#ffb605", "#99cf42", "#a570f4", "#7a7a7a", "#ff8c12"};
        this.dotResIds = new int[]{2130837683, 2130837684, 2130837685, 2130837686, 2130837687, 2130837688, 2130837689};
        this.useColorDots = false;
        initResources(context);
    }

    public final void setLastSlotSpecial(boolean lastSlotSpecial) {
        this.lastSlotSpecial = lastSlotSpecial;
    }

    private void initResources(Context context) {
        this.context = context;
        if (context instanceof Launcher) {
            this.launcher = (Launcher) context;
        }
        this.colorMode = false;
        // A move wider than this slop between two samples starts the reorder overlay.
        this.touchSlop = DeviceUtils.dipToPx(5);
        Resources mResources = this.context.getResources();
        dotWidth = mResources.getDimensionPixelSize(2131165335);
        dotHeight = mResources.getDimensionPixelSize(2131165641);
        this.dotPadding = mResources.getDimensionPixelSize(2131165642);
        this.defaultDot = mResources.getDrawable(2130837830);
        this.altDot = mResources.getDrawable(2130837760);
        this.selectedDot = mResources.getDrawable(2130837759);
        this.selectedHomeDot = mResources.getDrawable(2130837775);
        this.homeDot = mResources.getDrawable(2130837773);
        this.homeAltDot = mResources.getDrawable(2130837774);
        this.specialDot = mResources.getDrawable(2130837831);
        this.dotNormal = mResources.getDrawable(2130837997);
        this.dotSelected = mResources.getDrawable(2130837996);
    }

    public final void clearColorMode() {
        this.colorMode = false;
    }

    private void setChildrenVisibility(int visibility) {
        int c = getChildCount();
        for (int i = 0; i < c; i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }

    public final void setDotCount(int count, int index) {
        // Example: count 3 with index 5 clamps to 2, and index −1 clamps to 0; with count 0 the
        // second check sets the index to −1 and no dots are created.
        this.selectedIndex = index;
        if (this.selectedIndex < 0) {
            this.selectedIndex = 0;
        }
        if (this.selectedIndex >= count) {
            this.selectedIndex = count - 1;
        }
        this.dotCount = count;
        setOrientation(HORIZONTAL);
        removeAllViews();
        this.dotViews.clear();
        this.dotDrawables.clear();
        for (int i = 0; i < this.dotCount; i++) {
            LayoutParams params;
            ImageView dot = new ImageView(this.context);
            dot.setScaleType(ImageView.ScaleType.CENTER);
            Drawable d;
            if (this.colorMode) {
                int index2;
                if (this.useColorDots) {
                    index2 = i;
                    // Colours wrap by index: slot 9 with eight colours uses colour 1, and with the
                    // seven resource ids it uses id 2.
                    if (index2 >= this.dotColors.length) {
                        index2 %= this.dotColors.length;
                    }
                    String color = this.dotColors[index2];
                    GradientDrawable gdNormal = new GradientDrawable();
                    d = gdNormal;
                    gdNormal.setColor(Color.parseColor(color));
                    gdNormal.setShape(GradientDrawable.OVAL);
                    // A solid oval at half the dot's size, drawn centred because of
                    // ScaleType.CENTER.
                    gdNormal.setSize(dotWidth / 2, dotHeight / 2);
                } else {
                    index2 = i;
                    if (index2 >= this.dotResIds.length) {
                        index2 %= this.dotResIds.length;
                    }
                    d = getResources().getDrawable(this.dotResIds[index2]);
                }
                this.dotDrawables.add(d);
                if (i == this.selectedIndex) {
                    if (isHomeSlot(i)) {
                        dot.setImageDrawable(this.selectedHomeDot);
                    } else {
                        dot.setImageDrawable(this.selectedDot);
                    }
                } else if (isHomeSlot(i)) {
                    dot.setImageDrawable(this.homeDot);
                } else {
                    dot.setImageDrawable(d);
                }
            } else if (i == this.selectedIndex) {
                dot.setImageDrawable(this.dotSelected);
            } else {
                dot.setImageDrawable(this.dotNormal);
            }
            // The special slot's drawable replaces whatever was chosen above, including the
            // selected look.
            if (isSpecialSlot(i)) {
                dot.setImageDrawable(this.specialDot);
            }
            dot.setOnClickListener(new ScreenNumClickListener(this, i));
            dot.setOnLongClickListener(new ScreenNumLongClickListener(this));
            this.dotViews.add(dot);
            // The cell adds padding of dotPadding on each side and three times that above and
            // below, which makes the touch target taller than the dot image.
            params = new LayoutParams(dotWidth + (this.dotPadding * 2), dotHeight + (this.dotPadding * 6));
            dot.setPadding(this.dotPadding, this.dotPadding * 3, this.dotPadding, this.dotPadding * 3);
            addView(dot, params);
        }
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A loading workspace swallows every touch, so neither dragging nor clicking reaches the
        // dots.
        boolean intercept = this.launcher != null && this.launcher.isWorkspaceLoading();
        if (!intercept) {
            // While reordering, each event is handed to the overlay and the move history is reset,
            // so a later drag starts afresh.
            if (this.dragOverlay != null) {
                this.lastTouchX = -1.0f;
                this.dragOverlay.handleTouch(ev);
            } else {
                // The masked action is 0 DOWN, 1 UP, 2 MOVE or 3 CANCEL; UP and CANCEL forget the
                // last sample.
                switch (ev.getAction() & 255) {
                    case 0:
                        this.downX = (int) ev.getX();
                        break;
                    case 1:
                    case 3:
                        this.lastTouchX = -1.0f;
                        break;
                    case 2:
                        // A sideways drag across the dots switches to the reorder bar
                        float dx = ev.getX();
                        // Example: samples at x=100 and then x=120, with a slop of 10 px, trigger
                        // beginReorder(-1); the first move after a reset only records x.
                        if (this.lastTouchX > 0.0f && Math.abs(this.lastTouchX - dx) > ((float) this.touchSlop)) {
                            beginReorder(-1);
                        }
                        this.lastTouchX = dx;
                        break;
                }
                intercept = super.onInterceptTouchEvent(ev);
            }
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.dragOverlay != null) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isHomeSlot(int slot) {
        // The home slot exists only on a Workspace and equals the launcher's default page.
        return slot == Launcher.sDefaultPage && (this.pagedView instanceof Workspace);
    }

    final void beginReorder(int folderSideIndex) {
        // Nothing happens without a pagedView that has pages, which also keeps the width division
        // below from dividing by zero.
        if (this.pagedView != null && this.pagedView.getChildCount() > 0) {
            LayoutParams params;
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                // Any overlay left from an earlier reorder is removed before a new one is added.
                if (v instanceof PageScrollIndicator) {
                    removeView(v);
                }
            }
            this.dragOverlay = new PageScrollIndicator(this.context);
            this.dragOverlay.pagedView = this.pagedView;
            this.dragOverlay.pageIndex = this.pagedView.getCurrentPage();
            this.dragOverlay.pageCount = this.pagedView.getChildCount();
            this.dragOverlay.numView = this;
            setChildrenVisibility(GONE);
            int maxWidth = DeviceUtils.dipToPx(172);
            int height = DeviceUtils.dipToPx(26);
            int dots = this.pagedView.getChildCount();
            // The width is cut to a whole multiple of the page count: with maxWidth 344 px and 5
            // pages, the width becomes 340 and each cell 68.
            int width = maxWidth - (maxWidth % dots);
            getLayoutParams().width = width;
            this.dragOverlay.showIndicator(width, width / dots, folderSideIndex);
            params = new LayoutParams(width, height);
            addView(this.dragOverlay, params);
        }
    }

    public final boolean isReordering() {
        return this.dragOverlay != null;
    }

    public final void endReorder() {
        // Detaches the overlay from the pager and this view, shows the dots again and returns the
        // width to WRAP_CONTENT.
        if (this.dragOverlay != null) {
            this.dragOverlay.pagedView = null;
            this.dragOverlay.numView = null;
            removeView(this.dragOverlay);
            setChildrenVisibility(VISIBLE);
            getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            this.dragOverlay = null;
        }
    }

    public final void updateDotImages(int previousIndex, int currentIndex) {
        // Only a Workspace updates here, always with the plain pair whatever colorMode is, and
        // selectedIndex is left unchanged.
        if (this.pagedView instanceof Workspace) {
            if (isValidIndex(previousIndex)) {
                ((ImageView) this.dotViews.get(previousIndex)).setImageDrawable(this.dotNormal);
            }
            if (isValidIndex(currentIndex)) {
                ((ImageView) this.dotViews.get(currentIndex)).setImageDrawable(this.dotSelected);
            }
        }
    }

    private boolean isValidIndex(int index) {
        return this.dotViews != null && index >= 0 && index < this.dotViews.size();
    }

    public final void setCurrentScreen(int screen) {
        setCurrentScreen(screen, true);
    }

    public final void setCurrentScreen(int screen, boolean animate) {
        if (this.dotViews != null && this.dotViews.size() != 0) {
            // Nothing changes for an empty row, for the already selected screen, or for a screen
            // at or past dotCount.
            if (screen < this.dotCount && screen != this.selectedIndex) {
                if (screen <= this.dotViews.size() - 1) {
                    ImageView v = (ImageView) this.dotViews.get(screen);
                    if (v != null) {
                        ImageView prevDot = (ImageView) this.dotViews.get(this.selectedIndex);
                        if (prevDot != null) {
                            Drawable d;
                            if (this.colorMode) {
                                if (isHomeSlot(screen)) {
                                    v.setImageDrawable(this.selectedHomeDot);
                                } else {
                                    v.setImageDrawable(this.selectedDot);
                                }
                                // The previous dot goes back to its home, special or normal look,
                                // checked in that order.
                                if (isHomeSlot(this.selectedIndex)) {
                                    d = this.homeDot;
                                } else if (isSpecialSlot(this.selectedIndex)) {
                                    d = this.specialDot;
                                } else {
                                    d = this.dotNormal;
                                }
                                if (animate) {
                                    animateDotSwap(v, prevDot, d);
                                } else {
                                    prevDot.setImageDrawable(d);
                                }
                            } else {
                                v.setImageDrawable(this.dotSelected);
                                if (isHomeSlot(this.selectedIndex)) {
                                    d = this.dotNormal;
                                } else if (isSpecialSlot(this.selectedIndex)) {
                                    d = this.specialDot;
                                } else {
                                    d = this.dotNormal;
                                }
                                if (animate) {
                                    animateDotSwap(v, prevDot, d);
                                } else {
                                    prevDot.setImageDrawable(d);
                                }
                            }
                            // selectedIndex moves only after both dots have been updated.
                            this.selectedIndex = screen;
                        }
                    }
                }
            }
        }
    }

    private boolean isSpecialSlot(int slot) {
        boolean z = false;
        boolean special = false;
        if (!(this.launcher == null || this.launcher.getWorkspace() == null)) {
            Workspace workspace = this.launcher.getWorkspace();
            // The special slot is the last page, not counting the add screen: with dotCount 6 that
            // is slot 4 when an add screen exists and slot 5 otherwise; it is special only when
            // lastSlotSpecial is set.
            int screens = this.dotCount;
            if (workspace.hasAddScreen()) {
                screens--;
            }
            screens--;
            if (slot != screens) {
                z = special;
            } else if (this.lastSlotSpecial) {
                z = true;
            }
            return z;
        }
        return false;
    }

    private void animateDotSwap(ImageView v1, ImageView v2, Drawable d) {
        float fixedScale;
        float newIndex = 0.5f;
        // The newly selected dot grows to full size over 160 ms, from 0.83 when it shows the
        // selected home drawable and from 0.5 otherwise.
        if (v1.getDrawable() == this.selectedHomeDot) {
            fixedScale = 0.83f;
        } else {
            fixedScale = 0.5f;
        }
        Animation fixTransition = new ScaleAnimation(fixedScale, 1.0f, fixedScale, 1.0f, 1, 0.5f, 1, 0.5f);
        fixTransition.setDuration(160);
        v1.startAnimation(fixTransition);
        // The old dot shrinks to 0.83 for a home drawable or to 0.5 otherwise; d only picks that
        // end scale here and is not set on v2 by this method.
        if (d == this.homeDot || d == this.homeAltDot) {
            newIndex = 0.83f;
        }
        Animation holdTransition = new ScaleAnimation(1.0f, newIndex, 1.0f, newIndex, 1, 0.5f, 1, 0.5f);
        holdTransition.setDuration(160);
        holdTransition.setAnimationListener(new ScreenNumAnimationListener(this, v2));
        v2.startAnimation(holdTransition);
    }
}
