/*
 * Describes the search widget as a launcher item four cells wide and one cell high, inflated from
 * the search widget layout.
 */
package com.zenlanor.cma.search;

import com.zenlanor.cma.clauncher.IntentBackedItem;
import com.zenlanor.cma.clauncher.R;

public class GoogleSearchWidgetInfo extends IntentBackedItem {

	public GoogleSearchWidgetInfo() {
		this.spanX = 4;
		this.spanY = 1;
	}

	@Override
	public final int getDefaultId() {
		return R.layout.widget_search;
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
