/*
 * Deferred step that asks the launcher to leave spring-loaded drag mode with a delay.
 */
package com.zenlanor.cma.clauncher;

final class HotseatShowTask implements Runnable {
	final Hotseat hotseat;
	
	HotseatShowTask(Hotseat hotseat) {
		this.hotseat = hotseat;
	}
	
	@Override
	public final void run() {
		hotseat.launcher.exitSpringLoadedDragModeDelayed(true, false);
	}
}
