package com.zenlanor.cma.clauncher;

import android.app.AlertDialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;

import com.zenlanor.cma.ObjectAnimatorWrapper;
import com.zenlanor.cma.PropertyValuesHolderWrapper;
import com.zenlanor.cma.ValueAnimatorWrapper;
import com.zenlanor.cma.clauncher.util.AnimationLock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * One page of the grid: a fixed number of cells in which shortcuts, folders and widgets sit. It keeps
 * the occupancy of every cell, finds vacant areas for new items, pushes items aside while a drag
 * hovers over them, and animates items from cell to cell. The items themselves live in a
 * {@link CellLayoutHelper} child that spans the area inside the padding.
 */
public class CellLayout extends ViewGroup {
    /** Reorder modes of {@link #performReorder}. */
    static final int MODE_DRAG_OVER = 0;
    static final int MODE_ON_DROP = 1;
    static final int MODE_ON_DROP_EXTERNAL = 2;
    static final int MODE_ACCEPT_DROP = 3;

    private static final int REORDER_ANIMATION_DURATION = 150;
    private static final int OUTLINE_FADE_DURATION = 900;
    /**
     * Items are addressed as this prefix followed by their id, which is why it ends with a slash.
     */
    private static final String FAVORITES_URI = "content://"
            + "com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro.settings"
            + "/favorites/";

    /** True once the workspace holds more than one page; set by the workspace. */
    static boolean multiplePages;
    /** True while a page is being added from an add-screen cell. */
    static boolean addingScreen;

    protected int countX;
    protected int countY;
    /** Size of a cell in pixels. */
    protected int cellWidth;
    protected int cellHeight;
    /** Size an item of one cell gets; it equals the cell size unless a subclass sets it. */
    protected int childWidth;
    protected int childHeight;
    protected int widthGap;
    protected int heightGap;
    /** Gaps given by the style; a negative value spreads the spare space instead. */
    protected int fixedWidthGap;
    protected int fixedHeightGap;
    protected int maxGap;
    /** True when the cell size comes from the style rather than from the measured size. */
    private boolean fixedCellSize;
    /** Height and top offset of the icon part of a one-cell item, where its visual centre lies. */
    protected int oneRowExtra;
    protected int oneRowOffset;
    /** Vertical scroll of an enclosing scroll view, taken off when mapping points to cells. */
    protected int scrollOffsetY;

    protected CellLayoutHelper shortcutsAndWidgets;
    /**
     * Indexed [column][row]; tempOccupied is scratch space for queries that treat one view's cells
     * as free.
     */
    boolean[][] occupied;
    private boolean[][] tempOccupied;

    protected Drawable backgroundDrawable;
    protected Drawable dropIndicator;
    protected final Paint paint = new Paint();
    private float backgroundAlpha;
    private float backgroundAlphaMultiplier = 1.0F;
    float hoverAlpha;
    private ValueAnimatorWrapper hoverAnimator;
    private boolean dragOverlapping;

    /** Fading drop outlines: each slot has its bitmap (the animator's tag), position and alpha. */
    final Point[] dragOutlines = new Point[4];
    final float[] dragOutlineAlphas = new float[dragOutlines.length];
    final OutlineAnimator[] animators = new OutlineAnimator[dragOutlines.length];
    /**
     * Slot of the outline shown now; with four slots, old outlines fade out while the new one
     * fades in.
     */
    int animatorIndex;
    /**
     * Cell of the outline last shown; {-1, -1} for none, so the next cell always draws.
     */
    private final int[] dragCell = new int[]{-1, -1};

    /** Running cell-to-cell animations, by the params they move. */
    final HashMap<CellLayout.LayoutParams, ValueAnimatorWrapper> reorderAnimators = new HashMap<>();
    /** Items pushed aside by the current hover, which revertTempState puts back. */
    private final ArrayList<View> tempMoved = new ArrayList<>();

    private final ArrayList<FolderPreviewAnimator> folderPreviews = new ArrayList<>();
    private BubbleTextView cachedIconView;

    private View.OnTouchListener interceptTouchListener;
    private final CellInfo cellInfo = new CellInfo();
    private boolean downOnOccupiedCell;
    float touchX;
    float touchY;
    private Bitmap deleteMarker;

    boolean inOverviewMode;
    boolean inScaleMode;
    boolean isWorkspaceScreen;
    /** Cell width plus gap of the last workspace page measured, for rectToCell; 0 before. */
    private static int workspaceCellPitchX;
    /** Cell height plus gap of the last workspace page measured, for rectToCell; 0 before. */
    private static int workspaceCellPitchY;
    float transitionProgress = 1.0F;
    private boolean compactMode;
    Launcher launcher;
    private Folder folder;

    private final int[] tmpXY = new int[2];
    private final int[] tmpCell = new int[2];
    private final Rect tmpRect = new Rect();

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A ViewGroup skips onDraw unless this is cleared, and the background, outlines and
        // markers are drawn there.
        setWillNotDraw(false);
        setAlwaysDrawnWithCacheEnabled(false);
        if (context instanceof Launcher) {
            launcher = (Launcher) context;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CellLayout, defStyle, 0);
        // A cell size of 0 leaves it to onMeasure; a gap of -1 spreads the spare space; maxGap
        // defaults to no cap.
        cellWidth = a.getDimensionPixelSize(R.styleable.CellLayout_cellWidth, 0);
        cellHeight = a.getDimensionPixelSize(R.styleable.CellLayout_cellHeight, 0);
        fixedWidthGap = a.getDimensionPixelSize(R.styleable.CellLayout_widthGap, -1);
        fixedHeightGap = a.getDimensionPixelSize(R.styleable.CellLayout_heightGap, -1);
        maxGap = a.getDimensionPixelSize(R.styleable.CellLayout_maxGap, Integer.MAX_VALUE);
        a.recycle();
        // Both sizes must come from the style for the cell size to stay fixed.
        fixedCellSize = cellWidth > 0 && cellHeight > 0;
        childWidth = cellWidth;
        childHeight = cellHeight;
        // A negative style gap counts as 0 until onMeasure spreads the space.
        widthGap = Math.max(0, fixedWidthGap);
        heightGap = Math.max(0, fixedHeightGap);
        oneRowExtra = cellHeight;

        // The grid size comes from the model when the page is built; setGridSize changes it later.
        countX = LauncherModel.getCellCountX();
        countY = LauncherModel.getCellCountY();
        occupied = new boolean[countX][countY];
        tempOccupied = new boolean[countX][countY];

        for (int i = 0; i < dragOutlines.length; i++) {
            dragOutlines[i] = new Point(-1, -1);
            dragOutlineAlphas[i] = 0.0F;
            // Every slot has its own animator, so one outline can fade out while the next fades
            // in.
            OutlineAnimator anim = new OutlineAnimator(OUTLINE_FADE_DURATION, 0.0F, 0.5F);
            anim.getAnimator().addUpdateListener(new BitmapAlphaListener(this, anim, i));
            anim.getAnimator().addListener(new ClearIconListener(this, anim));
            animators[i] = anim;
        }

        // The helper is the layout's only direct child; the items live inside it.
        shortcutsAndWidgets = createLayoutHelper(context);
        shortcutsAndWidgets.setCellDimensions(cellWidth, cellHeight, widthGap, heightGap);
        addView(shortcutsAndWidgets);
    }

    /**
     * Creates the view group that holds the items; subclasses may give their own.
     */
    protected CellLayoutHelper createLayoutHelper(Context context) {
        return new CellLayoutHelper(context);
    }

    public final CellLayoutHelper getShortcutsAndWidgets() {
        return shortcutsAndWidgets;
    }

    public final CellInfo getCellInfo() {
        return cellInfo;
    }

    public final void setFolder(Folder folder) {
        this.folder = folder;
    }

    /**
     * Sets the number of columns and rows; the occupancy starts empty and is rebuilt from the
     * items already placed.
     */
    public void setGridSize(int x, int y) {
        // Negative counts become 0.
        countX = Math.max(0, x);
        countY = Math.max(0, y);
        occupied = new boolean[countX][countY];
        tempOccupied = new boolean[countX][countY];
        // Occupancy is rebuilt from the items' params; cells past the new edges are left out by
        // markCells.
        int count = shortcutsAndWidgets.getChildCount();
        for (int i = 0; i < count; i++) {
            markCellsAsOccupiedForView(shortcutsAndWidgets.getChildAt(i));
        }
        requestLayout();
    }

    public final int getCountX() {
        return countX;
    }

    public final int getCountY() {
        return countY;
    }

    public int getCellWidth() {
        return cellWidth;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    public final int getWidthGap() {
        return widthGap;
    }

    public final int getHeightGap() {
        return heightGap;
    }

    /** Width the grid needs for all its columns, padding included. */
    public final int getDesiredWidth() {
        // Example: 4 columns of 80 with gaps of 10 and no padding need 4*80 + 3*10 = 350.
        return getPaddingLeft() + getPaddingRight() + countX * cellWidth + Math.max(0, countX - 1) * widthGap;
    }

    /** Height the grid needs for all its rows, padding included. */
    public final int getDesiredHeight() {
        return getHeightForRows(countY);
    }

    /** Height of the given number of rows with the gaps between them and the vertical padding. */
    public final int getHeightForRows(int rows) {
        // Gaps come only between rows, so 0 rows give just the padding.
        return getPaddingTop() + getPaddingBottom() + rows * cellHeight + Math.max(0, rows - 1) * heightGap;
    }

    /**
     * The cell height a layout of the given inner height would get with the current rows and gaps.
     */
    public final int computeCellHeight(int height) {
        // At least one row, so there is no division by zero; a negative style gap counts as 0.
        // Example: 500 inside, 5 rows and a gap of 10 give (500 - 40) / 5 = 92.
        int rows = Math.max(1, countY);
        int gap = fixedHeightGap >= 0 ? fixedHeightGap : 0;
        return (height - (rows - 1) * gap) / rows;
    }

    /**
     * Moves the grid to its compact form: the vertical padding is halved so the rows keep a usable
     * height on short screens.
     */
    public final void compact() {
        // Runs once; a second call does not halve the padding again.
        if (!compactMode) {
            compactMode = true;
            setPadding(getPaddingLeft(), getPaddingTop() / 2, getPaddingRight(), getPaddingBottom() / 2);
            requestLayout();
        }
    }

    // ---------------------------------------------------------------- measuring and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = widthSize - getPaddingLeft() - getPaddingRight();
        int innerHeight = heightSize - getPaddingTop() - getPaddingBottom();
        int numWidthGaps = Math.max(0, countX - 1);
        int numHeightGaps = Math.max(0, countY - 1);

        if (!fixedCellSize && countX > 0 && countY > 0 && innerWidth > 0 && innerHeight > 0) {
            // Without a cell size in the style, the cells share the space left by the fixed gaps.
            int gapX = Math.max(0, fixedWidthGap);
            int gapY = Math.max(0, fixedHeightGap);
            // Example: 1000 inside, 4 columns and a gap of 20 give (1000 - 3*20) / 4 = 235.
            cellWidth = (innerWidth - numWidthGaps * gapX) / countX;
            cellHeight = (innerHeight - numHeightGaps * gapY) / countY;
            childWidth = cellWidth;
            childHeight = cellHeight;
            oneRowExtra = cellHeight;
        }
        if (fixedWidthGap >= 0 && fixedHeightGap >= 0) {
            widthGap = fixedWidthGap;
            heightGap = fixedHeightGap;
        } else {
            // The spare space is spread over the gaps between cells, up to maxGap.
            int hSpace = innerWidth - countX * cellWidth;
            int vSpace = innerHeight - countY * cellHeight;
            // Example: 1000 inside with 4 cells of 235 leaves 60, so 3 gaps of 20, capped at
            // maxGap. A single column has no gap and no division.
            widthGap = numWidthGaps > 0 ? Math.max(0, Math.min(maxGap, hSpace / numWidthGaps)) : 0;
            heightGap = numHeightGaps > 0 ? Math.max(0, Math.min(maxGap, vSpace / numHeightGaps)) : 0;
        }
        shortcutsAndWidgets.setCellDimensions(cellWidth, cellHeight, widthGap, heightGap);
        // Only workspace pages set the shared pitch that rectToCell reads, so folders and other
        // grids never change it.
        if (isWorkspaceScreen && cellWidth > 0 && cellHeight > 0) {
            workspaceCellPitchX = cellWidth + widthGap;
            workspaceCellPitchY = cellHeight + heightGap;
        }

        int newWidth = widthSize;
        int newHeight = heightSize;
        // Unless the size is exact, the grid takes what its cells need.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            newWidth = getDesiredWidth();
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            newHeight = getDesiredHeight();
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // The helper always gets exactly the area inside the padding.
            child.measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, newWidth - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, newHeight - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(newWidth, newHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // The helper fills the area inside the padding; the items' positions are relative to
            // it.
            child.layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(0, 0, w, h);
        }
        if (dropIndicator != null) {
            dropIndicator.setBounds(0, 0, w, h);
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        shortcutsAndWidgets.setChildrenDrawingCacheEnabled(enabled);
    }

    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        shortcutsAndWidgets.setChildrenDrawnWithCacheEnabled(enabled);
    }

    /** Prepares a page just added to the workspace: its items start without drawing caches. */
    public final void prepareChildren() {
        shortcutsAndWidgets.setChildrenDrawingCacheEnabled(false);
        enableClickListener();
    }

    /**
     * Sets the click handling of the page: in edit mode a tap on the delete marker removes the
     * page. AddCellLayout adds a page instead.
     */
    public void enableClickListener() {
        setOnClickListener(new WorkspaceClickListener(this));
    }

    // ---------------------------------------------------------------- cells and pixels

    /**
     * Top-left pixel of a cell, relative to this layout.
     */
    void cellToPoint(int cellX, int cellY, int[] result) {
        // Padding is counted in; scrollOffsetY is not, unlike in regionToCenterPoint.
        result[0] = getPaddingLeft() + cellX * (cellWidth + widthGap);
        result[1] = getPaddingTop() + cellY * (cellHeight + heightGap);
    }

    /**
     * Cell that holds the given pixel, clamped to the grid.
     */
    public final void pointToCell(int x, int y, int[] result) {
        int hStart = getPaddingLeft();
        int vStart = getPaddingTop();
        // Max(1) avoids a division by zero before the first measure. Example: x 275, no padding
        // and a pitch of 90 give column 3. Points in the padding or past the grid are clamped to
        // the edge cells.
        int cx = (x - hStart) / Math.max(1, cellWidth + widthGap);
        int cy = (y + scrollOffsetY - vStart) / Math.max(1, cellHeight + heightGap);
        result[0] = Math.max(0, Math.min(countX - 1, cx));
        result[1] = Math.max(0, Math.min(countY - 1, cy));
    }

    /**
     * Centre of the region of the given cells. A single cell centres on its icon part, not on
     * its label.
     */
    public void regionToCenterPoint(int cellX, int cellY, int spanX, int spanY, int[] result) {
        int hStart = getPaddingLeft() + cellX * (cellWidth + widthGap);
        int vStart = getPaddingTop() + cellY * (cellHeight + heightGap);
        int width = spanX * cellWidth + (spanX - 1) * widthGap;
        int height = spanY * cellHeight + (spanY - 1) * heightGap;
        // Example: a cell 100 tall with oneRowExtra 60 and oneRowOffset 10 centres 40 below the
        // cell top, not 50.
        if (spanX == 1 && spanY == 1 && oneRowExtra > 0) {
            height = oneRowExtra;
            vStart += oneRowOffset;
        }
        result[0] = hStart + width / 2;
        result[1] = vStart + height / 2 - scrollOffsetY;
    }

    /** Pixel rectangle of a region of cells. */
    public final void regionToRect(int cellX, int cellY, int spanX, int spanY, RectF result) {
        int left = getPaddingLeft() + cellX * (cellWidth + widthGap);
        int top = getPaddingTop() + cellY * (cellHeight + heightGap);
        // Unlike regionToCenterPoint, scrollOffsetY is not taken off here.
        result.set(left, top, left + spanX * cellWidth + (spanX - 1) * widthGap,
                top + spanY * cellHeight + (spanY - 1) * heightGap);
    }

    /** Distance from the point to the centre of the cell. */
    public final float getDistanceFromCell(float x, float y, int[] cell) {
        regionToCenterPoint(cell[0], cell[1], 1, 1, tmpXY);
        float dx = x - tmpXY[0];
        float dy = y - tmpXY[1];
        // Measured to the icon centre of the cell, since regionToCenterPoint is asked for a single
        // cell.
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Origin cell of the spanX by spanY region whose centre lies closest to the point, whether
     * the cells are free or not.
     */
    public final int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY, int[] result) {
        return findNearestArea(pixelX, pixelY, spanX, spanY, null, false, result);
    }

    /**
     * Origin cell of the nearest region of free cells, or null when no such region exists.
     */
    public final int[] findNearestVacantArea(int pixelX, int pixelY, int spanX, int spanY, int[] result) {
        return findNearestArea(pixelX, pixelY, spanX, spanY, null, true, result);
    }

    private int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY, View ignoreView,
            boolean vacantOnly, int[] result) {
        if (result == null) {
            result = new int[2];
        }
        boolean[][] grid = occupied;
        // The ignored view's cells are freed only in the copy; occupied stays as it was.
        if (ignoreView != null) {
            copyGrid(occupied, tempOccupied);
            markCellsForView(ignoreView, tempOccupied, false);
            grid = tempOccupied;
        }
        // The point names the top-left corner of the region's centre cell, so shift it half a region.
        pixelX -= (int) ((cellWidth + widthGap) * (spanX - 1) / 2.0F);
        pixelY -= (int) ((cellHeight + heightGap) * (spanY - 1) / 2.0F);
        double best = Double.MAX_VALUE;
        result[0] = -1;
        result[1] = -1;
        // A span larger than the grid scans nothing: vacantOnly then gives null, otherwise {-1,
        // -1}.
        for (int y = 0; y <= countY - spanY; y++) {
            for (int x = 0; x <= countX - spanX; x++) {
                if (vacantOnly && !isRegionVacant(grid, x, y, spanX, spanY)) {
                    continue;
                }
                cellToPoint(x, y, tmpXY);
                double dx = tmpXY[0] + cellWidth / 2.0 - pixelX;
                // scrollOffsetY is taken off as in regionToCenterPoint, so both map to the same
                // screen points.
                double dy = tmpXY[1] + cellHeight / 2.0 - scrollOffsetY - pixelY;
                double distance = Math.sqrt(dx * dx + dy * dy);
                // Strict less-than keeps the first region in reading order on ties.
                if (distance < best) {
                    best = distance;
                    result[0] = x;
                    result[1] = y;
                }
            }
        }
        if (best == Double.MAX_VALUE) {
            return vacantOnly ? null : result;
        }
        return result;
    }

    // ---------------------------------------------------------------- occupancy

    private static boolean isRegionVacant(boolean[][] grid, int cellX, int cellY, int spanX, int spanY) {
        // A region outside the grid counts as taken. grid[0] is read only after grid.length is
        // checked.
        if (cellX < 0 || cellY < 0 || grid.length == 0 || cellX + spanX > grid.length
                || cellY + spanY > grid[0].length) {
            return false;
        }
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (grid[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }

    private static void copyGrid(boolean[][] from, boolean[][] to) {
        for (int x = 0; x < from.length; x++) {
            System.arraycopy(from[x], 0, to[x], 0, from[x].length);
        }
    }

    private void markCells(boolean[][] grid, int cellX, int cellY, int spanX, int spanY, boolean value) {
        // Clipped to the grid, so a negative cell or a span past the edge marks only the cells
        // inside.
        for (int x = Math.max(0, cellX); x < cellX + spanX && x < countX; x++) {
            for (int y = Math.max(0, cellY); y < cellY + spanY && y < countY; y++) {
                grid[x][y] = value;
            }
        }
    }

    private void markCellsForView(View view, boolean[][] grid, boolean value) {
        // Views not held by the helper are ignored, so a view must be unmarked before it is taken
        // out.
        if (view == null || view.getParent() != shortcutsAndWidgets) {
            return;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        markCells(grid, lp.cellX, lp.cellY, lp.spanX, lp.spanY, value);
    }

    public final void markCellsAsOccupiedForView(View view) {
        markCellsForView(view, occupied, true);
    }

    public final void markCellsAsUnoccupiedForView(View view) {
        markCellsForView(view, occupied, false);
    }

    public final boolean isOccupied(int x, int y) {
        if (x < 0 || y < 0 || x >= countX || y >= countY) {
            // Unlike the other lookups, this throws instead of clamping.
            throw new RuntimeException("Position exceeds the bound of this CellLayout");
        }
        return occupied[x][y];
    }

    public final int getVacantCellCount() {
        int vacant = 0;
        for (int x = 0; x < countX; x++) {
            for (int y = 0; y < countY; y++) {
                if (!occupied[x][y]) {
                    vacant++;
                }
            }
        }
        return vacant;
    }

    /**
     * Finds the first region of free cells of the given span, scanning row by row.
     */
    public final boolean findCellForSpan(int[] cellXY, int spanX, int spanY) {
        // Row by row, so the region found is the topmost, then the leftmost.
        for (int y = 0; y <= countY - spanY; y++) {
            for (int x = 0; x <= countX - spanX; x++) {
                if (isRegionVacant(occupied, x, y, spanX, spanY)) {
                    cellXY[0] = x;
                    cellXY[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Finds the first free cell at or after the one in cellXY, in reading order; the cell found is
     * written back into cellXY.
     */
    public final boolean findNextVacantCell(int[] cellXY) {
        // Reading-order index y * countX + x: with 4 columns, cell (1, 2) is index 9. A negative
        // index starts at 0, and an x past the last column runs on into the next row.
        int start = Math.max(0, cellXY[1] * countX + cellXY[0]);
        for (int index = start; index < countX * countY; index++) {
            int x = index % countX;
            int y = index / countX;
            if (!occupied[x][y]) {
                cellXY[0] = x;
                cellXY[1] = y;
                return true;
            }
        }
        return false;
    }

    /**
     * The cells, {spanX, spanY}, that an item of the given size in pixels takes on a workspace
     * page: every cell it reaches into counts, and it takes at least one and at most the page. The
     * cell size is the one of the workspace pages last measured; before any was measured, the
     * screen is shared among the page's columns and rows.
     */
    public static int[] rectToCell(Resources resources, int width, int height) {
        // At least 1, so the divisions below never divide by zero.
        int countX = Math.max(1, LauncherModel.getCellCountX());
        int countY = Math.max(1, LauncherModel.getCellCountY());
        int pitchX = workspaceCellPitchX;
        int pitchY = workspaceCellPitchY;
        if (pitchX <= 0 || pitchY <= 0) {
            // Fallback pitch: the screen shared evenly, gaps ignored.
            pitchX = Math.max(1, resources.getDisplayMetrics().widthPixels / countX);
            pitchY = Math.max(1, resources.getDisplayMetrics().heightPixels / countY);
        }
        // Rounded up: a width of 200 with a pitch of 90 gives (200 + 89) / 90 = 3 cells; a width
        // of 0 still gives 1.
        int spanX = Math.min(countX, Math.max(1, (width + pitchX - 1) / pitchX));
        int spanY = Math.min(countY, Math.max(1, (height + pitchY - 1) / pitchY));
        return new int[] {spanX, spanY};
    }

    /**
     * Gives the item the first free cell in reading order; with no free cell its cell stays as it
     * was.
     */
    public final void placeInNextCell(ItemInfo info) {
        // The search starts at cell (0, 0).
        int[] cell = new int[2];
        if (findNextVacantCell(cell)) {
            info.cellX = cell[0];
            info.cellY = cell[1];
        }
    }

    /**
     * Finds the first free cell of a grid whose occupancy is given, for items placed without a
     * layout (an installed shortcut on a page not shown yet).
     */
    static boolean findVacantCell(int[] vacant, int xCount, int yCount, boolean[][] occupied) {
        // occupied is indexed [x][y] and must be at least xCount by yCount.
        for (int y = 0; y < yCount; y++) {
            for (int x = 0; x < xCount; x++) {
                if (!occupied[x][y]) {
                    vacant[0] = x;
                    vacant[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- children

    /**
     * Adds an item in the cell its params name. Params outside the grid are refused.
     *
     * @param index position among the items, -1 for the end
     * @param childId the view id, built from the item's place
     */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params, boolean markCells) {
        // A negative span means the whole width or height of the grid.
        if (params.spanX < 0) {
            params.spanX = countX;
        }
        if (params.spanY < 0) {
            params.spanY = countY;
        }
        // Only the origin cell is checked; a span reaching past the edge is accepted and markCells
        // clips it.
        if (params.cellX < 0 || params.cellX > countX - 1 || params.cellY < 0 || params.cellY > countY - 1) {
            return false;
        }
        child.setId(childId);
        // -1 while the page is not in a ViewGroup.
        cellInfo.screen = getParent() instanceof ViewGroup ? ((ViewGroup) getParent()).indexOfChild(this) : -1;
        shortcutsAndWidgets.addView(child, index, params);
        if (markCells) {
            markCellsAsOccupiedForView(child);
        }
        return true;
    }

    /** The visible item covering the cell, or null. */
    public View getChildAt(int x, int y) {
        return shortcutsAndWidgets.getChildAt(x, y);
    }

    /**
     * The removal calls below work on the items inside the helper and leave the helper itself in
     * place.
     */
    @Override
    public void removeAllViews() {
        clearOccupiedCells();
        shortcutsAndWidgets.removeAllViews();
    }

    @Override
    public void removeAllViewsInLayout() {
        // Nothing is cleared when there are no items.
        if (shortcutsAndWidgets.getChildCount() > 0) {
            clearOccupiedCells();
            shortcutsAndWidgets.removeAllViewsInLayout();
        }
    }

    @Override
    public void removeView(View view) {
        // Unmarked first: once the view has left the helper, markCellsForView ignores it and its
        // cells would stay taken.
        markCellsAsUnoccupiedForView(view);
        shortcutsAndWidgets.removeView(view);
    }

    @Override
    public void removeViewAt(int index) {
        View view = shortcutsAndWidgets.getChildAt(index);
        markCellsAsUnoccupiedForView(view);
        shortcutsAndWidgets.removeViewAt(index);
    }

    @Override
    public void removeViewInLayout(View view) {
        markCellsAsUnoccupiedForView(view);
        shortcutsAndWidgets.removeViewInLayout(view);
    }

    @Override
    public void removeViews(int start, int count) {
        // Unmarked while the views are still in the helper, for the same reason as in removeView.
        for (int i = start; i < start + count; i++) {
            markCellsAsUnoccupiedForView(shortcutsAndWidgets.getChildAt(i));
        }
        shortcutsAndWidgets.removeViews(start, count);
    }

    @Override
    public void removeViewsInLayout(int start, int count) {
        for (int i = start; i < start + count; i++) {
            markCellsAsUnoccupiedForView(shortcutsAndWidgets.getChildAt(i));
        }
        shortcutsAndWidgets.removeViewsInLayout(start, count);
    }

    private void clearOccupiedCells() {
        for (int x = 0; x < countX; x++) {
            Arrays.fill(occupied[x], false);
        }
    }

    /**
     * Lays a dropped child out again at its cell once the drop has settled.
     */
    static void relayoutChild(View child) {
        if (child != null && child.getLayoutParams() instanceof LayoutParams) {
            ((LayoutParams) child.getLayoutParams()).autoLayout = true;
            child.requestLayout();
        }
    }

    /**
     * Moves a child to another cell, animated when a duration is given.
     *
     * @param permanent when false the move is a temporary one (the item steps aside during a
     *                  drag) and the child keeps its cell in its params
     * @param adjustOccupied whether the occupancy follows the move
     * @return false when the child is not an item of this layout
     */
    public final boolean animateChildToPosition(View child, int cellX, int cellY, int duration,
            boolean permanent, boolean adjustOccupied) {
        if (child == null || shortcutsAndWidgets.indexOfChild(child) == -1) {
            return false;
        }
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        ItemInfo info = child.getTag() instanceof ItemInfo ? (ItemInfo) child.getTag() : null;
        // A running move is cancelled so two animators never drive the same params.
        ValueAnimatorWrapper running = reorderAnimators.remove(lp);
        if (running != null) {
            running.cancel();
        }
        // The old pixel position is read before setup overwrites it.
        int oldX = lp.getX();
        int oldY = lp.getY();
        if (adjustOccupied) {
            // The old cells are cleared before the new ones are set, so cells shared by both stay
            // taken.
            markCells(occupied, lp.cellX, lp.cellY, lp.spanX, lp.spanY, false);
            markCells(occupied, cellX, cellY, lp.spanX, lp.spanY, true);
        }
        lp.autoLayout = true;
        // A permanent move also writes the item's cell; a temporary one uses the alternate cell
        // and leaves cellX and cellY as they were.
        if (permanent) {
            lp.cellX = cellX;
            lp.cellY = cellY;
            lp.useAlternate = false;
            if (info != null) {
                info.cellX = cellX;
                info.cellY = cellY;
            }
        } else {
            lp.alternateCellX = cellX;
            lp.alternateCellY = cellY;
            lp.useAlternate = true;
        }
        lp.setup(cellWidth, cellHeight, widthGap, heightGap);
        int newX = lp.getX();
        int newY = lp.getY();
        // With no duration, no movement, or a page not shown, the child jumps to its place at the
        // next layout.
        if (duration <= 0 || (oldX == newX && oldY == newY) || !isShown()) {
            child.requestLayout();
            return true;
        }
        // The params are moved from the old frame to the new one; the view follows on every frame.
        lp.autoLayout = false;
        lp.setX(oldX);
        lp.setY(oldY);
        ObjectAnimatorWrapper anim = ObjectAnimatorWrapper.ofHolders(lp,
                PropertyValuesHolderWrapper.ofInt("x", oldX, newX),
                PropertyValuesHolderWrapper.ofInt("y", oldY, newY));
        anim.setDuration(duration);
        // Registered so a later move of the same params can cancel it.
        reorderAnimators.put(lp, anim);
        anim.addUpdateListener(new ChildLayoutListener(this, child, lp));
        anim.addListener(new LayoutAnimatorListener(this, lp, child));
        anim.start();
        return true;
    }

    // ---------------------------------------------------------------- reordering

    /**
     * Finds where a dragged item of spanX by spanY (or at least minSpanX by minSpanY) goes for a
     * drag at the given pixel, pushing other items aside when the cells there are taken.
     * <ul>
     * <li>MODE_DRAG_OVER: the pushed items step aside for now; {@link #revertTempState} puts them
     * back.</li>
     * <li>MODE_ON_DROP, MODE_ON_DROP_EXTERNAL: the pushed items move for good and their new
     * cells are stored.</li>
     * <li>MODE_ACCEPT_DROP: nothing moves; only the answer is computed.</li>
     * </ul>
     *
     * @param dragView the dragged child when it belongs to this layout; its own cells count as free
     * @param resultSpan receives the span the item gets
     * @return the origin cell, or {-1, -1} when the item does not fit
     */
    public final int[] performReorder(int pixelX, int pixelY, int minSpanX, int minSpanY, int spanX,
            int spanY, View dragView, int[] result, int[] resultSpan, int mode) {
        if (result == null) {
            result = new int[2];
        }
        if (resultSpan == null) {
            resultSpan = new int[2];
        }
        // A minimum of 0 or one above the span means the span is not shrunk in that direction.
        if (minSpanX <= 0 || minSpanX > spanX) {
            minSpanX = spanX;
        }
        if (minSpanY <= 0 || minSpanY > spanY) {
            minSpanY = spanY;
        }
        CellAnimator solution = null;
        // The full span is tried first, then smaller spans down to the minimum.
        for (int sx = spanX, sy = spanY; sx >= minSpanX && sy >= minSpanY; ) {
            // The nearest region regardless of occupancy; the items in it are pushed aside.
            findNearestArea(pixelX, pixelY, sx, sy, tmpCell);
            solution = findReorderSolution(tmpCell[0], tmpCell[1], sx, sy, dragView);
            if (solution != null) {
                break;
            }
            // The wider side shrinks first. Example: span 3 by 2 with a minimum of 1 by 1 tries
            // 3x2, 2x2, 1x2, then 1x1.
            if (sx > minSpanX && (sx >= sy || sy == minSpanY)) {
                sx--;
            } else if (sy > minSpanY) {
                sy--;
            } else {
                break;
            }
        }
        if (solution == null) {
            // No push works, so the nearest free region of the full span is the answer.
            int[] vacant = findNearestArea(pixelX, pixelY, spanX, spanY, dragView, true, tmpCell);
            // Pushes left by an earlier hover are undone, except in MODE_ACCEPT_DROP, which moves
            // nothing.
            if (mode != MODE_ACCEPT_DROP) {
                revertTempState();
            }
            if (vacant == null) {
                result[0] = -1;
                result[1] = -1;
                resultSpan[0] = -1;
                resultSpan[1] = -1;
            } else {
                result[0] = vacant[0];
                result[1] = vacant[1];
                resultSpan[0] = spanX;
                resultSpan[1] = spanY;
            }
            return result;
        }
        result[0] = solution.startX;
        result[1] = solution.startY;
        resultSpan[0] = solution.countX;
        resultSpan[1] = solution.countY;
        // MODE_ACCEPT_DROP neither moves nor stores anything.
        if (mode == MODE_DRAG_OVER) {
            applyTempSolution(solution);
        } else if (mode == MODE_ON_DROP || mode == MODE_ON_DROP_EXTERNAL) {
            commitSolution(solution, dragView);
        }
        return result;
    }

    /**
     * Works out new cells for the items in the way of a region, each moved to the free region
     * nearest to where it is, or null when some item finds no room.
     */
    private CellAnimator findReorderSolution(int cellX, int cellY, int spanX, int spanY, View dragView) {
        // The region itself must lie inside the grid.
        if (cellX < 0 || cellY < 0 || cellX + spanX > countX || cellY + spanY > countY) {
            return null;
        }
        // A fresh grid built from the items' params, so cells borrowed by earlier hovers do not
        // count.
        boolean[][] grid = new boolean[countX][countY];
        CellAnimator solution = new CellAnimator(this, (byte) 0);
        solution.startX = cellX;
        solution.startY = cellY;
        solution.countX = spanX;
        solution.countY = spanY;
        ArrayList<View> inTheWay = new ArrayList<>();
        int count = shortcutsAndWidgets.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = shortcutsAndWidgets.getChildAt(i);
            // The dragged view and GONE items take no cells and are never pushed.
            if (child == dragView || child.getVisibility() == View.GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            CellPosition position = new CellPosition(this, lp.cellX, lp.cellY, lp.spanX, lp.spanY);
            // Every item is recorded, moved or not, since applyTempSolution and commitSolution
            // walk them all.
            solution.addView(child, position);
            // Half-open overlap test: an item at column 2 spanning 2 overlaps a region starting at
            // column 3, not one starting at column 4.
            if (lp.cellX < cellX + spanX && cellX < lp.cellX + lp.spanX
                    && lp.cellY < cellY + spanY && cellY < lp.cellY + lp.spanY) {
                inTheWay.add(child);
            } else {
                markCells(grid, lp.cellX, lp.cellY, lp.spanX, lp.spanY, true);
            }
        }
        // The target region is marked so no pushed item lands in it.
        markCells(grid, cellX, cellY, spanX, spanY, true);
        // Items that are moved are placed in reading order, so the result is stable between calls.
        Collections.sort(inTheWay, new Comparator<View>() {
            @Override
            public int compare(View a, View b) {
                LayoutParams la = (LayoutParams) a.getLayoutParams();
                LayoutParams lb = (LayoutParams) b.getLayoutParams();
                return (la.cellY * countX + la.cellX) - (lb.cellY * countX + lb.cellX);
            }
        });
        for (View child : inTheWay) {
            CellPosition position = solution.startStates.get(child);
            int bestX = -1;
            int bestY = -1;
            int bestDistance = Integer.MAX_VALUE;
            for (int y = 0; y <= countY - position.spanY; y++) {
                for (int x = 0; x <= countX - position.spanX; x++) {
                    if (!isRegionVacant(grid, x, y, position.spanX, position.spanY)) {
                        continue;
                    }
                    // Squared distance to the item's own cell; ties keep the first region in
                    // reading order.
                    int distance = (x - position.x) * (x - position.x) + (y - position.y) * (y - position.y);
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        bestX = x;
                        bestY = y;
                    }
                }
            }
            // One item without room fails the whole solution, and the caller tries a smaller span.
            if (bestX < 0) {
                return null;
            }
            position.x = bestX;
            position.y = bestY;
            // Marked so the next pushed item cannot take the same cells.
            markCells(grid, bestX, bestY, position.spanX, position.spanY, true);
        }
        solution.animating = true;
        return solution;
    }

    /** Steps the pushed items aside, keeping their own cells in their params. */
    private void applyTempSolution(CellAnimator solution) {
        ArrayList<View> stillMoved = new ArrayList<>();
        for (View child : solution.views) {
            CellPosition position = solution.startStates.get(child);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (position.x != lp.cellX || position.y != lp.cellY) {
                // No new animation when the item already stands at that alternate cell, so
                // repeated hovers do not restart it.
                if (!lp.useAlternate || lp.alternateCellX != position.x || lp.alternateCellY != position.y) {
                    animateChildToPosition(child, position.x, position.y, REORDER_ANIMATION_DURATION, false, false);
                }
                stillMoved.add(child);
            }
        }
        // Items pushed by an earlier hover that this one leaves alone go back to their cells.
        for (View child : tempMoved) {
            if (!stillMoved.contains(child)) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // A permanent move to its own cell, which clears useAlternate.
                animateChildToPosition(child, lp.cellX, lp.cellY, REORDER_ANIMATION_DURATION, true, false);
            }
        }
        tempMoved.clear();
        tempMoved.addAll(stillMoved);
    }

    /** Moves the pushed items to their new cells for good, stores them and rebuilds the occupancy. */
    private void commitSolution(CellAnimator solution, View dragView) {
        solution.applyEndStates();
        for (View child : solution.views) {
            CellPosition position = solution.startStates.get(child);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (position.x != lp.cellX || position.y != lp.cellY) {
                Object tag = child.getTag();
                if (tag instanceof ItemInfo) {
                    ItemInfo info = (ItemInfo) tag;
                    // The moved item is flagged for a database update; animateChildToPosition
                    // below writes its new cell into it.
                    info.requiresDbUpdate = true;
                }
                animateChildToPosition(child, position.x, position.y, REORDER_ANIMATION_DURATION, true, false);
            } else if (lp.useAlternate) {
                animateChildToPosition(child, lp.cellX, lp.cellY, REORDER_ANIMATION_DURATION, true, false);
            }
        }
        tempMoved.clear();
        // Occupancy is rebuilt from the params after the moves; the dragged view's cells stay free
        // for the caller to place it.
        clearOccupiedCells();
        int count = shortcutsAndWidgets.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = shortcutsAndWidgets.getChildAt(i);
            if (child != dragView) {
                markCellsAsOccupiedForView(child);
            }
        }
        // Uses launcher, which the constructor sets only when the context is a Launcher.
        launcher.getWorkspace().resetItemLocations(this);
    }

    /**
     * Puts every item that a hover pushed aside back into its own cell.
     */
    public final void revertTempState() {
        if (tempMoved.isEmpty()) {
            return;
        }
        for (View child : new ArrayList<>(tempMoved)) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            animateChildToPosition(child, lp.cellX, lp.cellY, REORDER_ANIMATION_DURATION, true, false);
        }
        tempMoved.clear();
    }

    /** Forgets the last hovered drop cell and fades its outline. */
    public final void clearReorderState() {
        dragCell[0] = -1;
        dragCell[1] = -1;
        clearDragOutlines();
    }

    /**
     * Whether the region nearest to the point is taken by an item other than the dragged one.
     */
    public final boolean isNearestDropLocationOccupied(int pixelX, int pixelY, int spanX, int spanY,
            View dragView, int[] result) {
        // A null result gets a new array. {-1, -1}, when no region of that span fits, counts as
        // occupied.
        result = findNearestArea(pixelX, pixelY, spanX, spanY, result);
        if (result[0] < 0) {
            return true;
        }
        copyGrid(occupied, tempOccupied);
        // The dragged view's own cells count as free.
        markCellsForView(dragView, tempOccupied, false);
        return !isRegionVacant(tempOccupied, result[0], result[1], spanX, spanY);
    }

    // ---------------------------------------------------------------- drop feedback

    /**
     * Shows the drag outline over the cells where the item would land. A new cell fades the old
     * outline out and the new one in.
     */
    public final void visualizeDropLocation(View v, Bitmap dragOutline, int originX, int originY,
            int cellX, int cellY, int spanX, int spanY, Point dragOffset, Rect dragRegion) {
        if (dragOutline == null && v == null) {
            return;
        }
        // Same cell as last time: nothing is redone, so the fade is not restarted on every drag
        // move.
        if (cellX == dragCell[0] && cellY == dragCell[1]) {
            return;
        }
        dragCell[0] = cellX;
        dragCell[1] = cellY;
        // A negative cell is remembered too, and only clears the outlines.
        if (cellX < 0 || cellY < 0) {
            clearDragOutlines();
            return;
        }
        int oldIndex = animatorIndex;
        animators[oldIndex].animateOut();
        // Round-robin over the four slots.
        animatorIndex = (oldIndex + 1) % animators.length;
        cellToPoint(cellX, cellY, tmpXY);
        int left = tmpXY[0];
        int top = tmpXY[1] - scrollOffsetY;
        if (dragOutline != null) {
            int regionWidth = spanX * cellWidth + (spanX - 1) * widthGap;
            int regionHeight = spanY * cellHeight + (spanY - 1) * heightGap;
            if (dragRegion != null && spanX == 1 && spanY == 1 && dragOffset != null) {
                // A one-cell icon lines its outline up with the icon's own offset.
                left += (regionWidth - dragOutline.getWidth()) / 2;
                top += dragOffset.y;
            } else {
                left += (regionWidth - dragOutline.getWidth()) / 2;
                top += (regionHeight - dragOutline.getHeight()) / 2;
            }
        }
        dragOutlines[animatorIndex].set(left, top);
        OutlineAnimator anim = animators[animatorIndex];
        anim.setTag(dragOutline);
        anim.animateIn();
        invalidate();
    }

    /** Fades out every outline. */
    public final void clearDragOutlines() {
        for (OutlineAnimator anim : animators) {
            anim.animateOut();
        }
        // Reset so the next visualizeDropLocation draws even on the same cell.
        dragCell[0] = -1;
        dragCell[1] = -1;
        invalidate();
    }

    /** Called when a drag enters this page. */
    public final void onDragEnter() {
        dragCell[0] = -1;
        dragCell[1] = -1;
    }

    /** Called when a drag leaves this page: the outlines fade and pushed items return. */
    public final void onDragExit() {
        clearDragOutlines();
        revertTempState();
        setIsDragOverlapping(false);
    }

    /** Called once a drop on this page has completed. */
    public final void onItemDropped() {
        clearReorderState();
        tempMoved.clear();
    }

    /**
     * Highlights the page while a drag is over it, fading the highlight in or out.
     */
    public final void setIsDragOverlapping(boolean overlapping) {
        // No restart when the state is unchanged.
        if (dragOverlapping == overlapping) {
            return;
        }
        dragOverlapping = overlapping;
        if (hoverAnimator != null) {
            hoverAnimator.cancel();
        }
        // Starts from the current hoverAlpha, so turning back mid-fade does not jump.
        hoverAnimator = ValueAnimatorWrapper.ofFloat(hoverAlpha, overlapping ? 1.0F : 0.0F);
        hoverAnimator.setDuration(REORDER_ANIMATION_DURATION);
        hoverAnimator.addUpdateListener(new AlphaUpdateListener(this));
        hoverAnimator.start();
    }

    // ---------------------------------------------------------------- backgrounds and previews

    public final float getBackgroundAlpha() {
        return backgroundAlpha;
    }

    public final void setBackgroundAlpha(float alpha) {
        if (backgroundAlpha != alpha) {
            backgroundAlpha = alpha;
            invalidate();
        }
    }

    public final float getBackgroundAlphaMultiplier() {
        return backgroundAlphaMultiplier;
    }

    public final void setBackgroundAlphaMultiplier(float multiplier) {
        if (backgroundAlphaMultiplier != multiplier) {
            backgroundAlphaMultiplier = multiplier;
            invalidate();
        }
    }

    /** Alpha of the items; the page background keeps its own. */
    public final void setContentAlpha(float alpha) {
        shortcutsAndWidgets.setAlpha(alpha);
    }

    /**
     * The page is shown shrunk among the others: the page background appears and a tap on the
     * page is handled by its click listener.
     */
    public final void enterOverviewMode() {
        inOverviewMode = true;
        if (backgroundDrawable == null) {
            // Loaded on first use and sized to the page as it is now; later size changes go
            // through onSizeChanged.
            backgroundDrawable = getResources().getDrawable(R.drawable.zoom_item_background);
            backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
        }
        enableClickListener();
        invalidate();
    }

    /** The page has finished scaling into or out of the overview. */
    public final void finishScale() {
        inScaleMode = false;
        invalidate();
    }

    /** Shows a folder ring over a cell while an item hovers there. */
    public final void showFolderPreview(FolderPreviewAnimator preview) {
        if (!folderPreviews.contains(preview)) {
            folderPreviews.add(preview);
        }
        preview.setParent(this);
        invalidate();
    }

    public final void hideFolderPreview(FolderPreviewAnimator preview) {
        folderPreviews.remove(preview);
        invalidate();
    }

    public final void refreshFolderPreviews() {
        invalidate();
    }

    /**
     * Remembers the icon whose pressed image is drawn behind it, or forgets it for null.
     */
    public final void setCachedIconView(BubbleTextView view) {
        BubbleTextView old = cachedIconView;
        cachedIconView = view;
        if (old != null) {
            invalidateIconArea(old);
        }
        if (view != null) {
            invalidateIconArea(view);
        }
    }

    private void invalidateIconArea(View view) {
        int left = getPaddingLeft() + view.getLeft();
        int top = getPaddingTop() + view.getTop();
        // Twice the view's size, centred on it, since the pressed image can be larger than the
        // view: a view 100 wide invalidates 200.
        invalidate(left - view.getWidth() / 2, top - view.getHeight() / 2,
                left + view.getWidth() * 3 / 2, top + view.getHeight() * 3 / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (backgroundDrawable != null && backgroundAlpha > 0.0F) {
            // Both alphas multiply: 0.5 * 0.8 * 255 gives 102.
            backgroundDrawable.setAlpha((int) (backgroundAlpha * backgroundAlphaMultiplier * 255.0F));
            backgroundDrawable.draw(canvas);
        }
        if (dropIndicator != null && hoverAlpha > 0.0F) {
            dropIndicator.setAlpha((int) (hoverAlpha * 255.0F));
            dropIndicator.draw(canvas);
        }
        for (int i = 0; i < dragOutlines.length; i++) {
            float alpha = dragOutlineAlphas[i];
            Object tag = animators[i].getTag();
            if (alpha > 0.0F && tag instanceof Bitmap) {
                // Adding 0.5 rounds: an alpha of 0.5 gives 128.
                paint.setAlpha((int) (alpha * 255.0F + 0.5F));
                canvas.drawBitmap((Bitmap) tag, dragOutlines[i].x, dragOutlines[i].y, paint);
            }
        }
        // Reset so later draws with paint are not faded.
        paint.setAlpha(255);
        BubbleTextView icon = cachedIconView;
        // Drawn only while the icon is still an item of this page.
        if (icon != null && icon.getCachedIcon() != null && icon.getParent() == shortcutsAndWidgets) {
            Bitmap b = icon.getCachedIcon();
            int left = getPaddingLeft() + icon.getLeft() + (icon.getWidth() - b.getWidth()) / 2;
            int top = getPaddingTop() + icon.getTop() + icon.getPaddingTop()
                    - (b.getHeight() - icon.getCompoundDrawablePadding()) / 2;
            // Clipped to the top of the page.
            canvas.drawBitmap(b, left, Math.max(0, top), null);
        }
        for (FolderPreviewAnimator preview : folderPreviews) {
            drawFolderPreview(canvas, preview);
        }
        // The delete marker appears while Launcher.sAddingItem is set, on workspace pages but not
        // on the add page.
        if (Launcher.sAddingItem && isWorkspaceScreen && !(this instanceof AddCellLayout)) {
            Bitmap marker = getDeleteMarker();
            canvas.drawBitmap(marker, getWidth() - marker.getWidth(), 0, null);
        }
    }

    private void drawFolderPreview(Canvas canvas, FolderPreviewAnimator preview) {
        Drawable d = FolderPreviewAnimator.previewDrawable;
        if (d == null) {
            return;
        }
        // scale when positive, otherwise the base width; nothing is drawn for a size of 0.
        int size = (int) (preview.scale > 0 ? preview.scale : FolderPreviewAnimator.previewBaseWidth);
        if (size <= 0) {
            return;
        }
        regionToCenterPoint(preview.offsetX, preview.offsetY, 1, 1, tmpXY);
        int left = tmpXY[0] - size / 2;
        int top = tmpXY[1] - size / 2;
        d.setBounds(left, top, left + size, top + size);
        d.draw(canvas);
    }

    // ---------------------------------------------------------------- touch and edit mode

    public final void setOnInterceptTouchListener(View.OnTouchListener listener) {
        interceptTouchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The listener may take the whole gesture, and then no cell is recorded.
        if (interceptTouchListener != null && interceptTouchListener.onTouch(this, ev)) {
            return true;
        }
        // Recorded here too, since onTouchEvent is not called when a child takes the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            setTagToCellInfoForPoint((int) ev.getX(), (int) ev.getY());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = ev.getX();
            touchY = ev.getY();
            setTagToCellInfoForPoint((int) ev.getX(), (int) ev.getY());
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Records which cell and item a touch went down on and makes that the layout's tag, so a long
     * press can start a drag of the item or an action on the empty cell.
     */
    private void setTagToCellInfoForPoint(int touchX, int touchY) {
        CellInfo info = cellInfo;
        // Item positions are relative to the helper, which sits inside the padding, so the padding
        // is taken off.
        int x = touchX + getScrollX() - getPaddingLeft();
        int y = touchY + getScrollY() - getPaddingTop() + scrollOffsetY;
        boolean found = false;
        int count = shortcutsAndWidgets.getChildCount();
        // Walked from the last child, the one drawn on top.
        for (int i = count - 1; i >= 0; i--) {
            View child = shortcutsAndWidgets.getChildAt(i);
            // Hidden items still count while they animate.
            if (child.getVisibility() != View.VISIBLE && child.getAnimation() == null) {
                continue;
            }
            child.getHitRect(tmpRect);
            if (tmpRect.contains(x, y)) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                info.cell = child;
                info.cellX = lp.cellX;
                info.cellY = lp.cellY;
                info.spanX = lp.spanX;
                info.spanY = lp.spanY;
                found = true;
                break;
            }
        }
        downOnOccupiedCell = found;
        if (!found) {
            // pointToCell takes the layout's own coordinates and takes off the padding itself.
            pointToCell(touchX, touchY, tmpCell);
            info.cell = null;
            info.cellX = tmpCell[0];
            info.cellY = tmpCell[1];
            info.spanX = 1;
            info.spanY = 1;
        }
        info.screen = getParent() instanceof ViewGroup ? ((ViewGroup) getParent()).indexOfChild(this) : -1;
        setTag(info);
    }

    public final boolean isDownOnOccupiedCell() {
        return downOnOccupiedCell;
    }

    private Bitmap getDeleteMarker() {
        if (deleteMarker == null) {
            deleteMarker = BitmapFactory.decodeResource(getResources(), R.drawable.zoom_screen_delete);
        }
        return deleteMarker;
    }

    /** Whether the point lies on the delete marker drawn at the top right in edit mode. */
    static boolean isTouchOnMarker(CellLayout layout, float x, float y) {
        Bitmap marker = layout.getDeleteMarker();
        // The marker's area is the top-right corner, where onDraw places it.
        return marker != null && x >= layout.getWidth() - marker.getWidth() && x <= layout.getWidth()
                && y >= 0 && y <= marker.getHeight();
    }

    /**
     * Removes this page from the workspace: at once when it holds no items, after a confirmation
     * otherwise. The last page is never removed.
     */
    static void requestRemoveScreen(CellLayout layout) {
        if (!(layout.getParent() instanceof Workspace)) {
            return;
        }
        Workspace workspace = (Workspace) layout.getParent();
        int screens = workspace.getChildCount();
        // The add page does not count as a page.
        if (workspace.getChildAt(screens - 1) instanceof AddCellLayout) {
            screens--;
        }
        // This path never removes the last real page.
        if (screens <= 1) {
            return;
        }
        if (layout.shortcutsAndWidgets.getChildCount() == 0) {
            removeScreen(layout);
        } else {
            new AlertDialog.Builder(layout.getContext())
                    .setTitle(R.string.dialog_title_delete)
                    .setPositiveButton(R.string.str_ok, new DialogOkListener(layout))
                    .setNegativeButton(R.string.str_cancel, new DeferredRemoveClickListener(layout))
                    .setOnCancelListener(new DeferredRemoveCancelListener(layout))
                    .show();
        }
    }

    /** Removes this page and its items from the workspace and the database. */
    static void removeScreen(CellLayout layout) {
        if (!(layout.getParent() instanceof Workspace)) {
            return;
        }
        Workspace workspace = (Workspace) layout.getParent();
        boolean hasAddCell = workspace.getChildAt(workspace.getChildCount() - 1) instanceof AddCellLayout;
        workspace.removeScreen(workspace.indexOfChild(layout), hasAddCell);
        // Posted, so the restore runs after removeScreen has returned.
        workspace.post(new RestoreLayoutRunnable(layout));
    }

    /**
     * Runs after a page has been removed: the pages that are left redraw at their new places.
     */
    static void restoreLayout(CellLayout layout) {
        layout.inOverviewMode = false;
        layout.setOnClickListener(null);
        if (layout.launcher != null && layout.launcher.getWorkspace() != null) {
            layout.launcher.getWorkspace().requestLayout();
            layout.launcher.getWorkspace().invalidate();
        }
    }

    // ---------------------------------------------------------------- database operations

    private static Uri itemUri(long id) {
        return Uri.parse(FAVORITES_URI + id + "?notify=false");
    }

    /**
     * Adds an operation per item of this page that moves it to another screen index.
     */
    public final void collectMoveOps(ArrayList<ContentProviderOperation> ops, int newScreen) {
        int count = shortcutsAndWidgets.getChildCount();
        for (int i = 0; i < count; i++) {
            Object tag = shortcutsAndWidgets.getChildAt(i).getTag();
            if (tag instanceof ItemInfo) {
                ItemInfo info = (ItemInfo) tag;
                // The item in memory gets the new screen along with the operation.
                info.screen = newScreen;
                ops.add(ContentProviderOperation.newUpdate(itemUri(info.id))
                        .withValue("screen", newScreen).build());
            }
        }
    }

    /**
     * Adds an operation per item of this page that moves it one screen down, for when a page
     * before it is removed.
     */
    public final void collectShiftOps(ArrayList<ContentProviderOperation> ops) {
        int count = shortcutsAndWidgets.getChildCount();
        for (int i = 0; i < count; i++) {
            Object tag = shortcutsAndWidgets.getChildAt(i).getTag();
            if (tag instanceof ItemInfo) {
                ItemInfo info = (ItemInfo) tag;
                // Every item's screen drops by one, so this must run once per page after the
                // removed one.
                info.screen = info.screen - 1;
                ops.add(ContentProviderOperation.newUpdate(itemUri(info.id))
                        .withValue("screen", info.screen).build());
            }
        }
    }

    /**
     * Adds an operation per item of this page, and per item of its folders, that deletes it; the
     * items themselves go to modelItems so the model can drop them too.
     */
    public final void collectRemovalOps(ArrayList<ContentProviderOperation> ops, ArrayList<ItemInfo> modelItems) {
        int count = shortcutsAndWidgets.getChildCount();
        for (int i = 0; i < count; i++) {
            Object tag = shortcutsAndWidgets.getChildAt(i).getTag();
            if (tag instanceof ItemInfo) {
                ItemInfo info = (ItemInfo) tag;
                modelItems.add(info);
                ops.add(ContentProviderOperation.newDelete(itemUri(info.id)).build());
                if (info instanceof FolderInfo2) {
                    // The folder's contents: the prefix without its trailing slash addresses the
                    // whole table, and the selection picks the rows inside this folder.
                    ops.add(ContentProviderOperation.newDelete(Uri.parse(FAVORITES_URI.substring(0,
                            FAVORITES_URI.length() - 1) + "?notify=false"))
                            .withSelection("container=?", new String[]{String.valueOf(info.id)}).build());
                }
            }
        }
    }

    /**
     * Free cells next to a widget in each direction, as {left, top, right, bottom}: how far a
     * resize can grow it.
     */
    public final void getExpandability(View view, int[] expandability) {
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        // The widget's own cells are freed so they do not block it, and marked again at the end.
        markCellsAsUnoccupiedForView(view);
        expandability[0] = 0;
        // A column counts only when it is free over the widget's whole height, and counting stops
        // at the first taken one.
        for (int x = lp.cellX - 1; x >= 0 && isRegionVacant(occupied, x, lp.cellY, 1, lp.spanY); x--) {
            expandability[0]++;
        }
        expandability[1] = 0;
        for (int y = lp.cellY - 1; y >= 0 && isRegionVacant(occupied, lp.cellX, y, lp.spanX, 1); y--) {
            expandability[1]++;
        }
        expandability[2] = 0;
        for (int x = lp.cellX + lp.spanX; x < countX && isRegionVacant(occupied, x, lp.cellY, 1, lp.spanY); x++) {
            expandability[2]++;
        }
        expandability[3] = 0;
        for (int y = lp.cellY + lp.spanY; y < countY && isRegionVacant(occupied, lp.cellX, y, lp.spanX, 1); y++) {
            expandability[3]++;
        }
        markCellsAsOccupiedForView(view);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new CellLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof CellLayout.LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new CellLayout.LayoutParams(p);
    }

	/**
	 * Grid position and span for a CellLayout child, plus the pixel frame that setup computes.
	 */
	public static class LayoutParams extends ViewGroup.MarginLayoutParams {
		/**
		 * Horizontal location of the item in the grid.
		 */
		@ViewDebug.ExportedProperty
		public int cellX;

		/**
		 * Vertical location of the item in the grid.
		 */
		@ViewDebug.ExportedProperty
		public int cellY;

		/**
		 * Number of cells spanned horizontally by the item.
		 */
		@ViewDebug.ExportedProperty
		public int spanX;

		/**
		 * Number of cells spanned vertically by the item.
		 */
		@ViewDebug.ExportedProperty
		public int spanY;

		/**
		 * If true, the size and position are computed in {@link #setup}.
		 */
		public boolean autoLayout = true;

		/**
		 * Public flag on the params; not read inside this class.
		 */
		public boolean dragEnabled = true;

		/**
		 * When set, setup positions the item at alternateCellX and alternateCellY instead of cellX and
		 * cellY.
		 */
		public boolean useAlternate;

		public int alternateCellX;
		public int alternateCellY;

		@ViewDebug.ExportedProperty
		int pixelX;
		@ViewDebug.ExportedProperty
		int pixelY;

		/**
		 * Package-visible flag; not read inside this class.
		 */
		boolean invalid;

		public void setWidth(int width) {
			this.width = width;
		}

		public int getWidth() {
			return this.width;
		}

		public void setHeight(int height) {
			this.height = height;
		}

		public int getHeight() {
			return this.height;
		}

		/**
		 * Sets the pixel position, not View.setX; the value is stored in pixelX.
		 */
		public void setX(int x) {
			this.pixelX = x;
		}

		public int getX() {
			return this.pixelX;
		}

		public void setY(int y) {
			this.pixelY = y;
		}

		public int getY() {
			return this.pixelY;
		}

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
			this.cellX = 0;
			this.cellY = 0;
			this.spanX = 1;
			this.spanY = 1;
		}

		/**
		 * Constructs a new LayoutParams given a default size and location.
		 * 
		 * @param cellX
		 *            The X location of the widget.
		 * @param cellY
		 *            The Y location of the widget.
		 * @param cellHSpan
		 *            The number of cells to span horizontally.
		 * @param cellVSpan
		 *            The number of cells to span vertically.
		 */
		public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
			// MATCH_PARENT only until setup sets the real width and height.
			super(MATCH_PARENT, MATCH_PARENT);
			this.cellX = cellX;
			this.cellY = cellY;
			this.spanX = cellHSpan;
			this.spanY = cellVSpan;
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
			this.cellX = 0;
			this.cellY = 0;
			this.spanX = 1;
			this.spanY = 1;
		}

		/**
		 * Does nothing when autoLayout is false, and caller-set width, height and pixel position are
		 * kept.
		 */
		public void setup(int cellWidth, int cellHeight, int widthGap,
				int heightGap) {
			if (autoLayout) {
				final int myCellHSpan = spanX;
				final int myCellVSpan = spanY;
				int myCellX = useAlternate ? alternateCellX : cellX;
				int myCellY = useAlternate ? alternateCellY : cellY;

				// Gaps come only between spanned cells. Example: span 2, cell 80, gap 10, margins 0
				// gives 2*80+10 = 170.
				width = myCellHSpan * cellWidth + ((myCellHSpan - 1) * widthGap)
						- leftMargin - rightMargin;
				height = myCellVSpan * cellHeight + ((myCellVSpan - 1) * heightGap)
						- topMargin - bottomMargin;
				// Every preceding cell adds its own gap. Example: cellX 3, cell 80, gap 10 gives 3*90
				// = 270 plus leftMargin.
				pixelX = leftMargin + myCellX * (cellWidth + widthGap);
				pixelY = topMargin + myCellY * (cellHeight + heightGap);
			}
		}

		@Override
		public String toString() {
			return "(" + this.cellX + ", " + this.cellY + ")";
		}
	}
}
