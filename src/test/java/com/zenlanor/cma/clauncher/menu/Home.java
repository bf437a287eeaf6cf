package com.zenlanor.cma.clauncher.menu;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.zenlanor.cma.clauncher.HomeScreen;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.LauncherApplication;
import com.zenlanor.cma.clauncher.LauncherModel;
import com.zenlanor.cma.clauncher.TitledItemInfo;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;

/**
 * The home screen as the control-centre, torch and badge tests reach it: apps installed, the
 * launcher started, its loader waited for and its first-start guide answered, as a user who has
 * read the guide and is back on the home screen; and what a view shows when drawn.
 */
public final class Home {
    /** The launcher provider's table of home-screen items. */
    private static final Uri FAVORITES = Uri.parse("content://com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo"
            + ".nokia.lenovo.oneplus.rennetec.pro.settings/favorites?notify=false");

    /**
     * Only static helpers; there is nothing to construct.
     */
    private Home() {
    }

    public static LauncherApplication app() {
        return HomeScreen.app();
    }

    /** Installs an app shown in launchers that also answers the given action (and category). */
    public static ComponentName install(String packageName, String label, String action, String category) {
        return HomeScreen.install(packageName, label, action, category);
    }

    /** Makes the launcher's data anew, as on a first start with the apps installed so far. */
    public static void firstStartData() throws Exception {
        HomeScreen.firstStartData();
    }

    /**
     * Moves the home-screen item made for a favorite code into the first folder, as a user who
     * dropped it there on an earlier run would have left the launcher's data.
     */
    public static void keepInFolder(String code) {
        ContentResolver resolver = app().getContentResolver();
        long folder;
        // The data must already hold an item of type 2. The first such row the query returns is
        // taken as the folder.
        try (Cursor c = resolver.query(FAVORITES, new String[] {"_id"}, "itemType=2", null, null)) {
            c.moveToFirst();
            folder = c.getLong(0);
        }
        int count;
        // The number of items already in the folder gives the next free cell, so earlier moves are
        // not overlaid.
        try (Cursor c = resolver.query(FAVORITES, new String[] {"_id"}, "container=?",
                new String[] {String.valueOf(folder)}, null)) {
            count = c.getCount();
        }
        ContentValues values = new ContentValues();
        values.put("container", folder);
        values.put("screen", 0);
        // Three cells to a row. With 4 items already there, the next one lands at cellX 1, cellY
        // 1.
        values.put("cellX", count % 3);
        values.put("cellY", count / 3);
        // Every row with this code moves; a code with no row changes nothing.
        resolver.update(FAVORITES, values, "code=?", new String[] {code});
    }

    /**
     * Starts the home activity, waits for its loader and closes the what's-new guide that a first
     * start shows (the guide answers the launcher's request with RESULT_CANCELED when left).
     */
    public static Launcher start() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // The loader must finish before the guide's start request can be read.
        settle();
        Intent guide = shadowOf(launcher).getNextStartedActivityForResult().intent;
        // Answering the request is what closes the guide. Leaving it unanswered would keep the
        // launcher waiting on it.
        shadowOf(launcher).receiveResult(guide, android.app.Activity.RESULT_CANCELED, null);
        settle();
        // Tests then see only the activities that their own taps start.
        shadowOf(launcher).clearNextStartedActivities();
        return launcher;
    }

    /** Runs the model's worker thread and the main looper until both have nothing left to do. */
    public static void settle() throws Exception {
        Looper worker = LauncherModel.getWorkerHandler().getLooper();
        // At most 50 rounds. If both loopers are still busy after that, it returns without
        // failing.
        for (int round = 0; round < 50; round++) {
            CountDownLatch latch = new CountDownLatch(1);
            // The latch runs only after everything posted to the worker before it. The wait result
            // is ignored, so a worker still busy after 30 seconds does not stop the round.
            LauncherModel.getWorkerHandler().post(latch::countDown);
            latch.await(30, TimeUnit.SECONDS);
            // Half a second of looper time lets delayed main-thread work and short animations run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (shadowOf(worker).isIdle() && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
        }
    }

    /** A finger drawn up over the home screen, from three quarters down to its upper half. */
    public static void swipeUp(Launcher launcher) {
        View workspace = launcher.getWorkspace();
        long now = SystemClock.uptimeMillis();
        float x = workspace.getWidth() / 2f;
        // Starts three quarters down and moves 200 then 400 pixels up over 100 ms. On a
        // 1600-pixel-high workspace that is y 1200 to 800.
        float y = workspace.getHeight() * 3 / 4f;
        workspace.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y - 400, 0));
        // One second of looper time lets the motion that follows the swipe finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A finger going down on, moving over or leaving the view at (x, y) in its own coordinates. */
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool once dispatched.
        event.recycle();
    }

    /** The view under root whose launcher item has the given title (null: none). */
    public static View viewTitled(View root, String title) {
        return HomeScreen.viewTitled(root, TitledItemInfo.class, title);
    }

    /** The first view under root whose tag is of the given type (null: none). */
    public static View viewOfTag(View root, Class<?> type) {
        // Depth first, the root before its children, so the outermost match wins.
        if (type.isInstance(root.getTag())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewOfTag(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view under root of the given class (null: none). */
    public static <T extends View> T viewOfClass(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = viewOfClass(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view drawn once, as the screen would draw it (legacy graphics record the drawing). */
    private static ShadowLegacyCanvas draw(View view) {
        // A view not yet laid out has width or height 0, which createBitmap rejects; 1 is the
        // least size allowed.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()),
                Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shadow = Shadow.extract(canvas);
        // The cast holds only while the legacy graphics mode is in use.
        return (ShadowLegacyCanvas) shadow;
    }

    /** The colour of the first circle the view draws. */
    public static int circleColour(View view) {
        // Needs at least one circle drawn.
        return draw(view).getDrawnCircle(0).paint.getColor();
    }

    /** The texts the view draws: its label, and its badge if it shows one. */
    public static List<String> textsDrawn(View view) {
        ShadowLegacyCanvas canvas = draw(view);
        List<String> texts = new ArrayList<String>();
        // Texts come in the order they were drawn.
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            texts.add(canvas.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    /** The drawable resource an image or a background was last set from. */
    public static int resourceOf(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }
}
