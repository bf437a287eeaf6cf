/*
 * Runnable that binds an AppInfo's icon bitmap to a PagedViewIcon as its top compound drawable,
 * after applying the theme text colour read from DatabaseManager.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.theme.DatabaseManager;

final class IconBindRunnable implements Runnable {
    public final void run() {
        DatabaseManager.init();
        int textColor = DatabaseManager.getInstance().getTextColor();
        // The theme colour is skipped when it is -1, and it is applied only to items whose
        // container value is negative.
        if (textColor != -1 && itemInfo.container < 0L) {
            icon.setTextColor(textColor);
        }
        DeviceUtils.updateCompoundDrawable(icon, itemInfo.iconBitmap);
        // A new BitmapIconDrawable is built on each run, and the top slot is the only one filled;
        // the other three are cleared to null.
        BitmapIconDrawable drawable = new BitmapIconDrawable(itemInfo.iconBitmap);
        icon.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    IconBindRunnable(final PagedViewIcon pagedViewIcon, final AppInfo appInfo) {
        icon = pagedViewIcon;
        itemInfo = appInfo;
    }

    final PagedViewIcon icon;
    final AppInfo itemInfo;
}
