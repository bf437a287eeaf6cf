/*
 * AppWidgetHost with host id 1024 that creates a LauncherAppWidgetHostView for each widget and
 * clears its views whenever listening stops.
 */
package com.zenlanor.cma.clauncher;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import com.zenlanor.cma.clauncher.util.AnimationLock;

import java.util.HashMap;

public final class LauncherAppWidgetHost
    extends AppWidgetHost {
    public LauncherAppWidgetHost(Context context) {
        super(context, 1024);
    }

    @Override
    protected final AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        return new LauncherAppWidgetHostView(context);
    }

    @Override
    @TargetApi(11)
    public final void stopListening() {
        super.stopListening();
        // On Honeycomb and later, the public clearViews is used. On older releases, a HashMap
        // field named mViews is cleared by reflection, looked up on this class with
        // getDeclaredField.
        if (AnimationLock.hasHoneycomb()) {
            clearViews();
        } else {
            // Reflection failures are printed and ignored, so listening stays stopped even when
            // the views are not cleared.
            try {
                ((HashMap) getClass().getDeclaredField("mViews").get(this))
                    .clear();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
