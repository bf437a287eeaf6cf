/*
 * A LinearLayout that rebuilds its background when its height changes. When it is not hosted in a
 * Launcher, it also resumes the application's background tasks before each measure.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zenlanor.cma.DeviceUtils;

public class AutoAdapterLinearLayout extends LinearLayout {

	public AutoAdapterLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only a change between two nonzero heights counts. A new w by h background is made when
		// DeviceUtils returns a positive value below the new height, for example 1800 against
		// 1920.
		if (h > 0 && oldh > 0 && h != oldh) {
			int width = DeviceUtils.getRecycleBackgroundBottom(this);
			if (width > 0 && width != h) {
				if (width < h) {
					setBackgroundDrawable(BackgroundUtils.createBackground(
							mContext, w, h));
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!(mContext instanceof Launcher)) {
			LauncherApplication.resumeBackgroundTasks();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
