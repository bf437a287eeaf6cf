package com.zenlanor.cma.clauncher.menu.switches;

/**
 * A switch tile that can show the current state of the setting it controls.
 */
interface SwitchCallback {
	/**
	 * Brings the tile's look up to date with the setting's current state.
	 */
	void refresh();
}
