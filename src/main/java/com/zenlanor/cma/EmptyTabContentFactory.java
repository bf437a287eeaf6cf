/*
 * Supplies the TabHost with a new blank View of zero minimum size for every tab, whatever the tag,
 * so no tab carries content of its own.
 */
package com.zenlanor.cma;

import android.content.Context;
import android.view.View;

final class EmptyTabContentFactory implements
		android.widget.TabHost.TabContentFactory {

	public EmptyTabContentFactory(
			com.zenlanor.cma.TabsAdapter tabsadapter,
			Context context) {
		this.adapter = tabsadapter;
		this.context = context;
	}

	public final View createTabContent(String s) {
		View view = new View(context);
		view.setMinimumWidth(0);
		view.setMinimumHeight(0);
		return view;
	}

	final com.zenlanor.cma.TabsAdapter adapter;
	private final Context context;
}
