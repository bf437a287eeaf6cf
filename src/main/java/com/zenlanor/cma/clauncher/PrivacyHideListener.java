package com.zenlanor.cma.clauncher;

import com.a.a.a;
import com.a.a.b;

final class PrivacyHideListener implements b {
    public final void a(final a animator) {
    }

    public final void b() {
    }

    /**
     * The entered input is cleared once the hide animation finishes.
     */
    public final void b(final a animator) {
        owner.clearInput();
    }

    public final void a() {
    }

    PrivacyHideListener(final PrivacyView privacyView) {
        owner = privacyView;
    }

    final PrivacyView owner;
}
