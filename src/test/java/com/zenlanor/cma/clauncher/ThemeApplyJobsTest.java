package com.zenlanor.cma.clauncher;

import static com.zenlanor.cma.clauncher.HomeScreen.install;
import static com.zenlanor.cma.clauncher.HomeScreen.viewTitled;
import static com.zenlanor.elegant.StoreServer.items;
import static com.zenlanor.elegant.StoreServer.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlanor.cma.beauty.center.BeautyCenterEntrance;
import com.zenlanor.cma.theme.DatabaseManager;
import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.StoreServer;
import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.theme.ThemeActivity;
import com.zenlanor.elegant.theme.ThemePreviewDetailActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Applying a theme on the launcher's side: a theme from the store, an icon template and the
 * default theme re-skin the icons of the dock, the home screen and the drawer.
 */
@RunWith(LauncherTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeApplyJobsTest {
    private StandInServer server;

    @Before
    public void installApps() throws Exception {
        // icons() later finds these three apps by their titles in the dock, the home screen and
        // the drawer.
        install("com.example.dialer", "Dialer", Intent.ACTION_DIAL, null);
        install("com.example.contacts", "Contacts", Intent.ACTION_MAIN, Intent.CATEGORY_APP_CONTACTS);
        install("com.example.maps", "Maps", Intent.ACTION_MAIN, Intent.CATEGORY_APP_MAPS);
        HomeScreen.firstStartData();
        // Started after the apps and the first-start data are in place. JUnit runs stopServer
        // after every test, whether it passed or failed.
        server = StoreServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Copies of the icons shown for the dock's Dialer, the home screen's Contacts and the drawer's Maps. */
    private static Bitmap[] icons(Launcher launcher) {
        ShortcutInfo dialer = (ShortcutInfo) viewTitled(launcher.getHotseat(), ShortcutInfo.class, "Dialer").getTag();
        ShortcutInfo contacts = (ShortcutInfo) viewTitled(launcher.getWorkspace(), ShortcutInfo.class, "Contacts")
                .getTag();
        AppInfo maps = (AppInfo) viewTitled(launcher.findViewById(R.id.app_paged_view), AppInfo.class, "Maps")
                .getTag();
        // Copies: the launcher recycles the icons it replaces.
        return new Bitmap[] {dialer.icon.copy(Bitmap.Config.ARGB_8888, false),
            contacts.icon.copy(Bitmap.Config.ARGB_8888, false), maps.iconBitmap.copy(Bitmap.Config.ARGB_8888, false)};
    }

    /**
     * Runs the main looper, its clock moving 100 ms a turn, until the answers from other threads
     * (the store's stand-in, the theme task) have come and done holds; fails after a minute.
     */
    private static void await(String what, Callable<Boolean> done) throws Exception {
        // The deadline uses the wall clock, not the looper's. The looper clock jumps 100 ms a
        // turn, so it would pass a minute after 600 turns no matter what the other threads had
        // done.
        long end = System.currentTimeMillis() + 60000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives the store's and the theme task's threads time to run. idleFor
            // moves only the shadowed main-looper clock.
            Thread.sleep(20);
        }
    }

    /** Delivers what was sent to the launcher and waits until its theme task has ended. */
    private static void awaitTheme(Launcher launcher) throws Exception {
        // The broadcast is delivered first so the theme task has started before await checks it.
        // Otherwise mThemeTask could read null before the task ever began.
        shadowOf(Looper.getMainLooper()).idle();
        await("the theme task", () -> launcher.mThemeTask == null);
        HomeScreen.settle();
    }

    private static void openDrawer(Launcher launcher) {
        Workspace workspace = launcher.getWorkspace();
        long now = SystemClock.uptimeMillis();
        // The drag starts a quarter of the way down the workspace and runs 400 px down in 100 ms.
        // A second of looper time then lets the drawer open.
        float x = workspace.getWidth() / 2f;
        float y = workspace.getHeight() / 4f;
        workspace.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y + 200, 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y + 400, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aThemeDownloadedFromTheStoreReskinsTheIconsAndTheDefaultThemeBringsThemBack() throws Exception {
        // Storage must be mounted. Without it the beauty centre toasts and finishes, as the last
        // test shows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = home.get();
        HomeScreen.settle();
        // Taken before any theme, as the base both for "changed" and for "back again".
        Bitmap[] own = icons(launcher);

        // The beauty centre in the drawer opens the store.
        openDrawer(launcher);
        viewTitled(launcher.findViewById(R.id.app_paged_view), AppInfo.class, "Beauty centre").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent entrance = nextStarted(launcher);
        assertEquals(BeautyCenterEntrance.class.getName(), entrance.getComponent().getClassName());
        BeautyCenterEntrance beauty = Robolectric.buildActivity(BeautyCenterEntrance.class, entrance).setup().get();
        ThemeActivity store = Robolectric.buildActivity(ThemeActivity.class, nextStarted(beauty)).setup().get();

        // A theme's details: download it; opened again, they apply it.
        ListView picks = (ListView) store.fragments[0].getView().findViewById(IdRes.list);
        await("the themes", () -> !items(picks).isEmpty() && picks.getChildCount() > 1);
        View theme = picks.getChildAt(1).findViewById(IdRes.thirdCell).findViewById(IdRes.themeClickArea);
        theme.performClick();
        ThemePreviewDetailActivity details = Robolectric.buildActivity(ThemePreviewDetailActivity.class,
                nextStarted(store)).setup().get();
        details.findViewById(IdRes.actionText).performClick();
        // The download ends off the main thread. It counts as done once a theme file can be found
        // for the package and URL.
        await("the theme file", () -> ThemeUtils.findThemeFile(details, details.themeInfo.packageName,
                details.themeInfo.downloadUrl) != null);
        // The details screen is finished and opened again, and the new one's button is awaited
        // until it reads Apply.
        details.finish();
        theme.performClick();
        ThemePreviewDetailActivity reopened = Robolectric.buildActivity(ThemePreviewDetailActivity.class,
                nextStarted(store)).setup().get();
        TextView action = (TextView) reopened.findViewById(IdRes.actionText);
        await("the apply button", () -> "Apply".equals(action.getText().toString()));
        action.performClick();
        Intent apply = nextStarted(reopened);

        // The store brings the launcher back with the theme to apply; under the failing install
        // check the launcher takes no new intent, so the theme comes by its broadcast.
        home.newIntent(apply);
        HomeScreen.settle();
        // The dock icon is still the app's own, so the new intent alone applied nothing.
        assertTrue(icons(launcher)[0].sameAs(own[0]));
        // The component is cleared so the intent goes out as a plain broadcast to the launcher's
        // receiver, not aimed at the store's activity.
        launcher.sendBroadcast(new Intent(apply).setComponent(null));
        awaitTheme(launcher);
        Bitmap[] themed = icons(launcher);
        for (int i = 0; i < themed.length; i++) {
            // All three icons must differ from their own, so dock, home screen and drawer are each
            // re-skinned.
            assertFalse("icon " + i, themed[i].sameAs(own[i]));
        }

        // A theme that is not on the device fails, and the theme in use stays.
        String inUse = DatabaseManager.getCurrentTheme().getKey();
        // A theme package that was never put on this device.
        launcher.sendBroadcast(new Intent("com.zenlanor.clauncher.theme.applytheme")
                .putExtra("ThemePackage", "com.theme.launcher.android.gone"));
        awaitTheme(launcher);
        assertEquals(inUse, DatabaseManager.getCurrentTheme().getKey());

        // The default theme gives the apps their own icons again.
        launcher.sendBroadcast(new Intent("com.zenlanor.clauncher.theme.defaulttheme"));
        awaitTheme(launcher);
        Bitmap[] again = icons(launcher);
        for (int i = 0; i < again.length; i++) {
            assertTrue("icon " + i, again[i].sameAs(own[i]));
        }
    }

    /** A PNG of a square of the given colour, or of a round shape in it. */
    private static byte[] png(int colour, boolean round) {
        // The image is 96×96 with a circle of radius 40 at (48,48). Pixel (1,1) lies about 66 px
        // from the centre, outside the circle, so it shows what is under the mask.
        Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(colour);
        if (round) {
            canvas.drawCircle(48, 48, 40, paint);
        } else {
            canvas.drawRect(0, 0, 96, 96, paint);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The quality argument is ignored for PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    @Test
    public void anIconTemplateKeptOnStorageReskinsTheAppsOwnIcons() throws Exception {
        Launcher launcher = HomeScreen.start();
        Bitmap[] own = icons(launcher);
        // A template file on storage: a red mat and a round mask.
        File file = new File(launcher.getFilesDir(), "template.zip");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        zip.putNextEntry(new ZipEntry("mat.png"));
        zip.write(png(Color.RED, false));
        zip.putNextEntry(new ZipEntry("mask.png"));
        zip.write(png(Color.WHITE, true));
        zip.close();

        Intent template = new Intent("com.zenlanor.clauncher.theme.applyiconmat");
        // Each value is the zip's path, a comma, then the entry name inside that zip.
        template.putExtra("IconMat", file.getPath() + ",mat.png");
        template.putExtra("IconMask", file.getPath() + ",mask.png");
        template.putExtra("IconCover", "");
        template.putExtra("IconBoolean", "IconSdcard");
        launcher.sendBroadcast(template);
        awaitTheme(launcher);
        Bitmap[] templated = icons(launcher);
        for (int i = 0; i < templated.length; i++) {
            Bitmap icon = templated[i];
            assertFalse("icon " + i, icon.sameAs(own[i]));
            // Cut round and laid on the red mat, which shows in the corners.
            assertEquals(Color.RED, icon.getPixel(1, 1));
        }
    }

    @Test
    public void theBeautyCentreRefusesWithoutStorage() throws Exception {
        // With storage unmounted, the entrance toasts, finishes and starts nothing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        BeautyCenterEntrance beauty = Robolectric.buildActivity(BeautyCenterEntrance.class).setup().get();
        assertEquals("No storage is available for downloads.", ShadowToast.getTextOfLatestToast());
        assertTrue(beauty.isFinishing());
        assertNull(shadowOf(beauty).getNextStartedActivity());
    }
}
