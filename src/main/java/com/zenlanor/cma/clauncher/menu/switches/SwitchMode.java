/*
 * Integer constants for the switch grid's normal and edit modes, used by SwitchesDragGridView and
 * SwitchesAdapter.
 */
package com.zenlanor.cma.clauncher.menu.switches;

public final class SwitchMode {
	public static final int MODE_NORMAL = 1;
	public static final int MODE_EDIT = 2;

	private static final int[] VALUES;

	static {
		VALUES = new int[] { MODE_NORMAL, MODE_EDIT };
	}

	protected SwitchMode() {
	}
}
