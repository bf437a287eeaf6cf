/*
 * Tab label whose width is limited by the owning indicator's maxTabWidth; the tab click listener
 * reads its index through getIndex.
 */
package com.zenlanor.elegant.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

final class TabTextView extends TextView {
	int index;
	final TabPageIndicator indicator;

	public TabTextView(final TabPageIndicator indicator, final Context context) {
		super(context, null);
		this.indicator = indicator;
	}

	@Override
	public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A maxTabWidth of 0 or less means no limit. Otherwise a tab measured wider is measured
		// again at exactly that width, for example 260 pixels cut to 200.
		if (this.indicator.maxTabWidth > 0 && getMeasuredWidth() > this.indicator.maxTabWidth) {
			super.onMeasure(View.MeasureSpec.makeMeasureSpec(this.indicator.maxTabWidth, View.MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}

	public int getIndex() {
		return this.index;
	}
}
