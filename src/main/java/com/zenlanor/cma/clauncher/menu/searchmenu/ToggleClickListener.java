/*
 * Header button handler. It flips the menu between STATE_OFF and STATE_ON and relabels the button
 * to the opposite action. It then refreshes the list so every app row redraws with or without its
 * uninstall button.
 */
package com.zenlanor.cma.clauncher.menu.searchmenu;

import android.view.View;
import android.widget.Button;

import com.zenlanor.cma.clauncher.R;

final class ToggleClickListener implements View.OnClickListener {

	 ToggleClickListener(SearchAdapter adapter, Button btn) {
		this.adapter = adapter;
		this.button = btn;
	}

	final SearchAdapter adapter;
	final Button button;

	public final void onClick(View v) {
		if (adapter.menu.getState() == SearchState.STATE_OFF) {
			this.button.setText(R.string.disable);
			adapter.menu.setState(SearchState.STATE_ON);
		} else {
			this.button.setText(R.string.enable);
			adapter.menu.setState(SearchState.STATE_OFF);
		}
		adapter.menu.getAdapter().notifyDataSetChanged();
	}
}
