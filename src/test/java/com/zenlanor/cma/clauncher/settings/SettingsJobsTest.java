/*
 * Tests of the settings screens, each reached from a DesktopSettings activity that the test builds
 * itself, with every choice made by tapping rows and pages as a user would. A choice is checked
 * twice: in AppPreferences, the process-wide store the screens write to, and then in the launcher.
 * To see it in the launcher, the test first starts it and stops it so settings can come to the
 * front, then restarts and resumes it and waits with settle. Process ends are read from
 * ShadowProcess's killed flag rather than by ending the JVM, and a fresh launcher is built where
 * the app would start again.
 */
package com.zenlanor.cma.clauncher.settings;

import static com.zenlanor.cma.clauncher.settings.SettingsScreens.install;
import static com.zenlanor.cma.clauncher.settings.SettingsScreens.open;
import static com.zenlanor.cma.clauncher.settings.SettingsScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Process;
import android.os.SystemClock;
import android.os.UserHandle;
import android.preference.CheckBoxPreference;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.clauncher.AboutDesktop;
import com.zenlanor.cma.clauncher.CellLayout;
import com.zenlanor.cma.clauncher.DesktopSettings;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.LauncherTestRunner;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.clauncher.ShortcutInfo;
import com.zenlanor.cma.clauncher.Workspace;
import com.zenlanor.cma.clauncher.menu.searchmenu.SearchEngine;
import com.zenlanor.cma.clauncher.menu.searchmenu.SearchEngines;
import com.zenlanor.cma.notification.BadgeNotificationListener;
import com.zenlanor.cma.recommend.GradeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings jobs, each reached as a user reaches it: DesktopSettings started by its
 * intent (the control centre's desktop-settings tile starts it so), then its rows and pages.
 */
@RunWith(LauncherTestRunner.class)
public class SettingsJobsTest {

    /**
     * Runs before every test, so each one starts with the same four apps installed and the
     * provider started; only the reset test starts the provider a second time, with false.
     */
    @Before
    public void installApps() throws Exception {
        install("com.example.dialer", "Dialer", Intent.ACTION_DIAL, null);
        // Dialer is matched by its action alone, while the other three also carry a category, so
        // each app answers a different launch intent.
        install("com.example.contacts", "Contacts", Intent.ACTION_MAIN, Intent.CATEGORY_APP_CONTACTS);
        install("com.example.calculator", "Calculator", Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR);
        install("com.example.maps", "Maps", Intent.ACTION_MAIN, Intent.CATEGORY_APP_MAPS);
        SettingsScreens.startProvider(true);
    }

    /**
     * Runs after every test, pass or fail, so a search engine chosen in one test cannot answer
     * SearchEngines.getSearchEngine in a later one.
     */
    @After
    public void forgetTheEngineChoice() {
        // A process-wide flag that the runner does not clear between tests.
        SearchEngines.engineChosen = false;
    }

    /**
     * Each hub row is tapped and then checked against the screen it started; open is expected to
     * find exactly that activity next, so the order of taps and checks must stay paired.
     */
    @Test
    public void hubRowsOpenTheirScreensAndDefaultDesktopOpensTheChooser() throws Exception {
        DesktopSettings settings = Robolectric.buildActivity(DesktopSettings.class).setup().get();
        tapRow(settings, "Unread counts");
        open(settings, NotificationActivity.class);
        tapRow(settings, "Icons");
        open(settings, IconCustomActivity.class);
        tapRow(settings, "Appearance");
        open(settings, AppearanceActivity.class);
        tapRow(settings, "Rate us");
        open(settings, GradeActivity.class);
        tapRow(settings, "About");
        open(settings, AboutDesktop.class);
        tapRow(settings, "Advanced");
        // Unlike the other rows, Advanced is started for a result, so it is read back with its
        // request code; the reset test passes this same intent back through receiveResult.
        IntentForResult advanced = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(AdvancedActivity.class.getName(), advanced.intent.getComponent().getClassName());
        assertEquals(20020, advanced.requestCode);

        // Not the default home yet: the row opens the system's chooser and stays unticked until the
        // user has picked this launcher there.
        tapRow(settings, "Default home screen");
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertTrue(chooser.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(settings.getString(R.string.toast_message_default_launcher_tips),
                ShadowToast.getTextOfLatestToast());
        ListView list = (ListView) settings.findViewById(android.R.id.list);
        // The item at position 1 of the settings list is read here as the default-home check box,
        // so this index must change if rows are added above it.
        assertFalse(((CheckBoxPreference) list.getItemAtPosition(1)).isChecked());
    }

    @Test
    public void appearanceChoicesAreStoredAndShownWhenTheHomeScreenResumes() throws Exception {
        // The launcher is started, then paused and stopped, as if settings had been opened over
        // it. The dock and left-screen views are kept so the same objects can be checked after the
        // launcher resumes.
        ActivityController<Launcher> home = SettingsScreens.startLauncher();
        View dock = home.get().findViewById(R.id.hotseat);
        View leftScreen = home.get().findViewById(R.id.left_screen);
        assertEquals(View.VISIBLE, leftScreen.getVisibility());
        home.pause().stop();

        DesktopSettings settings = Robolectric.buildActivity(DesktopSettings.class).setup().get();
        tapRow(settings, "Appearance");
        ActivityController<AppearanceActivity> appearanceScreen = open(settings, AppearanceActivity.class);
        // A turned screen builds its page again.
        appearanceScreen.recreate();
        AppearanceActivity appearance = appearanceScreen.get();
        // Both rows start on, as the visible left screen shows, so one tap each turns them off.
        tapRow(appearance, "Left screen");
        tapRow(appearance, "Dock background");
        assertFalse(AppPreferences.getInstance().isShowLeftScreen());
        assertFalse(AppPreferences.getInstance().isShowHotseatBg());
        tapRow(appearance, "Swipe down on the home screen");
        // The swipe-down row opens a choice page; picking "All apps" closes it and stores mode 1.
        AdvancedActivity swipe = open(appearance, AdvancedActivity.class).get();
        tapRow(swipe, R.id.drawer_container, "All apps");
        assertTrue(swipe.isFinishing());
        assertEquals(1, AppPreferences.getInstance().getSwipeDownMode());
        // Pausing and resuming the appearance page makes it show the new choice; populateItems
        // builds the list's rows so their text can be searched without a layout pass.
        appearanceScreen.pause().resume();
        ListView rows = (ListView) appearance.findViewById(android.R.id.list);
        shadowOf(rows).populateItems();
        assertNotNull(shadowOf(rows).findItemContainingText("All apps"));
        appearance.findViewById(R.id.close_settings_button).performClick();
        assertTrue(appearance.isFinishing());

        // The launcher goes through restart, start and resume as when the user comes back; settle
        // then lets both loopers finish, so the left screen and dock show the stored choices
        // before they are checked.
        home.restart().start().resume();
        SettingsScreens.settle();
        assertEquals(View.GONE, leftScreen.getVisibility());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) dock.getBackground()).getColor());
    }

    @Test
    public void iconChoicesAreStoredAndAppliedToTheIcons() throws Exception {
        ActivityController<Launcher> home = SettingsScreens.startLauncher();
        TextView contacts = (TextView) SettingsScreens.viewTitled(home.get().getWorkspace(),
                ShortcutInfo.class, "Contacts");
        // The label colour must first differ from the light colour, or the equality checked after
        // resuming would prove nothing.
        int light = home.get().getResources().getColor(R.color.icon_text_color_wallpaper);
        assertTrue(contacts.getCurrentTextColor() != light);
        home.pause().stop();

        DesktopSettings settings = Robolectric.buildActivity(DesktopSettings.class).setup().get();
        tapRow(settings, "Icons");
        IconCustomActivity icons = open(settings, IconCustomActivity.class).get();
        tapRow(icons, "Label colour");
        ActivityController<AdvancedActivity> colourPage = open(icons, AdvancedActivity.class);
        colourPage.recreate();
        AdvancedActivity colours = colourPage.get();
        // Picking "Light" stores mode 2 and closes the colour page at once.
        tapRow(colours, R.id.listView, "Light");
        assertEquals(2, AppPreferences.getInstance().getTextColorMode());
        assertTrue(colours.isFinishing());
        home.restart().start().resume();
        SettingsScreens.settle();
        assertEquals(light, contacts.getCurrentTextColor());
        home.pause().stop();

        // The largest size: a drag of the slider to its end, stored when the finger lifts; leaving
        // the page restarts the launcher, whose icons take their size as its process starts.
        tapRow(icons, "Icon size");
        AdjustIconSizeActivity size = open(icons, AdjustIconSizeActivity.class).get();
        SeekBar slider = (SeekBar) size.findViewById(R.id.progress);
        long now = SystemClock.uptimeMillis();
        float y = slider.getHeight() / 2f;
        // The finger goes down near the left end at x = 1 and is dragged to width - 1, the right
        // end, then lifts; the factor is read only after the lift.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, slider.getWidth() - 1, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, slider.getWidth() - 1, y, 0));
        // At the slider's end the stored factor is 4 and the preview is scaled to 1.08 within
        // 0.001.
        assertEquals(4, AppPreferences.getInstance().getAppIconSizeFactor());
        assertEquals(1.08f, size.findViewById(R.id.preview).getScaleX(), 0.001f);
        size.findViewById(R.id.back_button).performClick();
        // Leaving the size page ends the process and finishes both the launcher and settings.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(home.get().isFinishing());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void theAppsPickedForBadgesAreTheOnesWhoseNotificationsShow() throws Exception {
        // The launcher is started and stopped once before the settings are opened, so they open
        // over a launcher that has been through its start.
        SettingsScreens.startLauncher().pause().stop();
        DesktopSettings settings = Robolectric.buildActivity(DesktopSettings.class).setup().get();
        tapRow(settings, "Unread counts");
        NotificationActivity badges = open(settings, NotificationActivity.class).get();
        tapRow(badges, "Apps with unread counts");
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Maps is picked in the dialog's grid, then the confirm button saves the choice.
        shadowOf((GridView) picker.findViewById(R.id.selectedGrid)).clickFirstItemContainingText("Maps");
        picker.findViewById(R.id.selectConfirm).performClick();
        // The write is not awaited here, so the loop allows up to 100 × 20 ms = 2 s for the
        // whitelist to become exactly "com.example.maps".
        for (int i = 0; i < 100 && !"com.example.maps".equals(
                AppPreferences.getInstance().getNotificationWhiteList()); i++) {
            Thread.sleep(20);
        }
        assertEquals("com.example.maps", AppPreferences.getInstance().getNotificationWhiteList());

        // Opened again, the picker is made anew (Robolectric's removeDialog forgets a dialog without
        // closing it) and shows the stored app picked, first.
        tapRow(badges, "Apps with unread counts");
        assertTrue(ShadowDialog.getLatestDialog() != picker);
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.selectedGrid);
        shadowOf(grid).populateItems();
        // After populateItems the first grid child is the stored pick, so its label and its icon
        // can be read directly.
        View first = grid.getChildAt(0);
        assertEquals("Maps", ((TextView) first.findViewById(R.id.app_name)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.icon).getVisibility());

        // The badge listener passes on the notifications of the picked apps only.
        BadgeNotificationListener listener = Robolectric.setupService(BadgeNotificationListener.class);
        // Earlier broadcasts are cleared, so only those sent for the two notifications below are
        // counted.
        shadowOf(settings.getApplication()).clearBroadcastIntents();
        // Calculator was not picked and sends nothing, while Maps sends one broadcast naming its
        // package, so exactly one is expected.
        listener.onNotificationPosted(notification("com.example.calculator", 1));
        listener.onNotificationPosted(notification("com.example.maps", 2));
        List<Intent> sent = shadowOf(settings.getApplication()).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("com.example.maps", sent.get(0).getStringExtra("notify_msg_package_name"));
    }

    /**
     * Builds a notification posted by the given package, used as both the package and the op
     * package, with id 1, an empty Notification, the user for uid 0 and the given post time.
     */
    private static StatusBarNotification notification(String packageName, long postTime) {
        return new StatusBarNotification(packageName, packageName, 1, null, 0, 0,
                new Notification(), UserHandle.getUserHandleForUid(0), null, postTime);
    }

    @Test
    public void resetBringsTheDefaultWorkspaceBackWhenTheLauncherRestarts() throws Exception {
        // The user has removed Maps from the home screen.
        Uri favorites = Uri.parse("content://" + SettingsScreens.app().getPackageName() + ".settings/favorites");
        // The LIKE pattern removes every favorite whose stored intent text contains the Maps
        // package.
        SettingsScreens.app().getContentResolver().delete(favorites, "intent like ?",
                new String[] {"%com.example.maps%"});
        ActivityController<Launcher> home = SettingsScreens.startLauncher();
        // Maps must be absent before the reset, or its return afterwards would prove nothing.
        assertNull(SettingsScreens.viewTitled(home.get().getWorkspace(), ShortcutInfo.class, "Maps"));
        home.pause().stop();

        DesktopSettings settings = Robolectric.buildActivity(DesktopSettings.class).setup().get();
        tapRow(settings, "Advanced");
        IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        // The activity is built from the captured intent, because the test, not the framework,
        // turns a started intent into a running activity.
        AdvancedActivity advanced = Robolectric.buildActivity(AdvancedActivity.class, request.intent).setup().get();
        tapRow(advanced, "Reset the home screen");
        // The dialog's second confirm button accepts the reset; the page must then finish with
        // RESULT_OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button2).performClick();
        ShadowActivity finished = shadowOf(advanced);
        assertTrue(advanced.isFinishing());
        assertEquals(Activity.RESULT_OK, finished.getResultCode());

        // DesktopSettings applies the settings and ends the launcher's process, which HOME starts anew.
        shadowOf(settings).receiveResult(request.intent, finished.getResultCode(), finished.getResultIntent());
        // Each round settles both loopers and sleeps 20 ms, up to 100 rounds, until the process is
        // marked killed.
        for (int i = 0; i < 100 && !ShadowProcess.wasKilled(Process.myPid()); i++) {
            SettingsScreens.settle();
            Thread.sleep(20);
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The old launcher is destroyed before a new one is built, as a killed process would leave
        // none running.
        home.destroy();
        SettingsScreens.startProvider(false);
        Launcher restarted = SettingsScreens.startLauncher().get();
        assertNotNull(SettingsScreens.viewTitled(restarted.getWorkspace(), ShortcutInfo.class, "Maps"));
        // The flag is used once: the start after this one keeps the user's layout.
        for (int i = 0; i < 50 && settings.getFileStreamPath("flag_reset").exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(settings.getFileStreamPath("flag_reset").exists());
    }

    @Test
    public void advancedRowsChooseTheSearchEngineOpenThePinAndExit() throws Exception {
        // A PIN is stored before the launcher starts, so the Advanced page shows the row for
        // changing it.
        AppPreferences.getInstance().setPrivacyPassword("2580");
        ActivityController<Launcher> home = SettingsScreens.startLauncher();
        home.pause().stop();
        DesktopSettings settings = Robolectric.buildActivity(DesktopSettings.class).setup().get();
        tapRow(settings, "Advanced");
        IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        AdvancedActivity advanced = Robolectric.buildActivity(AdvancedActivity.class, request.intent).setup().get();

        tapRow(advanced, "Search engine");
        AdvancedActivity engines = open(advanced, AdvancedActivity.class).get();
        tapRow(engines, R.id.drawer_container, "Bing");
        assertTrue(engines.isFinishing());
        // The first read follows right after the choice; the second, after clearing the in-memory
        // flag, shows that Bing was also stored.
        assertEquals(SearchEngine.Bing.code, SearchEngines.getSearchEngine(advanced));
        SearchEngines.engineChosen = false; // as in the launcher's next process
        assertEquals(SearchEngine.Bing.code, SearchEngines.getSearchEngine(advanced));

        // With a PIN set, the row changes it: the privacy view opens over the page.
        tapRow(advanced, "Change PIN");
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Confirming the exit finishes the launcher, the settings and the Advanced page, and marks
        // the process killed.
        tapRow(advanced, "Exit the launcher");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button2).performClick();
        assertTrue(home.get().isFinishing());
        assertTrue(settings.isFinishing());
        assertTrue(advanced.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myTid()));
    }

    @Test
    public void gridAndScrollingEffectAreStoredAndTheWorkspaceLaysOutAndScrollsWithThem() throws Exception {
        ActivityController<Launcher> home = SettingsScreens.startLauncher();
        // The default grid has 4 rows on the first page.
        assertEquals(4, ((CellLayout) home.get().getWorkspace().getChildAt(0)).getCountY());
        home.pause().stop();

        DesktopSettings settings = Robolectric.buildActivity(DesktopSettings.class).setup().get();
        tapRow(settings, "Appearance");
        AppearanceActivity appearance = open(settings, AppearanceActivity.class).get();
        tapRow(appearance, "Home screen grid");
        AdvancedActivity grid = open(appearance, AdvancedActivity.class).get();
        // A larger grid applies at once and restarts the launcher.
        tapRow(grid, R.id.drawer_container, "4 × 6");
        assertTrue(ShadowProcess.wasKilled(Process.myTid()));
        assertTrue(home.get().isFinishing());
        assertTrue(appearance.isFinishing());
        home.destroy();

        // The new launcher lays out 6 rows, and Contacts is still found on the first page.
        home = SettingsScreens.startLauncher();
        Workspace workspace = home.get().getWorkspace();
        assertEquals(6, ((CellLayout) workspace.getChildAt(0)).getCountY());
        assertNotNull(SettingsScreens.viewTitled(workspace.getChildAt(0), ShortcutInfo.class, "Contacts"));
        home.pause().stop();

        settings = Robolectric.buildActivity(DesktopSettings.class).setup().get();
        tapRow(settings, "Appearance");
        appearance = open(settings, AppearanceActivity.class).get();
        tapRow(appearance, "Scrolling effect");
        AdvancedActivity effects = open(appearance, AdvancedActivity.class).get();
        tapRow(effects, R.id.drawer_container, "Tunnel");
        // The effect is stored under the lower-case name "tunnel".
        assertEquals("tunnel", AppPreferences.getInstance().getEffectsSettings(null));
        home.restart().start().resume();
        SettingsScreens.settle();

        // Half way to the next page, the tunnel effect shrinks and fades the page coming in.
        long now = SystemClock.uptimeMillis();
        // The drag starts at 80% of the width and moves 20 px first, then half a width in all,
        // which leaves the workspace half way to the next page.
        float x = workspace.getWidth() * 0.8f;
        float y = workspace.getHeight() / 2f;
        workspace.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x - 20, y, 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE,
                x - workspace.getWidth() / 2f, y, 0));
        // The workspace is drawn once before its pages are read, so the values read are those of a
        // drawn frame.
        workspace.draw(new Canvas(Bitmap.createBitmap(workspace.getWidth(), workspace.getHeight(),
                Bitmap.Config.ARGB_8888)));
        float incoming = ((CellLayout) workspace.getChildAt(1)).getShortcutsAndWidgets().getAlpha();
        // Half way, the incoming page's alpha must lie strictly between 0.2 and 0.8, while the
        // current page stays at 1.
        assertTrue(incoming > 0.2f && incoming < 0.8f);
        assertEquals(1f, ((CellLayout) workspace.getChildAt(0)).getShortcutsAndWidgets().getAlpha(), 0.001f);
    }
}
