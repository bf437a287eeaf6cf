package com.zenlanor.cma.clauncher.settings;

import android.os.Bundle;

import com.zenlanor.cma.clauncher.R;

/**
 * The icon settings (label colour, icon size, edit entry in the drop bar), shown by
 * IconCustomPrefsFragment.
 */
public class IconCustomActivity extends SettingsPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setUpPage lays out the page with R.id.settings_fragment, so it has to come before the
        // transaction.
        setUpPage(new IconCustomFinishListener(this)).setText(R.string.icon);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings_fragment, new IconCustomPrefsFragment(this)).commit();
    }
}
