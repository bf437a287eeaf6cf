/*
 * Launcher item for the time widget, taking 2 by 1 cells and using the time_widget_view layout as
 * its default id. The span getters return the constructor's values.
 */
package com.zenlanor.cma.weather;

import com.zenlanor.cma.clauncher.IntentBackedItem;
import com.zenlanor.cma.clauncher.R;

public class TimeWidget extends IntentBackedItem {
	public TimeWidget() {
		spanX = 2;
		spanY = 1;
	}

	@Override
	public final int getDefaultId() {
		return R.layout.time_widget_view;
	}

	@Override
	public final int getSpanX() {
		return spanX;
	}

	@Override
	public final int getSpanY() {
		return spanY;
	}
}
