/*
 * ViewPager that listens to its own scrolling. Using page views registered by index through
 * setPageView, it shrinks and fades the incoming page under the current one.
 */
package com.zenlanor.elegant.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.nineoldandroids.view.ViewHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class WallpaperPreviewPager extends ViewPager implements
		ViewPager.OnPageChangeListener {
	private HashMap<Integer, RecycledMatrixImageView> pageViews = new LinkedHashMap<Integer, RecycledMatrixImageView>();
	public WallpaperPreviewPager(Context context) {
		super(context);
		this.context = context;
		setOnPageChangeListener(this);
	}
	Context context;
	public final RecycledMatrixImageView getPageView(int index) {
		return pageViews.get(index);
	}
	public final void setPageView(int index,RecycledMatrixImageView view) {
		pageViews.put(index,view);
	}
	public final void removePageView(int index) {
		pageViews.remove(index);
	}
	public WallpaperPreviewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOnPageChangeListener(this);
	}
	public void onPageScrollStateChanged(int state) {

	}

	private boolean inPageScrolled;

	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// super.onPageScrolled reports back to this same listener, so the flag turns that nested
		// call into an immediate return instead of endless recursion.
		if (inPageScrolled) {
			return;
		}
		inPageScrolled = true;
		try {
			super.onPageScrolled(position, positionOffset, positionOffsetPixels);
		} finally {
			inPageScrolled = false;
		}
		//Controlling the scaling of the wallpaper preview pager's view
		if (position < getAdapter().getCount()-1) {

			RecycledMatrixImageView lastView = (RecycledMatrixImageView) pageViews
					.get(position);
			RecycledMatrixImageView nextView = pageViews.get(position + 1);

			// The scale grows from 0.7 to 1.0 with the offset; offset 0.5 gives 0.85.
			float limitedScale = positionOffset * 0.3f + 0.7f;

			if (nextView != null) {
				// The next page is shifted left by the pager width less the scrolled pixels:
				// -width at offset 0 and 0 at offset 1.
				float nextViewX = -getWidth()
						+ positionOffsetPixels;
				
				ViewHelper.setTranslationX(nextView, nextViewX);
				ViewHelper.setScaleX(nextView, limitedScale);
				ViewHelper.setScaleY(nextView, limitedScale);
				ViewHelper.setAlpha(nextView, positionOffset);
			}

			if (lastView != null) {
				// The current page is drawn on top at full size, its alpha falling from 1.5 to 0.5
				// as the offset grows.
				lastView.bringToFront();
				ViewHelper.setTranslationX(lastView, 0);
				ViewHelper.setScaleX(lastView, 1f);
				ViewHelper.setScaleY(lastView, 1f);
				ViewHelper.setAlpha(lastView, 1.5f - positionOffset);
			}
		}
	}

	public void onPageSelected(int position) {

	}
}
