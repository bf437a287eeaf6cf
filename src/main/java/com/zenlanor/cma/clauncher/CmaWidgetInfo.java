/*
 * Stored item for a widget hosted through CmaWidgetHost, with item type 7. It keeps the widget id
 * and icon package for the database, and the host view while the widget is bound.
 */
package com.zenlanor.cma.clauncher;

import android.content.ComponentName;
import android.content.ContentValues;

final class CmaWidgetInfo extends ItemInfo {
    com.zenlanor.cma.cmawidget.CmaWidgetHostView hostView = null;
    int appWidgetId = -1;
    /**
     * Both span minimums start at -1 until they are set.
     */
    int minSpanX = -1;
    int minSpanY = -1;
    ComponentName providerName;
    String iconPackage;

    CmaWidgetInfo(int appWidgetId) {
        this.itemType = 7;
        this.appWidgetId = appWidgetId;
    }

    @Override
    final void writeToValues(ContentValues contentValues) {
        super.writeToValues(contentValues);
        contentValues.put("appWidgetId", Integer.valueOf(this.appWidgetId));
        // Only the id and icon package are added to the base values. providerName and the span
        // minimums are not written.
        contentValues.put("iconPackage",this.iconPackage);
    }

    @Override
    public final String toString() {
        return "CmaWidget(id=" + Integer.toString(this.appWidgetId) + ")";
    }

    @Override
    final void reset() {
        super.reset();
        // Unbinding drops the view reference so this item no longer holds the view.
        this.hostView = null;
    }
}
