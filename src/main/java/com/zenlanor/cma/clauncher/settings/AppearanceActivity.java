package com.zenlanor.cma.clauncher.settings;

import android.os.Bundle;

import com.zenlanor.cma.clauncher.R;

/**
 * The appearance settings (left screen, blur, wallpaper scrolling, dock and folder looks, grid,
 * swipe-down action and effects), shown by AppearancePrefsFragment.
 */
public class AppearanceActivity extends SettingsPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setUpPage sets the layout holding R.id.settings_fragment, so it must run before the
        // fragment is added.
        setUpPage(new AppearanceFinishListener(this)).setText(R.string.title_style);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings_fragment, new AppearancePrefsFragment(this)).commit();
    }
}
