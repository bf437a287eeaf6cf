/*
 * Launcher item for a 4-by-2 cell widget whose default layout is timeweather_widget_4x2; the
 * constructor sets the spans that getSpanX and getSpanY return.
 */
package com.zenlanor.cma.weather;

import com.zenlanor.cma.clauncher.IntentBackedItem;
import com.zenlanor.cma.clauncher.R;

public class TWWidgetInfo4x2 extends IntentBackedItem {

    @Override
    public final int getDefaultId() {
        return R.layout.timeweather_widget_4x2;
    }

    @Override
    public final int getSpanX() {
        return spanX;
    }

    @Override
    public final int getSpanY() {
        return spanY;
    }

    public TWWidgetInfo4x2() {
        spanX = 4;
        spanY = 2;
    }
}
