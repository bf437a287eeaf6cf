package com.zenlanor.cma.clauncher;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * Root of the launcher's plain activities: their screens are laid out for portrait only, so the
 * orientation is fixed before any content is set.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set right after super.onCreate, so subclasses that call setContentView after it already
        // lay out in portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
