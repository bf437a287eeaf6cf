package com.zenlanor.cma.clauncher;

import android.view.View;
import com.a.a.a;
import com.a.a.b;

final class PrivacyAnimatorListener implements b {
    public final void a(final a animator) {
        // The app list is shown at one callback of the animator and the content view hidden at the
        // other.
        owner.appList.setVisibility(View.VISIBLE);
    }

    public final void b() {
    }

    public final void b(final a animator) {
        owner.contentView.setVisibility(View.GONE);
    }

    public final void a() {
    }

    PrivacyAnimatorListener(final PrivacyView privacyView) {
        owner = privacyView;
    }

    final PrivacyView owner;
}
