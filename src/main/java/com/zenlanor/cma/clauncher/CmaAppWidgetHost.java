/*
 * Hosts widgets through CmaWidgetHost, creating a CmaAppWidgetHostView for each one, and clears
 * the host's views whenever listening stops.
 */
package com.zenlanor.cma.clauncher;

import android.annotation.TargetApi;
import android.content.Context;

import com.zenlanor.cma.cmawidget.CmaWidgetHost;
import com.zenlanor.cma.cmawidget.CmaWidgetProviderInfo;

public final class CmaAppWidgetHost
        extends CmaWidgetHost {
    public CmaAppWidgetHost(Context context) {
        // 1024 is the host id given to the superclass. LauncherAppWidgetHost passes the same
        // number to AppWidgetHost.
        super(context, 1024);
    }
    
    @Override
    protected final com.zenlanor.cma.cmawidget.CmaWidgetHostView onCreateView(Context context, int appWidgetId,
            CmaWidgetProviderInfo appWidget) {
        return new CmaAppWidgetHostView(context);
    }
    
    @Override
    @TargetApi(11)
    public final void stopListening() {
        // Views are cleared straight after listening stops, with no API-level check, unlike
        // LauncherAppWidgetHost.
        super.stopListening();
        clearViews();
    }
}
