package com.zenlanor.cma.clauncher;

import android.view.View;
import com.zenlanor.cma.DeviceUtils;

final class SelectAppSearchRunnable implements Runnable {
    public final void run() {
        // Switches the search field to its active look: background, visible button, 10 dp side
        // padding and a cursor.
        owner.searchEdit.setBackgroundResource(0x7f0200c9);
        owner.searchButton.setVisibility(View.VISIBLE);
        int padding = DeviceUtils.dpToPx(10);
        owner.searchEdit.setPadding(padding, 0, padding, 0);
        owner.searchEdit.setCursorVisible(true);
    }

    SelectAppSearchRunnable(SelectAppLayout layout) {
        owner = layout;
    }

    final SelectAppLayout owner;
}
