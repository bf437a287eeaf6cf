/*
 * Fills a table, sized to the number of item types, once at class load; each type constant minus
 * one indexes a slot holding a case from 1 to 5.
 */
package com.zenlanor.cma.clauncher.menu.searchmenu;

// Maps each item type to the case index used by SearchAdapter.getView.
final class ItemTypeSwitch {
	static final int[] CASES = new int[ItemType.values().length];

	static {
		// A NoSuchFieldError for one constant leaves its slot at zero, which lands in getView's
		// default branch; the other assignments still run.
		try {
			CASES[ItemType.HEADER - 1] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			CASES[ItemType.APP - 1] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			CASES[ItemType.NO_RESULT - 1] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			CASES[ItemType.WEB_SEARCH - 1] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			CASES[ItemType.FOOTER - 1] = 5;
		} catch (NoSuchFieldError e) {
		}
	}
}
