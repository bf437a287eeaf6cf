package com.zenlanor.cma.clauncher.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.clauncher.BackgroundUtils;
import com.zenlanor.cma.clauncher.CmaFragmentSupportActivity;
import com.zenlanor.cma.clauncher.R;

/**
 * The appearance settings (left screen, blur, wallpaper scrolling, dock and folder looks, grid,
 * swipe-down action and effects), shown by AppearancePrefsFragment.
 */
public class AppearanceActivity extends CmaFragmentSupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceUtils.setTransparentStatusBar(this);
        setContentView(R.layout.desktop_settings);
        findViewById(R.id.settings_layout).setBackgroundDrawable(BackgroundUtils.getBackgroundDrawable(this));
        findViewById(R.id.add_widget_button).setVisibility(View.GONE);
        findViewById(R.id.close_settings_button).setOnClickListener(new AppearanceFinishListener(this));
        ((TextView) findViewById(R.id.title_bar_title)).setText(R.string.title_style);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings_fragment, new AppearancePrefsFragment(this)).commit();
    }

    /**
     * Opens one of the settings pages; the intent brings the page's extras.
     */
    final void openActivity(Class<?> cls, Intent intent) {
        intent.setClass(this, cls);
        startActivity(intent);
    }
}
