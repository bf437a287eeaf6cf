/*
 * Two int states, ON as 1 and OFF as 2, so the int default 0 matches neither.
 */
package com.zenlanor.cma.clauncher.menu.searchmenu;

public final class SearchState {

	protected SearchState() {
	}

	public static final int STATE_ON;
	public static final int STATE_OFF;
	private static final int[] stateValues;

	static {
		STATE_ON = 1;
		STATE_OFF = 2;
		stateValues = new int[] { STATE_ON, STATE_OFF };
	}
}
