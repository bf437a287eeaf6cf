/*
 * Pass-through activity that closes any launcher overlays, then starts this app's home screen with
 * the incoming intent's flags and finishes itself.
 */
package com.zenlanor.cma.clauncher;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.zenlanor.cma.base.BaseEntryActivity;

public class VirtualEntryActivity extends BaseEntryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The overlays are closed before super.onCreate, and only when a launcher instance exists.
        if (Launcher.getInstance() != null) {
            Launcher.getInstance().closeAllOverlays();
        }
        super.onCreate(savedInstanceState);
        Intent i = new Intent();
        i.setAction(Intent.ACTION_MAIN);
        i.removeCategory(Intent.CATEGORY_LAUNCHER);
        i.addCategory(Intent.CATEGORY_HOME);
        if (getIntent() != null) {
            // Copying the caller's flags carries its launch mode over to the home screen.
            i.setFlags(getIntent().getFlags());
        }
        // The first attempt resolves the home intent within this package; if that throws, the
        // Launcher class is named directly. finish runs either way, though an exception from the
        // second start still propagates.
        try {
            i.setPackage(getPackageName());
            startActivity(i);
        } catch (Exception ex) {
            i.setComponent(new ComponentName(getApplicationContext(), Launcher.class));
            startActivity(i);
        } finally {
            finish();
        }
    }
}
