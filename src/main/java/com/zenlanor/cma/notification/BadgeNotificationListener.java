/*
 * Watches posted and removed status bar notifications and broadcasts the package name with a type
 * code to receivers registered at runtime. Posted notifications send type 1 and removed ones send
 * type 2. A notification is only broadcast when the bubble setting is on and its package appears
 * in the notification white list. On connection, every active notification is replayed through the
 * posted handler, so broadcasts start from the current state. Each handler drops an event whose
 * post time equals the last one it handled, and isBadgeAllowed gates both handlers.
 */
package com.zenlanor.cma.notification;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.zenlanor.cma.AppPreferences;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class BadgeNotificationListener extends NotificationListenerService {
    /**
     * Post time of the last notification seen by onNotificationPosted. It is kept apart from
     * lastRemovedTime, so a removal never suppresses a post with the same time.
     */
    private long lastPostTime = 0;
    private long lastRemovedTime = 0;

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        StatusBarNotification[] sbns = null;
        try {
            // getActiveNotifications is only called on Jelly Bean MR2 and later. On older
            // releases, or if the call throws, sbns stays null and nothing is replayed.
            sbns = (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ? null : getActiveNotifications());
        } catch (Exception e) {
        }
        if(sbns != null)
            for (StatusBarNotification statusBarNotification : sbns) {
                onNotificationPosted(statusBarNotification);
            }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (sbn == null)
            return;
        final long postTime = sbn.getPostTime(); // to prevent duplicate
        // Only the single latest post time is remembered, so an identical time repeated back to
        // back is skipped. The same time arriving after a different one passes again.
        if (lastPostTime == postTime) {
            return;
        }
        lastPostTime = postTime;
        if (!isBadgeAllowed(sbn)) {
            return;
        }
        String pkg = sbn.getPackageName();
        if (sbn.getNotification() != null) {
            Intent intent = new Intent("com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro.appicon.bubble");
            intent.putExtra("notify_msg_package_name", pkg);
            intent.putExtra("notify_msg_type", 1);
            // FLAG_RECEIVER_REGISTERED_ONLY limits delivery to receivers registered in code, not
            // those declared in a manifest.
            intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
            try {
                getBaseContext().sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        if (sbn == null)
            return;
        final long postTime = sbn.getPostTime(); // to prevent duplicate
        if (lastRemovedTime == postTime) {
            return;
        }
        lastRemovedTime = postTime;
        if (!isBadgeAllowed(sbn)) {
            return;
        }
        String pkg = sbn.getPackageName();
        Intent intent = new Intent("com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro.appicon.bubble");
        intent.putExtra("notify_msg_package_name", pkg);
        intent.putExtra("notify_msg_type", 2);
        intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
        try {
            getBaseContext().sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isBadgeAllowed(StatusBarNotification sbn) {
        if (sbn == null) {
            return false;
        }
        // When the bubble setting is off, no notification passes, whatever the white list holds.
        if (!Boolean.valueOf(AppPreferences.getInstance().isShowAppBubbleNotification())) {
            return false;
        }

        final String pkg = sbn.getPackageName();
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }

        List<String> enables = new ArrayList<String>();
        String line = AppPreferences.getInstance().getNotificationWhiteList();
        // The white list is one comma-separated string that is split without trimming. A match
        // must be exact and case-sensitive, so "a, b" allows "a" but not "b", because the second
        // entry is " b".
        if (line != null && line.length() > 0) {
            String[] tems = line.split(",");
            for (String comp : tems) {
                enables.add(comp);
            }
        }
        for (String enablePkg : enables) {
            if (TextUtils.equals(enablePkg, pkg)) {
                return true;
            }
        }

        return false;
    }
}
