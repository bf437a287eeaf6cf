/*
 * Inflates tab indicator views for a TabWidget from the widget_taber3 layout, setting each label's
 * text and taking its colour from the pager's resources.
 */
package com.zenlanor.cma;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TabWidget;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.R;

final class TabIndicatorBuilder {
	final FragmentTabsPager pager;
	private final Context context;
	private final TabWidget tabWidget;
	private int tabWidth;
	private int tabCount;

	TabIndicatorBuilder(FragmentTabsPager pager, Context context,
			TabWidget tabWidget) {
		this.pager = pager;
		// tabCount must be set before the division below. tabWidth splits the display width into 5
		// equal parts: for example, 1080 pixels give 216, and integer division drops any
		// remainder.
		this.tabCount = 5;
		this.context = context;
		this.tabWidget = tabWidget;
		WindowManager wm = (WindowManager) (context
				.getSystemService(Context.WINDOW_SERVICE));
		Display display = wm.getDefaultDisplay();
		this.tabWidth = display.getWidth() / tabCount;
	}

	public final View createIndicatorView(CharSequence charsequence) {
		// Inflated with tabWidget as parent so its layout parameters apply, but not attached, so
		// the caller must add the view.
		View view = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.widget_taber3, tabWidget, false);
		((TextView) view.findViewById(R.id.label)).setText(charsequence);
		((TextView) view.findViewById(R.id.label)).setTextColor(pager
				.getResources().getColor(R.color.tab_text_color));
		return view;
	}
}
