/*
 * Runnable that puts the search box into its active look: a new background, the cancel button
 * shown, 10 dp of horizontal padding and a visible cursor.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;
import com.zenlanor.cma.DeviceUtils;

final class SelectAppSearchRunnable implements Runnable {
    public final void run() {
        owner.searchBox.setBackgroundResource(0x7f0200c9);
        owner.cancelButton.setVisibility(View.VISIBLE);
        int padding = DeviceUtils.dipToPx(10);
        owner.searchBox.setPadding(padding, 0, padding, 0);
        owner.searchBox.setCursorVisible(true);
    }

    SelectAppSearchRunnable(SelectAppLayout layout) {
        owner = layout;
    }

    final SelectAppLayout owner;
}
