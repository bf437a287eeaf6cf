/*
 * Tests the counts drawn on app icons in the workspace, dock, drawer and folders, and the settings
 * screen that turns these badges on and off. Notification counts enter through
 * BadgeNotificationListener, which the test builds once and feeds StatusBarNotification objects.
 * Phone and messages counts come from content providers registered under the call-log, sms and mms
 * authorities. After each change, Home.settle lets the launcher redraw, and badge reads the number
 * back from the texts an icon draws. The setup clears the static count map and installs apps whose
 * places on the first page, in the dock and in the tools folder come from the first-start data.
 */
package com.zenlanor.cma.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;
import android.preference.CheckBoxPreference;
import android.provider.CallLog;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.time.Duration;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.clauncher.FolderInfo;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.LauncherTestRunner;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.clauncher.StringIntMap;
import com.zenlanor.cma.clauncher.menu.Home;
import com.zenlanor.cma.clauncher.settings.NotificationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Notification badges on the launcher's icons, and the screen that turns them on and off. */
@RunWith(LauncherTestRunner.class)
public class BadgeJobsTest {
    /**
     * The field is incremented before each use, so the first notification gets post time 1001 and
     * every later one a larger, distinct time.
     */
    private long postTime = 1000;
    /**
     * The listener is built lazily and kept, so every post and removal in one test goes to the
     * same instance.
     */
    private BadgeNotificationListener listener;

    @Before
    public void installApps() throws Exception {
        // The badge counts live in a static map, which a new launcher process starts without.
        StringIntMap.instance.clear();
        // Social apps (the launcher lists them for badges), one each on the first page, in the
        // dock and in the tools folder; and the phone and messages apps of the dock.
        Home.install("com.whatsapp", "WhatsApp", Intent.ACTION_MAIN, Intent.CATEGORY_APP_CONTACTS);
        Home.install("com.facebook.orca", "Messenger", Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
        Home.install("com.instagram.android", "Instagram", Intent.ACTION_MAIN, Intent.CATEGORY_APP_FILES);
        Home.install("com.example.dialer", "Phone", Intent.ACTION_DIAL, null);
        Home.install("com.example.mms", "Messages", Intent.ACTION_MAIN, Intent.CATEGORY_APP_MESSAGING);
        // The first-start data is loaded after the installs, so the installed apps exist when it
        // places them.
        Home.firstStartData();
    }

    /** What the system hands the listener when an app posts or takes back a notification. */
    private StatusBarNotification notification(String packageName) {
        Notification n = new Notification.Builder(Home.app(), "chat").setContentTitle("hi").build();
        // Every notification uses id 1 and the test's own uid, so two posts from one package
        // differ only in their post time.
        return new StatusBarNotification(packageName, packageName, 1, null, Process.myUid(), 0, n,
                UserHandle.getUserHandleForUid(Process.myUid()), null, ++postTime);
    }

    /** The launcher's notification listener, as the system binds it. */
    private BadgeNotificationListener listener() {
        if (listener == null) {
            listener = Robolectric.buildService(BadgeNotificationListener.class).create().get();
        }
        return listener;
    }

    private void post(String packageName) throws Exception {
        listener().onNotificationPosted(notification(packageName));
        // Settling after each post lets the launcher redraw before the badge is read.
        Home.settle();
    }

    /** The number the icon draws on its badge ("" when it shows none). */
    private static String badge(View icon) {
        for (String text : Home.textsDrawn(icon)) {
            // The pattern accepts digits with an optional trailing plus, such as "2" or "99+", so
            // any other texts drawn on the icon, such as the label, are skipped.
            if (text.matches("[0-9]+\\+?")) {
                return text;
            }
        }
        return "";
    }

    private static View dock(Launcher launcher, String title) {
        return Home.viewTitled(launcher.findViewById(R.id.hotseat), title);
    }

    private static View drawer(Launcher launcher, String title) {
        return Home.viewTitled(launcher.findViewById(R.id.app_paged_view), title);
    }

    @Test
    public void notificationsOfListedAppsRaiseAndLowerTheirBadgesAndLaunchingClearsThem() throws Exception {
        Launcher launcher = Home.start();
        post("com.whatsapp");
        post("com.facebook.orca");
        post("com.instagram.android");
        post("com.whatsapp");
        View whatsApp = Home.viewTitled(launcher.getWorkspace(), "WhatsApp");
        // WhatsApp was posted twice, so its workspace and drawer icons both show 2; Messenger,
        // posted once, shows 1 in the dock.
        assertEquals("2", badge(whatsApp));
        assertEquals("2", badge(drawer(launcher, "WhatsApp")));
        assertEquals("1", badge(dock(launcher, "Messenger")));

        // Removing one WhatsApp notification lowers its count from 2 to 1.
        listener().onNotificationRemoved(notification("com.whatsapp"));
        Home.settle();
        assertEquals("1", badge(whatsApp));

        // An app that is not listed gets no badge.
        post("com.example.mms");
        assertEquals("", badge(dock(launcher, "Messages")));

        // Launching WhatsApp clears its badge on the workspace and in the drawer alike.
        whatsApp.performClick();
        assertEquals("", badge(whatsApp));
        assertEquals("", badge(drawer(launcher, "WhatsApp")));

        Home.viewOfTag(launcher.getWorkspace(), FolderInfo.class).performClick();
        Home.settle();
        // Instagram's single notification is shown on its icon inside the opened folder.
        assertEquals("1", badge(Home.viewTitled(launcher.getWorkspace().getOpenFolder(), "Instagram")));
    }

    @Test
    public void missedCallsAndUnreadMessagesBadgeThePhoneAndMessagesIcons() throws Exception {
        // One provider class answers the call-log, sms and mms authorities, so the launcher's
        // queries for these counts reach test data.
        Robolectric.setupContentProvider(SystemMessagesProvider.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(SystemMessagesProvider.class, "sms");
        Robolectric.setupContentProvider(SystemMessagesProvider.class, "mms");
        Launcher launcher = Home.start();
        assertEquals("", badge(dock(launcher, "Phone")));

        ContentValues call = new ContentValues();
        call.put(CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE);
        call.put(CallLog.Calls.NEW, 1);
        launcher.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
        // The same missed, new call is inserted twice, so the phone badge reads 2.
        launcher.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
        ContentValues sms = new ContentValues();
        sms.put("read", 0);
        // A single unread inbox message gives the messages badge 1, shown in both the dock and the
        // drawer.
        launcher.getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
        Home.settle();
        assertEquals("2", badge(dock(launcher, "Phone")));
        assertEquals("2", badge(drawer(launcher, "Phone")));
        assertEquals("1", badge(dock(launcher, "Messages")));
        assertEquals("1", badge(drawer(launcher, "Messages")));
    }

    /** Taps the settings list's row that shows the preference. */
    private static void tapRow(ListView list, int position) {
        // The child index is the adapter position minus the first visible position; for position 0
        // with nothing scrolled, that is child 0.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f;
        // A real down and up touch in the middle of the row goes through the list's own click
        // handling.
        Home.touch(list, MotionEvent.ACTION_DOWN, row.getWidth() / 2f, y);
        Home.touch(list, MotionEvent.ACTION_UP, row.getWidth() / 2f, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void badgeScreenAsksForNotificationAccessTurnsBadgesOnAndOff() throws Exception {
        Launcher launcher = Home.start();
        ActivityController<NotificationActivity> controller =
                Robolectric.buildActivity(NotificationActivity.class).setup();
        NotificationActivity screen = controller.get();
        Home.settle();
        ListView list = screen.findViewById(android.R.id.list);
        CheckBoxPreference badges = (CheckBoxPreference) list.getItemAtPosition(0);
        // Without notification access the badges are shown off, and turning them on asks for it.
        assertFalse(badges.isChecked());
        tapRow(list, 0);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                shadowOf(screen).getNextStartedActivity().getAction());
        assertFalse(badges.isChecked());

        // The user allows it in the system page and comes back.
        Settings.Secure.putString(screen.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(screen, BadgeNotificationListener.class).flattenToString());
        // Pausing and resuming makes the screen check access again, and the row now shows ticked.
        controller.pause().resume();
        assertTrue(badges.isChecked());
        post("com.whatsapp");
        View whatsApp = Home.viewTitled(launcher.getWorkspace(), "WhatsApp");
        assertEquals("1", badge(whatsApp));

        // Off: the launcher drops the badges it shows, and new notifications raise none.
        tapRow(list, 0);
        Home.settle();
        assertFalse(badges.isChecked());
        assertFalse(AppPreferences.getInstance().isShowAppBubbleNotification());
        assertEquals("", badge(whatsApp));
        post("com.whatsapp");
        assertEquals("", badge(whatsApp));

        // Turning badges back on while access is granted starts no system page.
        tapRow(list, 0);
        assertTrue(badges.isChecked());
        assertTrue(AppPreferences.getInstance().isShowAppBubbleNotification());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
