/*
 * Holds density-scaled blur filters and preset paints for drawing icon shadows. The static block
 * sizes every filter from LauncherApplication.getDensity() once per process. Each instance owns
 * its own paints and an offset array that drawShadow reuses between calls.
 */
package com.zenlanor.cma.clauncher;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.TableMaskFilter;
import android.os.Build;

public final class ScreenMetrics {
	public static final int shadowInset;
	public static final int shadowRadius;
	private final Paint drawPaint;
	private final Paint alphaPaint;
	private final Paint eraserPaint;
	private final Paint clipPaint;
	private static final BlurMaskFilter outerBlurLarge;
	private static final BlurMaskFilter outerBlurMedium;
	private static final BlurMaskFilter outerBlurSmall;
	private static final BlurMaskFilter outerBlurTiny;
	private static final BlurMaskFilter normalBlurMedium;
	private static final BlurMaskFilter normalBlurSmall;
	private static final BlurMaskFilter normalBlurTiny;
	private static MaskFilter clipTable;
	private int[] offset;
	
	static {
		float f = LauncherApplication.getDensity();
		// Casts truncate: density 1.5 gives shadowInset 1 and shadowRadius 18.
		shadowInset = (int)(1.0F * f);
		shadowRadius = (int)(12.0F * f);
		outerBlurLarge = new BlurMaskFilter(12.0F * f, BlurMaskFilter.Blur.OUTER);
		outerBlurMedium = new BlurMaskFilter(6.0F * f, BlurMaskFilter.Blur.OUTER);
		outerBlurSmall = new BlurMaskFilter(2.0F * f, BlurMaskFilter.Blur.OUTER);
		outerBlurTiny = new BlurMaskFilter(1.0F * f, BlurMaskFilter.Blur.OUTER);
		normalBlurMedium = new BlurMaskFilter(6.0F * f, BlurMaskFilter.Blur.NORMAL);
		normalBlurSmall = new BlurMaskFilter(4.0F * f, BlurMaskFilter.Blur.NORMAL);
		normalBlurTiny = new BlurMaskFilter(2.0F * f, BlurMaskFilter.Blur.NORMAL);
		clipTable = null;
	}
	
	ScreenMetrics() {
		drawPaint = new Paint();
		alphaPaint = new Paint();
		eraserPaint = new Paint();
		clipPaint = new Paint();
		offset = new int[2];
		drawPaint.setFilterBitmap(true);
		drawPaint.setAntiAlias(true);
		alphaPaint.setFilterBitmap(true);
		alphaPaint.setAntiAlias(true);
		eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		eraserPaint.setFilterBitmap(true);
		eraserPaint.setAntiAlias(true);
		if (Build.VERSION.SDK_INT < 27) {
			clipPaint.setMaskFilter(TableMaskFilter.CreateClipTable(180, 255));
		}
	}
	
	public static float fadeOutCurve(float f) {
		// f 0 gives about 0.465 and f 1 gives 0; f above 1 makes the base negative, and Math.pow
		// then returns NaN.
		return (float)Math.pow(0.6F * (1.0F - f), 1.5D);
	}
	
	public static float fadeInCurve(float f) {
		float result;
		// Rises from 0 toward 1 below 0.95 and stays at 1 from there; f 0.5 gives about 0.382.
		if (f < 0.95F) {
			result = (float)Math.pow(f / 0.95F, 1.5D);
		} else {
			result = 1.0F;
		} 			
		return result;
	}
	
	final void drawShadow(Bitmap bitmap, Canvas canvas, int color) {
		alphaPaint.setMaskFilter(outerBlurMedium);
		// extractAlpha writes into offset where the blurred alpha bitmap sits relative to the
		// source, since the outer blur spreads it past the source edges.
		Bitmap alphaBitmap = bitmap.extractAlpha(alphaPaint, offset);  //绘制阴影
		if (Build.VERSION.SDK_INT < 27) {
			if(clipTable == null) {
				// Created lazily and kept static, so all instances share one table.
				clipTable = TableMaskFilter.CreateClipTable(0, 200);
			}
			drawPaint.setMaskFilter(clipTable);
		} 
		drawPaint.setAlpha(200);
		drawPaint.setColor(color);
		canvas.drawBitmap(alphaBitmap, offset[0], offset[1], drawPaint);
		// The extracted bitmap is recycled at once; the caller's bitmap is only read.
		alphaBitmap.recycle();
	}
}
