package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * The notice Launcher puts on its drag layer when the install check fails: the launcher has to
 * be reinstalled from its store and restarted.
 */
final class InstallWarning {

    private InstallWarning() {
    }

    static View createView(Context context) {
        TextView view = new TextView(context);
        view.setText(R.string.dialog_title_restart);
        view.setTextColor(Color.WHITE);
        // Black at alpha 0xb0 (176 of 255, about 69% opaque), so the screen behind the notice
        // stays faintly visible.
        view.setBackgroundColor(Color.parseColor("#b0000000"));
        return view;
    }
}
