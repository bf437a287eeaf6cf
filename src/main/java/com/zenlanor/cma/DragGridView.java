/*
 * Grid that lets the user long-press an item and drag a floating, enlarged snapshot of it over
 * other cells to reorder them. A DOWN caught in onInterceptTouchEvent records the touch point and
 * the grid's screen offset in the shared DragState. onItemLongClick then calls startDrag, which
 * hides the cell and adds an ImageView copy through the WindowManager. onTouchEvent moves that
 * copy, schedules a ReorderRunnable when the finger enters a new movable cell, and on UP either
 * reorders through moveItem or animates the copy with animateDropTo. The flags settled,
 * moveAnimating and swapPending gate these steps, and removeDragView ends a drag by showing the
 * cell again and removing the copy.
 */
package com.zenlanor.cma;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.android.internal.R;
import com.zenlanor.cma.clauncher.util.AnimationLock;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.List;

public abstract class DragGridView extends GridView implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * The same object passed to setAdapter, kept under this type so that items can be read as
     * DragItem.
     */
    protected DragGridAdapter dragAdapter;

    private int horizontalSpacing;

    private int columnCount;

    private Handler handler = new Handler();

    /**
     * Layout of the floating copy in window coordinates; x and y are rewritten on every MOVE and
     * by the drop animation.
     */
    WindowManager.LayoutParams dragLayoutParams;

    WindowManager windowManager;

    /**
     * Set on UP when a reorder animation is still running, in place of starting the drop
     * animation; startDrag clears it for each new drag.
     */
    boolean dropped = false;

    /**
     * Created on the first intercepted DOWN and reused for every later gesture; onTouchEvent reads
     * it without a null check.
     */
    DragState dragState;

    /**
     * Multiplier used only by getScaledCellWidth; it is 1.0 until enlargeColumnScale raises it to
     * 1.2.
     */
    private float columnScale = 1.0F;

    /**
     * The floating copy is drawn at 110% of the cell, so each side grows by 5% of the cell size.
     */
    private float dragScale = 1.1F;

    private boolean allowReorder = true;

    /**
     * moveCount ends as the number of shift animations shiftItems started; dragMoveCount counts
     * cells entered during the current drag and is reset by startDrag.
     */
    int moveCount, dragMoveCount;

    /**
     * Set when moveItem starts a reorder; while it is true, MOVE events are swallowed and moveItem
     * refuses further reorders.
     */
    boolean moveAnimating = false;

    /**
     * Set when a drop asks for a move; MOVE events are swallowed while it is set, and startDrag
     * clears it.
     */
    boolean swapPending = false;

    /**
     * False only from startDrag until animateDropTo; while it is true, moveItem starts no reorder
     * animation.
     */
    private boolean settled = true;

    /**
     * Target {x, y} for each position, used by the drop animation; a null list or a {0, 0} entry
     * makes the drop remove the copy without animating.
     */
    protected List<int[]> positions = null;

    private boolean animateSwap = false;

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        // Cached for getNumColumns, which returns it when AnimationLock.isSupported() is false.
        this.columnCount = numColumns;
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalSpacing(0);
        setVerticalSpacing(0);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GridView);
        // The column count comes from the GridView styleable, defaulting to one column.
        setNumColumns(a.getInt(5, 1));
        // The grid listens to its own clicks and long clicks so that it can pass them on to the
        // DragItem.
        setOnItemLongClickListener(this);
        setOnItemClickListener(this);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Exceptions thrown while drawing the children are printed rather than propagated.
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void enlargeColumnScale() {
        columnScale = 1.2F;
    }

    /**
     * Adds the items in order and returns false when there is no adapter or at the first null item
     * or item without a view; items added before that point stay in the adapter, but
     * notifyDataSetChanged is not called.
     */
    public final boolean appendItems(List<DragItem> items) {
        if (this.dragAdapter == null) {
            return false;
        }
        for (DragItem item : items) {
            if (item == null || item.getView() == null) {
                return false;
            }
            this.dragAdapter.addItem(item);
        }
        this.dragAdapter.notifyDataSetChanged();
        return true;
    }


    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Throws ClassCastException for any adapter that is not a DragGridAdapter, after super has
        // already taken it.
        this.dragAdapter = (DragGridAdapter) adapter;
    }

    public final int getCellWidth() {
        // Example: a width of 720 with 4 columns and zero spacing gives 180.
        return getWidth() / getNumColumns() - this.horizontalSpacing;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Only DragItem entries react to clicks; other adapter items are ignored.
        if (this.dragAdapter.getItem(position) instanceof DragItem) {
            ((DragItem) this.dragAdapter.getItem(position)).onClicked();
        }
    }

    @Override
    @TargetApi(11)
    public int getNumColumns() {
        // The framework getter, marked for API 11, is used only where AnimationLock reports
        // support; otherwise the value cached by setNumColumns is returned.
        return AnimationLock.isSupported() ? super.getNumColumns() : this.columnCount;
    }

    public final int getScaledCellWidth() {
        // Example: a cell width of 180 with columnScale 1.2 gives 216.
        return (int) (getCellWidth() * this.columnScale);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.i("app", "gridview onInterceptTouchEvent-->" + ev.getAction());
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            return super.onInterceptTouchEvent(ev);
        }
        if (this.dragState == null) {
            this.dragState = new DragState(this, (byte) 0);
        }
        this.dragState.downX = ((int) ev.getX());
        this.dragState.downY = ((int) ev.getY());
        // Raw screen position minus view-local position gives the grid's on-screen origin, which
        // turns grid coordinates into window coordinates for the copy.
        this.dragState.rawOffsetX = ((int) (ev.getRawX() - this.dragState.downX));
        this.dragState.rawOffsetY = ((int) (ev.getRawY() - this.dragState.downY));
        // Returning true on DOWN sends the rest of the gesture to this view's onTouchEvent rather
        // than to its children.
        return true;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ((DragItem) this.dragAdapter.getItem(position)).onLongPressed();
        startDrag(view);
        return false;
    }

    protected final void startDrag(View view) {
        if (view.isInTouchMode()) {
            this.dragState.targetPosition = -1;
            // The cell's top-left corner finds the dragged position; -1, meaning no item there,
            // leaves the drag unstarted.
            this.dragState.dragPosition = pointToPosition(view.getLeft(), view.getTop());
            if (this.dragState.dragPosition != -1) {
                // Grab offset widened by half the enlargement: a cell at left 100 and 80 wide,
                // touched at x 130, gives 30 + 80 × 0.1 / 2 = 34.
                this.dragState.offsetX = ((int) (this.dragState.downX - view.getLeft() + view.getWidth() * (this.dragScale - 1.0F) / 2.0F));
                this.dragState.offsetY = ((int) (this.dragState.downY - view.getTop() + view.getHeight() * (this.dragScale - 1.0F) / 2.0F));
                float previousScale = this.dragScale;
                view.clearFocus();
                view.setPressed(false);
                // Caching is switched on, the cache background cleared and alpha forced to 1 so
                // that the snapshot shows the view fully; the old settings are saved and put back
                // after the copy is made.
                boolean willNotCache = view.willNotCacheDrawing();
                view.setWillNotCacheDrawing(false);
                int color = view.getDrawingCacheBackgroundColor();
                view.setDrawingCacheBackgroundColor(0);
                float alpha = ViewHelper.getAlpha(view);
                ViewHelper.setAlpha(view, 1.0F);
                // A cache built with a non-zero background colour is thrown away so that the
                // rebuilt cache uses the cleared colour.
                if (color != 0) {
                    view.destroyDrawingCache();
                }
                view.buildDrawingCache();
                Bitmap cacheBitmap = view.getDrawingCache();
                Bitmap bitmap = null;
                // If no cache could be built, the copy gets no bitmap but the drag still goes
                // ahead.
                if (cacheBitmap == null) {
                    Log.e("DragGridView", "failed getViewBitmap(" + view + ")", new RuntimeException());
                } else {
                    Matrix matrix = new Matrix();
                    matrix.postScale(previousScale, previousScale);
                    // The copy is scaled by dragScale, so a 100×100 cell gives a 110×110 bitmap.
                    bitmap = Bitmap.createBitmap(cacheBitmap, 0, 0, cacheBitmap.getWidth(), cacheBitmap.getHeight(), matrix, true);
                    view.destroyDrawingCache();
                    ViewHelper.setAlpha(view, alpha);
                    view.setWillNotCacheDrawing(willNotCache);
                    view.setDrawingCacheBackgroundColor(color);
                }
                this.dragState.draggedView = view;
                this.dropped = false;
                this.dragLayoutParams = new WindowManager.LayoutParams();
                this.dragLayoutParams.gravity = 51;
                // This is the same formula as the MOVE handler: finger position minus grab offset
                // plus the grid's screen origin; the example above gives 96 plus that origin.
                this.dragLayoutParams.x = (this.dragState.downX - this.dragState.offsetX + this.dragState.rawOffsetX);
                this.dragLayoutParams.y = (this.dragState.downY - this.dragState.offsetY + this.dragState.rawOffsetY);
                this.dragLayoutParams.height = -2;
                this.dragLayoutParams.width = -2;
                this.dragLayoutParams.flags = 0x198;
                this.dragLayoutParams.format = -3;
                this.dragLayoutParams.windowAnimations = 0;
                ImageView dragView = new ImageView(getContext());
                dragView.setImageBitmap(bitmap);
                this.windowManager = ((WindowManager) getContext().getSystemService("window"));
                // The copy is added as its own window, so it is drawn above the grid and can leave
                // its bounds.
                this.windowManager.addView(dragView, this.dragLayoutParams);
                this.dragState.dragImageView = dragView;
                // The original cell stays hidden while the copy stands in for it; removeDragView
                // makes it visible again.
                if ((this.dragState.draggedView != null) && (this.dragState.draggedView.getVisibility() == View.VISIBLE)) {
                    if (!AnimationLock.isSupported()) {
                        this.dragState.draggedView.setAnimation(null);
                    }
                    this.dragState.draggedView.setVisibility(View.INVISIBLE);
                }
                // Per-drag state is reset so that moveItem may reorder and MOVE events are
                // handled.
                this.settled = false;
                this.swapPending = false;
                this.dragMoveCount = 0;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean bResult = false;
        int action = ev.getAction();
        // While reordering is off or a swap or move is in progress, moves are consumed without
        // moving the copy.
        if (action == MotionEvent.ACTION_MOVE && (!allowReorder || swapPending || moveAnimating)) {
            return true;
        }
        // With no active drag, the grid scrolls and clicks as a plain GridView.
        if ((this.dragState.dragImageView == null) || (this.dragState.dragPosition == -1)) {
            bResult = super.onTouchEvent(ev);
            return bResult;
        }

        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition(x, y);
                // Work is done only when the finger enters a cell other than the last target;
                // points outside any cell (-1) are not counted.
                if (position != this.dragState.targetPosition) {
                    if (position != -1) {
                        this.dragMoveCount += 1;
                    }
                    // Only movable cells become targets; the reorder itself runs later, through a
                    // delayed ReorderRunnable.
                    if ((position != -1) && (((DragItem) this.dragAdapter.getItem(position)).isMovable())) {
                        this.dragState.targetPosition = position;
                        this.handler.postDelayed(new ReorderRunnable(this), 0x12c);
                    }
                }
                this.dragLayoutParams.x = (x - this.dragState.offsetX + this.dragState.rawOffsetX);
                this.dragLayoutParams.y = (y - this.dragState.offsetY + this.dragState.rawOffsetY);
                this.windowManager.updateViewLayout(this.dragState.dragImageView, this.dragLayoutParams);
                break;
            case MotionEvent.ACTION_UP:
                int pos = pointToPosition(x, y);
                // Dropping on another movable cell moves the dragged item there first.
                if ((pos != -1) && (pos != this.dragState.dragPosition) &&
                        (((DragItem) this.dragAdapter.getItem(pos)).isMovable())) {
                    moveItem(this.dragState.dragPosition, pos, true);
                }
                // If a reorder animation is running, the drop is only flagged; otherwise the copy
                // glides to the cell under the finger when that cell is movable, and back to where
                // the drag began when it is not.
                if (this.moveAnimating) {
                    this.dropped = true;
                } else {
                    if ((pos != -1) && (((DragItem) this.dragAdapter.getItem(pos)).isMovable())) {
                        animateDropTo(pos);
                    } else {
                        animateDropTo(this.dragState.dragPosition);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel removes the copy at once, with no drop animation.
                removeDragView();
                break;
        }
        return true;

    }

    /**
     * fromUser is true for drops from onTouchEvent; for those, the copy is sent to newPos in
     * either branch.
     */
    final void moveItem(int oldPos, int newPos, boolean fromUser) {

        // Once the drop has begun (settled) or another reorder is animating, no items are moved.
        if (this.settled || this.moveAnimating) {
            if (fromUser) {
                this.swapPending = true;
                animateDropTo(newPos);
            }

        } else {

            // Set before any animation is attached, so that MOVE events and further reorders are
            // held off.
            this.moveAnimating = true;
            if (fromUser) {
                this.swapPending = true;
                animateDropTo(newPos);
            }
            if (this.animateSwap) {

                DragItem v = (DragItem) this.dragAdapter.getItem(newPos);
                DragItem h = (DragItem) this.dragAdapter.getItem(oldPos);
                View spaceView = v.getView();
                View spaceMvoeView = h.getView();
                // Moves the view at newPos by its offset to the view at oldPos over 200 ms;
                // SwapAnimationListener receives both positions.
                TranslateAnimation swapAnimation = new TranslateAnimation(0.0F,
                        spaceMvoeView.getLeft() - spaceView.getLeft(), 0.0F,
                        spaceMvoeView.getTop() - spaceView.getTop());
                swapAnimation.setDuration(200L);
                swapAnimation.setAnimationListener(new SwapAnimationListener(this, spaceView, oldPos, newPos, fromUser));
                spaceView.setAnimation(swapAnimation);
                invalidate();
            } else {
                shiftItems(oldPos, newPos);
            }
        }
    }

    /**
     * Example: oldPos 2 and newPos 5 give step -1 and items 3 to 5, each sliding onto the nearest
     * movable item below it; oldPos 5 and newPos 2 give step 1 and items 2 to 4, each sliding
     * upward. The item at oldPos itself is never in the range.
     */
    private void shiftItems(int oldPos, int newPos) {

        int step;
        int firstPos;
        int lastPos;
        if (oldPos > newPos) {
            step = 1;
            firstPos = oldPos - 1;
            lastPos = newPos;
        } else {
            step = -1;
            firstPos = newPos;
            lastPos = oldPos + 1;
        }
        // Starts as the size of the range and loses one for each item that gets no animation.
        this.moveCount = (firstPos - lastPos + 1);
        for (int i = lastPos; i <= firstPos; i++) {
            DragItem dragView = (DragItem) this.dragAdapter.getItem(i);
            int count = this.dragAdapter.getCount();
            DragItem spaceView = null;
            // nearest movable item in the direction of the shift
            for (int j = i + step; (j >= 0) && (j < count); j += step) {

                DragItem candidate = (DragItem) this.dragAdapter.getItem(j);
                if (candidate.isMovable()) {
                    spaceView = candidate;
                    break;
                }
            }
            // Unmovable items, and items with no movable neighbour in that direction, stay in
            // place.
            if ((dragView.isMovable()) && (spaceView != null)) {

                View dragCurView = dragView.getView();
                View spaceMoveView = spaceView.getView();
                TranslateAnimation moveAnimation = new TranslateAnimation(0.0F, spaceMoveView.getLeft() - dragCurView.getLeft(), 0.0F,
                        spaceMoveView.getTop() - dragCurView.getTop());
                moveAnimation.setDuration(200L);
                moveAnimation.setAnimationListener(new MoveBackAnimationListener(this, dragCurView, oldPos, newPos));
                dragCurView.setAnimation(moveAnimation);

            } else {
                this.moveCount -= 1;
            }

        }

        // Redraws so that the views are drawn with their newly attached animations.
        invalidate();
    }

    private void animateDropTo(int i) {

        // Marks the drop as begun, which stops moveItem from starting reorders.
        this.settled = true;
        if (this.positions == null) {
            removeDragView();
        } else if (this.dragState.dragImageView != null) {
            int jtv[] = this.positions.get(i);
            // A {0, 0} entry is treated as an unknown position.
            if ((jtv[0] == 0) && (jtv[1] == 0)) {
                removeDragView();
            } else {
                // The target is pulled up and left by half the enlargement: a cell width of 180
                // gives jtvx 9, and with columnScale 1.2 the scaled width of 216 gives jtvy 10.
                int jtvx = (int) (getCellWidth() * (this.dragScale - 1.0F) / 2.0F);
                int jtvy = (int) (getScaledCellWidth() * (this.dragScale - 1.0F) / 2.0F);
                int targetX = jtv[0] - jtvx;
                int targetY = jtv[1] - jtvy;
                // Both coordinates run from the copy's current position to the target over 200 ms;
                // the X and Y update listeners are attached to the two animators, and
                // AnimatorEndListener to the set.
                ValueAnimator objectAnimator = ValueAnimator.ofInt(dragLayoutParams.x, targetX);

                objectAnimator.addUpdateListener(new XUpdateListener(this));
                ValueAnimator objectAnimator1 = ValueAnimator.ofInt(dragLayoutParams.y, targetY);

                objectAnimator1.addUpdateListener(new YUpdateListener(this));
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(200L);
                animatorSet.addListener(new AnimatorEndListener(this));
                animatorSet.playTogether(objectAnimator, objectAnimator1);
                animatorSet.start();
            }
        }
        
    }

    /**
     * Shows the original cell again, removes the copy's window and clears dragImageView, which
     * onTouchEvent checks to tell whether a drag is active.
     */
    protected final void removeDragView() {

        if (dragState.draggedView != null) {
            dragState.draggedView.setVisibility(View.VISIBLE);
        }
        windowManager.removeView(dragState.dragImageView);
        BitmapDrawable dimg = (BitmapDrawable) dragState.dragImageView.getBackground();
        if (dimg != null) {
            Bitmap bitmap = dimg.getBitmap();
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        dragState.dragImageView = null;

    }
    
    // Measures with an unbounded height so that every row is laid out.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec, whose top two
        // bits hold the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

}
