/*
 * Covers the flashlight widget on the home screen, the FlashLightService it starts, and the two
 * ways that give light: the camera flash in torch mode, or a white screen at full brightness. A
 * tap on the widget queues a service start, and runServices then plays each queued start through.
 * The service picks a FlashMode and starts FlashLightTorchActivity or FlashLightBackLightActivity,
 * and the test builds that activity from the captured intent. The service's static isOn and mode
 * and the switch's flashOn hold the state the widget and the control centre read, so each test
 * resets them first. The widget icon is checked by comparing bitmap pixels, which needs native
 * graphics.
 */
package com.zenlanor.cma.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.widget.ImageView;

import java.time.Duration;

import com.zenlanor.cma.clauncher.BitmapIconDrawable;
import com.zenlanor.cma.clauncher.BitmapUtils;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.LauncherTestRunner;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.clauncher.menu.Home;
import com.zenlanor.cma.clauncher.menu.switches.FlashLightSwitch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The torch: the flashlight widget on the home screen, the service it asks, and the two ways that
 * give light. Native graphics, so that the widget's icon can be compared with the pictures.
 */
@RunWith(LauncherTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlashLightJobsTest {

    /**
     * The reset runs before each test, since statics would otherwise carry a lit torch from one
     * test into the next.
     */
    @Before
    public void newProcess() {
        // The torch's state lives in statics, which a new launcher process starts without.
        FlashLightService.isOn = false;
        FlashLightService.mode = FlashMode.UNKNOWN;
        FlashLightSwitch.flashOn = false;
    }

    /**
     * Runs the torch service for each start asked for so far, as the system does: created, given
     * the command, and destroyed once it stopped itself.
     */
    private static void runServices() throws Exception {
        Intent intent;
        // The loop drains the application's queue of started services, so starts that the service
        // itself queues are run as well.
        while ((intent = shadowOf(Home.app()).getNextStartedService()) != null) {
            // Starts of other services are dropped from the queue without being run.
            if (!FlashLightService.class.getName().equals(intent.getComponent().getClassName())) {
                continue;
            }
            // Each start gets a new service, taken through create and one command with flags 0 and
            // start id 1.
            ServiceController<FlashLightService> service =
                    Robolectric.buildService(FlashLightService.class, intent).create().startCommand(0, 1);
            // The wait polls until the service stops itself, at most 250 times 20 ms, about 5
            // seconds, idling the main looper on each turn so posted work can run.
            for (int i = 0; i < 250 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            service.destroy();
            // After the service is destroyed, settling lets the launcher and widget react to its
            // final state before the next queued start.
            Home.settle();
        }
    }

    /** The home screen's flashlight widget, once the service has looked at the camera for it. */
    private static FlashLightLayer widget(Launcher launcher) throws Exception {
        // The layer is found first, and the service runs after, so it has checked the camera
        // before the widget is used.
        FlashLightLayer layer = Home.viewOfClass(launcher.getWorkspace(), FlashLightLayer.class);
        runServices();
        return layer;
    }

    /** A tap on the widget, and the service run that it asks for. */
    private static void tap(FlashLightLayer layer) throws Exception {
        layer.performClick();
        // Idling a second of main-looper time lets any click handling posted with a delay run
        // before the queued service start is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        runServices();
    }

    private static <T extends Activity> ActivityController<T> startedActivity(Class<T> type) {
        Intent intent = shadowOf(Home.app()).getNextStartedActivity();
        // The assert fails if a different activity was started; a null intent fails with an
        // exception instead.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The system makes the torch activity's preview surface. */
    private static void surfaceCreated(FlashLightTorchActivity activity) {
        // Robolectric makes no real surface, so the test calls surfaceCreated on each registered
        // callback, as the system would.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(activity.preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    private static boolean shows(FlashLightLayer layer, int drawable) {
        // Index 1 of the compound drawables is the top drawable. It is compared pixel by pixel
        // with an icon built from the drawable by the same helper, so the two can match.
        Bitmap shown = ((BitmapIconDrawable) layer.getCompoundDrawables()[1]).getBitmap();
        return shown.sameAs(BitmapUtils.createIconBitmap(layer.getResources().getDrawable(drawable),
                layer.getContext(), 2));
    }

    @Test
    public void torchModeLightsTheCameraFlashAndEveryoneHearsIt() throws Exception {
        // With the camera-flash feature declared, the first tap chooses TORCH mode.
        shadowOf(Home.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        Launcher launcher = Home.start();
        FlashLightLayer layer = widget(launcher);
        assertTrue(shows(layer, R.drawable.flashlight_off));

        tap(layer);
        assertEquals(FlashMode.TORCH, FlashLightService.mode);
        FlashLightTorchActivity on = startedActivity(FlashLightTorchActivity.class).get();
        // This device's camera has a torch mode.
        shadowOf(on.cameraParams).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF,
                Camera.Parameters.FLASH_MODE_TORCH);
        surfaceCreated(on);
        Home.settle();
        // Running the services after the surface is created lets the service record the torch as
        // lit.
        runServices();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, on.cameraParams.getFlashMode());
        assertTrue(on.isFinishing());
        assertTrue(FlashLightService.isOn);
        assertTrue(shows(layer, R.drawable.flashlight_on));
        assertTrue(FlashLightSwitch.flashOn);
        // The control centre shows the lit torch.
        Home.swipeUp(launcher);
        ImageView tile = launcher.findViewById(R.id.torch_img);
        assertEquals(R.drawable.iphonemenu_item_torch_off, Home.resourceOf(tile.getDrawable()));
        launcher.mMenuPanel.reloadMenu();

        // A second tap on a lit torch starts the torch activity again, this time to turn the flash
        // off.
        tap(layer);
        FlashLightTorchActivity off = startedActivity(FlashLightTorchActivity.class).get();
        runServices();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, off.cameraParams.getFlashMode());
        assertTrue(off.isFinishing());
        assertFalse(FlashLightService.isOn);
        assertFalse(FlashLightSwitch.flashOn);
        assertTrue(shows(layer, R.drawable.flashlight_off));
    }

    @Test
    public void backlightModeWithoutAFlashLightsTheScreenAndRestoresTheBrightness() throws Exception {
        // Brightness 80 is the user's setting, which the backlight mode must put back when it
        // ends.
        ContentResolver resolver = Home.app().getContentResolver();
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 80);
        Launcher launcher = Home.start();
        FlashLightLayer layer = widget(launcher);

        // Without the camera-flash feature, the tap chooses BACKLIGHT mode.
        tap(layer);
        assertEquals(FlashMode.BACKLIGHT, FlashLightService.mode);
        ActivityController<FlashLightBackLightActivity> backlight =
                startedActivity(FlashLightBackLightActivity.class);
        runServices();
        assertTrue(FlashLightService.isOn);
        assertTrue(shows(layer, R.drawable.flashlight_on));

        // The brightness changes while the white screen shows; leaving it puts back the user's.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 255);
        backlight.get().onBackPressed();
        // Leaving the white screen runs the activity through pause, stop and destroy, as the
        // system would.
        backlight.pause().stop().destroy();
        Home.settle();
        runServices();
        assertEquals(80, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        // The window brightness is 80 scaled to the 0 to 1 range, 80 / 255, about 0.314.
        assertEquals(80 / 255f, backlight.get().getWindow().getAttributes().screenBrightness, 0.001f);
        assertFalse(FlashLightService.isOn);
        assertTrue(shows(layer, R.drawable.flashlight_off));
    }

    @Test
    public void cameraWithoutTorchModeFallsBackToTheBacklight() throws Exception {
        // Here the flash feature is declared, but no supported flash modes are set, so torch mode
        // cannot be used.
        shadowOf(Home.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        Launcher launcher = Home.start();
        FlashLightLayer layer = widget(launcher);
        tap(layer);
        // This camera's flash knows auto, on and off only.
        FlashLightTorchActivity torch = startedActivity(FlashLightTorchActivity.class).get();
        surfaceCreated(torch);
        // The torch activity finishes as soon as its surface is created, having found no torch
        // mode.
        assertTrue(torch.isFinishing());
        runServices();
        // Running the service then starts the backlight activity in place of the torch.
        assertEquals(FlashLightBackLightActivity.class.getName(),
                shadowOf(Home.app()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(FlashLightService.isOn);
        // Only that one activity is started, and the torch is still off until it runs.
        assertNull(shadowOf(Home.app()).getNextStartedActivity());
    }
}
