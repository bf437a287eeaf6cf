/*
 * Runnable that reads the stored text color from DatabaseManager into the TimeLayer.
 */
package com.zenlanor.cma.weather;

import com.zenlanor.cma.theme.DatabaseManager;

final class TimeLayerUpdateTask implements Runnable {
	final TimeLayer layer;

	TimeLayerUpdateTask(TimeLayer layer) {
		this.layer = layer;
	}

	public final void run() {
		DatabaseManager.getInstance();
		this.layer.savedColor = DatabaseManager.getInstance().getTextColor();
		// When the stored value is -1, the layer keeps its current colors and nothing is reloaded.
		if (this.layer.savedColor != -1) {
			this.layer.loadTextColor();
			this.layer.refreshColors();
		}
	}
}
