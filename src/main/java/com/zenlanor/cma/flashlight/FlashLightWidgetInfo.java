/*
 * Describes the flashlight workspace item, fixed at one cell by one cell.
 */
package com.zenlanor.cma.flashlight;

import com.zenlanor.cma.clauncher.IntentBackedItem;

/**
 * Represents a flashlight on the workspace.
 */
public class FlashLightWidgetInfo extends IntentBackedItem {

	public FlashLightWidgetInfo() {
		spanY = 1;
		spanX = 1;
	}

	@Override
	public final int getSpanX() {
		return 1;
	}

	@Override
	public final int getSpanY() {
		return 1;
	}

	@Override
	public final int getDefaultId() {
		// The same number FlashLightLayer uses as its icon-source tag key.
		return 2130903124;
	}

}
