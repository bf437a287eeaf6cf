/*
 * Lets the user scrub a PagedView by dragging a thumb along a track. The thumb's left margin as a
 * fraction of the free track width maps linearly onto the view's maxScrollX. showIndicator places
 * the thumb and adds a popup window that shows the 1-based current page, and onDetachedFromWindow
 * removes that popup. handleTouch moves the thumb during a drag, and on up or cancel it snaps to
 * the nearest page and ends the reorder through numView. pageCount, numView and pagedView are
 * package fields that must be set before either method is used.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.cma.DeviceUtils;

public final class PageScrollIndicator extends LinearLayout {

    int pageCount;
    ScreenNumView numView;
    PagedView pagedView;

    private TextView pageNumberText;
    private WindowManager windowManager;
    private View popupView;
    private int touchSlop;

    ImageView thumb;
    int pageIndex = -1;
    float scrollFraction;
    private boolean firstMove = true;
    protected float lastX;

    @SuppressWarnings("deprecation")
    public PageScrollIndicator(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The drag must move more than 3 dp before the thumb first follows the finger.
        touchSlop = DeviceUtils.dipToPx(3);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout bottom = new LinearLayout(mContext);
        bottom.setBackgroundResource(R.drawable.screen_number_bg_center);
        addView(bottom, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        thumb = new ImageView(context);
        thumb.setBackgroundResource(R.drawable.reorder_movescreen_thumb);
        bottom.addView(thumb);
    }

    /**
     * A positive targetPage places the thumb by page fraction. Example: page 2 of 5 gives 2/4 =
     * 0.5, so the margin is half of (endMarginLeft - thumbWidth) and the view scrolls to half of
     * maxScrollX. Otherwise, a recorded press position on numView centres the thumb there.
     */
    public final void showIndicator(int endMarginLeft, int thumbWidth, int targetPage) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                thumbWidth, LayoutParams.MATCH_PARENT);
        lastX = -1F;
        thumb.setLayoutParams(layoutParams);
        if (targetPage > 0) {
            scrollFraction = (float) targetPage / (pageCount - 1);
            layoutParams.leftMargin = (int) (scrollFraction * (endMarginLeft - thumbWidth));
            pagedView.scrollTo((int) (pagedView.maxScrollX * scrollFraction), 0);
        } else if (numView.downX > 0) {
            moveThumb(numView.downX + thumbWidth, endMarginLeft, thumbWidth);
        }

        // The press position is cleared so that a later showIndicator does not reuse it.
        numView.downX = 0;

        WindowManager.LayoutParams winPopupParams = new WindowManager.LayoutParams();
        winPopupParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        winPopupParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The popup neither takes focus nor receives touches, so drag events keep reaching the
        // indicator. verticalMargin 0.35 places it 35% down from the top.
        winPopupParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        winPopupParams.format = PixelFormat.TRANSLUCENT;
        winPopupParams.verticalMargin = 0.35F;
        winPopupParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        winPopupParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        popupView = LayoutInflater.from(mContext).inflate(R.layout.pagescroll_indicator, null);
        pageNumberText = (TextView) popupView.findViewById(R.id.pageText);

        windowManager.addView(popupView, winPopupParams);
        updatePageText(getCurrentPage());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (popupView != null) {
            windowManager.removeView(popupView);
            pageNumberText = null;
            popupView = null;
        }
    }

    private void updatePageText(int page) {
        if (pageNumberText != null) {
            // Pages are counted from 0 internally and shown from 1.
            pageNumberText.setText("" + (page + 1));
        }
    }

    public final void handleTouch(MotionEvent event) {
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastX = -1F;
                Log.i("app2", "ACTION_DOWN x=" + event.getX() + " y=" + event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                // After ACTION_DOWN, lastX is -1, so the first move only records x. The thumb
                // starts following once a move differs from the previous x by more than touchSlop,
                // and after that every move follows directly.
                if (firstMove) {
                    if (lastX > 0 && Math.abs(lastX - x) > touchSlop) {
                        firstMove = false;
                        moveThumb((int) x, 0, 0);
                    }
                } else {
                    moveThumb((int) x, 0, 0);
                }
                lastX = x;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The snap targets the page that getCurrentPage computes from the final scroll
                // position.
                if (numView != null) {
                    lastX = -1F;
                    int currentPage = getCurrentPage();
                    pagedView.snapToPage(currentPage);
                    numView.endReorder();
                }
                break;
        }
    }

    private int getCurrentPage() {
        int scrollX = pagedView.getScrollX();
        int startVal = pagedView.getPageSpacing();
        int screenWidth = pagedView.getWidth();
        // Page spacing times (pageCount - 1) is removed from the scroll offset, and the rest is
        // rounded to the nearest page width. Example: scrollX 2500, spacing 10, 5 pages and width
        // 1000 give 2460, whose remainder 460 is not above 500, so the page is 2. Negative results
        // clamp to 0.
        int currentPage = (scrollX - startVal * (pageCount - 1))
                % screenWidth > screenWidth / 2 ? (scrollX - startVal * (pageCount - 1))
                / screenWidth + 1 : (scrollX - startVal * (pageCount - 1)) / screenWidth;
        return Math.max(0, Math.min(pageCount, currentPage));
    }

    private void moveThumb(int x, int width, int thumbWidth) {
        // A width of 0, as sent by handleTouch, means the track and thumb sizes are read from
        // their measured widths. If the view is still unmeasured, nothing moves.
        if (width == 0) {
            width = getMeasuredWidth();
            thumbWidth = thumb.getMeasuredWidth();
        }
        if (width != 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) thumb
                    .getLayoutParams();
            // The thumb is centred on x and kept inside the track. Example: width 600, thumb 100
            // and x 300 give a margin of 250 and a fraction of 250/500 = 0.5.
            int leftMargin = Math.max(0, x - thumbWidth / 2);
            layoutParams.leftMargin = Math.min(leftMargin, width - thumbWidth);
            thumb.setLayoutParams(layoutParams);
            scrollFraction = (float) layoutParams.leftMargin
                    / (width - thumbWidth);
            pagedView.scrollTo((int) (pagedView.maxScrollX * scrollFraction), 0);
            updatePageText(getCurrentPage());
        }
    }
}
