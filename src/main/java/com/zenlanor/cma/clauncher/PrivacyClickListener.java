/*
 * Click listener that holds a PrivacyView; a click causes no action.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

final class PrivacyClickListener implements View.OnClickListener {
    public final void onClick(View view) {
    }

    PrivacyClickListener(final PrivacyView privacyView) {
        owner = privacyView;
    }

    final PrivacyView owner;
}
