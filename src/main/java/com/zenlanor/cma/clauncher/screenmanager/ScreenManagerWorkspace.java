/*
 * Shows the workspace's screens as up to nine thumbnails on a 3 by 3 grid and lets the user open,
 * add, delete, set as home and reorder them. bind attaches the Workspace and DragController,
 * loadScreens creates one item per workspace page plus a trailing add button, and reset tears the
 * grid down. A long press starts a drag: the item is hidden and its cell becomes emptyCell, and
 * onDragOver picks a targetCell and schedules dragAnimator. shiftItems slides the items between
 * emptyCell and a target so the gap moves there, and finishDrop puts the item in the gap and
 * reorders the workspace screens. Item ids double as workspace page indexes, so every add, delete
 * or move renumbers them and updates homeScreen and focusScreen.
 */
package com.zenlanor.cma.clauncher.screenmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.zenlanor.cma.AlertDialogBuilder;
import com.zenlanor.cma.clauncher.AnimationEndListener;
import com.zenlanor.cma.clauncher.CellPositionInfo;
import com.zenlanor.cma.clauncher.CellLayout;
import com.zenlanor.cma.clauncher.DragAnimator;
import com.zenlanor.cma.clauncher.DragController;
import com.zenlanor.cma.clauncher.DragObject;
import com.zenlanor.cma.clauncher.DragView;
import com.zenlanor.cma.clauncher.ItemInfo;
import com.zenlanor.cma.clauncher.Workspace;

public class ScreenManagerWorkspace extends ScreenManagerBase {

    /**
     * Must be set with setListener before any item is clicked, because onClick calls show() on it
     * with no null check.
     */
    private WorkspaceListener listener;
    /**
     * The item being dragged; onLongClick sets it, reset clears it, and finishDrop does nothing
     * while it is null.
     */
    private View draggedView;
    private boolean isDragging = false;
    /**
     * Target cell found in onDragOver, or the last item's cell when removeItem runs.
     */
    int[] targetCell = new int[2];
    /**
     * Last target that scheduled an animation; onDragEnter resets it to -1, -1, so the first real
     * target always schedules one.
     */
    private int[] highlightCell = new int[2];
    /**
     * Cell currently free because its item is dragged or removed; shiftItems moves it step by step
     * toward the target.
     */
    int[] emptyCell = new int[2];
    /**
     * Pointer position in grid coordinates, with -1 meaning no position is known.
     */
    float[] dragPosition = new float[2];

    private DragAnimator dragAnimator = new DragAnimator();
    /**
     * True while addButton is a child of the grid, where it takes the last index, which is why
     * getVisibleItemCount subtracts one.
     */
    private boolean hasAddButton = false;
    /**
     * Page indexes of the default and current workspace screens, matched against item ids.
     */
    private int homeScreen = 0;
    private int focusScreen = 0;
    private AddButton addButton;
    private int headerHeight;
    private Workspace workspace;
    private AnimationEndListener animationEndListener = new DragAnimationListener(this);

    /**
     * One screen per cell of the 3 by 3 grid.
     */
    private static final int MAX_SCREEN_COUNT = 9;

    /**
     * Gives other classes in this package a static way into the private removeItem.
     */
    static void deleteScreenItem(ScreenManagerWorkspace workspace, View view) {
        workspace.removeItem(view);
    }

    // Moves the items between the empty cell and the target cell one cell towards the empty cell,
    // so that the empty cell ends up at the target.
    static void shiftItems(ScreenManagerWorkspace workspace, int[] empty, int[] target) {
        // Nothing moves unless a visible item occupies the target cell.
        if (workspace.cellLayout.getChildAt(target[0], target[1]) != null) {
            // Target after the gap in row-major order: walk forward from the cell after the gap to
            // the target, pulling each item back one slot.
            if (target[1] > empty[1] || (target[1] == empty[1] && target[0] > empty[0])) {
                // Starts on the next row when the gap is in the last column; example on a 3 wide
                // grid with empty (2,0) and target (1,1): y = 1 and x runs 0 to 1, so (0,1) moves
                // to (2,0), then (1,1) to (0,1), and the gap ends at (1,1).
                for (int y = empty[0] >= workspace.cellLayout.getCountX() - 1 ? empty[1] + 1 : empty[1]; y <= target[1]; y++) {
                    int x = y == empty[1] ? empty[0] + 1 : 0;
                    int endX = y < target[1] ? workspace.cellLayout.getCountX() - 1 : target[0];
                    for (; x <= endX; x++) {
                        View view = workspace.cellLayout.getChildAt(x, y);
                        // The gap advances only when animateChildToPosition reports success, so a
                        // failed move leaves it in place.
                        if (workspace.cellLayout.animateChildToPosition(view, empty[0], empty[1], 250, true, true)) {
                            empty[0] = x;
                            empty[1] = y;
                        }
                    }
                }
            } else {
                // Target before the gap: the mirror walk goes backward, pushing each item forward
                // one slot, and starts on the previous row when the gap is in column 0.
                for (int y = empty[0] == 0 ? empty[1] - 1 : empty[1]; y >= target[1]; y--) {
                    int x = y == empty[1] ? empty[0] - 1 : workspace.cellLayout.getCountX() - 1;
                    int endX = y > target[1] ? 0 : target[0];
                    for (; x >= endX; x--) {
                        View view = workspace.cellLayout.getChildAt(x, y);
                        if (workspace.cellLayout.animateChildToPosition(view, empty[0], empty[1], 250, true, true)) {
                            empty[0] = x;
                            empty[1] = y;
                        }
                    }
                }
            }
        }
    }

    public ScreenManagerWorkspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        // cellLayout is not inflated yet, so this count is 0 and the button starts at index 0
        // until showAddButton places it.
        int lastIndex = getItemCount();
        addButton = (AddButton) LayoutInflater.from(getContext()).inflate(2130903212, null);
        addButton.setLayoutParams(ScreenManagerGrid.getLayoutParams(lastIndex));
        addButton.setTag(ScreenManagerGrid.getCellPosition(lastIndex));
        addButton.setOnClickListener(this);
        headerHeight = getResources().getDimensionPixelSize(2131165709);
        // -1 marks that no drag position is known yet.
        dragPosition[0] = -1;
        dragPosition[1] = -1;
    }

    /**
     * Looks up the column for a linear index in ScreenManagerGrid.cellMap, and returns -1 for an
     * index past the map or one with no entry.
     */
    private static int getItemColumn(int index) {
        return (index < ScreenManagerGrid.cellMap.size() && ScreenManagerGrid.cellMap.get(index) != null) ? ScreenManagerGrid.cellMap
                .get(index).column : -1;
    }

    private static int getItemRow(int index) {
        return (index < ScreenManagerGrid.cellMap.size() && ScreenManagerGrid.cellMap.get(index) != null) ? ScreenManagerGrid.cellMap
                .get(index).row : -1;
    }

    /**
     * The id is the workspace page index and the tag is the cell position for that index; both are
     * rewritten when items move.
     */
    private ScreenManagerWorkspaceItem createItem(int index) {
        ScreenManagerWorkspaceItem item = ScreenManagerGrid.inflateItem(getContext());
        item.setWorkspace(this);
        item.setId(index);
        item.setTag(ScreenManagerGrid.getCellPosition(index));
        item.setOnClickListener(this);
        item.setOnLongClickListener(this);
        return item;
    }

    final void setListener(WorkspaceListener listener) {
        this.listener = listener;
    }

    /**
     * Must run before loadScreens or any click, since those use workspace.
     */
    public final void bind(DragController dragController, Workspace workspace) {
        this.setCallback(dragController);
        this.workspace = workspace;
        homeScreen = workspace.getDefaultScreen();
        focusScreen = workspace.getCurrentPage();
    }

    /**
     * Returns false and adds nothing when the workspace has no pages.
     */
    public final boolean loadScreens(int focusScreen) {
        this.focusScreen = focusScreen;
        boolean succeed = true;
        homeScreen = workspace.getDefaultScreen();
        int screenCount = workspace.getChildCount();
        if (screenCount <= 0) {
            succeed = false;
        } else {
            for (int i = 0; i < screenCount; i++) {
                ScreenManagerWorkspaceItem item = createItem(i);
                // State 2001 marks the home item and 3001 the focused one, the same values the
                // update methods below set.
                if (i == homeScreen) {
                    item.setButtonState(2001);
                }
                if (i == this.focusScreen) {
                    item.setBackgroundState(3001);
                }
                item.setCellLayout((CellLayout) workspace.getChildAt(i));
                cellLayout.addViewToCellLayout(item, i, i, ScreenManagerGrid.getLayoutParams(i), true);
            }
            // The button is shown only while fewer than nine items are in the grid.
            if (canAddScreen()) {
                showAddButton();
            }
            // The screen manager takes the menu key only while its screens are loaded; reset gives
            // it back.
            launcher.setNeedsMenuKey(true);
        }
        return succeed;
    }

    public final boolean isDragging() {
        return isDragging;
    }

    /**
     * Clears the grid and the drag state and gives the menu key back to the launcher; loadScreens
     * fills the grid again.
     */
    public final void reset() {
        this.setOnClickListener(null);
        hideAddButton();
        workspace.invalidate();
        cellLayout.removeAllViews();
        detachItems();
        draggedView = null;
        isDragging = false;
        launcher.setNeedsMenuKey(false);
    }

    /**
     * Drops each item's link to its workspace CellLayout; children that are not screen items are
     * skipped.
     */
    public final void detachItems() {
        int count = cellLayout.getShortcutsAndWidgets().getChildCount();
        for (int i = 0; i < count; i++) {
            View view = cellLayout.getShortcutsAndWidgets().getChildAt(i);
            if (view instanceof ScreenManagerWorkspaceItem) {
                ((ScreenManagerWorkspaceItem) view).setCellLayout(null);
            }
        }
    }

    public final int getFocusScreen() {
        return focusScreen;
    }

    /**
     * Index is a child position in the container, not an item id; before inflation this returns
     * null.
     */
    private View getChildOrNull(int index) {
        return cellLayout != null && cellLayout.getShortcutsAndWidgets() != null ? cellLayout.getShortcutsAndWidgets()
                .getChildAt(index) : null;
    }

    private int getItemCount() {
        return cellLayout != null && cellLayout.getShortcutsAndWidgets() != null ? cellLayout.getShortcutsAndWidgets()
                .getChildCount() : 0;
    }

    private int getVisibleItemCount() {
        int itemCount = getItemCount();
        return hasAddButton ? itemCount - 1 : itemCount;
    }

    /**
     * False while the button is shown; with it hidden, the count is screen items only, so the
     * limit is nine screens.
     */
    private boolean canAddScreen() {
        return !hasAddButton && getItemCount() < MAX_SCREEN_COUNT;
    }

    /**
     * Places the button in the cell after the last item and writes that cell into both its layout
     * params and its tag, so the two agree.
     */
    private void showAddButton() {
        if (!hasAddButton) {
            int lastIndex = getItemCount();
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) addButton.getLayoutParams();
            CellPositionInfo info = (CellPositionInfo) addButton.getTag();
            info.cellX = lp.cellX = getItemColumn(lastIndex);
            info.cellY = lp.cellY = getItemRow(lastIndex);
            addButton.setTag(info);
            cellLayout.addViewToCellLayout(addButton, lastIndex, lastIndex, lp, true);
            hasAddButton = true;
        }
    }

    private void hideAddButton() {
        if (hasAddButton) {
            cellLayout.removeView(addButton);
            hasAddButton = false;
        }
    }

    final void onItemMenuAction(View view, int type) {
        // Ignored during a drag; type 1002 deletes the screen and type 1001 makes it the home
        // screen.
        if (isDragging || !(view instanceof ScreenManagerWorkspaceItem)) {
            return;
        }
        if (type == 1002) {
            // The last remaining screen cannot be deleted, so a toast is shown instead.
            if (getVisibleItemCount() == 1) {
                Toast.makeText(getContext(), getResources().getString(2131100343), Toast.LENGTH_SHORT)
                        .show();
            } else {
                int index = view.getId();
                CellLayout cellLayout = (CellLayout) workspace.getChildAt(index);
                // A screen that holds children asks for confirmation first and the dialog's
                // listeners take over, while an empty screen is removed at once.
                boolean haveItems = cellLayout != null && cellLayout.getShortcutsAndWidgets().getChildCount() > 0; 
                if (haveItems) {
                    final View finalView = view;
                    AlertDialogBuilder dialog = new AlertDialogBuilder(mContext);
                    dialog.setTitleRes(2131099736);
                    dialog.setDefaultMessage();
                    dialog.setCancelable(false);
                    dialog.setPositiveButtonRes(2131100139, new DeleteConfirmListener(this, finalView));
                    dialog.setNegativeButtonRes(2131100135, new CancelDialogListener(this));
                    dialog.show();
                } else {
                    removeItem(view);
                }
            }
        } else if (type == 1001) {
            // The chosen item gets the home state and every other item loses it, then the
            // workspace is told the new default screen.
            for (int i = 0; i < getItemCount(); i++) {
                View v = getChildOrNull(i);
                if (v instanceof AddButton || (!(v instanceof ScreenManagerWorkspaceItem))) {
                    continue;
                }
                if (v == view) {
                    ((ScreenManagerWorkspaceItem) v).setButtonState(2001);
                    homeScreen = v.getId();
                    new StringBuilder("updateHomeScreen ").append(homeScreen);
                } else {
                    ((ScreenManagerWorkspaceItem) v).setButtonState(2002);
                }
            }
            workspace.setDefaultScreen(homeScreen);
        }
    }

    /**
     * Removes the screen from the workspace and the grid, closes the id gap, picks the new home
     * and focus items and schedules the animation for the freed cell.
     */
    private void removeItem(View view) {
        View nextFocusView = null;
        int index = view.getId();
        int itemCount = getItemCount();

        // The last occupied cell becomes targetCell, the end point for the gap the removed item
        // leaves.
        targetCell[0] = getItemColumn(itemCount - 1);
        targetCell[1] = getItemRow(itemCount - 1);
        workspace.deleteScreen(index);
        cellLayout.removeView(view);
        ((ScreenManagerWorkspaceItem) view).setCellLayout(null);

        // Ids above the removed index drop by one so they stay equal to workspace page indexes;
        // example: deleting id 2 of 0..4 turns 3 and 4 into 2 and 3.
        for (int i = 0; i < getVisibleItemCount(); i++) {
            View v = getChildOrNull(i);
            int id = v.getId();
            if (id != index && id > index) {
                v.setId(id - 1);
            }
        }
        // Focus goes to the same index, or to the new last item when the removed one was last.
        int nextFocusIndex = index >= getVisibleItemCount() ? getVisibleItemCount() - 1 : index;
        boolean hasHome = false;
        for (int i = 0; i < getItemCount(); i++) {
            View v = getChildOrNull(i);
            if (v instanceof AddButton || (!(v instanceof ScreenManagerWorkspaceItem))) {
                continue;
            }
            // An item for which isAddState is still true keeps the home role, and every other item
            // is cleared.
            if (((ScreenManagerWorkspaceItem) v).isAddState()) {
                ((ScreenManagerWorkspaceItem) v).setButtonState(2001);
                homeScreen = v.getId();
                new StringBuilder("updateHomeScreen ").append(homeScreen);
                hasHome = true;
            } else {
                ((ScreenManagerWorkspaceItem) v).setButtonState(2002);
            }
            if (v.getId() == nextFocusIndex) {
                nextFocusView = v;
            }
        }

        // When no item kept the home role, the item at the next focus index becomes home, or the
        // first child when there is none.
        if (!hasHome) {
            if (!(nextFocusView instanceof AddButton)) {
                if (nextFocusView != null) {
                    ((ScreenManagerWorkspaceItem) nextFocusView).setButtonState(2001);
                    homeScreen = nextFocusView.getId();
                } else {
                    ScreenManagerWorkspaceItem zeroView = (ScreenManagerWorkspaceItem) getChildOrNull(0);
                    if (zeroView != null) {
                        zeroView.setButtonState(2001);
                        homeScreen = zeroView.getId();
                    }
                }
                workspace.setDefaultScreen(homeScreen);
            }

        } else {
            workspace.setDefaultScreen(homeScreen);
        }

        updateFocus(index);

        // The removed view's cell becomes the gap, and any pending animation is cancelled before a
        // new one is scheduled after 100 ms.
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
        emptyCell[0] = lp.cellX;
        emptyCell[1] = lp.cellY;
        dragAnimator.cancel();
        dragAnimator.setListener(animationEndListener);
        dragAnimator.schedule(100L);
        if (canAddScreen()) {
            showAddButton();
        }
    }

    /**
     * Works like the home choice but with the background state: an item still showing focus keeps
     * it, else the item at index (clamped to the last item) takes it, and the workspace page
     * follows.
     */
    private void updateFocus(int index) {
        if (index >= getVisibleItemCount()) {
            index = getVisibleItemCount() - 1;
        }
        View nextFocusView = null;
        boolean hasFocus = false;

        for (int i = 0; i < getItemCount(); i++) {

            View v = getChildOrNull(i);
            if (v instanceof AddButton || (!(v instanceof ScreenManagerWorkspaceItem))) {
                continue;
            }
            if (((ScreenManagerWorkspaceItem) v).isBackgroundStateOne()) {
                ((ScreenManagerWorkspaceItem) v).setBackgroundState(3001);
                focusScreen = v.getId();
                new StringBuilder("updateFocusScreen ").append(focusScreen);
                hasFocus = true;
            } else {
                ((ScreenManagerWorkspaceItem) v).setBackgroundState(3002);
            }

            if (v.getId() == index) {
                nextFocusView = v;
            }
        }

        if (!hasFocus) {
            if (nextFocusView instanceof AddButton) {
                return;
            }
            if (nextFocusView != null) {
                ((ScreenManagerWorkspaceItem) nextFocusView).setBackgroundState(3001);
                focusScreen = nextFocusView.getId();
            } else if (getChildOrNull(0) != null) {
                ((ScreenManagerWorkspaceItem) getChildOrNull(0)).setBackgroundState(3002);
            }
        }
        workspace.setCurrentPage(focusScreen);
    }

    /**
     * Re-reads focusScreen from the item still showing the focused background, used after
     * finishDrop has changed the ids.
     */
    private void updateFocusIndicators() {
        for (int i = 0; i < getItemCount(); i++) {
            View v = getChildOrNull(i);
            if (v instanceof AddButton || (!(v instanceof ScreenManagerWorkspaceItem))) {
                continue;
            }
            if (((ScreenManagerWorkspaceItem) v).isBackgroundStateOne()) {
                ((ScreenManagerWorkspaceItem) v).setBackgroundState(3001);
                focusScreen = v.getId();
                new StringBuilder("updateFocusScreen ").append(focusScreen);
            } else {
                ((ScreenManagerWorkspaceItem) v).setBackgroundState(3002);
            }
        }
        workspace.setCurrentPage(focusScreen);
    }

    /**
     * Re-reads homeScreen from the item whose isAddState is true and passes it to the workspace.
     */
    private void updateHomeIndicators() {
        for (int i = 0; i < getItemCount(); i++) {
            View v = getChildOrNull(i);
            if (v instanceof AddButton || (!(v instanceof ScreenManagerWorkspaceItem))) {
                continue;
            }
            if (((ScreenManagerWorkspaceItem) v).isAddState()) {
                ((ScreenManagerWorkspaceItem) v).setButtonState(2001);
                homeScreen = v.getId();
                new StringBuilder("updateHomeScreen ").append(homeScreen);
            } else {
                ((ScreenManagerWorkspaceItem) v).setButtonState(2002);
            }
        }
        workspace.setDefaultScreen(homeScreen);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored during a drag; an item opens its page, and the add button adds a
        // screen and moves itself one cell on.
        if (isDragging) {
            return;
        }
        if (v == this) {
            // do nothing
        } else if (v instanceof ScreenManagerWorkspaceItem) {
            new StringBuilder("click item index = ").append(v.getId());
            focusScreen = v.getId();
            workspace.setCurrentPage(focusScreen);
            listener.show();
        } else if (v instanceof AddButton) {
            // add screen
            if (getVisibleItemCount() < MAX_SCREEN_COUNT) {
                // The new item takes the next index, which equals the page index the workspace
                // gives the screen appended by addNewScreen.
                int screenIndex = getVisibleItemCount();
                ScreenManagerWorkspaceItem item = createItem(screenIndex);
                cellLayout.addViewToCellLayout(item, screenIndex, screenIndex, ScreenManagerGrid.getLayoutParams(screenIndex), true);
                workspace.addNewScreen();
                workspace.requestLayout();
                workspace.invalidate();
            }
            // Ten children means nine screens plus the button, so the button is removed.
            if (getItemCount() > MAX_SCREEN_COUNT) { // since we have one
                                                     // AddButton
                hideAddButton();
            } else {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) addButton.getLayoutParams();
                int x = lp.cellX;
                int y = lp.cellY;
                // Moves the button one cell on in row-major order on the 3-wide grid, wrapping
                // from column 2 to column 0 of the next row.
                if (lp.cellX == 2) {
                    x = 0;
                    y++;
                } else {
                    x++;
                }
                cellLayout.animateChildToPosition(v, x, y, 250, true, true);
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // The long press is always consumed, but a drag starts only for a screen item while no
        // drag is running.
        if (isDragging || !(view instanceof ScreenManagerWorkspaceItem)) {
            return true;
        }
        isDragging = true;
        ItemInfo cellInfo = (ItemInfo) view.getTag();
        emptyCell[0] = cellInfo.cellX;
        emptyCell[1] = cellInfo.cellY;
        draggedView = view;
        view.invalidate();
        workspace.beginDrag(view, this, false);
        // Setting the item to GONE makes getChildAt see its cell as empty for the rest of the
        // drag.
        view.setVisibility(View.GONE);
        hideAddButton();
        // The freed cell is what other items can shift into while the drag goes on.
        cellLayout.markCellsAsUnoccupiedForView(view);
        draggedView.clearAnimation();
        return true;
    }

    @Override
    public final boolean isDropEnabled() {
        return isShowing();
    }

    @Override
    public final void onDrop(DragObject dragObject) {
        finishDrop(dragObject);
    }

    @Override
    public final void onDragOver(DragObject dragObject) {
        // Converts the pointer to grid coordinates, finds the nearest cell and, when another item
        // holds it, moves the target one cell by which half of that cell the pointer is in and
        // which side the gap is on.
        this.dragPosition[0] = dragObject.x;
        this.dragPosition[1] = dragObject.y;
        View layout = cellLayout;
        float[] dragPosition = this.dragPosition;
        dragPosition[0] -= (float) layout.getLeft();
        // Header height and the grid's top offset are subtracted so y matches the coordinates
        // regionToCenterPoint uses.
        dragPosition[1] = dragPosition[1] - layout.getTop() - headerHeight - cellLayout.getOffsetTop();
        int x = (int) this.dragPosition[0];
        int y = (int) this.dragPosition[1];
        int xOffset = dragObject.xOffset;
        int yOffset = dragObject.yOffset;
        DragView dragView = dragObject.dragView;
        // Visual center of the dragged view
        float[] visualCenter = this.dragPosition;
        if (visualCenter == null) {
            visualCenter = new float[2];
        }
        int top = y - yOffset;
        visualCenter[0] = x - xOffset + dragView.getDragRegion().width() / 2;
        visualCenter[1] = dragView.getDragRegion().height() / 2 + top;
        cellLayout.findNearestArea((int) this.dragPosition[0], (int) this.dragPosition[1], 1, 1, targetCell);
        // Acts only when the nearest cell holds a visible item and is not the gap.
        if (cellLayout.getChildAt(targetCell[0], targetCell[1]) != null
                && (targetCell[0] != emptyCell[0] || targetCell[1] != emptyCell[1])) {
            float offset = cellLayout.getOffsetFromCellCenter(this.dragPosition[0], targetCell);
            boolean emptyBefore = isBefore(targetCell, emptyCell);
            // Left of centre with the gap before the target aims one cell back, wrapping from
            // column 0 to column 2 of the previous row; at (0,0) nothing happens.
            if (offset < 0.0F) {
                if (emptyBefore) {
                    if (targetCell[0] == 0) {
                        if (targetCell[1] <= 0) {
                            return;
                        }
                        targetCell[1] = targetCell[1] - 1;
                        targetCell[0] = 2;
                    } else {
                        targetCell[0] = targetCell[0] - 1;
                    }
                }
            } else {
                // Exactly on centre does nothing; right of centre with the gap after the target
                // aims one cell forward, wrapping from column 2 to the next row.
                if (!(offset > 0.0F)) {
                    return;
                }
                if (!emptyBefore) {
                    if (targetCell[0] == 2) {
                        targetCell[1] = targetCell[1] + 1;
                        targetCell[0] = 0;
                    } else {
                        targetCell[0] = targetCell[0] + 1;
                    }
                }
            }
            // Reschedules only for a target that is neither the gap nor the last scheduled target,
            // so hovering inside one cell does not restart the 150 ms wait.
            if ((targetCell[0] != emptyCell[0] || targetCell[1] != emptyCell[1])
                    && (targetCell[0] != highlightCell[0] || targetCell[1] != highlightCell[1])) {
                dragAnimator.cancel();
                dragAnimator.setListener(animationEndListener);
                dragAnimator.schedule(150L);
                highlightCell[0] = targetCell[0];
                highlightCell[1] = targetCell[1];
                new StringBuilder("onDragOver mEmptyCell x = ").append(emptyCell[0]).append(" y = ").append(emptyCell[1]);
                new StringBuilder("onDragOver TargetCell x = ").append(targetCell[0]).append(" y = ").append(targetCell[1]);
            }
        }
    }

    @Override
    public final void onDragEnter(DragObject dragObject) {
        // -1, -1 matches no cell, so the first target after entering always schedules.
        highlightCell[0] = -1;
        highlightCell[1] = -1;
    }

    private void logPositions() {
        for (int i = 0; i < getVisibleItemCount(); i++) {
            new StringBuilder("print position : ").append(i).append(" , id : ").append(getChildOrNull(i).getId());
        }
    }

    /**
     * Places the dragged item into the empty cell, renumbers the items by
     * their cells and reorders the screens of the workspace to match.
     */
    private void finishDrop(DragObject dragObject) {
        // Guards against a second run, since both onDrop and onDragViewVisibilityChanged lead here
        // and isDragging is cleared below.
        if (draggedView == null || !isDragging) {
            return;
        }
        View dragView = draggedView;
        dragView.setVisibility(View.VISIBLE);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) draggedView.getLayoutParams();
        ItemInfo info = (ItemInfo) draggedView.getTag();
        // The dragged item takes the gap's cell in both its layout params and its tag.
        info.cellX = lp.cellX = emptyCell[0];
        info.cellY = lp.cellY = emptyCell[1];
        new StringBuilder("drop empty position = ").append(ScreenManagerGrid.toIndex(emptyCell[0], emptyCell[1]));
        cellLayout.markCellsAsOccupiedForView(dragView);
        logPositions();
        int length = getVisibleItemCount();
        int[] oldScreens = new int[length];
        int[] newScreens = new int[length];
        // Walks cells 0 to length - 1 in row-major order, so each of those cells must hold a
        // visible item; each old id, the old page index, is paired with the cell index cellX +
        // cellY * 3, e.g. item id 4 now at (1,0) gives oldScreens[1] = 4 and newScreens[1] = 1.
        for (int i = 0; i < length; i++) {
            CellLayout.LayoutParams screenManagerLayoutParams = null;
            int cellX = i % 3;
            int cellY = i / 3;
            View child = cellLayout.getChildAt(cellX, cellY);
            screenManagerLayoutParams = (CellLayout.LayoutParams) child.getLayoutParams();

            oldScreens[i] = child.getId();
            newScreens[i] = screenManagerLayoutParams.cellX + screenManagerLayoutParams.cellY * 3;
            child.setId(newScreens[i]);
        }

        logPositions();
        // Home and focus are re-read after the ids change, so homeScreen and focusScreen follow
        // the same items.
        updateHomeIndicators();
        updateFocusIndicators();
        boolean hasChanged = false;
        // The workspace reorders its screens only when at least one id changed.
        for (int i = 0; i < oldScreens.length; i++) {
            if (oldScreens[i] != newScreens[i]) {
                hasChanged = true;
                break;
            }
        }
        if (hasChanged) {
            workspace.reorderScreens(oldScreens, newScreens);
        }
        isDragging = false;

        if (canAddScreen()) {
            showAddButton();
        }
        // A drawn drag view is animated by the drag layer into the item's place; otherwise the
        // item is only made visible.
        if (dragObject.dragView.isDrawn()) {
            launcher.getDragLayer()
                    .animateViewIntoPosition(dragObject.dragView, draggedView, null);
        } else {
            // release screenmanagerWorkspaceItem
            draggedView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDragExit(DragObject dragObject) {
        // Cancels any pending shift and marks the position unknown; the gap stays until the drop.
        dragAnimator.cancel();
        dragPosition[0] = -1;
        dragPosition[1] = -1;
    }

    static boolean isBefore(int[] a, int[] b) {
        // True when b comes before a in row-major order; example: a = (0,1) and b = (2,0) gives
        // true because row 0 precedes row 1.
        return (b[1] < a[1]) || (b[1] == a[1] && b[0] < a[0]);
    }

    @Override
    public final boolean acceptDrop(DragObject dragObject) {
        ItemInfo info = (ItemInfo) dragObject.dragInfo;
        // Only CellPositionInfo payloads are accepted, and only while the panel is visible.
        return isShowing() && info instanceof CellPositionInfo;
    }

    @Override
    public final void onDragViewVisibilityChanged(View view, DragObject dragObject,
            boolean visible) {
        // A drag view hidden without a completed drop still finishes the drop for a
        // CellPositionInfo payload, so the item comes back in the gap.
        if (visible || dragObject.dragComplete) {
            return;
        }
        ItemInfo info = (ItemInfo) dragObject.dragInfo;
        if (info instanceof CellPositionInfo) {
            finishDrop(dragObject);
        }
    }
}
