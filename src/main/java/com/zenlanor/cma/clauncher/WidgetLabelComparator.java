package com.zenlanor.cma.clauncher;

import android.appwidget.AppWidgetProviderInfo;

import java.util.Comparator;

/**
 * Compares widget labels as strings with the model's label order; a null label throws.
 */
final class WidgetLabelComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return LauncherModel.compareLabels(
                ((AppWidgetProviderInfo) obj).label.toString(),
                ((AppWidgetProviderInfo) obj2).label.toString());
    }
}
