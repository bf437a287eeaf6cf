/*
 * Tab label that shows selection by text color alone: opaque white when selected, and white at
 * 0x66 alpha (about 40%) otherwise.
 */
package com.zenlanor.cma.clauncher.shortcutmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MenuTabTextView extends TextView {

    private int selectedColor = 0xFFFFFFFF;
    private int unselectedColor = 0x66ffffff;

    public MenuTabTextView(Context context) {
        super(context);
    }

    public MenuTabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuTabTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * super.setSelected is not called, so only the color changes and isSelected() keeps its
     * earlier value.
     */
    @Override
    public void setSelected(boolean selected) {
        if(selected){
            setTextColor(selectedColor);
        }else{
            setTextColor(unselectedColor);
        }
    }

}
