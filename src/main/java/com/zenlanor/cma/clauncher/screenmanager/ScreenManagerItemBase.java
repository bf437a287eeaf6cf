package com.zenlanor.cma.clauncher.screenmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.nineoldandroids.view.ViewHelper;

/**
 * A cell of the screen manager grid. It shrinks a little while it is pressed, so a tap on a page
 * preview or on the add cell shows at once.
 */
public class ScreenManagerItemBase extends FrameLayout {
    /**
     * A pressed cell is drawn at 95% of its size, e.g. 200 px wide shows as 190 px.
     */
    private static final float PRESSED_SCALE = 0.95F;

    public ScreenManagerItemBase(Context context) {
        super(context);
    }

    public ScreenManagerItemBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenManagerItemBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Any release sets the scale back to 1, so no cell keeps the shrunken look.
        float scale = pressed ? PRESSED_SCALE : 1.0F;
        ViewHelper.setScaleX(this, scale);
        ViewHelper.setScaleY(this, scale);
    }
}
