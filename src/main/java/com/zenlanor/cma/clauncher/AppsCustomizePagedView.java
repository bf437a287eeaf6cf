/*
 * Shows the app drawer as a set of paged grids and keeps them in step with one ordered list of
 * top-level items, apps and drawer folders, where list index = page × (cellCountX × cellCountY) +
 * cellY × cellCountX + cellX. setup must run first because nearly every path dereferences
 * launcher. setApps then binds the list, recalculatePageLayout sizes the grid and counts pages,
 * and loadPageIcons fills one page at a time. A drag runs through beginDragging, onDragEnter and
 * onDragOver, which reorder list and views together, then onDragExit and onDrop, which may create
 * a folder or merge into one, and completeDrop, which puts the view back into its reserved cell.
 * Changed ranks reach ItemDatabase through flushAppChanges, and model updates that arrive during a
 * drag or with a folder open are queued until flushPendingChanges.
 */
package com.zenlanor.cma.clauncher;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.InternalApps;
import com.zenlanor.cma.adapt.ShortcutEntry;
import com.zenlanor.cma.adapt.ShortcutStore;
import com.zenlanor.cma.allapp.bottom.AllAppBottomMenu;
import com.zenlanor.cma.allapp.bottom.GroupRule;
import com.zenlanor.cma.clauncher.util.AnimationLock;
import com.zenlanor.cma.theme.IconRequest;
import com.zenlanor.cma.theme.MainThreadPoster;
import com.zenlanor.cma.theme.PagedViewListener;
import com.zenlanor.cma.clauncher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import com.nineoldandroids.animation.AnimatorInflater;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class AppsCustomizePagedView extends PagedViewWithDraggableItems implements
        View.OnClickListener, View.OnKeyListener, DragScroller, DragViewListener,
        DropTarget, PagedViewListener {
    /**
     * Set only in the static block; transformPage multiplies cameraDistance by the display
     * density, and pivotFraction and rotationDegrees shape the tilt of the edge pages.
     */
    private static float cameraDistance;
    private static float maxRotation;
    private static float pivotFraction;
    private static float rotationDegrees;
    /**
     * Read from styled attributes 0 and 1 with -1 when absent; recalculatePageLayout caps the
     * computed grid by these only when they are zero or more.
     */
    private int maxColumns;
    private int maxRows;
    public LoadingState loadingState;
    public AccelerateInterpolator interpolator = new AccelerateInterpolator(.9f);
    /**
     * Dereferenced without null checks in onPageChanged, recalculatePageLayout and most data
     * updates, so setScreenNumView must be called before pages change or data binds.
     */
    ScreenNumView pageIndicator;
    private final LayoutInflater inflater;
    /**
     * Assigned in setup; almost every method reads it, so setup must come before any drag, click
     * or data call.
     */
    Launcher launcher;
    private DragController appsSource;
    private IconCache appModel;
    /**
     * Ordered top-level items of the drawer; position in this list decides page and cell. Null
     * until setApps and again after releaseAppsPages, which is what hasApps tests.
     */
    private ArrayList<TitledItemInfo> apps;

    /**
     * True from beginDragging or beginDragOfView until completeDrop or
     * onDragViewVisibilityChanged; while set, data updates are queued instead of applied.
     */
    private boolean dragging;
    private TitledItemInfo dragItem;
    private boolean firstLoad;
    private int appCount;
    /**
     * Number of pages needed for the list; see updatePageCount.
     */
    int pageCount;

    /**
     * A folder icon handed over by updateFolderContents; loadPageIcons adds it instead of
     * inflating a new icon for the same FolderInfo, then clears it.
     */
    private FolderIcon pendingFolderIcon;
    private int lastPageCount;
    /**
     * Hover state of a drag: 0 idle, 2 set while over a folder icon, and 1 turned by onDragExit
     * into a folder-creation drop. onDragOver reorders only in states 0 and 3.
     */
    private int dragState;
    /**
     * Fires GridFocusUpdater 180 ms after the pointer settles over a new cell; cancelPendingHover
     * stops it.
     */
    private DragAnimator hoverTimer;
    private FolderIcon hoveredFolderIcon;
    /**
     * While true every touch is consumed and clicks only close the bottom menu;
     * setClickEnabledAfter, unlockClicks and ResetAppsRunnable clear it.
     */
    boolean clickLocked;
    private static boolean customizeEnabled = true;
    /**
     * Items added or removed while a drag or open folder blocked the update; flushPendingChanges
     * applies them, adds first.
     */
    private ArrayList<AppInfo> pendingAddedItems;
    private ArrayList<AppInfo> pendingRemovedItems;
    private boolean pendingRefresh;
    /**
     * Switched on once by recalculatePageLayout when cells would be too short; it shrinks page
     * paddings and the icon-to-label gap of new icons.
     */
    boolean compactPadding;

    private View draggedView;
    /**
     * Scratch point reused by onDragOver and onDrop: first the drag-view centre in this view, then
     * the same point in page coordinates.
     */
    float[] dragPoint;
    /**
     * Holds the inverse of a page's transform for mapToLocal; starts as the identity matrix.
     */
    private Matrix inverseMatrix;
    int[] hoverCell;
    private View lastHoverView;
    /**
     * Runs ArrangeLayoutCallback with zero delay when an app is dragged close over another app;
     * cancelHoverAndPending cancels it.
     */
    private final DragAnimator dropTimer;
    FolderPreviewAnimator hoverAnimator;
    /**
     * One-shot flags armed by onDragExit from drag states 1 and 2, read and cleared by onDrop, and
     * cleared again by onDragEnter.
     */
    private boolean pendingFolderDrop;
    private boolean pendingMergeDrop;
    private boolean edgeScrolling;
    /**
     * Half the cell padding in pixels; a drop point farther than this from the hovered cell's
     * centre never creates or merges into a folder.
     */
    private float edgeThreshold;
    /**
     * Last cell a reorder was requested for, or -1,-1; onDragOver skips requesting the same cell
     * twice.
     */
    int[] lastTargetCell;
    /**
     * Cell currently reserved for the dragged item on dragSourcePage, or -1,-1 when it has none;
     * completeDrop places the view here.
     */
    int[] dragCell;
    private View highlightedView;
    /**
     * Page holding the dragged item's slot in the list, or -1 when the item has no slot yet, as
     * for drags started by beginDragOfView.
     */
    int dragSourcePage;
    PagedViewCellLayout currentLayout;
    /**
     * A dropped view left invisible because another handler took over the drop; restoreHiddenView
     * shows it again.
     */
    private View hiddenDropView;
    boolean folderCreated;
    /**
     * Uptime of the first move of a drag from another source; with firstDragMove it gives
     * onDragOver a 400 ms grace period.
     */
    long dragStartTime;
    int counter;
    boolean firstDragMove;
    /**
     * Detached layout used only to compute cell counts and estimate cell height; it is never added
     * to this view.
     */
    private PagedViewCellLayout measureLayout;
    /**
     * While true, updateDragTarget does nothing; removeFolderIcon sets it and
     * clearFolderPreviewActive resets it.
     */
    boolean folderPreviewActive;
    /**
     * Set by onDrop after a folder was created or joined, so the following completeDrop returns
     * true without placing a view.
     */
    private boolean dropPending;
    /**
     * Tell flushAppChanges what to write: full or partial saves the whole list, reorder saves only
     * the current page's items; suppressRefresh blocks further writes until cleared.
     */
    boolean needsFullRefresh;
    boolean needsPartialRefresh;
    boolean needsReorder;
    boolean suppressRefresh;

    /**
     * Starts a staggered wobble on every icon of the current page except the one at the given cell.
     */
    static void wobbleOtherIcons(AppsCustomizePagedView view, int cellX, int cellY) {
        if (!AnimationLock.isAnimationDisabled() && view.currentLayout != null) {
            PagedViewCellChildren children = view.currentLayout.getChildrenLayout();
            if (children != null) {
                // A fixed seed gives every call the same sequence of delays, so the wobble pattern
                // repeats; each delay is |nextLong % 150|, from 0 to 149 ms.
                Random random = new Random(15L);
                int childCount = children.getChildCount();
                for (int index = 0; index < childCount; index++) {
                    View childAt = children.getChildAt(index);
                    ItemInfo tag = (ItemInfo) childAt.getTag();
                    // Views without an ItemInfo tag also wobble; only the view tagged with the
                    // given cell is skipped.
                    if (tag == null || tag.cellX != cellX || tag.cellY != cellY) {
                        long delay = Math.abs(random.nextLong() % 150L);
                        if (childAt instanceof PagedViewIcon) {
                            ((PagedViewIcon) childAt).playIconAnimation(delay);
                        }
                        if (childAt instanceof FolderIcon) {
                            ((FolderIcon) childAt).startDelayedOpen(delay);
                        }
                        if (childAt instanceof BubbleTextView) {
                            ((BubbleTextView) childAt).playIconAnimation(delay);
                        }
                        if (childAt instanceof CmaWidgetHostView) {
                            ((CmaWidgetHostView) childAt).playIconAnimation(delay);
                        }
                    }
                }
            }
        }
    }

    /**
     * Package-level access to the private dropIconAt; it only forwards.
     */
    static void invokeDropIconAt(AppsCustomizePagedView view, int page, int sourcePage, int[] cell) {
        view.dropIconAt(page, sourcePage, cell);
    }

    /**
     * Package-level access to the private removeIconAt; it only forwards.
     */
    static void invokeRemoveIconAt(AppsCustomizePagedView view, int page, int sourcePage, int[] cell,
                                   boolean removeLast) {
        view.removeIconAt(page, sourcePage, cell, removeLast);
    }

    /**
     * Clears the flag that blocks updateDragTarget and always returns false.
     */
    static boolean clearFolderPreviewActive(AppsCustomizePagedView view) {
        view.folderPreviewActive = false;
        return false;
    }

    /**
     * Lets the lock on clicks and touches go and always returns false.
     */
    static boolean unlockClicks(AppsCustomizePagedView view) {
        view.clickLocked = false;
        return false;
    }

    /**
     * 构造函数
     */
    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingState = new LoadingState();
        hoverTimer = new DragAnimator();
        dragging = false;
        dragItem = null;
        firstLoad = true;
        dragState = 0;
        hoveredFolderIcon = null;
        pendingAddedItems = new ArrayList();
        pendingRemovedItems = new ArrayList();
        pendingRefresh = false;
        draggedView = null;
        dragPoint = new float[2];
        inverseMatrix = new Matrix();
        hoverCell = new int[2];
        lastHoverView = null;
        dropTimer = new DragAnimator();
        hoverAnimator = null;
        pendingFolderDrop = false;
        pendingMergeDrop = false;
        edgeScrolling = false;
        lastTargetCell = new int[2];
        // -1,-1 means no cell is reserved for a dragged item.
        dragCell = new int[]{-1, -1};
        highlightedView = null;
        currentLayout = null;
        counter = 0;
        firstDragMove = true;

        inflater = LayoutInflater.from(context);
        appModel = ((LauncherApplication) context.getApplicationContext()).iconCache;
        // Attribute indices 0 and 1 of the Arc styleable become the column and row caps; the array
        // must be recycled once read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Arc,
                0, 0);
        maxColumns = a.getInt(0, -1);
        maxRows = a.getInt(1, -1);
        a.recycle();
        measureLayout = new PagedViewCellLayout(getContext());
        // Half of the cell padding; see edgeThreshold.
        edgeThreshold = 0.5F * LauncherApplication.getCellPaddingPx();
        // Overscroll is turned off. transformPage tilts the first and last pages instead.
        overScrollEnabled = false;
        firstLoad = true;
    }

    @Override
    protected final void resetPagingState() {
        super.resetPagingState();
        // Cleared after the base reset so a stopped scroll is not treated as still moving.
        pageMoving = false;
    }

    public final void setScreenNumView(ScreenNumView view) {
        pageIndicator = view;
    }

    public final boolean isDragging() {
        return dragging;
    }

    public static boolean isCustomizeEnabled() {
        return customizeEnabled;
    }

    public final boolean hasApps() {
        return apps != null;
    }

    public final List<TitledItemInfo> getApps() {
        return apps;
    }

    final void updatePageCount() {
        appCount = apps.size();
        // Rounds up so a partly filled last page still counts: 21 items on a 4 × 5 grid give
        // ceil(21 / 20) = 2 pages, and an empty list gives 0. Requires a bound list and cell
        // counts already set.
        pageCount = (int) Math.ceil((float) appCount / (cellCountX * cellCountY));
    }

    public static int[] computeCellCounts(final Context context, final int width, final int height) {
        final Resources resources = context.getResources();
        final int h1 = resources.getDimensionPixelSize(R.dimen.pageIndicatorHeight);
        final int h2 = resources.getDimensionPixelSize(R.dimen
                .apps_customize_content_top_padding_holo);
        final int h3 = resources.getDimensionPixelSize(R.dimen
                .apps_customize_content_left_paddingding_holo);
        final int h4 = resources.getDimensionPixelSize(R.dimen
                .apps_customize_content_bottom_padding_holo);
        final int cellPaddingX = resources.getDimensionPixelSize(R.dimen
                .apps_customize_cell_padding_x_holo);
        final int cellPaddingY = resources.getDimensionPixelSize(R.dimen
                .apps_customize_cell_padding_y_holo);
        final int cellWidth = resources.getDimensionPixelSize(R.dimen
                .apps_customize_cell_width_holo);
        final int cellHeight = resources.getDimensionPixelSize(R.dimen
                .apps_customize_cell_height_holo);
        // The last column needs no trailing gap, so one cell padding is added back before dividing
        // by cell width plus padding.
        final int availableWidth = width - (h3 + h4) + cellPaddingX;
        final int availableHeight = height - (h1 + h2) + cellPaddingY;
        // At least one column; wider fits lose one column, so 1200 px with 200 px cells and 20 px
        // padding gives 1200 / 220 = 5, reduced to 4, while 4 fitting columns stay 4.
        int k = Math.max(availableWidth / (cellWidth + cellPaddingX), 1);
        if (k > 4) {
            k--;
        }
        // Rows use the height less page indicator and top padding, with the same one-padding
        // allowance, and never drop below 1.
        int l = Math.max(availableHeight / (cellHeight + cellPaddingY), 1);
        return new int[]{k, l};
    }

    @Override
    protected void onMeasure(int val0, int val1) {
        // Background tasks are resumed on every measure pass, before the base class measures the
        // pages.
        LauncherApplication.resumeBackgroundTasks();
        super.onMeasure(val0, val1);
    }

    @Override
    public void onClick(View view) {
        // Ignore clicks unless running under the expected package name
        try {
            // Clicks are dropped unless the package name contains both substrings and is exactly
            // 85 characters long; if reading the name throws, the exception is printed and the
            // click goes on.
            String str = launcher.getPackageName();
            if (str.contains(".rennetec.") && str.contains("tec.pr")) {
                if (str.length() != 85) {
                    return;
                }
            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A click during the lock only closes the bottom menu if it is showing.
        if (clickLocked) {
            dismissBottomMenu();
            return;
        }
        // The lock is set before any work and released 300 ms later, which also throttles repeated
        // taps; it stays set even when the checks below return early.
        clickLocked = true;
        setClickEnabledAfter(300);
        // Nothing launches until all apps are loaded and the workspace has finished switching
        // state.
        if (!launcher.getModel().isAllAppsLoaded() || launcher.getWorkspace().isSwitchingState()) {
            return;
        }
        // App icons carry AppInfo tags and shortcut views carry ShortcutInfo tags; views of any
        // other type are ignored. Both actions run only after the press feedback.
        if (view instanceof PagedViewIcon) {
            AppInfo info = (AppInfo) view.getTag();
            animateClickFeedback(view, new PostAddAppRunnable(this, info, view));
        } else if (view instanceof BubbleTextView) {
            ShortcutInfo info = (ShortcutInfo) view.getTag();
            animateClickFeedback(view, new AppInfoRunnable(this, info));
        }
    }

    /**
     * Plays the press animation of a clicked icon and runs the action when it ends; without
     * animations the action runs at once.
     */
    private void animateClickFeedback(View view, Runnable action) {
        if (AnimationLock.isAnimationEnabled()) {
            // The press animator comes from a packaged animator resource and is retargeted at the
            // clicked view; the listener is handed the action.
            ObjectAnimator pressAnim = (ObjectAnimator) AnimatorInflater.loadAnimator(mContext, 2130968610);
            pressAnim.setTarget(view);
            pressAnim.addListener(new RunnableAnimatorListener(this, action));
            pressAnim.start();
        } else {
            action.run();
        }
    }

    /**
     * Clears the "newly installed" mark of an app and persists the change.
     */
    public final void clearItemNewState(View view, AppInfo info) {
        if (info.isNew) {
            info.isNew = false;
            if (view != null) {
                view.invalidate();
            }
            // The database is written only when the flag was set, so repeated calls cost one
            // write.
            ItemDatabase.updateNewInstall(launcher, info);
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // No key is consumed here, so key events keep their normal handling.
        return false;
    }

    @Override
    protected final boolean beginDragging(View view) {
        // No drag starts while a page scroll is settling, while another drag runs, without a
        // workspace or current page, or while a folder is open.
        if (nextPage != -1) {
            return false;
        } else if (!dragging) {
            Workspace workspace = launcher.getWorkspace();
            if (workspace == null) {
                return false;
            } else if (getCurrentCellLayout() == null) {
                return false;
            } else if (workspace.getOpenFolder() != null) {
                return false;
            } else {
                // The drag bitmap is built from the view before the workspace starts the drag with
                // this view as source.
                workspace.createDragBitmap(view);
                workspace.beginDrag(view, this, false);
                Object obj = view.getTag();
                Log.v("dev", (new StringBuilder("beginDragging:")).append(obj).toString());
                TitledItemInfo item = (TitledItemInfo) obj;
                // Item, source cell and page are remembered so completeDrop and the reorder logic
                // know which slot the item owns.
                dragItem = item;
                dragCell[0] = item.cellX;
                dragCell[1] = item.cellY;
                draggedView = view;
                dragSourcePage = currentPage;
                // The view leaves its page so its cell looks empty during the drag; completeDrop
                // adds it back.
                if (draggedView.getParent() != null) {
                    ((ViewGroup) draggedView.getParent()).removeView(draggedView);
                }
                dragging = true;
                // Clearing suppressRefresh lets the next flushAppChanges write the order changed
                // by this drag.
                suppressRefresh = false;
                return true;
            }
        }
        return false;
    }

    /**
     * Starts a drag of a view that has no source cell in this drawer. dragSourcePage is -1, and
     * onDragOver later picks a drop position at the end of the list.
     */
    public final void beginDragOfView(View view) {
        dragItem = (TitledItemInfo) view.getTag();
        dragCell[0] = -1;
        dragCell[1] = -1;
        draggedView = view;
        dragSourcePage = -1;
        dragging = true;
        suppressRefresh = false;
    }

    public final boolean completeDrop(DragObject dragobject) {
        // Returns true when a view was placed or when onDrop had already handled a folder drop,
        // false when nothing was done.
        boolean flag = true;
        dragging = false;
        firstDragMove = true;
        if (dragSourcePage != -1) {
            TitledItemInfo item = dragItem;
            PagedViewCellLayout layout = (PagedViewCellLayout) getPageAt(dragSourcePage);
            // An item dragged in from another source gets a new icon on the source page and is
            // moved in the database into the drawer container, -200.
            if (dragobject.dragSource != this) {
                item.container = -200L;
                draggedView = createAppIcon(layout, item);
                item = (TitledItemInfo) draggedView.getTag();
                ItemDatabase.moveItem(launcher, item, item.container, true);
            }
            PagedViewCellLayout.LayoutParams layoutparams = (PagedViewCellLayout.LayoutParams)
                    draggedView.getLayoutParams();
            // Item and layout params both take the reserved cell so list, view and database agree.
            item.cellX = layoutparams.cellX = dragCell[0];
            item.cellY = layoutparams.cellY = dragCell[1];
            layout.addViewToCellLayout(draggedView, (int) dragItem.id, layoutparams);
            boolean flag1;
            // The drop counts as handled elsewhere when cleanup is deferred or another handler
            // took it; the view then stays hidden.
            if (!dragobject.deferCleanup && !dragobject.dropHandled) {
                flag1 = false;
            } else {
                flag1 = true;
            }
            Runnable runnable = new ApplyCellRunnable(this,
                    dragobject, flag1, layoutparams);
            // When the drag view is on screen and the drop was not handled elsewhere, it animates
            // into the placed icon with clicks locked; otherwise the follow-up runnable runs at
            // once.
            if (dragobject.dragView.isDrawn() && !flag1) {
                clickLocked = true;
                launcher.getDragLayer().animateViewIntoPosition(dragobject.dragView, draggedView, runnable);
            } else {
                if (flag1) {
                    draggedView.setVisibility(View.INVISIBLE);
                    // Kept so restoreHiddenView can show it once the other handler is done.
                    hiddenDropView = draggedView;
                } else {
                    draggedView.setVisibility(View.VISIBLE);
                }
                runnable.run();
            }
            // Cell coordinates are rebuilt from list order, the hover timer stops and source page
            // and cell reset, so the next drag starts without a stale slot.
            recalculateItemPositions();
            cancelPendingHover();
            dragSourcePage = -1;
            resetDragPosition();
        } else if (dropPending) {
            dropPending = false;
        } else {
            return false;
        }
        return flag;
    }

    @Override
    public final void onDragViewVisibilityChanged(View view, DragObject dragobject, boolean flag) {
        dragging = false;
        // A cancelled drag only ends the dragging state; no view is placed and the drop target
        // keeps its highlight state.
        if (!dragobject.cancelled) {
            completeDrop(dragobject);
            resetDropTarget();
        }
    }

    @Override
    protected final void onPageChanged(int i, int j, int k) {
        super.onPageChanged(i, j, k);
        // The dot indicator follows the newly settled page.
        pageIndicator.setCurrentScreen(i);
    }

    @Override
    protected final void onPageSwitched(int val0) {
        // A page switch closes a PageHintView popup first.
        resetWorkspaceState();
        super.onPageSwitched(val0);
    }

    private void configureCellLayout(PagedViewCellLayout cellLayout) {
        // Shared by syncPages and dropIconAt so every page gets the same grid, gaps and padding.
        cellLayout.setCellCount(cellCountX, cellCountY);
        cellLayout.setGap(pageLayoutWidthGap, pageLayoutHeightGap);
        cellLayout.setLayoutPadding(pageLayoutPaddingLeft, pageLayoutPaddingTop,
                pageLayoutPaddingRight, pageLayoutPaddingBottom);
    }

    /**
     * Shifts the views of a page by one cell between the two positions and
     * returns the view pushed off the page, if any.
     */
    private static View reflowCells(PagedViewCellLayout cellLayout, View view, int[] ai,
                                    int[] ai2) {
        View view2 = null;
        // ai is the empty cell and ai2 the target. When the target comes later in row order, each
        // view between them moves back one cell into the gap, and the gap advances until it
        // reaches the target.
        if (isAfter(ai2, ai)) {
            // A gap at (0,0) means an item is arriving from the previous page, so this page's
            // first item is pushed out and returned for the next page.
            if (ai[0] == 0 && ai[1] == 0) {
                view2 = cellLayout.getFirstItemView();
                cellLayout.removeView(view2);
            }
            // The incoming view, if any, takes the target cell.
            if (view != null) {
                cellLayout.addViewToCellLayout(view, -1, new PagedViewCellLayout.LayoutParams(ai2[0], ai2[1]));
            }
            int j = ai[1];
            // A gap in the last column continues on the next row.
            if (ai[0] >= cellLayout.getCellCountX() - 1) {
                j++;
            }
            do {
                if (j > ai2[1]) {
                    break;
                }
                int k = 0;
                // On the gap's own row scanning starts just right of the gap; on later rows it
                // starts at column 0.
                if (j == ai[1]) {
                    k = ai[0] + 1;
                }
                // Rows before the target's row run to the last column; the target's row stops at
                // the target column.
                int i1 = j >= ai2[1] ? ai2[0] : cellLayout.getCellCountX() - 1;
                int j1 = k;
                while (j1 <= i1) {
                    View view3 = cellLayout.getChildAtCell(j1, j);
                    PagedViewCellChildren children = cellLayout.getChildrenLayout();
                    // Only cells that hold a child of this page move; empty cells still advance
                    // the gap.
                    if (children.indexOfChild(view3) != -1) {
                        PagedViewCellLayout.LayoutParams layoutparams =
                                (PagedViewCellLayout.LayoutParams) view3.getLayoutParams();
                        TitledItemInfo item = (TitledItemInfo) view3.getTag();
                        // Item info and layout params get the gap's cell together, then the
                        // children layout applies the params.
                        layoutparams.cellX = item.cellX = ai[0];
                        layoutparams.cellY = item.cellY = ai[1];
                        children.applyCellParams(layoutparams);
                        view3.requestLayout();
                    }
                    // The cell just visited becomes the new gap.
                    ai[0] = j1;
                    ai[1] = j;
                    j1++;
                }
                j++;
            } while (true);
        } else {
            // A gap at (0, cellCountY), one row past the grid, means the page is full: its last
            // item is pushed out and the gap becomes that item's cell.
            if (ai[0] == 0 && ai[1] == cellLayout.getCellCountY()) {
                view2 = cellLayout.getLastItemView();
                cellLayout.removeView(view2);
                cellLayout.getLastItemCell(ai);
            }
            if (view != null) {
                cellLayout.addViewToCellLayout(view, -1, new PagedViewCellLayout.LayoutParams(ai2[0], ai2[1]));
            }
            int k = ai[1];
            // When the target comes earlier, views move forward one cell walking backward from the
            // gap; a gap in column 0 continues on the previous row.
            if (ai[0] == 0) {
                k--;
            }
            do {
                if (k < ai2[1]) {
                    break;
                }
                int l = cellLayout.getCellCountX() - 1;
                if (k == ai[1]) {
                    // On the gap's own row scanning starts just left of the gap, on earlier rows
                    // at the last column.
                    l = ai[0] - 1;
                }
                // The target's row stops at the target column; rows after it run down to column 0.
                int i2 = k <= ai2[1] ? ai2[0] : 0;
                int k1 = l;
                while (k1 >= i2) {
                    View view1 = cellLayout.getChildAtCell(k1, k);
                    PagedViewCellChildren children1 = cellLayout.getChildrenLayout();
                    if (children1.indexOfChild(view1) != -1) {
                        PagedViewCellLayout.LayoutParams layoutparams =
                                (PagedViewCellLayout.LayoutParams) view1.getLayoutParams();
                        TitledItemInfo item = (TitledItemInfo) view1.getTag();
                        layoutparams.cellX = item.cellX = ai[0];
                        layoutparams.cellY = item.cellY = ai[1];
                        children1.applyCellParams(layoutparams);
                        view1.requestLayout();
                    }
                    ai[0] = k1;
                    ai[1] = k;
                    k1--;
                }
                k--;
            } while (true);
        }
        return view2;
    }

    @Override
    public final void syncPages() {
        for (int i = 0; i < getChildCount(); i++) {
            PagedViewCellLayout pagedviewcelllayout = (PagedViewCellLayout)
                    getChildAt(i);
            // Page contents are cleared before the pages themselves are removed; the new pages
            // stay empty until loadPageIcons fills them.
            pagedviewcelllayout.getChildrenLayout().removeAllViews();
        }
        removeAllViews();
        Context context = getContext();
        for (int j = 0; j < pageCount; j++) {
            PagedViewCellLayout pagedviewcelllayout1 = new PagedViewCellLayout(context);
            configureCellLayout(pagedviewcelllayout1);
            addView(pagedviewcelllayout1);
        }
    }

    @Override
    public final void loadPageIcons(int val0) {
        // Requests for pages at or past pageCount are ignored.
        if (val0 < pageCount) {
            int size = cellCountX;
            // pos is the page capacity and pos2 the list index of the page's first cell.
            int pos = size * cellCountY;
            PagedViewCellLayout pagedviewcelllayout = (PagedViewCellLayout) getPageAt(val0);
            pagedviewcelllayout.clearPage();
            int pos2 = val0 * pos;
            // Last index shown on this page, capped at the end of the list: on a 4 × 5 grid with
            // 27 items, page 1 covers indices 20 to min(39, 26) = 26.
            int endInPage = pos2 + pos > appCount - 1 ? appCount - 1 : pos2 + pos - 1;
            // Looked up once per page; an app matching the mms or dial entry by package and class
            // gets that entry's badge count.
            ShortcutEntry mmsShortcutInfo = ShortcutStore.INSTANCE.getEntry("mms");
            ShortcutEntry phoneEntry = ShortcutStore.INSTANCE.getEntry("dial");
            if (pos2 <= appCount - 1) {
                for (int k2 = pos2; k2 <= endInPage; k2++) {
                    TitledItemInfo item = (TitledItemInfo) apps.get(k2);
                    // Cell comes from the offset within the page: offset 6 on a 4-column grid
                    // gives (6 % 4, 6 / 4) = (2, 1).
                    int i3 = (k2 - pos2) % cellCountX;
                    int j3 = (k2 - pos2) / cellCountX;
                    item.cellX = i3;
                    item.cellY = j3;
                    if (item instanceof AppInfo) {
                        AppInfo appInfo = (AppInfo) item;
                        PagedViewIcon pagedviewicon = createAppIcon(pagedviewcelllayout, item);
                        // isHidden marks an item highlightComponent wants highlighted before its
                        // page existed; the mark is consumed here and the view remembered for
                        // clearHighlight.
                        if (appInfo.isHidden) {
                            pagedviewicon.setBackgroundResource(R.color.highlight_color);
                            highlightedView = pagedviewicon;
                            appInfo.isHidden = false;
                        }
                        String l3 = appInfo.getPackageName();
                        String i4 = appInfo.getClassName();
                        int j4 = 0;
                        if (mmsShortcutInfo != null && l3.equals(mmsShortcutInfo.packageName) && i4.equals(mmsShortcutInfo.className)) {
                            j4 = StringIntMap.instance.get(mmsShortcutInfo.packageName + mmsShortcutInfo.className);
                        } else if (phoneEntry != null && l3.equals(phoneEntry.packageName) && i4.equals(phoneEntry.className)) {
                            j4 = StringIntMap.instance.get(phoneEntry.packageName + phoneEntry.className);
                        }
                        // Badges are set only for counts above zero; other apps keep none.
                        if (j4 > 0) {
                            pagedviewicon.setBadgeCount(j4);
                        }
                        // Each view is added with its list index as id.
                        pagedviewcelllayout.addViewToCellLayout(pagedviewicon, k2, new PagedViewCellLayout
                                .LayoutParams(i3, j3));
                    } else if (item instanceof FolderInfo) {
                        FolderInfo folderinfo = (FolderInfo) item;
                        // A folder icon from updateFolderContents is reused once for its
                        // FolderInfo and then dropped; other folders are inflated fresh.
                        if (pendingFolderIcon != null && pendingFolderIcon.info == folderinfo) {
                            pagedviewcelllayout.addViewToCellLayout(pendingFolderIcon, k2, new PagedViewCellLayout
                                    .LayoutParams(i3, j3));
                            pendingFolderIcon = null;
                        } else {
                            // The compact flag is copied onto the folder before inflation so its
                            // icon matches the app icons.
                            folderinfo.compact = compactPadding;
                            FolderIcon foldericon = FolderIcon.inflate(launcher,
                                    pagedviewcelllayout, folderinfo);
                            pagedviewcelllayout.addViewToCellLayout(foldericon, k2, new PagedViewCellLayout
                                    .LayoutParams(i3, j3));
                            foldericon.setOnLongClickListener(this);
                        }
                    }
                }

                pagedviewcelllayout.onPagePopulated();
            }
        }
    }

    @Override
    final View getPageAt(int i) {
        // Pages are stored as children in reverse order: with three children, page 0 is child 2
        // and page 2 is child 0, which is why adding a child at index 0 appends a last page.
        return getChildAt(getChildCount() - i - 1);
    }

    @Override
    protected final int getReversedIndex(int i) {
        // Same reversed mapping as getPageAt, for the base class.
        return getChildCount() - i - 1;
    }

    @Override
    @TargetApi(12)
    protected final void transformPage(int i) {
        super.transformPage(i);
        for (int j = 0; j < getChildCount(); j++) {
            View view = getPageAt(j);
            if (view != null) {
                // Scroll progress of each page relative to the screen; its sign tells on which
                // side the page lies.
                float f = getScrollProgress(i, view, j);
                if (AnimationLock.hasHoneycombMr1()) {
                    // Camera distance is set only on API 12 and later and is scaled by density so
                    // the tilt looks alike on every density.
                    view.setCameraDistance(displayDensity * cameraDistance);
                }
                int k = view.getMeasuredWidth();
                int l = view.getMeasuredHeight();
                // The first page dragged past the start turns around a pivot at 0.65 of its width
                // by -22 × progress degrees, so progress -0.5 gives 11°.
                if (j == 0 && f < 0.0F) {
                    ViewHelper.setPivotX(view, pivotFraction * (float) k);
                    ViewHelper.setRotationY(view, -rotationDegrees * f);
                } else if (j == getChildCount() - 1 && f > 0.0F) {
                    ViewHelper.setPivotX(view, (1.0F - pivotFraction) * (float) k);
                    ViewHelper.setRotationY(view, -rotationDegrees * f);
                } else {
                    // Every other page is reset to a centred pivot and no rotation, so a page that
                    // was tilted does not keep it.
                    ViewHelper.setPivotY(view, (float) l / 2.0F);
                    ViewHelper.setPivotX(view, (float) k / 2.0F);
                    ViewHelper.setRotationY(view, 0.0F);
                }
            }
        }

    }

    @Override
    protected final void onPageProgress(float f) {
        // Page progress is passed on as overscroll input.
        applyOverScroll(f);
    }

    public final void setup(Launcher launcher2, DragController dragcontroller) {
        launcher = launcher2;
        appsSource = dragcontroller;
        // The view registers itself as a drop target of the controller, so drags start calling
        // onDragEnter, onDragOver and onDrop.
        appsSource.addDropTarget((DropTarget) this);
    }

    public final void setApps(ArrayList<TitledItemInfo> arraylist) {
        // A new list always means unloaded content and page 0, so recalculatePageLayout will lay
        // pages out again.
        contentLoaded = false;
        currentPage = 0;
        if (arraylist != null) {
            apps = arraylist;
            // While the host animates open, layout is put off and later done by another call of
            // recalculatePageLayout.
            if (!launcher.mAppsCustomizeHost.isOpening()) {
                recalculatePageLayout();
            }
            // onFirstAppsBound runs once, on the first list bound while a workspace exists.
            if (firstLoad && launcher.getWorkspace() != null) {
                firstLoad = false;
                launcher.getModel().onFirstAppsBound(launcher);
            }
        }

        // Posted whether or not a list was given.
        post(new DismissProgressRunnable(this));
    }

    public final void recalculatePageLayout() {
        if (apps != null) {
            int size[] = new int[2];
            DragLayer draglayer = launcher.getDragLayer();
            int width = draglayer.getMeasuredWidth();
            int height = draglayer.getMeasuredHeight();
            int screenHeight = LauncherApplication.getScreenHeight();
            // Before the drag layer is measured its size is 0, so the screen size stands in.
            if (width == 0 || height == 0) {
                width = LauncherApplication.getScreenWidth();
                height = screenHeight;
            }
            final int resourceHeight = getResources().getDimensionPixelSize(R.dimen
                    .apps_customize_title_height);
            size[0] = width;
            // The title bar's height is taken from the space available to the grid.
            size[1] = height - resourceHeight;
            int i = size[0];
            int j = size[1];
            // Cell counts and pages are computed while page data is not ready, or when a newly
            // bound list (setApps) has not been laid out on the pages yet. Otherwise the method
            // only requests a layout.
            if ((!isDataReady() || !contentLoaded) && hasApps()) {
                prepareCellCounts();
                // When prepareCellCounts leaves no usable grid, counts come from measureLayout
                // with rows at 5, or 6 when the row setting says so, and columns at 4; a
                // non-negative attribute can lower either, so maxColumns 3 gives 3 columns.
                if (cellCountX <= 0 || cellCountY <= 0) {
                    int maxRows = 5;
                    if ("6".equalsIgnoreCase(LauncherUtils.getRowSetting(launcher))) {
                        maxRows = 6;
                    }
                    int maxColumns = this.maxColumns;
                    if (maxColumns >= 0) {
                        int max = Math.min(4, maxColumns);
                        maxColumns = max;
                    } else {
                        maxColumns = 4;
                    }
                    if (this.maxRows >= 0) {
                        int row = Math.min(maxRows, this.maxRows);
                        maxRows = row;
                    }
                    measureLayout.setGap(pageLayoutWidthGap, pageLayoutHeightGap);
                    measureLayout.setLayoutPadding(pageLayoutPaddingLeft, pageLayoutPaddingTop,
                            pageLayoutPaddingRight, pageLayoutPaddingBottom);
                    measureLayout.calculateCellCount(i, j, maxColumns, maxRows);
                    cellCountX = measureLayout.getCellCountX();
                    cellCountY = measureLayout.getCellCountY();
                }
                if (!compactPadding) {
                    // When the estimated cell height is below the dimension resource, compact mode
                    // is set once: top and bottom page paddings and the indicator's bottom padding
                    // each lose a sixth by integer division, so 60 px becomes 50 px.
                    int l1 = measureLayout.estimateCellHeight(j, pageLayoutHeightGap);
                    if (getResources().getDimensionPixelSize(2131165342) > l1) {
                        compactPadding = true;
                        pageLayoutPaddingTop -= pageLayoutPaddingTop / 6;
                        pageLayoutPaddingBottom -= pageLayoutPaddingBottom / 6;
                        int i2 = pageIndicator.getPaddingBottom();
                        int i3 = i2 - i2 / 6;
                        int j3 = pageIndicator.getPaddingLeft();
                        int k3 = pageIndicator.getPaddingRight();
                        int l3 = pageIndicator.getPaddingTop();
                        pageIndicator.setPadding(j3, l3, k3, i3);
                    }
                }
                LauncherModel launchermodel = launcher.getModel();
                // A pending arrange is consumed; when the arranger changed the order, ranks are
                // rewritten to list positions and the whole list is saved through flushAppChanges.
                if (launchermodel.pendingArrange && launchermodel.isArrangeEnabled()) {
                    launchermodel.pendingArrange = false;
                    boolean flag = (new AppArranger(launcher, cellCountX, cellCountY)).arrange(apps);
                    if (flag) {
                        for (int j1 = 0; j1 < apps.size(); j1++) {
                            apps.get(j1).rank = j1;
                        }

                        suppressRefresh = false;
                        needsPartialRefresh = true;
                        flushAppChanges();
                    }
                }
                // Page count, indicator and the current page's content are refreshed, and the
                // follow-up runnable is scheduled 300 ms later.
                updatePageCount();
                pageIndicator.setVisibility(View.VISIBLE);
                pageIndicator.setDotCount(pageCount, currentPage);
                invalidatePageData(Math.max(0, currentPage));
                scheduleRefresh(true);
            }
            // A layout is requested on every call with a bound list, even when nothing was
            // recomputed.
            requestLayout();
        }
    }

    public final void refreshApps() {
        // Before page data is ready the list is reloaded only if one is bound; no page is rebuilt.
        if (!isDataReady()) {
            if (apps != null) {
                apps = ItemDatabase.loadAllItems();
            }
        } else {
            // Otherwise the list is reloaded, pages recounted, content marked loaded and the
            // current page rebuilt.
            apps = ItemDatabase.loadAllItems();
            updatePageCount();
            contentLoaded = true;
            invalidatePageData(currentPage);
            pageIndicator.setDotCount(pageCount, currentPage);
        }
    }

    public final void createFolderFromApps(AppInfo aappinfo[], CharSequence charsequence) {
        // Apps join the folder in name order.
        Arrays.sort(aappinfo, LauncherModel.APP_NAME_COMPARATOR);
        ArrayList arraylist = ItemDatabase.loadAllItemsRaw();
        // Every saved item moves up one rank so the new folder can take rank 0 at the head of the
        // drawer.
        for (int i = 0; i < arraylist.size(); i++) {
            ((TitledItemInfo) arraylist.get(i)).rank++;
        }

        ItemDatabase.saveItemsBatch(launcher, arraylist);
        FolderInfo folderinfo = new DrawerFolderInfo();
        folderinfo.rank = 0;
        if (charsequence != null) {
            folderinfo.title = charsequence;
        } else {
            folderinfo.title = launcher.getText(R.string.folder_name).toString();
        }
        folderinfo.itemType = 1;
        folderinfo.container = -200L;
        folderinfo.spanX = 1;
        folderinfo.isNew = false;
        ItemDatabase.addItem(launcher, folderinfo);
        // The folder becomes the first list entry, matching its rank 0.
        apps.add(0, folderinfo);
        for (int j = 0; j < aappinfo.length; j++) {
            AppInfo appinfo = aappinfo[j];
            // Only apps still in the drawer container move into the folder; their rank is their
            // position in the sorted array, so skipped apps leave gaps in the ranks.
            if (appinfo.container == -200L) {
                apps.remove(appinfo);
                appinfo.container = folderinfo.id;
                appinfo.rank = j;
                folderinfo.addItem(appinfo);
                ItemDatabase.moveItem(launcher, appinfo,
                        folderinfo.id, true);
            }
        }

        // The view jumps back to page 0, where the new folder sits.
        updatePageCount();
        invalidatePageData(0);
        pageIndicator.setDotCount(pageCount, 0);
    }

    public final void updateFolderContents(Folder folder, ArrayList<AppInfo> arraylist,
                                           ArrayList<AppInfo> arraylist1) {
        int i = 0;
        ArrayList<AppInfo> arraylist2 = ((DrawerFolderInfo) folder.folderInfo).items;
        if (arraylist2.size() > 0) {
            // Added apps get ranks after the folder's last item: a last rank of 4 makes the first
            // added app 5.
            i = arraylist2.get(arraylist2.size() - 1).rank + 1;
        }
        // Added apps are ordered by name before receiving ranks.
        Collections.sort(arraylist, LauncherModel.APP_NAME_COMPARATOR);

        for (AppInfo appinfo : arraylist) {
            appinfo.rank = i;
            folder.addItem(appinfo);
            i++;
            apps.remove(appinfo);
        }

        // Apps taken out of the folder go to the end of the list with ranks after its last item;
        // the list must not be empty here.
        i = ((TitledItemInfo) apps.get(apps.size() - 1)).rank + 1;
        for (AppInfo appinfo1 : arraylist1) {
            folder.removeItem(appinfo1);
            apps.add(appinfo1);
            appinfo1.rank = i;
            i++;
            // This method writes the database only for apps taken out of the folder.
            ItemDatabase.moveItem(launcher, appinfo1, -200L, true);
        }

        folder.rebuild();
        updatePageCount();
        pageIndicator.setDotCount(pageCount, currentPage);
        // The existing folder icon is handed to loadPageIcons so it is reused instead of inflated
        // again.
        pendingFolderIcon = folder.folderIcon;
        invalidatePageData(currentPage);
    }

    public final void sortAppsByQuery(String s) {
        if (s != null && apps != null) {
            // Apps are read back from the database; with none the method does nothing.
            ArrayList arraylist = ItemDatabase.loadApps();
            if (arraylist.size() == 0) {
                return;
            }
            Collections.sort(arraylist, AppSortHelper.getSortComparator(s));
            // New ranks start after the highest folder index, so the sorted apps follow every
            // folder.
            int i = ItemDatabase.maxFolderIndex() + 1;
            ArrayList<TitledItemInfo> arraylist1 = new ArrayList<>(arraylist.size());
            for (int j = 0; j < arraylist.size(); j++) {
                AppInfo item = (AppInfo) arraylist.get(j);
                item.rank = i + j;
                arraylist1.add(item);
            }

            // Sorted ranks are saved, then the in-memory list is re-sorted by ITEM_COMPARATOR and
            // page 0 is rebuilt.
            ItemDatabase.updateItems(mContext, arraylist1);
            Collections.sort(apps, LauncherModel.ITEM_COMPARATOR);
            invalidatePageData(0);
            pageIndicator.setDotCount(pageCount, 0);
        }
    }

    public final void dissolveFolder(FolderInfo folderinfo) {
        int i = 0;
        AppList applist = launcher.getModel().allAppsList;
        ArrayList arraylist = ((DrawerFolderInfo) folderinfo).items;
        // Locked apps of this folder taken from the all-apps list are appended to its items, so
        // they also get ranks and leave the folder.
        for (AppInfo ai : applist.data) {
            if (ai.container == folderinfo.id && ai.isLocked) {
                arraylist.add(ai);
            }
        }

        // Contents are handled in ITEM_COMPARATOR order.
        Collections.sort(arraylist, LauncherModel.ITEM_COMPARATOR);
        int j = arraylist.size();
        // Folder position and rank are read before removal; a folder not in the list inserts its
        // contents at the front.
        int l = apps.indexOf(folderinfo);
        int i1 = folderinfo.rank;
        apps.remove(folderinfo);
        ItemDatabase.deleteItem(launcher, folderinfo);
        if (l < 0) {
            l = 0;
        }
        // Contents take consecutive ranks from the folder's rank, so a folder at rank 7 with 3
        // items yields 7, 8, 9, and each moves to the drawer container in the database.
        for (int k = 0; k < j; k++) {
            AppInfo item = (AppInfo) arraylist.get(k);
            item.rank = i1 + k;
            ItemDatabase.moveItem(launcher, item, -200L, true);
            // Locked apps are saved but not inserted into the visible list.
            if (!item.isLocked) {
                apps.add(l + i, item);
                i++;
            }
        }

        ArrayList<TitledItemInfo> arraylist1 = new ArrayList<>();
        int j1 = apps.size();
        // Ranks after the inserted items go up by the number of folder contents less one, and the
        // changed items are saved.
        for (int k1 = l + i; k1 < j1; k1++) {
            TitledItemInfo item1 = (TitledItemInfo) apps.get(k1);
            item1.rank = item1.rank + j - 1;
            arraylist1.add(item1);
        }

        ItemDatabase.updateItems(launcher, arraylist1);
        updatePageCount();
        invalidatePageData(currentPage);
        pageIndicator.setDotCount(pageCount, currentPage);
    }

    private void updateItemsInDb(ArrayList<AppInfo> arraylist) {
        // Delegates to AppSortHelper.insertAppsSorted with the bound list as target.
        AppSortHelper.insertAppsSorted(mContext, arraylist, apps);
    }

    public final void flushPendingChanges() {
        boolean flag = false;
        // Queued additions are applied before queued removals.
        if (pendingAddedItems.size() > 0) {
            updateItemsInDb(pendingAddedItems);
            pendingAddedItems.clear();
            flag = true;
        }
        if (pendingRemovedItems.size() > 0) {
            removeItems(pendingRemovedItems);
            pendingRemovedItems.clear();
            flag = true;
        }
        if (pendingRefresh) {
            pendingRefresh = false;
            flag = true;
        }
        // The pages are rebuilt in a posted ApplyPagesRunnable only when something was applied or
        // a refresh was pending.
        if (flag) {
            post(new ApplyPagesRunnable(this));
        }
    }

    public final void refreshIfNeeded() {
        // Deferred while dragging, or while a folder is open with the drawer visible; the pending
        // flag is applied by flushPendingChanges.
        if (dragging || getOpenFolder() != null && launcher.isAllAppsVisible()) {
            pendingRefresh = true;
            return;
        }
        if (contentLoaded) {
            invalidatePageData(currentPage);
        }
    }

    public final void onItemsRestored(ArrayList<AppInfo> arraylist, ArrayList<AppInfo> arraylist1) {
        if (hasApps()) {
            if (dragging || (getOpenFolder() != null && launcher.isAllAppsVisible())) {
                // Both lists are queued while a drag or an open folder blocks the update.
                pendingAddedItems.addAll(arraylist);
                pendingRemovedItems.addAll(arraylist1);
                return;
            }
            // Removals are applied before additions.
            removeItems(arraylist1);
            updateItemsInDb(arraylist);
            if (contentLoaded) {
                updatePageCount();
                invalidatePageData(currentPage);
                pageIndicator.setDotCount(pageCount, currentPage);
            }
        }
    }

    public final void onItemsAdded(ArrayList<AppInfo> arraylist) {
        if (hasApps()) {
            if (dragging || (getOpenFolder() != null && launcher.isAllAppsVisible())) {
                pendingAddedItems.addAll(arraylist);
                return;
            }
            updateItemsInDb(arraylist);
            if (contentLoaded) {
                updatePageCount();
                invalidatePageData(currentPage);
                pageIndicator.setDotCount(pageCount, currentPage);
            }
            // With the drawer hidden, it opens later on the page of the last added app.
            if (arraylist != null && arraylist.size() > 0 && !launcher.isAllAppsVisible()) {
                AppInfo appinfo = (AppInfo) arraylist.get(arraylist.size() - 1);
                if (apps != null && apps.size() > 0) {
                    int i = apps.indexOf(appinfo) + 1;
                    int j = cellCountX * cellCountY;
                    // Page from the 1-based position i on a 20-cell page: i = 20 gives page 0, i =
                    // 21 gives page 1.
                    int k = i % j != 0 ? i / j : i / j - 1;
                    setCurrentPageIndex(k);
                    pageIndicator.setCurrentScreen(k, false);
                }
            }
        }
    }

    private void removeItems(ArrayList<AppInfo> arraylist) {
        int i = arraylist.size();
        for (int j = 0; j < i; j++) {
            AppInfo appinfo = (AppInfo) arraylist.get(j);
            // Apps in the drawer container leave the list; others are taken out of their folder.
            if (appinfo.container == -200L) {
                apps.remove(appinfo);
            } else {
                FolderInfo folderinfo =
                        (FolderInfo) ItemDatabase.getFoldersMap().get(appinfo.container);
                folderinfo.removeItem(appinfo);
                // An emptied folder leaves the list, and is deleted from the database unless the
                // all-apps list still holds it as a shortcut.
                if (folderinfo.getItemCount() == 0) {
                    apps.remove(folderinfo);
                    if (!launcher.getModel().allAppsList
                            .containsShortcut(folderinfo)) {
                        ItemDatabase.deleteItem(launcher, folderinfo);
                    }
                }
            }
        }

    }

    public final void onItemsRemoved(ArrayList<AppInfo> arraylist) {
        if (hasApps()) {
            // The loading state is cleared first; only a running drag defers the removal here, an
            // open folder does not.
            launcher.setAllAppsLoading(false);
            if (dragging) {
                pendingRemovedItems.addAll(arraylist);
                return;
            }
            removeItems(arraylist);
            if (contentLoaded) {
                updatePageCount();
                invalidatePageData(currentPage);
                pageIndicator.setDotCount(pageCount, currentPage);
            }
        }
    }

    public final void refreshPendingUpdates() {
        if (hasApps()) {
            // Same deferral rule as refreshIfNeeded, but only with a bound list.
            if (dragging || getOpenFolder() != null && launcher.isAllAppsVisible()) {
                pendingRefresh = true;
                return;
            }
            if (contentLoaded) {
                invalidatePageData(currentPage);
            }
        }
    }

    @Override
    protected final int getPageOffset(int i) {
        return 0;
    }

    @Override
    protected final int getPageItemCount(int i) {
        return getChildCount();
    }

    @Override
    protected final String getPageDescription() {
        int i;
        int j;
        int k;
        // During a scroll the page being scrolled to is described.
        if (nextPage != -1) {
            i = nextPage;
        } else {
            i = currentPage;
        }
        // Pages within pageCount use the page format; any page beyond uses the second format
        // numbered from pageCount against lastPageCount, so with pageCount 3 page index 4 reads as
        // 2 of lastPageCount.
        if (i < pageCount) {
            j = R.string.page_format;
            k = pageCount;
        } else {
            j = R.string.rapps_page_format;
            k = lastPageCount;
            i -= pageCount;
        }
        return String.format(mContext.getString(j), new Object[]{i + 1, k});
    }

    @Override
    public final void applyTheme(MainThreadPoster poster, IconRequest request) {
        int i = 0;
        // Any missing model, poster, list, cache or database leaves the theme unapplied.
        if (launcher.getModel() == null || poster == null || launcher.getModel().allAppsList ==
                null || request == null || request.iconCache == null || request.database == null) {
            return;
        }
        ArrayList<AppInfo> arraylist = launcher.getModel().allAppsList.data;
        // Every app in the all-apps list gets its icon from the request's cache and the request's
        // style key, including apps not on any page.
        for (int j = 0; j < arraylist.size(); j++) {
            final AppInfo app = arraylist.get(j);
            if (app != null) {
                app.iconBitmap = request.iconCache.getIcon(app.intent);
                app.styleKey = request.database.getStyleKey();
            }
        }

        int k = getChildCount();
        if (k > 0) {
            // The current page is themed first, then every other page below pageCount.
            int l = currentPage;
            PagedViewCellLayout pagedviewcelllayout = (PagedViewCellLayout) getPageAt(l);
            if (pagedviewcelllayout != null) {
                pagedviewcelllayout.applyTheme(poster, request);
            }
            for (int i1 = i; i1 < k; i1++) {
                if (i1 < pageCount && i1 != l) {
                    PagedViewCellLayout pagedviewcelllayout1 = (PagedViewCellLayout) getPageAt(i1);
                    if (pagedviewcelllayout1 != null) {
                        pagedviewcelllayout1.applyTheme(poster, request);
                    }
                }
            }
        }
        // The final refresh is posted through the poster, after the pages were themed.
        poster.post(new UpdatePagedRunnable(this));
    }

    private int[] indexToPageCell(int val0) {
        // Cell counts come from the first child, so at least one page must exist. Index 27 on a 4
        // × 5 grid gives page 27 / 20 = 1 and offset 27 % 20 = 7.
        int k = ((PagedViewCellLayout) getChildAt(0)).getCellCountX();
        int l = ((PagedViewCellLayout) getChildAt(0)).getCellCountY();
        int val1 = val0 / (k * l);
        int i = val0 % (l * k);
        return new int[]{val1, i};
    }

    public final void highlightComponent(ComponentName componentname) {
        for (int i = 0; i < apps.size(); i++) {
            TitledItemInfo item = (TitledItemInfo) apps.get(i);
            if (item instanceof AppInfo) {
                final AppInfo appInfo = (AppInfo) item;
                ComponentName componentName2 = appInfo.intent.getComponent();
                // Apps match by both class and package name.
                if (componentName2.getClassName().equals(componentname.getClassName())
                        && componentName2.getPackageName().equals(componentname.getPackageName())) {
                    // The mark lets loadPageIcons highlight the app if its page is built later.
                    item.isHidden = true;
                    int ai[] = indexToPageCell(i);
                    onPageSwitched(ai[0]);
                    // On a page with content already loaded the view is found directly: the child
                    // index is reversed and offset 7 on 4 columns gives cell (3, 1).
                    if (!dirtyPageContent.get(ai[0]).booleanValue()) {
                        highlightedView = ((PagedViewCellLayout) getChildAt(
                                (getChildCount() - ai[0]) - 1)).getChildAtCell(
                                ai[1] % cellCountX, ai[1] / cellCountX);
                        highlightedView.setBackgroundResource(R.color.highlight_color);
                        highlightedView.invalidate();
                    }
                    // Only the first matching item is highlighted.
                    return;
                }
            } else if (item instanceof FolderInfo) {
                ArrayList<AppInfo> arraylist = ((DrawerFolderInfo) item).items;
                for (int j = 0; j < arraylist.size(); j++) {
                    ComponentName componentname2 = arraylist.get(j).intent.getComponent();
                    if (componentname2.getClassName().equals(componentname.getClassName())
                            && componentname2.getPackageName().equals(componentname.getPackageName())) {
                        item.isHidden = true;
                        arraylist.get(j).isHidden = true;
                        int ai1[] = indexToPageCell(i);
                        onPageSwitched(ai1[0]);
                        // Inside a folder the highlight happens only when the page is loaded and
                        // the folder is not open: AddFolderRunnable is posted after 500 ms, the
                        // folder scrolls to the app's row and the app's cell is highlighted.
                        if (!dirtyPageContent.get(ai1[0]).booleanValue() && !((FolderInfo) item).opened) {
                            FolderIcon foldericon = (FolderIcon)
                                    ((PagedViewCellLayout) getChildAt((getChildCount() - ai1[0]) - 1)).getChildAtCell(
                                            ai1[1] % cellCountX, ai1[1] / cellCountX);
                            (new Handler()).postDelayed(new AddFolderRunnable(this,
                                            foldericon),
                                    500L);
                            foldericon.folder.prepareScroll(arraylist.get(j).cellY);
                            highlightedView = foldericon.folder.getCellLayout().getChildAt(
                                    arraylist.get(j).cellX, arraylist.get(j).cellY);
                            highlightedView.setBackgroundResource(R.color.highlight_color);
                            // Both marks are cleared because the highlight was applied here.
                            item.isHidden = false;
                            arraylist.get(j).isHidden = false;
                        }
                        return;
                    }
                }

            }
        }

    }

    public final void clearHighlight() {
        if (highlightedView != null) {
            // Restores the normal background resource and forgets the view, so a second call does
            // nothing.
            highlightedView.setBackgroundResource(2131427470);
            highlightedView.invalidate();
            highlightedView = null;
        }
    }

    @Override
    public final void scrollLeft() {
        super.scrollLeft();
        cancelPendingHover();
        // A page change during a drag marks the whole list for saving on the next flushAppChanges.
        needsFullRefresh = true;
    }

    @Override
    public final void scrollRight() {
        super.scrollRight();
        cancelPendingHover();
        needsFullRefresh = true;
    }

    @Override
    public final boolean onEnterScrollArea(DragObject dragobject, int i, int j, int k) {
        // No edge scroll with a folder open, left of the first page or right of the last; k is 0
        // for the left edge and 1 for the right.
        if (getOpenFolder() != null || (currentPage == 0 && k == 0)
                || (currentPage == getChildCount() - 1 && k == 1)) {
            return false;
        }
        edgeScrolling = true;
        PagedViewCellLayout pagedviewcelllayout = (PagedViewCellLayout) getPageAt(currentPage
                + (k != 0 ? 1 : -1));
        // Hover state is reset and the neighbouring page is highlighted instead of the current
        // one.
        setDragState(0);
        if (pagedviewcelllayout != null) {
            if (currentLayout != null) {
                currentLayout.setDragHighlighted(false);
                currentLayout.clearDragOutline();
            }
            pagedviewcelllayout.setDragHighlighted(true);
            invalidate();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean onExitScrollArea() {
        if (edgeScrolling) {
            boolean handled = false;
            if (currentLayout != null) {
                currentLayout.setDragHighlighted(false);
                // The page under the drag may have changed during the edge scroll, so the current
                // layout is read again and outlined.
                currentLayout = getCurrentCellLayout();
                currentLayout.showDragOutline();
                handled = true;
                invalidate();
            }
            edgeScrolling = false;
            return handled;
        }
        return false;
    }

    private void resetDropTarget() {
        if (currentLayout != null) {
            currentLayout.setDragHighlighted(false);
            invalidate();
        }
        // Edge scrolling ends even when no page is highlighted.
        edgeScrolling = false;
    }

    @Override
    public final boolean isDropEnabled() {
        // Drops are taken only with the drawer visible and no folder open.
        return launcher.isAllAppsVisible() && getOpenFolder() == null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public final void restoreHiddenView(boolean flag) {
        if (hiddenDropView != null) {
            // A view that has left its parent is only forgotten; an attached one is shown and, on
            // request, faded in.
            if (hiddenDropView.getParent() != null) {
                hiddenDropView.setVisibility(View.VISIBLE);
                if (flag) {
                    DeviceUtils.fadeView(launcher, hiddenDropView, true);
                }
            }
            hiddenDropView = null;
        }
    }

    /**
     * Persists the item order: the whole list after a full or partial change,
     * otherwise only the items of the current page.
     */
    public final void flushAppChanges() {
        // Only one write happens per cycle until suppressRefresh is cleared again. A full or
        // partial change saves a copy of the whole list. A reorder saves only the items of the
        // current page.
        if (!suppressRefresh) {
            suppressRefresh = true;
            if (needsFullRefresh || needsPartialRefresh) {
                ItemDatabase.updateItems(launcher,
                        (ArrayList<TitledItemInfo>) apps.clone());
            } else if (needsReorder) {
                // The current page's slice of the list: capacity 20 on page 2 covers indices 40 to
                // 59, cut at the list end.
                int i = cellCountX * cellCountY;
                int j = currentPage * i;
                ArrayList arraylist = new ArrayList(i);
                if (j >= 0 && j < apps.size()) {
                    for (int k = j; k < Math.min(j + i, apps.size()); k++) {
                        arraylist.add((TitledItemInfo) apps.get(k));
                    }

                }
                ItemDatabase.updateItems(launcher, arraylist);
            }
            // All flags are cleared after a write, and also when none was set.
            needsFullRefresh = false;
            needsPartialRefresh = false;
            needsReorder = false;
        }
    }

    /**
     * Takes the icon of an emptied folder out of the drawer: 350 ms later the icon is removed and
     * the items after it move back by one cell.
     */
    public final void removeFolderIcon(FolderIcon foldericon) {
        FolderInfo folderinfo = (FolderInfo) foldericon.getTag();
        dragCell[0] = folderinfo.cellX;
        dragCell[1] = folderinfo.cellY;
        folderPreviewActive = true;
        int i = apps.indexOf(folderinfo) + 1;
        int j = cellCountX * cellCountY;
        dragSourcePage = i % j != 0 ? i / j : i / j - 1;
        PagedViewCellLayout pagedviewcelllayout = (PagedViewCellLayout) getPageAt(dragSourcePage);
        cancelPendingHover();
        postDelayed(new RemoveFolderRunnable(this, pagedviewcelllayout,
                        foldericon),
                350L);
    }

    public final void scheduleRefresh(boolean flag) {
        // CheckAndShowAdRunnable runs after 300 ms when flag is true, otherwise on the next loop
        // pass.
        postDelayed(new CheckAndShowAdRunnable(this), flag ? 300L : 0L);
    }

    public final void resetWorkspaceState() {
        AnimatedPanel animatedpanel = launcher.getPopupContainer();
        // Only a PageHintView popup is closed, with its delay skipped first.
        if (animatedpanel != null && (animatedpanel.callback instanceof PageHintView)) {
            ((PageHintView) animatedpanel.callback).skipDelay = true;
            launcher.hidePopup(false);
        }
    }

    public final View findViewForItem(TitledItemInfo titleditemInfo) {
        PagedViewCellLayout pagedviewcelllayout;
        if (hasApps() && isDataReady()) {
            // The page comes from the item's 1-based position as in onItemsAdded, and the view is
            // found by tag identity, not equality.
            int i = apps.indexOf(titleditemInfo) + 1;
            int j = cellCountX * cellCountY;
            int k = i % j != 0 ? i / j : i / j - 1;
            pagedviewcelllayout = (PagedViewCellLayout) getPageAt(k);
            if (pagedviewcelllayout == null) {
                return null;
            }
        } else {
            return null;
        }
        PagedViewCellChildren children = pagedviewcelllayout.getChildrenLayout();
        for (int l = 0; l < children.getChildCount(); l++) {
            View view = children.getChildAt(l);
            if (view.getTag() == titleditemInfo) {
                return view;
            }
        }

        return null;
    }

    public final void notifyNewItems() {
        ArrayList arraylist = null;
        if (hasApps()) {
            arraylist = new ArrayList();
            for (TitledItemInfo titleditemInfo : apps) {
                if ((titleditemInfo instanceof AppInfo) &&
                        ((AppInfo) titleditemInfo).isNew) {
                    arraylist.add((AppInfo) titleditemInfo);
                }
            }

        }
        // New apps are collected on this thread and handed to ClearNewFlagsRunnable on the model's
        // worker handler; nothing is posted when none is new.
        if (arraylist != null && arraylist.size() > 0) {
            LauncherModel.getWorkerHandler().post(new ClearNewFlagsRunnable(this,
                    arraylist));
        }
    }

    public final void onDelayedRefresh() {
        // Clicks come back 200 ms later.
        setClickEnabledAfter(200);
    }

    public final void setClickEnabledAfter(int i) {
        // Zero unlocks at once; any other value posts ResetAppsRunnable after that many
        // milliseconds.
        if (i == 0) {
            clickLocked = false;
        } else {
            postDelayed(new ResetAppsRunnable(this), i);
        }
    }

    public final void lockClicks() {
        clickLocked = true;
    }

    @Override
    public final void onDrop(DragObject dragobject) {
        // This handles the drop itself. A folder is created, or the item merges into a folder,
        // only when onDragExit armed pendingFolderDrop or pendingMergeDrop and the point is close
        // enough to the target icon.
        computeDragOffset(dragobject.x, dragobject.y, dragobject.xOffset, dragobject.yOffset,
                dragobject.dragView, dragPoint);
        PagedViewCellLayout pagedviewcelllayout = currentLayout;
        if (pagedviewcelllayout != null) {
            // The drop point is moved into page coordinates and snapped to a cell, with its
            // distance from that cell's centre.
            mapToLocal(pagedviewcelllayout, dragPoint);
            pagedviewcelllayout.pointToCell((int) dragPoint[0], (int) dragPoint[1], hoverCell);
            float f = pagedviewcelllayout.getDistanceFromCell(dragPoint[0], dragPoint[1], hoverCell);
            View view = pagedviewcelllayout.getChildAtCell(hoverCell[0], hoverCell[1]);
            boolean createdFolder = false;
            // A folder is created only close to the cell's centre, over an existing view, with
            // pendingFolderDrop armed, and only when both the target and the dragged item are
            // apps.
            if (!(f > edgeThreshold) && view != null && pendingFolderDrop) {
                pendingFolderDrop = false;
                if (view.getTag() instanceof AppInfo && (dragobject.dragInfo instanceof AppInfo)) {
                    Rect rect = new Rect();
                    // The target's rect and scale are read before the target leaves the page, for
                    // the merge animation.
                    float f1 = launcher.getDragLayer().getViewRectRelativeToSelf(view, rect);
                    pagedviewcelllayout.removeView(view);
                    TitledItemInfo titleditemInfo = (TitledItemInfo) dragobject.dragInfo;
                    TitledItemInfo titleditemInfo1 = (TitledItemInfo) view.getTag();
                    // Folder category and title come from the dragged app's package rule; without
                    // a rule the key is "" and the title is the default folder name.
                    GroupRule grouprule = FolderCategoryMatcher.findCategory(((AppInfo) titleditemInfo).getPackageName());
                    int i = titleditemInfo1.rank;
                    int j = titleditemInfo1.cellX;
                    int k = titleditemInfo1.cellY;
                    String s = grouprule != null ? grouprule.categoryKey : "";
                    String s1 = grouprule != null ? grouprule.title : getResources()
                            .getString(R.string.folder_name);
                    FolderInfo folderinfo = new DrawerFolderInfo();
                    folderinfo.categoryKey = s;
                    // The folder inherits the target's rank and cell, so it appears where the
                    // target was.
                    folderinfo.rank = i;
                    folderinfo.title = s1;
                    folderinfo.itemType = 1;
                    folderinfo.container = -200L;
                    folderinfo.spanX = 1;
                    folderinfo.isNew = false;
                    ItemDatabase.addItem(launcher, folderinfo);
                    FolderIcon foldericon =
                            FolderIcon.inflate(launcher, pagedviewcelllayout, folderinfo);
                    foldericon.setOnLongClickListener(this);
                    pagedviewcelllayout.addViewToCellLayout(foldericon, (int) folderinfo.id,
                            new PagedViewCellLayout.LayoutParams(j, k));
                    // Inside the folder the target comes first with rank 0 and the dragged app
                    // second with rank 1.
                    titleditemInfo1.rank = 0;
                    titleditemInfo.rank = 1;
                    // The folder replaces the target at the same list position.
                    int i1 = apps.indexOf(titleditemInfo1);
                    if (i1 >= 0) {
                        apps.set(i1, foldericon.info);
                    }
                    UpdateFolderRunnable w = new UpdateFolderRunnable(this,
                            foldericon);
                    foldericon.animateItemToFolderDirect(titleditemInfo1, view, titleditemInfo,
                            dragobject.dragView, rect, f1, w);
                    createdFolder = true;
                }
            }
            if (createdFolder) {
                // When the dragged item owned a slot, removeIconAt closes it across pages and
                // shrinks the list by one; positions are then rebuilt.
                if (dragSourcePage != -1) {
                    removeIconAt(getChildCount() - 1, dragSourcePage, dragCell, true);
                    recalculateItemPositions();
                    dragSourcePage = -1;
                    resetDragPosition();
                }
                // Makes the following completeDrop report success without placing a view.
                dropPending = true;
            } else {
                boolean addedToFolder = false;
                // A merge needs the same closeness and an armed pendingMergeDrop, and the folder
                // must accept the item.
                if (!(f > edgeThreshold) && pendingMergeDrop) {
                    pendingMergeDrop = false;
                    if ((view instanceof FolderIcon) && ((FolderIcon) view).acceptDrop(dragobject.dragInfo)) {
                        FolderIcon foldericon1 = (FolderIcon) view;
                        TitledItemInfo titleditemInfo2 = (TitledItemInfo) dragobject.dragInfo;
                        // The item moves into the folder's container with a rank after the
                        // folder's last item, or 0 for an empty folder.
                        titleditemInfo2.container = foldericon1.info.id;
                        ArrayList<AppInfo> arraylist = ((DrawerFolderInfo)
                                foldericon1.info).items;
                        if (arraylist.size() > 0) {
                            titleditemInfo2.rank = arraylist.get(arraylist.size() - 1).rank + 1;
                        } else {
                            titleditemInfo2.rank = 0;
                        }
                        // Joining an empty folder sets folderCreated.
                        if (foldericon1.folder.getItemCount() == 0) {
                            folderCreated = true;
                        }
                        dragobject.postAnimationRunnable = new FolderOpenRunnable2(this,
                                foldericon1);
                        foldericon1.onDrop(dragobject);
                        addedToFolder = true;
                    }
                }
                if (addedToFolder) {
                    if (dragSourcePage != -1) {
                        removeIconAt(getChildCount() - 1, dragSourcePage, dragCell, true);
                        recalculateItemPositions();
                        dragSourcePage = -1;
                        resetDragPosition();
                    }
                    dropPending = true;
                } else if (dragobject.dragSource == this) {
                    completeDrop(dragobject);
                }
            }
            resetDropTarget();
        }
    }

    final void resetDragPosition() {
        dragCell[0] = -1;
        dragCell[1] = -1;
    }

    @Override
    public final int getCurrentPage() {
        return currentPage;
    }

    @Override
    public final void onDragEnter(DragObject dragobject) {
        // One-shot folder flags from an earlier exit never carry into a new entry.
        pendingFolderDrop = false;
        pendingMergeDrop = false;
        if (currentLayout != null) {
            currentLayout.setDragHighlighted(false);
            currentLayout.clearDragOutline();
        }
        currentLayout = getCurrentCellLayout();
        if (currentLayout != null) {
            currentLayout.setDragHighlighted(true);
            currentLayout.showDragOutline();
            lastTargetCell[0] = -1;
            lastTargetCell[1] = -1;
            // For drags from elsewhere, the time of the first move is recorded. onDragOver waits
            // 400 ms from then before reordering.
            if (dragobject.dragSource != this && firstDragMove) {
                dragStartTime = SystemClock.uptimeMillis();
                firstDragMove = false;
            }
        }
    }

    private void moveItemsInList(ArrayList<TitledItemInfo> arraylist, int i, int j, boolean flag) {
        // Moves the element at j down to index i by adjacent swaps, swapping ranks too so ranks
        // keep following list order. With i = 2 and j = 5, the element at 5 ends at 2 and those at
        // 2 to 4 shift to 3 to 5; nothing happens when j ≤ i.
        for (int k = j - i; k > 0; k--) {
            TitledItemInfo item = (TitledItemInfo)
                    arraylist.get(j - 1);
            TitledItemInfo item1 = (TitledItemInfo)
                    arraylist.set(j, item);
            arraylist.set(j - 1, item1);
            int l = item.rank;
            item.rank = item1.rank;
            item1.rank = l;
            j--;
        }

        // flag true marks only the current page for saving; false marks the whole list.
        if (flag) {
            needsReorder = true;
            return;
        } else {
            needsPartialRefresh = true;
            return;
        }
    }

    final void recalculateItemPositions() {
        // Cells follow list order: on a 4 × 5 grid index 27 gets cellX = 27 % 4 = 3 and cellY =
        // (27 % 20) / 4 = 1.
        int i = cellCountX * cellCountY;
        for (int j = 0; j <= apps.size() - 1; j++) {
            TitledItemInfo item = (TitledItemInfo)
                    apps.get(j);
            int k = j % cellCountX;
            int l = j % i / cellCountX;
            item.cellX = k;
            item.cellY = l;
        }

    }

    private void shiftItemsInList(ArrayList<TitledItemInfo> arraylist, int i, int j, boolean flag,
                                  boolean flag1) {
        // Moves the element at i up to index j by adjacent swaps; with i = 2 and j = 5 it ends at
        // 5 and those at 3 to 5 shift to 2 to 4. Ranks are swapped only when flag is true.
        for (int k = j - i; k > 0; k--) {
            TitledItemInfo item = (TitledItemInfo)
                    arraylist.get(i + 1);
            TitledItemInfo item1 = (TitledItemInfo)
                    arraylist.set(i, item);
            arraylist.set(i + 1, item1);
            if (flag) {
                int l = item.rank;
                item.rank = item1.rank;
                item1.rank = l;
            }
            i++;
        }

        // flag1 true marks only the current page for saving; false marks the whole list.
        if (flag1) {
            needsReorder = true;
            return;
        } else {
            needsPartialRefresh = true;
            return;
        }
    }

    private void dropIconAt(int i, int j, int ai[]) {
        PagedViewCellLayout pagedviewcelllayout = (PagedViewCellLayout) getPageAt(i);
        int ai1[] = new int[2];
        int ai2[] = new int[2];
        // k and l keep the requested cell, because getLastItemCell below overwrites the array.
        int k = ai[0];
        int l = ai[1];
        // Page i loses its last view, which must move on to the next page.
        View view = pagedviewcelllayout.getLastItemView();
        pagedviewcelllayout.getLastItemCell(ai);
        pagedviewcelllayout.removeView(view);
        int i1 = apps.size();
        // i2 is the list index of the requested cell on page j; j2 stays there unless page i had a
        // view to pass on, when it becomes the last index of page i.
        int i2 = (j * cellCountX * cellCountY) + (l * cellCountX) + k;
        int j2 = i2;
        if (view != null) {
            j2 = (cellCountX * cellCountY * (i + 1)) - 1;
        }
        // A slot one past the end of the list means the dragged item is appended, with a rank one
        // above the last item, and the page count is recomputed.
        if (i2 == i1) {
            TitledItemInfo item = dragItem;
            ArrayList<TitledItemInfo> arraylist = apps;
            i1--;
            item.rank = ((TitledItemInfo) arraylist.get(i1)).rank + 1;
            AppInfo appinfo = (AppInfo) dragItem;
            apps.add(appinfo);
            i1 = apps.size();
            updatePageCount();
        }
        // The element at i2 moves back to j2 and the items in between shift forward.
        moveItemsInList(apps, j2, i2, false);
        for (int l1 = i + 1; l1 <= j; l1++) {
            PagedViewCellLayout pagedviewcelllayout1 = (PagedViewCellLayout) getPageAt(l1);
            // Pages without loaded content get a new icon for the last item only when it has just
            // started a page; loaded pages shift their views forward, passing on the one pushed
            // off.
            if (dirtyPageContent.get(l1).booleanValue()) {
                view = null;
                if (apps.size() % (cellCountX * cellCountY) == 1) {
                    view = createAppIcon(pagedviewcelllayout1, (TitledItemInfo) apps.get(i1 - 1));
                }
            } else {
                PagedViewCellLayout.fillLastCell(ai1);
                if (l1 == j) {
                    ai2[0] = k;
                    ai2[1] = l;
                } else {
                    ai2[0] = 0;
                    ai2[1] = pagedviewcelllayout1.getCellCountY();
                }
                view = reflowCells(pagedviewcelllayout1, view, ai2, ai1);
            }
        }

        // A view left over at the end opens a new last page at child index 0; on a page still to
        // be loaded the view is dropped and the page is marked unloaded.
        if (view != null) {
            boolean flag = ((Boolean) dirtyPageContent.get(getChildCount() - 1)).booleanValue();
            PagedViewCellLayout pagedviewcelllayout2 = new PagedViewCellLayout(getContext());
            configureCellLayout(pagedviewcelllayout2);
            addView(pagedviewcelllayout2, 0);
            if (flag) {
                dirtyPageContent.add(Boolean.valueOf(true));
            } else {
                pagedviewcelllayout2.addViewToCellLayout(view, -1,
                        new PagedViewCellLayout.LayoutParams(0, 0));
                dirtyPageContent.add(Boolean.valueOf(false));
            }
            pageIndicator.setDotCount(pageCount, currentPage);
        }
    }

    private void removeIconAt(int i, int j, int ai[], boolean flag) {
        PagedViewCellLayout pagedviewcelllayout = (PagedViewCellLayout) getPageAt(i);
        int ai1[] = new int[2];
        int ai2[] = new int[2];
        int k = ai[0];
        int l = ai[1];
        // List index of the removed cell on page j.
        int i1 = (j * cellCountX * cellCountY) + (l * cellCountX) + k;
        int j1 = apps.size();
        // With flag set the removed element moves to the end and is dropped below, ranks
        // unchanged; otherwise it moves to the first index of page i with ranks swapped.
        if (flag) {
            shiftItemsInList(apps, i1, j1 - 1, false, false);
        } else {
            shiftItemsInList(apps, i1, i * cellCountX * cellCountY, true, false);
        }
        View view = null;
        int k1 = i;
        // Pages are walked from i back to j; each passes its first view to the previous page so
        // every gap closes by one cell.
        while (k1 >= j) {
            PagedViewCellLayout pagedviewcelllayout1 = (PagedViewCellLayout) getPageAt(k1);
            // On a page not yet loaded a new icon is created for the item that becomes the last of
            // the page before it.
            if (dirtyPageContent.get(k1).booleanValue()) {
                if (k1 - 1 >= 0) {
                    PagedViewCellLayout pagedviewcelllayout2 = (PagedViewCellLayout) getPageAt(k1
                            - 1);
                    if (pagedviewcelllayout2.getItemCount() > 0) {
                        int l1 = (k1 * pagedviewcelllayout2.getPageCapacity()) - 1;
                        view = createAppIcon(pagedviewcelllayout1, (TitledItemInfo)
                                apps.get(l1));
                    }
                }
            } else {
                if (k1 == j) {
                    ai2[0] = k;
                    ai2[1] = l;
                } else {
                    ai2[0] = 0;
                    ai2[1] = 0;
                }
                pagedviewcelllayout1.getLastItemCell(ai1);
                // On page i without flag the first view is taken out to carry to the previous
                // page, and the array marks the cell past the last.
                if (k1 == i && !flag) {
                    view = pagedviewcelllayout1.getFirstItemView();
                    pagedviewcelllayout1.removeView(view);
                    PagedViewCellLayout.fillLastCell(ai);
                } else {
                    view = reflowCells(pagedviewcelllayout1, view, ai2, ai1);
                }
            }
            k1--;
        }

        if (flag) {
            apps.remove(j1 - 1);
            j1 = apps.size();
            updatePageCount();
        }
        // When the shrunken list fills its pages exactly, the now empty last page is removed,
        // stepping back one page if it was current: 41 items becoming 40 on 20-cell pages removes
        // a page.
        if (flag && j1 % pagedviewcelllayout.getPageCapacity() == 0) {
            if (i == currentPage && currentPage > 0) {
                setCurrentPageIndex(currentPage - 1);
            }
            removeView(pagedviewcelllayout);
            dirtyPageContent.remove(dirtyPageContent.size() - 1);
            pageIndicator.setDotCount(pageCount, currentPage);
        }
    }

    @Override
    public final void onDragOver(DragObject dragobject) {
        // Hover logic is skipped outside a drag, during an edge scroll and while a page settles.
        if (!dragging || edgeScrolling || nextPage != -1) {
            return;
        }
        computeDragOffset(dragobject.x, dragobject.y, dragobject.xOffset, dragobject.yOffset,
                dragobject.dragView, dragPoint);
        PagedViewCellLayout pagedviewcelllayout = getCurrentCellLayout();
        // The page under the drag may change between moves; the outline moves with it.
        if (pagedviewcelllayout != currentLayout) {
            if (currentLayout != null) {
                currentLayout.setDragHighlighted(false);
                currentLayout.clearDragOutline();
            }
            currentLayout = pagedviewcelllayout;
            currentLayout.setDragHighlighted(true);
            currentLayout.showDragOutline();
        }
        if (pagedviewcelllayout == null) {
            return;
        }
        mapToLocal(currentLayout, dragPoint);
        currentLayout.pointToCell((int) dragPoint[0], (int) dragPoint[1], hoverCell);
        View view = currentLayout.getChildAtCell(hoverCell[0], hoverCell[1]);
        // Leaving the hovered view resets the hover state and cancels its timers.
        if (view != lastHoverView) {
            setDragState(0);
        }
        float f = currentLayout.getDistanceFromCell(dragPoint[0], dragPoint[1], hoverCell);
        int ai[] = hoverCell;
        boolean flag;
        boolean flag1;
        // Close over an app with an app: the arrange callback runs at once if no hover state and
        // no armed folder drop exists.
        if (!(f > edgeThreshold) && view != null && (dragobject.dragInfo instanceof AppInfo)
                && (view.getTag() instanceof AppInfo)) {
            flag = true;
        } else {
            flag = false;
        }
        if (flag && dragState == 0 && !dropTimer.isPending() && !pendingFolderDrop) {
            dropTimer.setListener(new ArrangeLayoutCallback(this,
                    pagedviewcelllayout, ai[0], ai[1]));
            dropTimer.schedule(0L);
        } else {
            // Close over a folder icon with an app: the folder opens its preview ring and the
            // state becomes 2.
            if (!(f > edgeThreshold) && (dragobject.dragInfo instanceof AppInfo) && (view instanceof FolderIcon)) {
                flag1 = true;
            } else {
                flag1 = false;
            }
            if (flag1 && dragState == 0) {
                hoveredFolderIcon = (FolderIcon) view;
                hoveredFolderIcon.onDragEnter(dragobject.dragInfo);
                if (currentLayout != null) {
                    currentLayout.onFolderHover();
                }
                setDragState(2);
            } else {
                // States 1 and 2 end as soon as their condition no longer holds.
                if (dragState == 1 && !flag) {
                    setDragState(0);
                }
                if (dragState == 2 && !flag1) {
                    setDragState(0);
                }
            }
        }
        // An item from elsewhere over an empty cell reserves a slot at the end of the list, and
        // its page becomes the source page.
        if (view == null && dragSourcePage == -1) {
            prepareDropPosition();
            dropIconAt(currentPage, dragSourcePage, dragCell);
            dragSourcePage = currentPage;
        }
        lastHoverView = view;
        // Ignore moves shortly after a drag coming from elsewhere entered this view
        if (dragobject.dragSource != this && !firstDragMove) {
            if (SystemClock.uptimeMillis() - dragStartTime < 400L) {
                return;
            }
            firstDragMove = true;
            dragStartTime = 0L;
        }
        // Reordering waits until the pointer rests over a view in state 0 or 3 and no reorder
        // timer is pending.
        if (view == null || dragState != 0 && dragState != 3 || hoverTimer.isPending()) {
            return;
        }
        // Positive when the pointer is right of the cell's centre.
        float f1 = currentLayout.getOffsetFromCellCenter(dragPoint[0]);
        if (dragSourcePage == -1) {
            prepareDropPosition();
            dropIconAt(currentPage, dragSourcePage, dragCell);
            dragSourcePage = currentPage;
            updateDragTarget(dragCell, hoverCell);
        } else {
            // On the source page, flag1 says whether the hovered cell comes before the dragged
            // item's cell in row order.
            if (dragSourcePage == currentPage) {
                if (dragCell[1] > hoverCell[1]) {
                    flag1 = true;
                } else {
                    flag1 = false;
                }
                if (dragCell[1] == hoverCell[1] && dragCell[0] > hoverCell[0]) {
                    flag1 = true;
                }
                // Moving backward with the pointer right of centre targets the next cell, wrapping
                // to column 0 of the next row except on the last row: with 4 columns, hovering
                // (3,0) gives (0,1).
                if (flag1) {
                    if (f1 > 0.0F) {
                        if (hoverCell[0] >= cellCountX - 1) {
                            if (hoverCell[1] < cellCountY - 1) {
                                hoverCell[0] = 0;
                                int ai1[] = hoverCell;
                                ai1[1] = ai1[1] + 1;
                            }
                        } else {
                            int ai2[] = hoverCell;

                            ai2[0] = ai2[0] + 1;
                        }
                    }
                } else if (f1 < 0.0F) {
                    if (hoverCell[0] > 0) {
                        int ai3[] = hoverCell;
                        ai3[0] = ai3[0] - 1;
                    } else if (hoverCell[1] > 0) {
                        int ai4[] = hoverCell;
                        ai4[1] = ai4[1] - 1;
                        hoverCell[0] = cellCountX - 1;
                    }
                }
                // No reorder when the target is the item's own cell or the one already requested.
                if (hoverCell[0] == dragCell[0] && hoverCell[1] == dragCell[1] || lastTargetCell[0] == hoverCell[0]
                        && lastTargetCell[1] == hoverCell[1]) {
                    return;
                }
            }
            // GridFocusUpdater runs 180 ms later; on pages other than the source page it is
            // scheduled without adjusting the target.
            hoverTimer.setListener(new GridFocusUpdater(this));
            hoverTimer.schedule(180L);
        }
    }

    final void setDragState(int i) {
        if (dragState != i) {
            dragState = i;
            // Entering 0 or 3 closes the folder preview and stops the arrange timer; 1 closes the
            // preview and the hover timer; 2 stops the arrange and hover timers. Other values are
            // stored without cancelling anything.
            switch (i) {
                case 0:
                    cancelFolderPreview();
                    cancelHoverAndPending();
                    break;

                case 1:
                    cancelFolderPreview();
                    cancelPendingHover();
                    break;

                case 2:
                    cancelHoverAndPending();
                    cancelPendingHover();
                    break;

                case 3:
                    cancelFolderPreview();
                    cancelHoverAndPending();
                    break;

                default:
                    return;
            }
        }
        // State 0 always stops the reorder timer, even when the state did not change.
        if (dragState == 0) {
            cancelPendingHover();
        }
    }

    final void cancelPendingHover() {
        hoverTimer.cancel();
        // Clearing the last target lets the same cell be requested again later.
        lastTargetCell[0] = -1;
        lastTargetCell[1] = -1;
    }

    private void cancelFolderPreview() {
        if (hoveredFolderIcon != null) {
            // The folder's preview ring closes and the folder is forgotten.
            hoveredFolderIcon.ringAnimator.animateClose();
            hoveredFolderIcon = null;
        }
    }

    private void prepareDropPosition() {
        // The slot is reserved on the last page: an unloaded page gives the cell for index
        // apps.size().
        dragSourcePage = getChildCount() - 1;
        PagedViewCellLayout pagedviewcelllayout = (PagedViewCellLayout) getPageAt(dragSourcePage);
        if (dirtyPageContent.get(dragSourcePage).booleanValue()) {
            pagedviewcelllayout.cellForIndex(apps.size(), dragCell);
        } else {
            PagedViewCellLayout pagedviewcelllayout1 = pagedviewcelllayout;
            // A full loaded page gives (0, cellCountY), one row past the grid, which the reflow
            // code treats as overflow; otherwise the cell from getLastItemCell is used.
            if (pagedviewcelllayout1.isFull()) {
                dragCell[0] = 0;
                dragCell[1] = cellCountY;
            } else {
                pagedviewcelllayout1.getLastItemCell(dragCell);
            }
        }
    }

    @Override
    public final void onDragExit(DragObject dragobject) {
        // The reorder timer stops and the page outline is removed.
        cancelPendingHover();
        if (currentLayout != null) {
            currentLayout.setDragHighlighted(false);
            currentLayout.clearDragOutline();
        }
        lastHoverView = null;
        // The hover state is turned into a one-shot flag before being reset. onDrop reads it
        // to create a folder or merge into one.
        if (dragState == 1) {
            pendingFolderDrop = true;
        } else if (dragState == 2) {
            pendingMergeDrop = true;
        }
        cancelFolderPreview();
        cancelHoverAndPending();
        setDragState(0);
        lastTargetCell[0] = -1;
        lastTargetCell[1] = -1;
    }

    @Override
    public final boolean acceptDrop(DragObject dragobject) {
        // Drops are refused only while a page scroll is settling.
        return nextPage == -1;
    }

    @Override
    public final void getLocationInDragLayer(int ai[]) {
        launcher.getDragLayer().getLocationInDragLayer(this, ai);
    }

    private PagedViewCellLayout getCurrentCellLayout() {
        // During a scroll the page being scrolled to counts as current.
        return (PagedViewCellLayout) getPageAt(nextPage == -1 ? currentPage : nextPage);
    }

    private PagedViewIcon createAppIcon(ViewGroup viewgroup, TitledItemInfo item) {
        // Works only for AppInfo items; any other tag type fails the cast.
        AppInfo appInfo = (AppInfo) item;
        // Inflated with the page as parent for layout params but not attached; the caller adds it.
        PagedViewIcon pagedviewicon = (PagedViewIcon) inflater.inflate(
                R.layout.apps_customize_application, viewgroup, false);
        pagedviewicon.applyFromAppInfo(appInfo);
        pagedviewicon.setOnClickListener(this);
        pagedviewicon.setOnLongClickListener(this);
        pagedviewicon.setOnKeyListener(this);
        if (compactPadding) {
            // Compact mode sets a different gap between icon and label.
            pagedviewicon.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.memory_item_icon_size));
        }
        return pagedviewicon;
    }

    private void computeDragOffset(int i, int j, int k, int l, DragView dragview, float
            afloat[]) {
        int i1 = i + getResources().getDimensionPixelSize(R.dimen.apps_customize_offset_x_move_to);
        int j1 = j + getResources().getDimensionPixelSize(R.dimen.apps_customize_offset_y_move_to);
        // Centre of the drag region in this view: x 300, offset 10, xOffset 40 and region width 80
        // give 300 + 10 - 40 + 40 = 310.
        afloat[0] = (float) ((i1 - k) + (dragview.getDragRegion().width() / 2));
        afloat[1] = (float) ((j1 - l) + (dragview.getDragRegion().height() / 2));
    }

    @TargetApi(11)
    private void mapToLocal(View view, float af[]) {
        // The page's transform is inverted only on API 11 and later; earlier versions keep the
        // previous matrix.
        if (AnimationLock.hasHoneycomb()) {
            view.getMatrix().invert(inverseMatrix);
        }
        Matrix matrix = inverseMatrix;
        // Scroll is added and the page's position removed before undoing the page transform, so a
        // tilted page still maps to the right cell.
        af[0] = (af[0] + (float) mScrollX) - (float) view.getLeft();
        af[1] = (af[1] + (float) mScrollY) - (float) view.getTop();
        matrix.mapPoints(af);
    }

    private void cancelHoverAndPending() {
        if (hoverAnimator != null) {
            hoverAnimator.animateClose();
        }
        // Also closes a folder preview animator if one exists.
        dropTimer.cancel();
    }

    final Folder getOpenFolder() {
        // Requires a workspace.
        return launcher.getWorkspace().getOpenFolder();
    }

    public final void refreshWorkspace() {
        launcher.reloadWorkspace();
    }

    private static boolean isAfter(int ai[], int ai1[]) {
        // Row-major order: (0,2) is after (3,1), and (2,1) is after (1,1).
        return ai[1] > ai1[1] || ai[1] == ai1[1] && ai[0] > ai1[0];
    }

    private int indexOfCell(int i, int ai[]) {
        PagedViewCellLayout pagedviewcelllayout = (PagedViewCellLayout) getPageAt(i);
        // Page i, cell (2,3) on 4 columns with 20 cells gives 20 + 12 + 2 = 34, clamped to the
        // last index, so a list of 30 gives 29.
        int j = i * pagedviewcelllayout.getPageCapacity();
        int k = pagedviewcelllayout.getCellCountX();
        int l = ai[1];
        int i1 = ai[0];
        int j1 = j + (l * k) + i1;
        if (j1 >= apps.size()) {
            j1 = apps.size() - 1;
        }
        return j1;
    }

    final void updateDragTarget(int ai[], int ai1[]) {
        // Ignored while a folder is being removed; ai is the item's current cell and ai1 the
        // target.
        if (!folderPreviewActive) {
            View view = currentLayout.getChildAtCell(ai1[0], ai1[1]);
            if (dragSourcePage != -1 && view != null) {
                int j = indexOfCell(currentPage, ai);
                int k = indexOfCell(currentPage, ai1);
                // The list is updated first and saved for the current page only; then views move
                // one cell each, the same way as reflowCells, but through moveViewToCell.
                if (isAfter(ai1, ai)) {
                    shiftItemsInList(apps, j, k, true, true);
                    int l = ai[1];
                    if (ai[0] >= currentLayout.getCellCountX() - 1) {
                        l++;
                    }
                    do {
                        if (l > ai1[1]) {
                            break;
                        }
                        int i1 = 0;
                        if (l == ai[1]) {
                            i1 = ai[0] + 1;
                        }
                        int j1 = l >= ai1[1] ? ai1[0] : currentLayout.getCellCountX() - 1;
                        int k1 = i1;
                        while (k1 <= j1) {
                            View view1 = currentLayout.getChildAtCell(k1, l);
                            // The item's cell advances only when a view actually moved, so empty
                            // cells never become the item's cell.
                            if (currentLayout.moveViewToCell(view1, ai[0], ai[1])) {
                                ai[0] = k1;
                                ai[1] = l;
                            }
                            k1++;
                        }
                        l++;
                    } while (true);
                } else {
                    // Moving backward, items between target and item shift forward one cell,
                    // walking from the item's cell back to the target.
                    moveItemsInList(apps, k, j, true);
                    int i2 = ai[1];
                    if (ai[0] == 0) {
                        i2--;
                    }
                    do {
                        if (i2 < ai1[1]) {
                            break;
                        }
                        int j2 = currentLayout.getCellCountX() - 1;
                        if (i2 == ai[1]) {
                            j2 = ai[0] - 1;
                        }
                        int k2 = i2 <= ai1[1] ? ai1[0] : 0;
                        int l2 = j2;
                        while (l2 >= k2) {
                            View view2 = currentLayout.getChildAtCell(l2, i2);
                            if (currentLayout.moveViewToCell(view2, ai[0], ai[1])) {
                                ai[0] = l2;
                                ai[1] = i2;
                            }
                            l2--;
                        }
                        i2--;
                    } while (true);
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // The low byte of the action is compared with ACTION_DOWN; any touch down clears a
        // highlight.
        if (highlightedView != null && (motionEvent.getAction() & 0xff) == 0) {
            clearHighlight();
        }
        // While clicks are locked, the workspace loads, or the host is opening, every touch is
        // taken and the bottom menu is closed.
        if (clickLocked || launcher.isWorkspaceLoading() || launcher.mAppsCustomizeHost.isOpening()) {
            dismissBottomMenu();
            return true;
        } else {
            return super.onInterceptTouchEvent(motionEvent);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The same conditions consume touch events here, so nothing reaches the pages.
        if (clickLocked || launcher.isWorkspaceLoading() || launcher.mAppsCustomizeHost.isOpening()) {
            return true;
        } else {
            return super.onTouchEvent(motionEvent);
        }
    }

    private void dismissBottomMenu() {
        AllAppBottomMenu allAppBottomMenu = launcher.mAppsCustomizeHost.getBottomMenu();
        // The menu is hidden only when present and showing.
        if (allAppBottomMenu != null && allAppBottomMenu.isShown()) {
            allAppBottomMenu.hideAnimated();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (highlightedView != null) {
            // Any key press clears a highlight first.
            clearHighlight();
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void releaseAppsPages() {
        // Only a loaded list is released; afterwards hasApps is false and contentLoaded is
        // cleared, so a later setApps builds everything again.
        if (apps != null && isDataReady()) {
            AppsCustomizeHost appcustomizehost = launcher.mAppsCustomizeHost;
            if (appcustomizehost != null && appcustomizehost.progressView != null) {
                appcustomizehost.progressView.setVisibility(View.INVISIBLE);
            }
            for (int i = 0; i < getChildCount(); i++) {
                PagedViewCellLayout pagedviewcelllayout = (PagedViewCellLayout) getChildAt(i);
                // Page contents are removed before the pages themselves.
                pagedviewcelllayout.getChildrenLayout().removeAllViews();
            }

            removeAllViews();
            apps.clear();
            apps = null;
            contentLoaded = false;
        }
    }

    public final long queryAppId(String s, String s1) {
        // An empty class name restricts the query to the package alone.
        boolean flag = TextUtils.isEmpty(s1);
        Cursor cursor = getContext().getContentResolver().query(FavoritesContract.CONTENT_URI,
                new String[]{"_id", "package_name", "class_name"},
                flag ? "package_name= ? " : "package_name= ?  and class_name = ? ",
                flag ? new String[]{s} : new String[]{s, s1}, null);
        long l = -1L;
        if (cursor != null) {
            try {
                // Returns the id of the first matching row, or -1 when there is none or the query
                // returns no cursor; the cursor is closed in every case.
                if (cursor.moveToFirst()) {
                    l = cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        return l;
    }

    /**
     * Builds the launch intent of an app, marking launches of the internal app as coming from the drawer.
     */
    static Intent buildLaunchIntent(AppInfo info) {
        Intent intent;
        // The Intent is copied before the extra is added, so the shared info.intent is left
        // unchanged; other apps get info.intent itself.
        if (InternalApps.drawerAwarePackage.equals(info.getPackageName())) {
            intent = new Intent(info.intent);
            intent.putExtra("from_drawer", true);
        } else {
            intent = info.intent;
        }
        return intent;
    }

    static {
        // maxRotation is assigned but not read by any code shown here. The other three values
        // drive transformPage.
        maxRotation = 0.74F;
        pivotFraction = 0.65F;
        rotationDegrees = 22F;
        cameraDistance = 6500F;
    }
}
