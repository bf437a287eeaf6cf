/*
 * Applies theme styling to a shortcut's label view. It sets the stored text colour when there is
 * one, then puts the shortcut's icon above the label as a bitmap drawable.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.DeviceUtils;

final class IconColorRunnable implements Runnable {

    final BubbleTextView textView;
    final ShortcutInfo info;
    final IconCache iconInfo;

    IconColorRunnable(final BubbleTextView textView, final ShortcutInfo info, final IconCache iconInfo) {
        this.textView = textView;
        this.info = info;
        this.iconInfo = iconInfo;
    }

    @Override
    public final void run() {
        // The theme database is initialised before getInstance so that the colour lookup has an
        // instance to read.
        com.zenlanor.cma.theme.DatabaseManager.init();
        final int color = com.zenlanor.cma.theme.DatabaseManager.getInstance().getTextColor();
        // A colour of -1 means none is set. Only items outside folders (negative container) take the colour.
        if (color != -1 && this.info.container < 0L) {
            this.textView.setTextColor(color);
        }
        // The icon is fetched through the given icon cache and wrapped so its bitmap can be passed
        // on.
        final BitmapIconDrawable icon = new BitmapIconDrawable(this.info.getIcon(this.iconInfo));
        DeviceUtils.updateCompoundDrawable(this.textView, icon.getBitmap());
        // setCompoundDrawablesWithIntrinsicBounds gives the drawable its own intrinsic size, puts
        // it on top and clears the left, right and bottom slots.
        this.textView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }
}
