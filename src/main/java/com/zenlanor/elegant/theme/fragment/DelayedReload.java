/*
 * Runnable that scrolls the given top-tab fragment's list back to its top when run; onResponse
 * posts it shortly after a refresh.
 */
package com.zenlanor.elegant.theme.fragment;

final class DelayedReload implements Runnable {
    final ThemeTopTabFragment fragment;

    DelayedReload(ThemeTopTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.scrollToTop();
    }
}
