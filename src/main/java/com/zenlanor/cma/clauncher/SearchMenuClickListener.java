/*
 * Opens the SearchMenu activity on click, starting it from the host's context through
 * DeviceUtils.startActivitySafely instead of calling startActivity directly.
 */
package com.zenlanor.cma.clauncher;

import android.content.Intent;
import android.view.View;

import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.clauncher.menu.searchmenu.SearchMenu;

final class SearchMenuClickListener
implements View.OnClickListener {
    final AppsCustomizeHost host;

    SearchMenuClickListener(AppsCustomizeHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.host.getContext(), SearchMenu.class);
        DeviceUtils.startActivitySafely(this.host.getContext(), intent);
    }
}
