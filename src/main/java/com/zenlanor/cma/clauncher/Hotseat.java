/*
 * Hosts the launcher's dock row: a CustomHotseat, found by id in onFinishInflate, whose children
 * are shortcuts and folder icons that drags can reorder, join into new folders or drop into
 * existing ones. During a drag, onDragMove keeps two pieces of shared state: pendingIndex and
 * dragActive for an open gap the item will fill, and dragState for folder handling when the row is
 * full. canAcceptDrop, onDrop and addDroppedItem then act on that state. onDragExit and onDragEnd
 * close the gap and reset it. Positions are written through LauncherModel with container -101 and
 * screen 0, either at drop time or when a drag ends. setup must run before any touch event,
 * because the touch handlers dereference the launcher.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zenlanor.cma.allapp.bottom.GroupRule;
import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.adapt.ShortcutStore;
import com.zenlanor.cma.clauncher.util.AnimationLock;
import com.zenlanor.cma.clauncher.helper.ItemHelper;
import com.zenlanor.cma.theme.IconRequest;
import com.zenlanor.cma.theme.MainThreadPoster;
import com.zenlanor.cma.theme.PagedViewListener;
import com.zenlanor.cma.clauncher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class Hotseat extends FrameLayout implements PagedViewListener {
    Launcher launcher;
    CustomHotseat hotseatLayout;
    /**
     * Preview animation whose animateClose runs in cancelPendingWork, that is, whenever setState
     * enters state 0, 2 or 3.
     */
    FolderPreviewAnimator pendingCallback = null;
    private Animation showAnimation;
    private Animation hideAnimation;
    /**
     * 0 is idle; in 1 a drop may merge two shortcuts into a new folder (tryMergeIntoFolder,
     * canAcceptDrop); in 2 a drop goes into the existing FolderIcon under the pointer; 3 closes
     * the folder and cancels pending work. Change it only through setState.
     */
    private int dragState;
    /**
     * Set to 1 by enterEditMode when the dock is hidden and to 2 by exitEditMode when it is shown
     * again.
     */
    private int visibilityState;
    /**
     * Read once in onDragEnd to choose between writing layout positions to the model and restoring
     * stored cells, then set back to true, so a false value lasts one drag only.
     */
    public boolean resetOnDetach;
    /**
     * Folder that received onDragEnter in state 2; closeOpenFolder closes its ring animation and
     * clears it.
     */
    private FolderIcon openFolder = null;
    /**
     * True once a gap has been opened for the dragged item; paired with pendingIndex, so a later
     * move slides the gap instead of opening another.
     */
    private boolean dragActive;
    /**
     * Cell index of the gap the dragged item will fill; -1 means no gap, and onDragMove then
     * treats a full row as folder-only.
     */
    private int pendingIndex;
    /**
     * Reset to -1 on state changes; onDragMove slides the gap only while it differs from
     * pendingIndex.
     */
    private int lastIndex;
    /**
     * Set when a pressed child collapses its slot during a drag, so reorderIcons renumbers cellX
     * values; cleared at the end of every drag.
     */
    private boolean needsRecheck;
    private final int animDuration;
    /**
     * Runs the delayed HotseatFolderCreator; isPending stops repeated move events from scheduling
     * it twice, and cancelPendingWork cancels it.
     */
    private final DragAnimator delayHandler;
    private boolean isLandscape;
    /**
     * Half of the cell padding in pixels; a drag point farther than this from a cell can neither
     * create nor enter a folder.
     */
    private float halfScreenWidth;
    /**
     * Scratch buffer holding the drag point in this view's coordinates. It is set to -1,-1 after a
     * drag exits or ends, and onChildPressed uses a positive x as the sign that a drag point
     * exists.
     */
    private float[] dragCoords;
    private int hotseatPadding;
    /**
     * From the styleable, or the model default if absent. Also the capacity: onDragMove switches
     * to folder-only handling once this many children are visible, and shiftIcons never moves an
     * item past the last column.
     */
    private int defaultColumns;
    private int defaultRows;

    // Starts the entry animation of every child with a random delay, except the child at (cellX, cellY).
    static void playChildAnimations(CellLayout layout, int cellX, int cellY) {
        // Does nothing when animations are locked off or no layout is given; children whose tag is
        // null are animated too.
        if(!AnimationLock.isAnimationDisabled() && layout != null) {
            CellLayoutHelper container = layout.getShortcutsAndWidgets();
            if(container != null) {
                // A fixed seed gives the same delay sequence on every call, so the stagger pattern
                // repeats each time.
                Random random = new Random(15L);
                int childCount = container.getChildCount();
                for(int i = 0; i < childCount; ++i) {
                    View child = container.getChildAt(i);
                    ItemInfo info = (ItemInfo)child.getTag();
                    if(info == null || info.cellX != cellX || info.cellY != cellY) {
                        // The remainder lies in -149..149, so the absolute value gives a delay
                        // from 0 to 149.
                        long delay = Math.abs(random.nextLong() % 150L);
                        if(child instanceof PagedViewIcon) {
                            ((PagedViewIcon)child).playIconAnimation(delay);
                        }
                        if(child instanceof FolderIcon) {
                            ((FolderIcon)child).startDelayedOpen(delay);
                        }
                        if(child instanceof BubbleTextView) {
                            ((BubbleTextView)child).playIconAnimation(delay);
                        }
                        if(child instanceof CmaWidgetHostView) {
                            ((CmaWidgetHostView)child).playIconAnimation(delay);
                        }
                    }
                }
            }
        }
    }

    public Hotseat(Context context) {
        this(context, null);
    }

    public Hotseat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Hotseat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.resetOnDetach = true;
        this.dragCoords = new float[2];
        this.pendingIndex = -1;
        this.lastIndex = -1;
        this.dragState = 0;
        this.animDuration = 300;
        this.delayHandler = new DragAnimator();
        this.pendingCallback = null;
        this.openFolder = null;
        this.dragActive = false;
        this.needsRecheck = false;
        // Index 0 of the Hotseat styleable is read as the column count and index 1 as the row
        // count; -1 marks an absent value that onFinishInflate resolves.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Hotseat, defStyle, 0);
        this.defaultColumns = a.getInt(0,-1);
        this.defaultRows = a.getInt(1,-1);
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; toLayoutIndex relies on this flag.
        this.isLandscape = context.getResources().getConfiguration().orientation == 2;
        a.recycle();
        // Threshold for folder drops; see the field.
        this.halfScreenWidth = 0.5F * LauncherApplication.getCellPaddingPx();
        this.hotseatPadding = this.getResources().getDimensionPixelSize(R.dimen.hotseat_padding);
    }

    public final void setup(Launcher launcher) {
        this.launcher = launcher;
    }

    public final CustomHotseat getLayout() {
        return this.hotseatLayout;
    }

    @Override
    public final void applyTheme(MainThreadPoster poster, IconRequest request) {
    }

    /**
     * Hides the item labels again once a drag is over, unless the preference shows hotseat titles.
     */
    public final void hideLabels() {
        if (this.hotseatLayout != null && !AppPreferences.getInstance().isShowHotseatTitle()) {
            this.hotseatLayout.clearLabels();
        }
    }

    /**
     * In portrait the index is the x cell; in landscape the row runs vertically and bottom-up. For
     * example, with getCountY() of 5, y = 0 gives index 4 and y = 4 gives 0.
     */
    final int toLayoutIndex(int x, int y) {
        int index = x;
        if(this.isLandscape) {
            index = this.hotseatLayout.getCountY() - y - 1;
        }

        return index;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Negative values mean the attribute was missing; they must be resolved before setGridSize
        // uses them.
        if(defaultColumns < 0) {
            defaultColumns = LauncherModel.getDefaultColumns();
        }
        if(defaultRows < 0) {
            defaultRows = LauncherModel.getDefaultRows();
        }
        hotseatLayout = (CustomHotseat) findViewById(R.id.layout);
        hotseatLayout.setGridSize(defaultColumns, defaultRows);
        // Drops any views inflated into the layout; items are added later through addCellView.
        hotseatLayout.removeAllViewsInLayout();
    }

    final void resetLayout() {
        // Removes every child without requesting a layout pass.
        this.hotseatLayout.removeAllViewsInLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the workspace loads, every touch is consumed here and never reaches the
        // children.
        return this.launcher.isWorkspaceLoading()?true:super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true while the workspace loads steals the whole gesture from the children, so
        // no icon can be tapped or dragged until loading ends.
        return this.launcher.isWorkspaceLoading()?true:super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LauncherApplication.resumeBackgroundTasks();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Stops folder creation in progress: the preview animation is closed and the scheduled creator
     * is cancelled.
     */
    private void cancelPendingWork() {
        if(this.pendingCallback != null) {
            this.pendingCallback.animateClose();
        }

        this.delayHandler.cancel();
    }

    private void closeOpenFolder() {
        if(this.openFolder != null) {
            this.openFolder.ringAnimator.animateClose();
            this.openFolder = null;
        }

    }

    public final void exitEditMode() {
        this.visibilityState = 2;
        // The animation is loaded once and reused on later calls.
        if(this.showAnimation == null) {
            this.showAnimation = AnimationUtils.loadAnimation(this.mContext, R.anim.hotseat_in);
        }

        this.startAnimation(this.showAnimation);
        this.setVisibility(View.VISIBLE);
    }

    public final void enterEditMode() {
        this.visibilityState = 1;
        // With animations off the current animation is cleared, so GONE takes effect at once with
        // no fade.
        if(AnimationLock.shouldAnimate()) {
            if(this.hideAnimation == null) {
                this.hideAnimation = AnimationUtils.loadAnimation(this.mContext, R.anim.hotseat_out);
            }

            this.startAnimation(this.hideAnimation);
        } else {
            this.setAnimation(null);
        }

        this.setVisibility(View.GONE);
    }

    /**
     * Converts a parent-space point into this view's space and adds the dock padding to y. For
     * example, y = 900 with top 800 and padding 10 becomes 110.
     */
    private void adjustForView(View view, float[] coords) {
        coords[0] -= (float)view.getLeft();
        float y = coords[1];
        float top = (float)view.getTop();
        float padding = (float)this.hotseatPadding;
        coords[1] = y - top + padding;
    }

    /**
     * Undoes gap shifting: after relayoutAll, each visible child goes back to the cell stored in
     * its ItemInfo.cellX, so the tags, not the layout params, are the source of truth here.
     */
    public final void refreshChildTags() {
        this.hotseatLayout.relayoutAll();
        int childCount = this.hotseatLayout.getShortcutsAndWidgets().getChildCount();

        for(int i = 0; i < childCount; ++i) {
            View child = this.hotseatLayout.getShortcutsAndWidgets().getChildAt(i);
            if(child.getVisibility() == 0) {
                ItemInfo info = (ItemInfo)child.getTag();
                this.hotseatLayout.moveChildToIndex(info.cellX, child);
            }
        }

    }

    /**
     * Called for each move of a drag over the dock. The point is taken relative to this view by
     * left and top only, without the padding that adjustForView adds.
     */
    public final void onDragMove(DragObject dragObject) {
        this.dragCoords[0] = (float)dragObject.x;
        this.dragCoords[1] = (float)dragObject.y;
        float[] coords = this.dragCoords;
        coords[0] -= (float)this.getLeft();
        coords[1] -= (float)this.getTop();
        int column = this.hotseatLayout.getColumnAt(this.dragCoords[0]);
        // The folder branch applies only when no gap is open and the row already holds at least
        // defaultColumns visible items.
        if(this.pendingIndex == -1 && this.hotseatLayout.getVisibleCount() >= this.defaultColumns) {
            // The hotseat is full: the dragged item can only go into a folder.
            float distance = this.hotseatLayout.distanceToCell(this.dragCoords[0], this.dragCoords[1], column);
            View target = this.hotseatLayout.getChildByIndex(column);
            ItemInfo info = (ItemInfo)dragObject.dragInfo;
            CustomHotseat layout = this.hotseatLayout;
            boolean canCreateFolder = this.canDropOnFolder(info, distance, target);
            // Folder creation is scheduled with no delay, and only from the idle state when none
            // is pending, so a stream of move events queues it once.
            if(this.dragState == 0 && canCreateFolder && !this.delayHandler.isPending()) {
                this.delayHandler.setListener(new HotseatFolderCreator(this, layout, column));
                this.delayHandler.schedule(0L);
            } else {
                boolean canAddToFolder = this.canDropIntoFolder(info, layout, column, distance);
                // Entering state 2: the folder is stored before setState(2), which keeps
                // openFolder because state 2 does not close it.
                if(canAddToFolder && this.dragState == 0) {
                    this.openFolder = (FolderIcon)target;
                    this.openFolder.onDragEnter((Object)info);
                    if(layout != null) {
                        layout.cancelPendingAnimation();
                    }

                    this.setState(2);
                } else {
                    // When the pointer leaves the condition that put the dock in state 1 or 2, the
                    // dock returns to 0, which closes the folder and cancels pending work.
                    if(this.dragState == 2 && !canAddToFolder) {
                        this.setState(0);
                    }

                    if(this.dragState == 1 && !canCreateFolder) {
                        this.setState(0);
                    }
                }
            }
        } else if(!this.dragActive) {
            this.dragActive = true;
            // First move with room: the gap index comes from the raw drag x and the column under
            // it.
            this.pendingIndex = this.hotseatLayout.getInsertIndex(dragObject.x, column);
            // Children shift only if the layout could grow. Each visible child at or after the gap
            // moves right by one; for example, with a gap at 2, items at 0,1,2,3 end at 0,1,3,4.
            if(this.hotseatLayout.growIfRoom()) {
                int gapIndex = this.pendingIndex;
                int childCount = this.hotseatLayout.getShortcutsAndWidgets().getChildCount();

                for(int i = 0; i < childCount; ++i) {
                    View child = this.hotseatLayout.getShortcutsAndWidgets().getChildAt(i);
                    if(child != null && child.getVisibility() == 0) {
                        int index = ((HotseatCellLayoutParams)child.getLayoutParams()).cellIndex;
                        if(index >= gapIndex) {
                            ++index;
                        }

                        this.hotseatLayout.moveChildToIndex(index, child);
                    }
                }

                this.launcher.getWorkspace().getDragBitmap();
            }
        } else if(this.hotseatLayout.getChildByIndex(column) != null && this.lastIndex != this.pendingIndex) {
            // A gap is already open and an item sits under the pointer, so the gap slides toward
            // it once the pointer crosses that cell's centre line (the offset sign).
            float offset = this.hotseatLayout.offsetFromCell((float)dragObject.x, column);
            if(this.pendingIndex < column) {
                if(offset >= 0.0F) {
                    // For example, with the gap at 1 and the pointer past column 3, the items at 2
                    // and 3 move to 1 and 2 and the gap becomes 3.
                    this.shiftIcons(this.pendingIndex, column, false);
                    this.pendingIndex = column;
                    this.launcher.getWorkspace().getDragBitmap();
                }
            } else if(this.pendingIndex > column && offset < 0.0F) {
                this.shiftIcons(column, this.pendingIndex, true);
                this.pendingIndex = column;
                this.launcher.getWorkspace().getDragBitmap();
            }
        } else {
            this.launcher.getWorkspace().getDragBitmap();
        }

    }

    /**
     * True only when the point is within the threshold, the dragged item is not the all-apps
     * entry, and a target exists whose tag is a ShortcutInfo with a key other than "allapp". The
     * dragged item must also have itemType 0 or 1.
     */
    private boolean canDropOnFolder(ItemInfo info, float distance, View target) {
        boolean result = false;
        if(!(distance > this.halfScreenWidth) && !ShortcutStore.isAllApps(info) && target != null) {
            boolean isShortcut = target.getTag() instanceof ShortcutInfo && !"allapp".equals(((ShortcutInfo)target.getTag()).key);
            boolean isApplication = info.itemType == 0 || info.itemType == 1;
            if(isShortcut && isApplication) {
                result = true;
            }
        }

        return result;
    }

    /**
     * True only within the threshold and when the child in that column is a FolderIcon that
     * accepts the item.
     */
    private boolean canDropIntoFolder(Object item, CustomHotseat layout, int column, float distance) {
        boolean result;
        if(distance > this.halfScreenWidth) {
            result = false;
        } else {
            View target = layout.getChildByIndex(column);
            result = target instanceof FolderIcon && ((FolderIcon)target).acceptDrop(item);
        }

        return result;
    }

    /**
     * Setting the current state again does nothing. Leaving to 0 clears everything. State 2 keeps
     * openFolder, state 1 keeps the scheduled creator, and state 3 keeps lastIndex.
     */
    final void setState(int state) {
        if(state != this.dragState) {
            if(state == 0) {
                this.closeOpenFolder();
                this.lastIndex = -1;
                this.cancelPendingWork();
            } else if(state == 2) {
                this.lastIndex = -1;
                this.cancelPendingWork();
            } else if(state == 1) {
                this.closeOpenFolder();
                this.lastIndex = -1;
            } else if(state == 3) {
                this.closeOpenFolder();
                this.cancelPendingWork();
            }

            this.dragState = state;
        }

    }

    /**
     * Shifts every visible item in cell indices from..to by one: forward moves right, clamped to
     * the last column, and backward moves left, clamped to 0.
     */
    private void shiftIcons(int from, int to, boolean forward) {
        ArrayList<View> views = new ArrayList<>();

        // Views are collected before any move, so moving them does not change which view
        // getChildByIndex returns for a later index.
        for(; from <= to; ++from) {
            View view = this.hotseatLayout.getChildByIndex(from);
            if(view != null && view.getVisibility() == 0) {
                views.add(view);
            }
        }

        for(View view : views) {
            int index = ((HotseatCellLayoutParams)view.getLayoutParams()).cellIndex;
            if(forward) {
                if(index < this.defaultColumns - 1) {
                    index++;
                }

                this.hotseatLayout.moveChildToIndex(index, view);
                continue;
            }

            if(index > 0) {
                index--;
            }

            this.hotseatLayout.moveChildToIndex(index, view);
        }

        views.clear();
    }

    public final void onDragExit() {
        // Closes the open gap. The count is read before resetLayout, and items at or after
        // pendingIndex step back by one; for example, with the gap at 1 an item at 2 returns to 1.
        if(this.dragActive && this.pendingIndex >= 0) {
            this.dragActive = false;
            int count = this.hotseatLayout.getVisibleCount();
            this.hotseatLayout.resetLayout();

            for(int i = 0; i < count; ++i) {
                View view = this.hotseatLayout.getChildByIndex(i);
                if(view != null && view.getVisibility() == 0) {
                    int index = i;
                    if(i >= this.pendingIndex) {
                        index = i - 1;
                    }

                    this.hotseatLayout.moveChildToIndex(index, view);
                }
            }

            this.pendingIndex = -1;
        }

        this.dragCoords[0] = -1.0F;
        this.dragCoords[1] = -1.0F;
        this.setState(0);
    }

    public final void onDragEnd() {
        // Closes any open gap, the same way a child press with no drag point does, before the
        // flags are cleared.
        if(this.dragActive || this.pendingIndex != -1) {
            this.closeGapAt(this.pendingIndex);
            this.dragActive = false;
            this.pendingIndex = -1;
        }

        this.dragCoords[0] = -1.0F;
        this.dragCoords[1] = -1.0F;
        this.setState(0);
        // resetOnDetach controls whether layout positions are written back to the model when the
        // drag ends; it holds for this drag only.
        if(this.resetOnDetach) {
            this.persistCellPositions();
        } else {
            // The item stays in the dock: the icons that closed up go back to their stored cells.
            this.refreshChildTags();
        }
        this.resetOnDetach = true;

        this.needsRecheck = false;
    }

    public final void reorderIcons() {
        // Renumbers children in comparator order as 0,1,2,…. Only items whose cellX changes are
        // written, to container -101 and screen 0; for example, cellX values 0,2,3 become 0,1,2,
        // and the last two are written.
        if(this.needsRecheck) {
            ArrayList<View> children = new ArrayList<>();
            int childCount = this.hotseatLayout.getShortcutsAndWidgets().getChildCount();

            for(int i = 0; i < childCount; ++i) {
                children.add(this.hotseatLayout.getShortcutsAndWidgets().getChildAt(i));
            }

            Collections.sort(children, new HotseatItemOrderComparator(this, (byte) 0));
            int position = 0;

            for(View child : children) {
                ItemInfo info = (ItemInfo)child.getTag();
                if(info.cellX != position) {
                    LauncherModel.moveItemInDatabase(this.launcher, info, -101L, 0, position, info.cellY);
                    info.cellX = position;
                }
                position++;
            }
        }

        // Runs even without needsRecheck, so children always end at their stored cellX and the gap
        // state is cleared.
        this.refreshChildTags();
        this.pendingIndex = -1;
        this.dragActive = false;
    }

    private void persistCellPositions() {
        if(this.hotseatLayout != null && this.hotseatLayout.getShortcutsAndWidgets() != null) {
            int childCount = this.hotseatLayout.getShortcutsAndWidgets().getChildCount();

            for(int i = 0; i < childCount; ++i) {
                View child = this.hotseatLayout.getShortcutsAndWidgets().getChildAt(i);
                ItemInfo info = (ItemInfo)child.getTag();
                HotseatCellLayoutParams params = (HotseatCellLayoutParams)child.getLayoutParams();
                // Only children whose layout cell differs from their ItemInfo are written, which
                // avoids a database write per child.
                if(info.cellX != params.cellX || info.cellY != params.cellY) {
                    LauncherModel.moveItemInDatabase(this.launcher, info, -101L, 0, params.cellX, params.cellY);
                }
            }
        }

    }

    public final boolean canAcceptDrop(DragObject dragObject) {
        boolean accepted;
        // With a gap open every drop is accepted. Without one, the drop must suit the current
        // folder state, and any rejection also shows the out-of-space toast.
        if(this.pendingIndex < 0) {
            this.dragCoords[0] = (float)dragObject.x;
            this.dragCoords[1] = (float)dragObject.y;
            this.adjustForView(this, this.dragCoords);
            int column = this.hotseatLayout.getColumnAt(this.dragCoords[0]);
            // The offset from offsetFromCell is passed as the distance to the folder checks, the
            // same way onDrop and addDroppedItem pass it.
            float offset = this.hotseatLayout.offsetFromCell((float)dragObject.x, column);
            View target = this.hotseatLayout.getChildByIndex(column);
            if(target == null) {
                accepted = false;
            } else if(this.dragState == 1 && this.canDropOnFolder((ItemInfo)dragObject.dragInfo, offset, target)) {
                accepted = true;
            } else if(this.dragState == 2 && this.canDropIntoFolder((ItemInfo)dragObject.dragInfo, this.hotseatLayout, column, offset)) {
                accepted = true;
            } else {
                Toast.makeText(this.mContext, R.string.out_of_space, Toast.LENGTH_SHORT).show();
                accepted = false;
            }
        } else {
            accepted = true;
        }

        return accepted;
    }

    public final void onDrop(DragObject dragObject, boolean external, CellInfo cellInfo) {
        this.dragCoords[0] = (float)dragObject.x;
        this.dragCoords[1] = (float)dragObject.y;
        this.adjustForView(this, this.dragCoords);
        int column = this.hotseatLayout.getColumnAt(this.dragCoords[0]);
        float offset = this.hotseatLayout.offsetFromCell((float)dragObject.x, column);
        View target = this.hotseatLayout.getChildByIndex(column);
        // No gap means the row was full, so only a new folder or an existing folder can take the
        // item. If both fail, the item is put back in its old cell and animated there.
        if(this.pendingIndex == -1 && !this.dragActive) {
            if(!this.tryMergeIntoFolder(cellInfo.cell, this.hotseatLayout, column, offset, false, dragObject.dragView, target) && !this.tryDropOntoFolder(cellInfo.cell, offset, dragObject, false, target)) {
                Toast.makeText(this.mContext, R.string.out_of_space, Toast.LENGTH_SHORT).show();
                ((CellLayout)cellInfo.cell.getParent().getParent()).markCellsAsOccupiedForView(cellInfo.cell);
                cellInfo.cell.getParent().getParent();
                HotseatTagLayoutTask returnRunnable = new HotseatTagLayoutTask(this, target);
                if(dragObject.dragView.isDrawn()) {
                    this.launcher.getDragLayer().animateViewIntoPosition(dragObject.dragView, cellInfo.cell, 300, returnRunnable);
                } else {
                    cellInfo.cell.setVisibility(View.VISIBLE);
                }

                CellLayout.relayoutChild(cellInfo.cell);
            }
        } else {
            if(target != null) {
                // Same gap sliding as in onDragMove. If the pointer has not crossed the target's
                // centre line, column becomes pendingIndex, so the item lands in the gap.
                if(this.pendingIndex < column) {
                    if(offset >= 0.0F) {
                        this.shiftIcons(this.pendingIndex, column, false);
                        this.pendingIndex = column;
                    } else {
                        column = this.pendingIndex;
                    }
                } else if(this.pendingIndex > column) {
                    if(offset < 0.0F) {
                        this.shiftIcons(column, this.pendingIndex, true);
                        this.pendingIndex = column;
                    } else {
                        column = this.pendingIndex;
                    }
                }
            }

            boolean isFree = this.hotseatLayout.getChildByIndex(column) == null;
            View view = cellInfo.cell;
            if(isFree) {
                HotseatCellLayoutParams params;
                // An item from elsewhere gets new params with its old spans. An item already in
                // the dock reuses its params, with cellIndex and cellX set to the new column.
                if(external) {
                    CellLayout.LayoutParams oldParams = (CellLayout.LayoutParams)view.getLayoutParams();
                    params = this.hotseatLayout.createLayoutParams(oldParams.spanX, oldParams.spanY, column, column);
                } else {
                    params = (HotseatCellLayoutParams)view.getLayoutParams();
                    params.cellIndex = column;
                    params.cellX = column;
                }

                this.hotseatLayout.layoutChild(params);
                ItemInfo info = (ItemInfo)dragObject.dragInfo;
                LauncherModel.moveItemInDatabase(this.launcher, info, -101L, 0, params.cellX, params.cellY);
                // An external view is moved out of its old parent into the dock and set up as a
                // workspace child.
                if(external) {
                    ((ViewGroup)view.getParent()).removeView(view);
                    this.hotseatLayout.addCellView(view, params);
                    this.launcher.getWorkspace().setupChildView(view);
                }

                this.pendingIndex = -1;
                this.dragActive = false;
                view.setVisibility(View.VISIBLE);
            } else {
                ((CellLayout)view.getParent().getParent()).markCellsAsOccupiedForView(view);
                Toast.makeText(this.mContext, R.string.out_of_space, Toast.LENGTH_SHORT).show();
            }

            view.getParent().getParent();
            // The drag view is animated into place over 300 only if it was drawn; otherwise the
            // view is just made visible.
            if(dragObject.dragView.isDrawn()) {
                HotseatTagLayoutNoCheckTask completeRunnable = new HotseatTagLayoutNoCheckTask(this, view);
                this.launcher.getDragLayer().animateViewIntoPosition(dragObject.dragView, view, 300, completeRunnable);
            } else {
                view.setVisibility(View.VISIBLE);
            }

            CellLayout.relayoutChild(view);
        }

    }

    private boolean tryMergeIntoFolder(View view, CustomHotseat layout, int column, float distance, boolean external, DragView dragView, View target) {
        boolean merged;
        // Only in state 1, within the threshold, onto an existing target, with both tags
        // ShortcutInfo and a target that is not all-apps.
        if(target != null && !(distance > this.halfScreenWidth) && this.dragState == 1) {
            boolean targetIsShortcut = target.getTag() instanceof ShortcutInfo;
            boolean viewIsShortcut = view.getTag() instanceof ShortcutInfo;
            if(targetIsShortcut && viewIsShortcut && !ShortcutStore.isAllApps(target.getTag())) {
                ShortcutInfo draggedInfo = (ShortcutInfo)view.getTag();
                ShortcutInfo targetInfo = (ShortcutInfo)target.getTag();
                // An item dragged from a cell layout is removed there; an external view has no
                // such parent yet.
                if(!external) {
                    ((CellLayout)view.getParent().getParent()).removeView(view);
                }

                Rect targetRect = new Rect();
                // The target's rectangle and scale are taken before it is removed, since the merge
                // animation starts from them.
                float scale = this.launcher.getDragLayer().getViewRectRelativeToSelf(target, targetRect);
                layout.removeView(target);
                GroupRule category = null;

                // A NullPointerException while matching the package leaves category null, and the
                // folder gets the default name and an empty category key.
                try {
                    category = FolderCategoryMatcher.findCategory(draggedInfo.getPackageName());
                } catch (NullPointerException e) {
                    // without a category the default folder name is used
                }

                // The new folder takes the target's column in row 0 of the hotseat container
                // (-101).
                FolderIcon folderIcon = this.launcher.addFolder(layout, -101L, 0, column, 0, category == null?this.getResources().getString(R.string.folder_name):category.title,
                        category == null ? "" : category.categoryKey);
                this.hotseatLayout.layoutChild((HotseatCellLayoutParams)folderIcon.getLayoutParams());
                // Both items lose their cell positions before entering the folder.
                targetInfo.cellX = -1;
                targetInfo.cellY = -1;
                draggedInfo.cellX = -1;
                draggedInfo.cellY = -1;
                // With a drag view both items animate into the folder. Without one they are added
                // at once.
                if(dragView != null) {
                    folderIcon.animateItemToFolder(targetInfo, target, draggedInfo, dragView, targetRect, scale, new HotseatFolderLayoutTask(this, folderIcon));
                } else {
                    folderIcon.addItem(targetInfo);
                    folderIcon.addItem(draggedInfo);
                }

                merged = true;
            } else {
                merged = false;
            }
        } else {
            merged = false;
        }

        return merged;
    }

    private boolean tryDropOntoFolder(View view, float distance, DragObject dragObject, boolean external, View target) {
        boolean dropped = true;
        // Only in state 2, within the threshold, onto a FolderIcon that accepts the item.
        if(distance > this.halfScreenWidth || this.dragState != 2 || !(target instanceof FolderIcon)) {
            dropped = false;
        } else {
            FolderIcon folderIcon = (FolderIcon)target;
            if(!folderIcon.acceptDrop(dragObject.dragInfo)) {
                dropped = false;
            } else {
                // Set before folderIcon.onDrop, so it is on the drag object when the folder
                // handles the drop.
                dragObject.postAnimationRunnable = new HotseatFolderLayoutRetryTask(this, folderIcon);
                folderIcon.onDrop(dragObject);
                if(!external) {
                    CellLayout parentLayout = (CellLayout)view.getParent().getParent();
                    parentLayout.removeView(view);
                }
            }
        }

        return dropped;
    }

    /**
     * Removes the gap at gapIndex. Items below it keep their index, and items at or above it move
     * down one; for example, with gap 1, indices 0,2,3 become 0,1,2.
     */
    private void closeGapAt(int gapIndex) {
        this.hotseatLayout.resetLayout();
        int count = this.hotseatLayout.getShortcutsAndWidgets().getChildCount();

        for(int i = 0; i < count; ++i) {
            View child = this.hotseatLayout.getShortcutsAndWidgets().getChildAt(i);
            if(child.getVisibility() == 0) {
                HotseatCellLayoutParams params = (HotseatCellLayoutParams)child.getLayoutParams();
                if(params.cellIndex < gapIndex) {
                    this.hotseatLayout.moveChildToIndex(params.cellIndex, child);
                } else {
                    this.hotseatLayout.moveChildToIndex(params.cellIndex - 1, child);
                }
            }
        }

    }

    public final void onChildPressed(View view) {
        HotseatCellLayoutParams pressedParams = (HotseatCellLayoutParams)view.getLayoutParams();
        // A positive x means a drag point was recorded over the dock, so the pressed child's slot
        // is folded into the drag's gap handling.
        if(this.dragCoords[0] > 0.0F) {
            this.needsRecheck = true;
            // A gap already exists: children after the pressed one move down one, and the gap
            // index follows if it was after it; for example, pressed 1 and gap 3 leave the gap at
            // 2.
            if(this.dragActive && this.pendingIndex >= 0) {
                this.hotseatLayout.growIfRoom();
                this.hotseatLayout.relayoutAll();
                int childCount = this.hotseatLayout.getShortcutsAndWidgets().getChildCount();

                for(int i = 0; i < childCount; ++i) {
                    View child = this.hotseatLayout.getShortcutsAndWidgets().getChildAt(i);
                    if(child.getVisibility() == 0) {
                        HotseatCellLayoutParams params = (HotseatCellLayoutParams)child.getLayoutParams();
                        if(params.cellIndex <= pressedParams.cellIndex) {
                            this.hotseatLayout.moveChildToIndex(params.cellIndex, child);
                        } else {
                            this.hotseatLayout.moveChildToIndex(params.cellIndex - 1, child);
                        }
                    }
                }

                if(this.pendingIndex > pressedParams.cellIndex) {
                    this.pendingIndex--;
                }

                this.hotseatLayout.relayoutAll();
            } else {
                this.needsRecheck = true;
                // No gap yet, so the pressed child's slot becomes the gap.
                this.pendingIndex = pressedParams.cellIndex;
                this.dragActive = true;
            }

            int column = this.hotseatLayout.getColumnAt(this.dragCoords[0]);
            View target = this.hotseatLayout.getChildByIndex(column);
            DragObject dragObject = this.launcher.getDragController().getDragObject();
            // Any folder state is dropped before the gap is slid toward the column under the
            // stored drag point, using the same centre-line rule as onDragMove.
            this.setState(0);
            if(target != null && dragObject != null) {
                this.launcher.getWorkspace().getDragBitmap();
                float offset = this.hotseatLayout.offsetFromCell(this.dragCoords[0], column);
                if(this.pendingIndex < column) {
                    if(offset >= 0.0F) {
                        this.shiftIcons(this.pendingIndex, column, false);
                        this.pendingIndex = column;
                        this.launcher.getWorkspace().getDragBitmap();
                    }
                } else if(this.pendingIndex > column && offset < 0.0F) {
                    this.shiftIcons(column, this.pendingIndex, true);
                    this.pendingIndex = column;
                    this.launcher.getWorkspace().getDragBitmap();
                }
            } else {
                this.launcher.getWorkspace().getDragBitmap();
            }
        } else {
            // No drag point: the slot closes at once. Positions are written now if no drag is
            // running; otherwise reorderIcons does it later through needsRecheck.
            this.closeGapAt(pressedParams.cellIndex);
            if(!this.launcher.getDragController().isDragging()) {
                this.persistCellPositions();
            } else {
                this.needsRecheck = true;
            }
        }

    }

    public final void addDroppedItem(Object item, DragObject dragObject) {
        HotseatShowTask dropRunnable = new HotseatShowTask(this);
        ItemInfo info = (ItemInfo)item;
        // ComponentItemInfo items are not handled; nothing is added for them.
        if(!(info instanceof ComponentItemInfo)) {
            int type = info.itemType;
            if(this.launcher.getWorkspace() != null) {
                this.launcher.getWorkspace();
                // When a workspace exists its classification replaces the stored itemType.
                type = Workspace.getItemType(info);
            }

            View view;
            switch(type) {
                case 0:
                case 1:
                    // An item of origin 1 is turned into a new ShortcutInfo (id -1, origin 2,
                    // hotseat container), and the drag object is updated so later handlers see the
                    // copy.
                    if(info.origin == 1) {
                        info = new ShortcutInfo((AppInfo)info);
                        info.id = -1L;
                        info.origin = 2;
                        info.itemType = type;
                        info.container = -101L;
                        if(dragObject != null) {
                            dragObject.dragInfo = info;
                        }
                    }

                    view = this.launcher.createShortcut((ViewGroup)null, (ShortcutInfo)info);
                    break;
                case 2:
                    {
                        FolderInfo folderInfo;
                        // A drawer folder becomes a user folder flagged pendingItemsSave, so its
                        // children are written once the folder itself has been added below.
                        if(info instanceof DrawerFolderInfo) {
                            FolderInfo2 userFolder = ((DrawerFolderInfo)info).toUserFolderInfo();
                            folderInfo = userFolder;
                            userFolder.pendingItemsSave = true;
                            userFolder.id = -1L;
                            userFolder.origin = 2;
                            userFolder.container = -101L;
                            info.itemType = type;
                            if(dragObject != null) {
                                dragObject.dragInfo = folderInfo;
                            }
                            info = folderInfo;
                        } else {
                            folderInfo = (FolderInfo)info;
                        }

                        view = FolderIcon.inflate(this.launcher, null, folderInfo);
                        break;
                    }
                default:
                    throw new IllegalStateException("Unknown item type: " + info.itemType);
            }

            this.dragCoords[0] = (float)dragObject.x;
            this.dragCoords[1] = (float)dragObject.y;
            this.adjustForView(this, this.dragCoords);
            int column = this.hotseatLayout.getColumnAt(this.dragCoords[0]);
            float offset = this.hotseatLayout.offsetFromCell((float)dragObject.x, column);
            View target = this.hotseatLayout.getChildByIndex(column);
            // Without a gap the item can only join or make a folder. On success the drag point is
            // cleared, so a later onChildPressed does not treat it as an active drag.
            if(this.pendingIndex == -1 && !this.dragActive) {
                if(this.tryMergeIntoFolder(view, this.hotseatLayout, column, offset, true, dragObject.dragView, target) || this.tryDropOntoFolder(view, offset, dragObject, true, target)) {
                    this.dragCoords[0] = -1.0F;
                    this.dragCoords[1] = -1.0F;
                }
            } else {
                if(target != null) {
                    if(this.pendingIndex < column) {
                        if(offset >= 0.0F) {
                            this.shiftIcons(this.pendingIndex, column, false);
                            this.pendingIndex = column;
                        } else {
                            column = this.pendingIndex;
                        }
                    } else if(this.pendingIndex > column) {
                        if(offset < 0.0F) {
                            this.shiftIcons(column, this.pendingIndex, true);
                            this.pendingIndex = column;
                        } else {
                            column = this.pendingIndex;
                        }
                    }
                }

                // The view is added only if the chosen cell is free, and it is inserted into the
                // model as a new hotseat item.
                if(this.hotseatLayout.getChildByIndex(column) == null) {
                    HotseatCellLayoutParams params = this.hotseatLayout.createLayoutParams(info.spanX, info.spanY, column, column);
                    this.hotseatLayout.layoutChild(params);
                    this.hotseatLayout.addCellView(view, params);
                    this.launcher.getWorkspace().setupChildView(view);
                    LauncherModel.addItemToDatabase(this.launcher, info, -101L, 0, params.cellX, params.cellY);
                    // Registers the folder in Launcher.sFolders under its id, which is also the
                    // container its children are written with.
                    if(info instanceof FolderInfo2) {
                        FolderInfo2 userFolder = (FolderInfo2)info;
                        Launcher.sFolders.put(userFolder.id, userFolder);
                        // The flag is cleared first, so the children are written once, each with
                        // id -1, the folder as container and cell -1,-1.
                        if(userFolder.pendingItemsSave) {
                            userFolder.pendingItemsSave = false;

                            for(int i = 0; i < userFolder.children.size(); ++i) {
                                ShortcutInfo shortcut = userFolder.children.get(i);
                                shortcut.id = -1L;
                                Log.i("app2", "shortcutInfo=" + shortcut + " wf.id=" + userFolder.id);
                                LauncherModel.addItemToDatabase(this.launcher, shortcut, userFolder.id, 0, -1, -1);
                            }
                        }
                    }

                    this.pendingIndex = -1;
                    this.dragActive = false;
                }

                // Binding and the drop animation, ending in HotseatShowTask, run here whether or
                // not the cell was free.
                ItemHelper.bindView(view, info);
                if(dragObject != null && dragObject.dragView != null) {
                    this.launcher.getDragLayer().animateViewIntoPosition(dragObject.dragView, view, dropRunnable);
                }
            }
        }

    }

    /**
     * Marks the view's slot as the open gap, so the next drag move slides that gap instead of
     * opening a new one.
     */
    public final void markPendingIndex(View view) {
        this.pendingIndex = ((HotseatCellLayoutParams)view.getLayoutParams()).cellIndex;
        this.dragActive = true;
    }
}
