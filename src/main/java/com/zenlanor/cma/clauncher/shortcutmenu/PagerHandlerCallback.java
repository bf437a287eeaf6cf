package com.zenlanor.cma.clauncher.shortcutmenu;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 releases the pressed look of the item ShortcutViewPager clicked on a tap.
 */
final class PagerHandlerCallback extends Handler {
    final ShortcutViewPager pager;

    PagerHandlerCallback(ShortcutViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The null check makes a repeated message harmless, since the field is cleared after the
        // first release.
        if (msg.what == 1 && pager.pressedTextView != null) {
            pager.pressedTextView.setPressed(false);
            pager.pressedTextView = null;
        }
    }
}
