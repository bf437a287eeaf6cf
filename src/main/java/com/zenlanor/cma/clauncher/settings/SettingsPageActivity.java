package com.zenlanor.cma.clauncher.settings;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.clauncher.BackgroundUtils;
import com.zenlanor.cma.clauncher.CmaFragmentSupportActivity;
import com.zenlanor.cma.clauncher.R;

/**
 * A page of the launcher's settings in the look of the main settings screen
 * (R.layout.desktop_settings): the wallpaper behind it, no add-widget button and a close button;
 * the page sets its own title and fragment.
 */
abstract class SettingsPageActivity extends CmaFragmentSupportActivity {

    /** Lays the page out, with the listener on its close button; returns the title bar's text. */
    final TextView setUpPage(View.OnClickListener closeListener) {
        // Callers must call this before touching any view of the page, since it sets the content
        // view.
        DeviceUtils.setTransparentStatusBar(this);
        setContentView(R.layout.desktop_settings);
        findViewById(R.id.settings_layout).setBackgroundDrawable(BackgroundUtils.getBackgroundDrawable(this));
        findViewById(R.id.add_widget_button).setVisibility(View.GONE);
        findViewById(R.id.close_settings_button).setOnClickListener(closeListener);
        // Subclasses set the title through this view, which exists only after setContentView
        // above.
        return (TextView) findViewById(R.id.title_bar_title);
    }

    /**
     * Opens one of the settings pages; the intent brings the page's extras.
     */
    final void openActivity(Class<?> cls, Intent intent) {
        // setClass replaces any component already in the intent and keeps its extras and action.
        intent.setClass(this, cls);
        startActivity(intent);
    }
}
