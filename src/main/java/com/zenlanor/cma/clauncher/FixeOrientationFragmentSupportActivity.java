package com.zenlanor.cma.clauncher;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Root of the launcher's fragment screens: a support FragmentActivity held in portrait.
 */
public class FixeOrientationFragmentSupportActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested on every creation; a subclass stays in portrait only if it calls
        // super.onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
