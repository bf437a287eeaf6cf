package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A widget of the widget picker: its preview image above its label. A drag draws it whole, not
 * clipped to an icon.
 */
public class PagedViewWidget extends LinearLayout {

    /**
     * The three constructors match LinearLayout's, so the view can be built in code or inflated
     * from xml, with or without a style.
     */
    public PagedViewWidget(Context context) {
        super(context);
    }

    public PagedViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagedViewWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
