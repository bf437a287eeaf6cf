/*
 * Drives the launcher's control centre and the settings shortcut panel through Robolectric and
 * checks that taps, drags, long presses and keys change system state (Wi-Fi, Bluetooth, ringer,
 * rotation, brightness, media volume, torch) or start the right screen, and that each tile's
 * drawable follows. Every test starts the home screen through the Home helpers, opens a panel by a
 * swipe up, the menu key or a tap on the Settings icon in a folder, and lets the main looper run
 * (Home.settle or idleFor) before asserting, so posted work has landed. The private helpers are
 * shared by all tests: started and the shadow's queues read what was launched, setting reads
 * Settings.System, showing tells whether the control centre is up.
 */
package com.zenlanor.cma.clauncher.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.time.Duration;

import com.zenlanor.cma.beauty.center.BeautyCenterEntrance;
import com.zenlanor.cma.clauncher.DesktopSettings;
import com.zenlanor.cma.clauncher.FolderInfo;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.LauncherTestRunner;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.clauncher.menu.switches.SwitchSpec;
import com.zenlanor.cma.flashlight.FlashLightConstants;
import com.zenlanor.cma.flashlight.FlashLightService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The control centre (opened from the home screen: its tiles, sliders and buttons) and the
 * settings shortcut panel (opened from the Settings icon in a folder: its switches and sliders).
 */
@RunWith(LauncherTestRunner.class)
public class ControlCentreJobsTest {
    /**
     * The colour the circle of a control centre tile must have when its setting is on; GREY, white
     * at 0x33 alpha, is the off colour.
     */
    private static final int BLUE = Color.parseColor("#007aff");
    private static final int GREY = Color.parseColor("#33ffffff");

    /** The action, or else the class, of the activity started last (null: none). */
    private static String started(Launcher launcher) {
        // Each call takes the next intent off the shadow's queue, so calling it right after a tap
        // checks that tap's launch.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // Intents for system pages carry an action; the launcher's own screens are started by
        // component with no action, so their class name is what the tests compare.
        return intent.getAction() != null ? intent.getAction() : intent.getComponent().getClassName();
    }

    private static int setting(Context context, String name) {
        // The default of -1 makes an unset setting differ from every value the tests expect, so a
        // missing write fails instead of matching zero.
        return Settings.System.getInt(context.getContentResolver(), name, -1);
    }

    private static boolean showing(Launcher launcher) {
        // The launcher drops mMenuPanel once the panel closes (see the last assertion of the menu
        // key test), so it is checked for null before isShowing.
        return launcher.mMenuPanel != null && launcher.mMenuPanel.isShowing();
    }

    @Test
    public void swipeUpOpensTheControlCentreWhoseTilesToggleTheirSettings() throws Exception {
        Launcher launcher = Home.start();
        // With the camera permission granted the torch tile starts the torch service; without it
        // only a toast appears, as torchTileWithoutCameraPermissionOnlyExplains checks.
        shadowOf(Home.app()).grantPermissions(Manifest.permission.CAMERA);
        Home.swipeUp(launcher);
        assertTrue(showing(launcher));

        WifiManager wifi = (WifiManager) launcher.getSystemService(Context.WIFI_SERVICE);
        View wifiTile = launcher.findViewById(R.id.iphonemenuWifi);
        assertTrue(wifi.isWifiEnabled());
        // Wi-Fi starts enabled here, so the tile starts lit and one tap must both disable it and
        // turn the circle grey.
        assertEquals(BLUE, Home.circleColour(wifiTile));
        wifiTile.performClick();
        assertFalse(wifi.isWifiEnabled());
        assertEquals(GREY, Home.circleColour(wifiTile));

        View bluetoothTile = launcher.findViewById(R.id.iphonemenuBluetooth);
        // Bluetooth starts off, the opposite case: the tap must enable the default adapter and
        // light the tile.
        assertEquals(GREY, Home.circleColour(bluetoothTile));
        bluetoothTile.performClick();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(BLUE, Home.circleColour(bluetoothTile));

        // Rotation lock on (auto-rotate off) is shown lit; a tap unlocks it.
        ImageView rotation = launcher.findViewById(R.id.screenrotation_img);
        assertEquals(R.drawable.iphonemenu_item_screen_off, Home.resourceOf(rotation.getDrawable()));
        launcher.findViewById(R.id.screenrotation_bg).performClick();
        assertEquals(1, setting(launcher, Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(R.drawable.iphonemenu_item_screen_no, Home.resourceOf(rotation.getDrawable()));

        AudioManager audio = (AudioManager) launcher.getSystemService(Context.AUDIO_SERVICE);
        ImageView ringer = launcher.findViewById(R.id.ring_img);
        assertEquals(R.drawable.iphonemenu_item_sound_on, Home.resourceOf(ringer.getDrawable()));
        // One tap from the normal ringer goes straight to silent, and the icon switches to
        // sound_off with it.
        launcher.findViewById(R.id.ring_bg).performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(R.drawable.iphonemenu_item_sound_off, Home.resourceOf(ringer.getDrawable()));

        // The torch tile asks the torch service to switch and shows the light it asked for.
        ImageView torch = launcher.findViewById(R.id.torch_img);
        assertEquals(R.drawable.iphonemenu_item_torch_no, Home.resourceOf(torch.getDrawable()));
        // Services started while the home screen came up are cleared, so the next started service
        // is the one this tap asked for.
        shadowOf(launcher).clearStartedServices();
        launcher.findViewById(R.id.torch_bg).performClick();
        Intent toggle = shadowOf(launcher).getNextStartedService();
        assertEquals(new ComponentName(launcher, FlashLightService.class), toggle.getComponent());
        assertEquals(FlashLightConstants.ACTION_LAYER_TO_SERVICE, toggle.getAction());
        // The icon changes at once to the light that was asked for, without waiting for any report
        // from the service.
        assertEquals(R.drawable.iphonemenu_item_torch_off, Home.resourceOf(torch.getDrawable()));

        // Airplane mode, mobile data and location are switched by the system only: their tiles
        // open its pages.
        launcher.findViewById(R.id.custom_airmode).performClick();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, started(launcher));
        launcher.findViewById(R.id.iphonemenuData).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started(launcher));
        launcher.findViewById(R.id.location_bg).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started(launcher));
        // Opening system pages from tiles leaves the control centre up, unlike the buttons in the
        // next test, which close it.
        assertTrue(showing(launcher));
    }

    @Test
    public void slidersAndTheAutoBrightnessButtonWriteTheirSettings() throws Exception {
        Launcher launcher = Home.start();
        // Starting in automatic mode at 100 makes the drag prove two things: it writes a new level
        // and it switches the mode to manual.
        Settings.System.putInt(launcher.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        Settings.System.putInt(launcher.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        Home.swipeUp(launcher);
        VerticalSeekBar brightness = launcher.findViewById(R.id.custom_progress_brightness);
        ImageView auto = launcher.findViewById(R.id.brightness_img);
        assertEquals(100, brightness.getProgress());
        assertEquals(R.drawable.iphonemenu_item_autobright_off, Home.resourceOf(auto.getDrawable()));

        // A drag to a quarter from the top sets three quarters of full brightness, by hand.
        float y = brightness.getHeight() / 4f;
        // The slider is vertical with its maximum at the top, so a quarter down is 3/4 of 255 =
        // 191.25, stored as 191.
        Home.touch(brightness, MotionEvent.ACTION_DOWN, 10, y);
        Home.touch(brightness, MotionEvent.ACTION_UP, 10, y);
        assertEquals(191, setting(launcher, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                setting(launcher, Settings.System.SCREEN_BRIGHTNESS_MODE));
        // The window's own brightness is set too, as the fraction 191 / 255, about 0.749.
        assertEquals(191 / 255f, launcher.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(R.drawable.iphonemenu_item_autobright_on, Home.resourceOf(auto.getDrawable()));

        // The button goes back to automatic brightness from the middle of the range.
        launcher.findViewById(R.id.brightness_background).performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                setting(launcher, Settings.System.SCREEN_BRIGHTNESS_MODE));
        // 127 is half of 255 rounded down; the stored setting and the slider's progress must agree
        // on it.
        assertEquals(127, setting(launcher, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(127, brightness.getProgress());
        assertEquals(R.drawable.iphonemenu_item_autobright_off, Home.resourceOf(auto.getDrawable()));

        // The volume slider's top is the loudest media volume.
        AudioManager audio = (AudioManager) launcher.getSystemService(Context.AUDIO_SERVICE);
        VerticalSeekBar volume = launcher.findViewById(R.id.custom_progress_volume);
        // y = 0 is the slider's top, its maximum, so the media volume must end at the stream's
        // maximum.
        Home.touch(volume, MotionEvent.ACTION_DOWN, 10, 0);
        Home.touch(volume, MotionEvent.ACTION_UP, 10, 0);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void buttonsStartTheirScreensAndLongPressesOpenTheSystemPages() throws Exception {
        Launcher launcher = Home.start();
        // buttons and screens are parallel arrays: button i must start screen i, so both keep the
        // same length and order.
        int[] buttons = {R.id.phone_set_icon, R.id.defaulthome_icon, R.id.icon_display, R.id.camera_icon,
            R.id.beauty_icon};
        String[] screens = {Settings.ACTION_SETTINGS, DesktopSettings.class.getName(),
            Settings.ACTION_DISPLAY_SETTINGS, MediaStore.ACTION_IMAGE_CAPTURE, BeautyCenterEntrance.class.getName()};
        for (int i = 0; i < buttons.length; i++) {
            // Each button closes the panel after starting its screen, so the panel is opened again
            // for every button.
            Home.swipeUp(launcher);
            launcher.findViewById(buttons[i]).performClick();
            assertEquals(screens[i], started(launcher));
            assertFalse(showing(launcher));
        }

        Home.swipeUp(launcher);
        // Long presses leave the panel open, so one swipe serves all five tiles, which pair index
        // by index with pages.
        int[] tiles = {R.id.iphonemenuWifi, R.id.iphonemenuBluetooth, R.id.iphonemenuData, R.id.ring_bg,
            R.id.location_bg};
        String[] pages = {Settings.ACTION_WIFI_SETTINGS, Settings.ACTION_BLUETOOTH_SETTINGS,
            Settings.ACTION_WIRELESS_SETTINGS, Settings.ACTION_SOUND_SETTINGS,
            Settings.ACTION_LOCATION_SOURCE_SETTINGS};
        for (int i = 0; i < tiles.length; i++) {
            // performLongClick returns true only when a long-click listener handled the press.
            assertTrue(launcher.findViewById(tiles[i]).performLongClick());
            assertEquals(pages[i], started(launcher));
        }
        assertTrue(showing(launcher));
    }

    @Test
    public void menuKeyOpensItBackIsRefusedUnderTheInstallCheckAndATapOutsideClosesIt() throws Exception {
        Launcher launcher = Home.start();
        View decor = launcher.getWindow().getDecorView();
        // The menu key is sent as both down and up; settle then runs the posted work that shows
        // the panel.
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        Home.settle();
        assertTrue(showing(launcher));

        // The install check fails here, so Back does nothing (see Launcher.onBackPressed).
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Home.settle();
        assertTrue(showing(launcher));

        // A tap above the tiles closes the panel and lets go of it.
        View panel = launcher.findViewById(R.id.customMenu);
        // These coordinates are in the panel's own space: a point near its top-left corner, above
        // the tiles.
        Home.touch(panel, MotionEvent.ACTION_DOWN, 20, 20);
        Home.touch(panel, MotionEvent.ACTION_UP, 20, 20);
        Home.settle();
        assertEquals(View.GONE, panel.getVisibility());
        assertNull(launcher.mMenuPanel);
    }

    @Test
    public void torchTileWithoutCameraPermissionOnlyExplains() throws Exception {
        Launcher launcher = Home.start();
        Home.swipeUp(launcher);
        shadowOf(launcher).clearStartedServices();
        launcher.findViewById(R.id.torch_bg).performClick();
        // No camera permission was granted in this test, so no service is started and only the
        // explanation toast appears.
        assertNull(shadowOf(launcher).getNextStartedService());
        assertEquals(launcher.getString(R.string.toast_camera_permission_deny), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openPanelFollowsAutoRotateChangedElsewhere() throws Exception {
        Launcher launcher = Home.start();
        Home.swipeUp(launcher);
        ImageView rotation = launcher.findViewById(R.id.screenrotation_img);
        assertEquals(R.drawable.iphonemenu_item_screen_off, Home.resourceOf(rotation.getDrawable()));
        // The quick settings shade turns auto-rotate on; the settings provider tells its observers.
        Settings.System.putInt(launcher.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        // The explicit notifyChange on the setting's URI reaches the panel's content observer;
        // settle runs its callback before the icon is read.
        launcher.getContentResolver().notifyChange(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), null);
        Home.settle();
        assertEquals(R.drawable.iphonemenu_item_screen_no, Home.resourceOf(rotation.getDrawable()));
    }

    /**
     * Opens the settings shortcut panel as a user does: the Settings icon, kept in a folder, is
     * tapped there.
     */
    private static SettingsShortcutMenu openShortcutPanel() throws Exception {
        // All setup (apps, first-start data, the folder) comes before Home.start, so the
        // launcher's first load already shows the Settings icon inside a folder.
        Home.install("com.android.settings", "Settings", Settings.ACTION_SETTINGS, null);
        Home.install("com.example.files", "Files", Intent.ACTION_MAIN, Intent.CATEGORY_APP_FILES);
        Home.firstStartData();
        Home.keepInFolder("setting");
        Launcher launcher = Home.start();
        Home.viewOfTag(launcher.getWorkspace(), FolderInfo.class).performClick();
        Home.settle();
        Home.viewTitled(launcher.getWorkspace().getOpenFolder(), "Settings").performClick();
        Home.settle();
        // Robolectric records the started activity without launching it, so the panel is built
        // here from the very intent the launcher sent.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SettingsShortcutMenu.class.getName(), intent.getComponent().getClassName());
        SettingsShortcutMenu panel = Robolectric.buildActivity(SettingsShortcutMenu.class, intent).setup().get();
        Home.settle();
        return panel;
    }

    /** Taps the grid's cell at the position, as a finger does. */
    private static void tapCell(GridView grid, int position) {
        View cell = grid.getChildAt(position);
        float x = cell.getLeft() + cell.getWidth() / 2f;
        // The y is capped by the grid's height so the tap stays inside the grid even when the cell
        // is taller than what the grid shows.
        float y = cell.getTop() + Math.min(cell.getHeight(), grid.getHeight()) / 2f;
        Home.touch(grid, MotionEvent.ACTION_DOWN, x, y);
        Home.touch(grid, MotionEvent.ACTION_UP, x, y);
        // A second of looper time lets any delayed click handling and redraws finish before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static int icon(GridView grid, int position) {
        // Each cell keeps its ImageView as its tag; the icon is compared by the drawable's
        // resource id.
        return Home.resourceOf(((ImageView) grid.getChildAt(position).getTag()).getDrawable());
    }

    @Test
    public void shortcutPanelSwitchesToggleAndFollowTheSystemsBroadcasts() throws Exception {
        // Manual brightness at the start lets the tap on cell 4 prove it switches to automatic.
        Settings.System.putInt(Home.app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        SettingsShortcutMenu panel = openShortcutPanel();
        GridView grid = panel.findViewById(R.id.switchGrid);

        // Wi-Fi goes off at once; the tile shows it when the system reports the new state.
        WifiManager wifi = (WifiManager) panel.getSystemService(Context.WIFI_SERVICE);
        assertEquals(R.drawable.ic_settings_wifi_on, icon(grid, 0));
        // Cells by position: 0 Wi-Fi, 1 Bluetooth, 2 airplane mode, 3 vibrate, 4 auto-brightness,
        // 5 torch.
        tapCell(grid, 0);
        assertFalse(wifi.isWifiEnabled());
        panel.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        Home.settle();
        assertEquals(R.drawable.ic_settings_wifi_off, icon(grid, 0));
        // One cell per SwitchSpec value; adding a value to SwitchSpec changes this count.
        assertEquals(SwitchSpec.values().length, grid.getChildCount());

        tapCell(grid, 1);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        panel.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        Home.settle();
        assertEquals(R.drawable.ic_settings_bluetooth_on, icon(grid, 1));

        tapCell(grid, 2);
        // Airplane mode cannot be switched by the app, so its cell opens the system page instead.
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(panel).getNextStartedActivity().getAction());

        AudioManager audio = (AudioManager) panel.getSystemService(Context.AUDIO_SERVICE);
        tapCell(grid, 3);
        // The vibrate cell toggles between vibrate and normal: two taps come back to where they
        // started.
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals(R.drawable.ic_settings_vibrate_on, icon(grid, 3));
        tapCell(grid, 3);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(R.drawable.ic_settings_vibrate_off, icon(grid, 3));

        tapCell(grid, 4);
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                setting(panel, Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(R.drawable.ic_settings_bright_a, icon(grid, 4));

        // Cleared so the torch cell's own service intent is the next one read.
        shadowOf(panel).clearStartedServices();
        tapCell(grid, 5);
        Intent toggle = shadowOf(panel).getNextStartedService();
        assertEquals(FlashLightService.class.getName(), toggle.getComponent().getClassName());
        assertEquals(FlashLightConstants.ACTION_LAYER_TO_SERVICE, toggle.getAction());
        // The torch reports it is lit, then dark; the tile follows.
        panel.sendBroadcast(new Intent("com.zenlanor.cma.flash.statusReceiver.on"));
        Home.settle();
        assertEquals(R.drawable.ic_settings_flash_on, icon(grid, 5));
        panel.sendBroadcast(new Intent("com.zenlanor.cma.flash.statusReceiver.off"));
        Home.settle();
        assertEquals(R.drawable.ic_settings_flash_off, icon(grid, 5));
    }

    @Test
    public void shortcutPanelSlidersLongPressAndSettingsButton() throws Exception {
        ContentResolver resolver = Home.app().getContentResolver();
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 100);
        AudioManager audio = (AudioManager) Home.app().getSystemService(Context.AUDIO_SERVICE);
        // Volume 3 is below the maximum, so reaching the loudest volume shows the drag took
        // effect.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        SettingsShortcutMenu panel = openShortcutPanel();

        // A finger anywhere on the slider's row drives the slider: its right end is the top.
        View brightnessRow = panel.findViewById(R.id.seekbar_layout);
        // x = width - 1 is the row's right end, the slider's maximum, so brightness must reach
        // 255.
        Home.touch(brightnessRow, MotionEvent.ACTION_DOWN, brightnessRow.getWidth() - 1, 5);
        Home.touch(brightnessRow, MotionEvent.ACTION_UP, brightnessRow.getWidth() - 1, 5);
        assertEquals(255, setting(panel, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                setting(panel, Settings.System.SCREEN_BRIGHTNESS_MODE));
        // Full brightness gives the window 255 / 255 = 1.
        assertEquals(1f, panel.getWindow().getAttributes().screenBrightness, 0.001f);

        View volumeRow = panel.findViewById(R.id.volume_seekbar_layout);
        Home.touch(volumeRow, MotionEvent.ACTION_DOWN, volumeRow.getWidth() - 1, 5);
        Home.touch(volumeRow, MotionEvent.ACTION_UP, volumeRow.getWidth() - 1, 5);
        int loudest = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertEquals(loudest, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The volume keys step the media volume, and the slider follows.
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(loudest - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(loudest - 1, ((android.widget.SeekBar) panel.findViewById(R.id.volumeProgress)).getProgress());

        // A long press on a switch opens its page of the system settings.
        GridView grid = panel.findViewById(R.id.switchGrid);
        View cell = grid.getChildAt(0);
        // Pressing, holding for a second of looper time, then lifting turns the touch on cell 0,
        // the Wi-Fi cell, into a long press.
        Home.touch(grid, MotionEvent.ACTION_DOWN, cell.getWidth() / 2f, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Home.touch(grid, MotionEvent.ACTION_UP, cell.getWidth() / 2f, 5);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(panel).getNextStartedActivity().getAction());

        // The settings button in the panel's menu opens the main system settings page.
        panel.findViewById(R.id.menu_shortcut_settings).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(panel).getNextStartedActivity().getAction());
    }
}
