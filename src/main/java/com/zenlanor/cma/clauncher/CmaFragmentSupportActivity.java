/*
 * Registers each activity with the launcher application in onCreate and unregisters it in
 * onDestroy, before the superclass teardown runs.
 */
package com.zenlanor.cma.clauncher;

import android.os.Bundle;

public class CmaFragmentSupportActivity extends FixeOrientationFragmentSupportActivity{

    private LauncherApplication app;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (LauncherApplication)getApplication();
        app.registerActivity(this);
    }
    
    
    @Override
    protected void onDestroy() {
        app.unregisterActivity(this);
        super.onDestroy();
    }
}
