package com.zenlanor.cma.clauncher.menu.searchmenu;

/**
 * Row types of the search list, numbered from 1 without gaps; SearchAdapter uses value - 1 as the
 * view type.
 */
final class ItemType {
	static final int HEADER = 1;
	static final int APP = 2;
	static final int NO_RESULT = 3;
	static final int WEB_SEARCH = 4;
	static final int FOOTER = 5;

	private static final int[] VALUES = { HEADER, APP, NO_RESULT, WEB_SEARCH, FOOTER };

	private ItemType() {
	}

	static int[] values() {
		// Returns a copy, so callers cannot change the shared order. A new type would take the
		// value 6.
		return VALUES.clone();
	}
}
