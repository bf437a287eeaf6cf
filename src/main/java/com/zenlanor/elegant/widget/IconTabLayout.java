package com.zenlanor.elegant.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The row of icon tabs inside an IconPageIndicator.
 */
final class IconTabLayout extends LinearLayout {

	/**
	 * Only the context constructor exists, so this layout is built in code and not inflated from
	 * XML.
	 */
	IconTabLayout(Context context) {
		super(context);
	}
}
