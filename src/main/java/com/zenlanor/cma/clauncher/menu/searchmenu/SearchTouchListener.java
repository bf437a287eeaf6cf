/*
 * Hides the soft keyboard whenever the result list is touched; returning false lets the list still
 * scroll and handle clicks.
 */
package com.zenlanor.cma.clauncher.menu.searchmenu;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SearchTouchListener implements View.OnTouchListener {

	 SearchTouchListener(SearchMenu menu) {
		this.menu = menu;
	}

	final SearchMenu menu;

	public final boolean onTouch(View v, MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) this.menu.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		return false;
	}
}
