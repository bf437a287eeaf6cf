/*
 * Horizontal scroll bar whose thumb image pans a wallpaper preview. attachToActivity must run
 * first to read display metrics, find the thumb view and attach the touch and layout listeners.
 * fitMovebarImage sizes the thumb and setPreview links the RecycledMatrixImageView; both compute
 * previewXScaleRate. Dragging then translates the thumb's matrix and moves the preview's matrix
 * the opposite way, scaled by that rate.
 */
package com.zenlanor.elegant.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenlanor.elegant.DrawableIds;
import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.wallpaper.WallPaperBrowseActivity;
import com.zenlanor.elegant.wallpaper.WallPaperMode;

public class WallpaperBrowseMovebar extends LinearLayout implements View.OnTouchListener {

	// Scales the movebar thumb to the bar's size, centers it and refreshes the preview scroll rate
	final void fitMovebarImage() {
		int intrinsicHeight = getResources().getDrawable(DrawableIds.movebarThumb).getIntrinsicHeight();
		int intrinsicWidth = getResources().getDrawable(DrawableIds.movebarThumb).getIntrinsicWidth();
		// The thumb spans the full height and half the width: a width of 400 with a 100-wide image
		// gives scaleX 2, a 200-wide thumb and a 100-pixel left margin.
		float scaleY = (float) viewHeight / intrinsicHeight;
		float scaleX = viewWidth / 2.0F / intrinsicWidth;
		Matrix matrix = new Matrix();
		matrix.setScale(scaleX, scaleY);
		scaledHeight = intrinsicHeight * scaleY;
		scaledWidth = intrinsicWidth * scaleX;
		matrix.postTranslate((viewWidth - scaledWidth) / 2.0F, 0.0F);
		movebarImageView.setImageMatrix(matrix);
		movebarMatrix = movebarImageView.getImageMatrix();
		if (preview != null) {
			try {
				// Preview travel per thumb pixel: scrollOffset 1800, screen width 1080 and a thumb
				// range of 400 - 200 = 200 give 3.6.
				previewXScaleRate = (preview.scrollOffset - metrics.widthPixels) / (viewWidth - scaledWidth);
			} catch (Exception e) {
				previewXScaleRate = 0;
			}
			previewMatrix = preview.getImageMatrix();
		}
	}

	public WallpaperBrowseMovebar(Context context) {
		super(context);
	}
	DisplayMetrics metrics;
	public WallpaperBrowseMovebar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public final void attachToActivity(Activity host){
		metrics=new DisplayMetrics();
		movebarMatrix=new Matrix();
		host.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		movebarImageView=(ImageView) findViewById(IdRes.movebarImage); 
		movebarImageView.getViewTreeObserver().addOnGlobalLayoutListener(new MovebarLayoutListener(this));
		movebarImageView.setOnTouchListener(this);
	}
	ImageView movebarImageView;
	
	RecycledMatrixImageView preview;
	public final void setPreview(RecycledMatrixImageView preview) {
		this.preview = preview;
		previewMatrix=this.preview.getImageMatrix();
		// If metrics is still null because attachToActivity has not run, the exception is caught
		// and the rate becomes 0.
		try{
			previewXScaleRate = 
					(preview.scrollOffset-metrics.widthPixels) / (viewWidth-scaledWidth);
		}catch (Exception e) {
			previewXScaleRate=0;
		}
		if(WallPaperBrowseActivity.lastViewMode!=WallPaperMode.TYPE_TWO){
			setVisibility(View.VISIBLE);
		}
		
		if(movebarMatrix!=null){
			float[] values=new float[9];
			movebarMatrix.getValues(values);
			float lpadding=(viewWidth-scaledWidth)/2;
			// A thumb moved by an earlier drag is shifted back to the centered position for the
			// new preview.
			if(values[Matrix.MTRANS_X]>lpadding||values[Matrix.MTRANS_X]<lpadding){
				movebarMatrix.postTranslate(lpadding-values[Matrix.MTRANS_X], 0);
				movebarImageView.invalidate();
			}
		}
	}
	public final RecycledMatrixImageView getPreview(){
		return preview;
	}
	int viewWidth;
	int viewHeight;
	float scaledWidth;
	float scaledHeight;
	float totalOffset;
	float previewXScaleRate; 
	Matrix previewMatrix;
	Matrix movebarMatrix;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// Touches are consumed but ignored until both matrices and a recycled preview are in
		// place.
		if (movebarMatrix == null || previewMatrix == null ||preview==null||!preview.recycled)
	        return true;
	    switch (event.getAction() & 0xff) {
	    	case MotionEvent.ACTION_DOWN: {
	    		lastTouchX=event.getX();
	    	}
	    	break;
	    	case MotionEvent.ACTION_MOVE: {
	    		float offset=event.getX() - lastTouchX;
	            	
            	movebarMatrix.getValues(matrixValues);
            	// Keeps the thumb inside the bar: at x 150 with a 200-wide thumb in a 400-wide
            	// bar, a drag of 80 is cut to 50.
            	if(offset>0&&matrixValues[Matrix.MTRANS_X]+scaledWidth+ offset>viewWidth){
            		offset = viewWidth -  scaledWidth - matrixValues[Matrix.MTRANS_X];
            	}else if(offset<0&&matrixValues[Matrix.MTRANS_X]+offset<0){
            		offset=-matrixValues[Matrix.MTRANS_X];
            	}
            	
            	// The preview moves opposite to the thumb: 50 thumb pixels at rate 3.6 shift it
            	// 180 pixels left.
            	previewMatrix.postTranslate(-offset*previewXScaleRate, 0);
            	
            	movebarMatrix.postTranslate(offset, 0);
            	lastTouchX = event.getX();
            	totalOffset+=offset;
            	
            	movebarImageView.invalidate();
            	preview.invalidate();
	    	}
	    	break;
	    }
		return true;
	}
	private float lastTouchX=0;
	float[] matrixValues=new float[9];
}
