/*
 * A plain View with the same background rebuild on height change as AutoAdapterLinearLayout,
 * without the measure hook.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zenlanor.cma.DeviceUtils;

public class AutoAdapterView extends View {

	public AutoAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The first layout, where oldh is 0, is skipped; a rebuild needs a positive DeviceUtils
		// value smaller than h.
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

}
