package com.zenlanor.cma.clauncher.screenmanager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The last cell of the screen manager grid while fewer than nine pages exist; a tap on it adds a
 * page.
 */
public class AddButton extends ScreenManagerItemBase {

    public AddButton(Context context) {
        super(context);
    }

    /**
     * These constructors mirror the view constructors, so the cell can be inflated from layout
     * XML.
     */
    public AddButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
