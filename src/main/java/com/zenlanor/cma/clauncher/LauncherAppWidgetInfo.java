/*
 * Stored item for a framework app widget, with item type 4. Its widget id is written to the
 * database, and the host view is kept while the widget is bound.
 */
package com.zenlanor.cma.clauncher;

import android.appwidget.AppWidgetHostView;
import android.content.ContentValues;

final class LauncherAppWidgetInfo extends ItemInfo {
    AppWidgetHostView hostView = null;
    int appWidgetId = -1;
    /**
     * Both span minimums start at -1 until they are set.
     */
    int minSpanX = -1;
    int minSpanY = -1;

    LauncherAppWidgetInfo(int appWidgetId) {
        this.itemType = 4;
        this.appWidgetId = appWidgetId;
    }

    @Override
    final void writeToValues(ContentValues contentValues) {
        super.writeToValues(contentValues);
        // Only appWidgetId is added to the base values. The span minimums are not written.
        contentValues.put("appWidgetId", Integer.valueOf(this.appWidgetId));
    }

    @Override
    public final String toString() {
        return "AppWidget(id=" + Integer.toString(this.appWidgetId) + ")";
    }

    @Override
    final void reset() {
        super.reset();
        this.hostView = null;
    }
}
