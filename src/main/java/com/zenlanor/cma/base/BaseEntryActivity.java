package com.zenlanor.cma.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * Root of the entry activities that only hand over to another screen: they show no title and no
 * content of their own.
 */
public class BaseEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
}
