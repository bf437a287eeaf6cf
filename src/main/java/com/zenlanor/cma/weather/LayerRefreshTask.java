/*
 * Runnable that reapplies the text color of the given TimeWeatherLayer when run.
 */
package com.zenlanor.cma.weather;

final class LayerRefreshTask implements Runnable {
	final TimeWeatherLayer layer;
	
	LayerRefreshTask(TimeWeatherLayer layer) {
		this.layer = layer;
	}
	
	public final void run() {
		layer.applyTextColor();
	}
}
