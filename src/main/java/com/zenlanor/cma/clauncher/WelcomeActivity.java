/*
 * Activity that runs the base setup and then closes itself at once, showing no layout of its own.
 */
package com.zenlanor.cma.clauncher;

import android.os.Bundle;

public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
