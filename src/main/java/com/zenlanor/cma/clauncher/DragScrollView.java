/*
 * Scrolls the content automatically while an item is dragged inside an open folder. onTargetChosen
 * compares each drag y with zones at the top and bottom edges of this view. On entering a zone
 * where there is room to scroll that way, and while scrolling is enabled, it posts autoScroller
 * with a 500 ms delay. Leaving both zones cancels it through stopAutoScroll and re-enables
 * scrolling. autoScrollState keeps at most one scroller pending, and nothing happens unless
 * setOpenFolder has been given the folder that is the drop target.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zenlanor.cma.OverScrollView;

/**
 * This class handles auto scroll for content layout
 * which contains drag target layouts
 */
public class DragScrollView extends com.zenlanor.cma.OverScrollView implements DropTargetChangeListener {
	private int edgeSize;
	int scrollSpeed;
	private Launcher launcher;
	Handler handler;
    DragScrollRunnable autoScroller = new DragScrollRunnable(this);
    /**
     * 0 means idle and 1 means a scroller is posted; it blocks a second post until stopAutoScroll
     * resets it.
     */
    private int autoScrollState = 0;
    private boolean scrollEnabled;
    private Folder openFolder;
    private final int[] location = new int[2];
    private Rect tempRect = new Rect();
    private int edgeThreshold;

    public DragScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        launcher = (Launcher)context;
        edgeSize = getResources().getDimensionPixelSize(R.dimen.scroll_zone);
        handler = new Handler();
        edgeThreshold = (int) (35*getResources().getDisplayMetrics().density);
        // Base speed is 6, raised to (int)(6 * 1.5) = 9 on screens denser than 320 dpi.
        scrollSpeed = 6;
        if(LauncherApplication.screenDensityDpi > 320){
        	scrollSpeed = (int) (scrollSpeed*1.5);
        }
    }
    
    public final void setOpenFolder(Folder folder){
    	openFolder = folder;
    }
    
    public final void enableDragScroll(){
    	scrollEnabled = true;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
 	   if(openFolder!=null && openFolder.gestureDetector!=null && !openFolder.gestureDetector.onTouchEvent(event)){
 		   return super.onTouchEvent(event);
 	   }
 	   return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
    	super.onScrollChanged(x, y, oldX, oldY);
    }
    
    @Override
    public final void onTargetChosen(int y, DropTarget dropTarget) {
    	
    	if(openFolder!=null && openFolder==dropTarget && openFolder.canScrollDuringDrag()){
    		
        	// Reuses the field array, so no array is allocated on each drag move.
        	int[] coords = location;
            launcher.getDragLayer().getLocationInDragLayer(this, coords);
            int scrollY = y;
            // Turns the drag y into this view's coordinates: with y = 400 and this view's top at
            // 150 in the drag layer, dragViewY is 250.
            int dragViewY = scrollY - coords[1];
            int bottomY = getHeight();
            
            // The top zone is edgeSize tall in compact mode and twice that otherwise, and it
            // scrolls up only when mScrollY > 0.
            if(dragViewY > 0 && dragViewY < (FolderIcon.isCompactMode()?edgeSize:edgeSize*2)) {
            	if(autoScrollState == 0 && mScrollY > 0 && scrollEnabled){
            		autoScrollState = 1;
            		autoScroller.setDirection(0);
            		handler.postDelayed(autoScroller, 500);
                }            	
            	
             } else if (dragViewY > bottomY - edgeSize){
            	 // Scrolls down only while the visible bottom is above the content's end: with
            	 // mScrollY 200, height 600 and content 1000, 800 < 1000 so a scroll is posted.
            	 if(autoScrollState == 0 && (mScrollY + getHeight() < getContentHeight() && scrollEnabled)){
            		autoScrollState = 1;
             		autoScroller.setDirection(1);
             		handler.postDelayed(autoScroller, 500);
                 }
             } else {
             	// Outside both zones any pending scroll is cancelled.
             	if (autoScrollState == 1) {
             		stopAutoScroll();
             	}
             	scrollEnabled = true;
            }               
        }
    }
    
    public final void stopAutoScroll(){
		autoScrollState = 0;
		// Removing the callback cancels a scroll that has not run yet, and resetting the state
		// lets the next zone entry post again.
		handler.removeCallbacks(autoScroller);
    }
    
    final int getContentHeight() {
        // The first child is taken as the scrolled content, so the view must hold at least one
        // child.
        return getChildAt(0).getHeight();
    }
    
}
