package com.zenlanor.cma.clauncher.menu.switches;

/**
 * The settings the switches panel offers, in the order of its grid.
 */
public enum SwitchSpec {
	/**
	 * A constant added without its own case in SwitchesFactory.create gets a flashlight tile.
	 */
	WIFI, BLUETOOTH, AIRPLANE, SOUND, BRIGHTNESS, FLASHLIGHT
}
