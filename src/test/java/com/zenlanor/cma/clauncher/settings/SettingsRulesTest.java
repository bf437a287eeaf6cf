/*
 * Checks which settings choices restart the launcher, which ask first and which keep what is
 * stored. Each test builds the settings activities directly with Robolectric, taps list rows by
 * their text through SettingsScreens, and then reads the stored settings and the process and
 * dialog shadows. The apps installed and the fresh provider from the setup are shared by every
 * test. Where a screen starts another, the test builds the started activity from the captured
 * intent, so the order of taps follows the one a user would take.
 */
package com.zenlanor.cma.clauncher.settings;

import static com.zenlanor.cma.clauncher.settings.SettingsScreens.install;
import static com.zenlanor.cma.clauncher.settings.SettingsScreens.open;
import static com.zenlanor.cma.clauncher.settings.SettingsScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;
import android.preference.CheckBoxPreference;
import android.widget.GridView;
import android.widget.ListView;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.clauncher.DesktopSettings;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.LauncherTestRunner;
import com.zenlanor.cma.clauncher.LauncherUtils;
import com.zenlanor.cma.clauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** The rules the settings jobs rest on: which choices restart the launcher, ask first, or keep. */
@RunWith(LauncherTestRunner.class)
public class SettingsRulesTest {

    @Before
    public void installApps() throws Exception {
        // Two apps with distinct labels give the badge picker named rows to tick, such as
        // "Contacts" in the last test.
        install("com.example.contacts", "Contacts", Intent.ACTION_MAIN, Intent.CATEGORY_APP_CONTACTS);
        install("com.example.maps", "Maps", Intent.ACTION_MAIN, Intent.CATEGORY_APP_MAPS);
        // Passing true drops the database first, so each test starts from the launcher's
        // first-start state.
        SettingsScreens.startProvider(true);
    }

    @Test
    public void asTheDefaultHomeTheRowIsTickedAndUntickingClearsTheChoice() throws Exception {
        // This filter matches the home intent the system resolves, so registering it as preferred
        // stands for the user's choice in the chooser.
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        // The user has picked this launcher in the system's chooser.
        SettingsScreens.app().getPackageManager().addPreferredActivity(home, IntentFilter.MATCH_CATEGORY_EMPTY,
                null, new ComponentName(SettingsScreens.app(), Launcher.class));
        DesktopSettings settings = Robolectric.buildActivity(DesktopSettings.class).setup().get();
        ListView list = (ListView) settings.findViewById(android.R.id.list);
        // This is the preference at list position 1, the row that the later tap on "Default home
        // screen" unticks.
        CheckBoxPreference row = (CheckBoxPreference) list.getItemAtPosition(1);
        assertTrue(row.isChecked());

        tapRow(settings, "Default home screen");
        assertFalse(row.isChecked());
        assertFalse(DeviceUtils.isDefaultLauncher(settings));
        // Unticking only clears the choice, so no chooser or other screen is started.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void aSmallerGridAsksFirstAndTheCurrentOneOnlyCloses() throws Exception {
        DesktopSettings settings = Robolectric.buildActivity(DesktopSettings.class).setup().get();
        // With 5 rows stored, "4 × 5" below is the current grid and "4 × 4" is a smaller one.
        LauncherUtils.saveRowSetting(settings, "5");
        Intent gridPage = new Intent(settings, AdvancedActivity.class).putExtra("advanced_item", 1004);

        AdvancedActivity grid = Robolectric.buildActivity(AdvancedActivity.class, gridPage).setup().get();
        // Picking the grid already in use closes the page and leaves the process running.
        tapRow(grid, R.id.drawer_container, "4 × 5");
        assertTrue(grid.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myTid()));

        // The grid page is rebuilt from the same intent, because the page before it is finishing.
        grid = Robolectric.buildActivity(AdvancedActivity.class, gridPage).setup().get();
        tapRow(grid, R.id.drawer_container, "4 × 4");
        Dialog ask = ShadowDialog.getLatestDialog();
        // Cancelling the dialog keeps the stored "5" and leaves the page open, so the same row can
        // be tapped again.
        ask.findViewById(R.id.cancel_button).performClick();
        assertEquals("5", LauncherUtils.getRowSetting(settings));
        assertFalse(grid.isFinishing());
        tapRow(grid, R.id.drawer_container, "4 × 4");
        // Confirming stores "4", marks the preferences as reset and kills the process, so the
        // launcher restarts with the new grid.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button2).performClick();
        assertEquals("4", LauncherUtils.getRowSetting(settings));
        assertTrue(AppPreferences.getInstance().isReset());
        assertTrue(ShadowProcess.wasKilled(Process.myTid()));
    }

    @Test
    public void pagesLeftWithoutAChangeRestartNothing() throws Exception {
        DesktopSettings settings = Robolectric.buildActivity(DesktopSettings.class).setup().get();
        tapRow(settings, "Advanced");
        // Advanced is started for a result, so its result code decides whether the settings screen
        // reacts.
        IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        AdvancedActivity advanced = Robolectric.buildActivity(AdvancedActivity.class, request.intent).setup().get();
        advanced.findViewById(R.id.close_settings_button).performClick();
        assertTrue(advanced.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(advanced).getResultCode());
        // RESULT_CANCELED is handed back as the system would; after settling, no restart dialog
        // appears.
        shadowOf(settings).receiveResult(request.intent, shadowOf(advanced).getResultCode(), null);
        SettingsScreens.settle();
        assertNull(ShadowDialog.getLatestDialog());

        tapRow(settings, "Icons");
        IconCustomActivity icons = open(settings, IconCustomActivity.class).get();
        tapRow(icons, "Icon size");
        AdjustIconSizeActivity size = open(icons, AdjustIconSizeActivity.class).get();
        // Backing out of the icon-size page closes only that page, keeps the icons page open and
        // kills nothing.
        size.onBackPressed();
        assertTrue(size.isFinishing());
        assertFalse(icons.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void cancellingTheBadgePickerKeepsTheStoredApps() throws Exception {
        // The launcher is started, paused and stopped, so it is running in the background while
        // the badge screen is used.
        SettingsScreens.startLauncher().pause().stop();
        // Only the maps package is stored; ticking Contacts and then cancelling must leave this
        // value unchanged.
        AppPreferences.getInstance().setNotificationWhiteList("com.example.maps");
        NotificationActivity badges = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        tapRow(badges, "Apps with unread counts");
        Dialog picker = ShadowDialog.getLatestDialog();
        shadowOf((GridView) picker.findViewById(R.id.selectedGrid)).clickFirstItemContainingText("Contacts");
        picker.findViewById(R.id.selectCancel).performClick();
        // The short wait leaves room for any work the cancel sets off before the stored list is
        // read.
        Thread.sleep(100);
        assertEquals("com.example.maps", AppPreferences.getInstance().getNotificationWhiteList());
        assertNull(badges.selectAppList);
    }
}
