package com.zenlanor.cma.clauncher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * A finger on the home screen: touches dispatched to the activity's window at screen positions,
 * with the clock moving between them and the screen drawn once a frame; and the launcher's
 * stored rows.
 */
final class HomeScreenGestures {
    private static final long FRAME_MS = 16;
    private final Activity activity;
    private long downTime;
    /** The home activity that home() started, for a relaunch. */
    static ActivityController<Launcher> controller;
    private static Field attachInfo;
    private static Field drawingTime;

    HomeScreenGestures(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts the home activity and closes the what's-new screen that its first start shows over
     * it (that screen finishes without a result), so that the home screen takes edits.
     */
    static Launcher home() throws Exception {
        controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        HomeScreen.settle();
        // From here on a frame comes every 16 ms of the clock, as on a display, rather than as
        // soon as the looper idles.
        ShadowChoreographer.setPaused(true);
        // The phone has been unlocked: the home screen is not locked (BackgroundUtils keeps that
        // flag for the process, and an earlier test's screen-off may have set it).
        launcher.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        Intent whatsNew = shadowOf(launcher).getNextStartedActivity();
        shadowOf(launcher).receiveResult(whatsNew, Activity.RESULT_CANCELED, null);
        HomeScreen.settle();
        // Closing it offers the new-feature popup, from a worker thread half a second later; a
        // touch anywhere closes the popup.
        HomeScreenGestures finger = new HomeScreenGestures(launcher);
        // Polled up to 100 times, 50 ms of clock and 10 ms of wall time each. The popup comes from
        // a worker thread running on real time, so the sleep is what lets it arrive. That is at
        // most about 5 s of clock and 1 s of wall time.
        for (int i = 0; i < 100 && launcher.getPopupContainer() == null; i++) {
            finger.idle(50);
            Thread.sleep(10);
        }
        // No popup by then means nothing to close.
        if (launcher.getPopupContainer() != null) {
            finger.idle(500);
            finger.tap(centre(launcher.getDragLayer()));
            finger.idle(500);
        }
        return launcher;
    }

    /** The centre of the view on the screen. */
    static int[] centre(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Integer halves: a view 101 px wide gives its left plus 50.
        location[0] += view.getWidth() / 2;
        location[1] += view.getHeight() / 2;
        return location;
    }

    /** The centre of a cell of the layout on the screen. */
    static int[] cellCentre(CellLayout layout, int cellX, int cellY) {
        int[] point = new int[2];
        // regionToCenterPoint gives a point inside the layout; adding the layout's screen position
        // makes it a screen point for dispatch.
        layout.regionToCenterPoint(cellX, cellY, 1, 1, point);
        int[] location = new int[2];
        layout.getLocationOnScreen(location);
        return new int[] {location[0] + point[0], location[1] + point[1]};
    }

    void down(int x, int y) {
        View root = activity.getWindow().getDecorView();
        if (!root.isInTouchMode()) {
            // As the window manager does when a finger first lands on the window.
            root.getViewRootImpl().touchModeChanged(true);
            idle(0);
        }
        // Every event of one gesture carries this downTime, as MotionEvent expects within a
        // gesture; pinch sets its own.
        downTime = SystemClock.uptimeMillis();
        send(MotionEvent.ACTION_DOWN, x, y);
    }

    void move(int x, int y) {
        send(MotionEvent.ACTION_MOVE, x, y);
    }

    void up(int x, int y) {
        send(MotionEvent.ACTION_UP, x, y);
    }

    /** Holds the finger still until the long press fires. */
    void hold() {
        // 100 ms past the long-press timeout, so the delayed long-press callback has surely run.
        idle(ViewConfiguration.getLongPressTimeout() + 100);
    }

    /** Long-presses at the point and lifts the finger there. */
    void longPress(int[] at) {
        down(at[0], at[1]);
        hold();
        up(at[0], at[1]);
        idle(500);
    }

    /** Taps at the point. */
    void tap(int[] at) {
        down(at[0], at[1]);
        idle(50);
        up(at[0], at[1]);
        idle(500);
    }

    /** Long-presses at the start and moves the finger in steps to the end, keeping it down. */
    void pickUpAndMove(int[] from, int[] to) {
        down(from[0], from[1]);
        hold();
        moveTo(from, to);
    }

    void moveTo(int[] from, int[] to) {
        for (int step = 1; step <= 8; step++) {
            // Eight steps in integer arithmetic: from 0 to 100 they give 12, 25, 37, 50, 62, 75,
            // 87, 100, so the last step lands exactly on the end.
            move(from[0] + (to[0] - from[0]) * step / 8, from[1] + (to[1] - from[1]) * step / 8);
            idle(20);
        }
    }

    /** Drags from one point to another with a long press and lets go there. */
    void drag(int[] from, int[] to) {
        pickUpAndMove(from, to);
        idle(100);
        up(to[0], to[1]);
        idle(1000);
    }

    /** A quick swipe from one point to another. */
    void swipe(int[] from, int[] to) {
        down(from[0], from[1]);
        for (int step = 1; step <= 4; step++) {
            // Four moves 10 ms apart, only 40 ms of clock in all against 160 ms for moveTo, so the
            // movement is quick.
            move(from[0] + (to[0] - from[0]) * step / 4, from[1] + (to[1] - from[1]) * step / 4);
            idle(10);
        }
        up(to[0], to[1]);
        idle(1000);
    }

    /**
     * Two fingers on either side of the point, moving from one gap between them to another:
     * closer for a pinch in, apart for a pinch out.
     */
    void pinch(int[] at, int fromGap, int toGap) {
        downTime = SystemClock.uptimeMillis();
        sendTwo(MotionEvent.ACTION_DOWN, 1, at, fromGap);
        idle(10);
        // Pointer index 1 in the action's index bits marks the second finger as the one going
        // down; the same holds for POINTER_UP below.
        sendTwo(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, at, fromGap);
        idle(10);
        // Step 0 repeats the starting gap, so there are nine moves ending on toGap.
        for (int step = 0; step <= 8; step++) {
            sendTwo(MotionEvent.ACTION_MOVE, 2, at, fromGap + (toGap - fromGap) * step / 8);
            idle(20);

        }
        sendTwo(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, at, toGap);
        idle(10);
        sendTwo(MotionEvent.ACTION_UP, 1, at, toGap);
        idle(1000);
    }

    private void sendTwo(int action, int pointers, int[] at, int gap) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = at[0];
            // The first finger goes half the gap above the point, the second half below. A gap of
            // 200 at y 500 gives 400 and 600.
            coords[i].y = at[1] + (i == 0 ? -gap / 2 : gap / 2);
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The remaining arguments are metaState 0, buttonState 0, x and y precision 1, deviceId 0,
        // edgeFlags 0, source 0 and flags 0.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, pointers, properties,
                coords, 0, 0, 1, 1, 0, 0, 0, 0);
        activity.dispatchTouchEvent(event);
        // The event goes back to the pool once dispatch returns, so nothing may keep a reference
        // to it.
        event.recycle();
    }

    private void send(int action, int x, int y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Lets the time pass with the main looper running and the screen drawn once a frame, as the
     * display does (scrolling pages move as they are drawn).
     */
    void idle(long millis) {
        View root = activity.getWindow().getDecorView();
        for (long passed = 0; passed < millis; passed += FRAME_MS) {
            // The last slice is the remainder: idle(50) runs 16, 16, 16 and 2 ms, with a frame
            // drawn after each. A millis of 0 or less runs neither the looper nor a frame.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(FRAME_MS, millis - passed)));
            drawFrame(root);
        }
    }

    /**
     * Draws the window as the display's renderer does, which Robolectric leaves out: at the
     * frame's time (view animations run on it) and on a new canvas without a bitmap (Robolectric's
     * canvas keeps a record of what it drew).
     */
    private static void drawFrame(View root) {
        try {
            // The reflected fields are looked up once and cached in statics shared by every
            // finger.
            if (attachInfo == null) {
                attachInfo = View.class.getDeclaredField("mAttachInfo");
                attachInfo.setAccessible(true);
            }
            Object info = attachInfo.get(root);
            if (drawingTime == null) {
                drawingTime = info.getClass().getDeclaredField("mDrawingTime");
                drawingTime.setAccessible(true);
            }
            // The window's drawing time is set to the clock, so view animations step to this
            // frame.
            drawingTime.setLong(info, SystemClock.uptimeMillis());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        root.draw(new Canvas());
    }

    /** The stored row of the item: container, screen, cellX, cellY, spanX, spanY; null when gone. */
    static long[] row(long id) {
        Cursor cursor = HomeScreen.app().getContentResolver().query(ContentUriBuilder.getContentUri(id),
                new String[] {"container", "screen", "cellX", "cellY", "spanX", "spanY"}, null, null, null);
        try {
            // No row for the id means the item has been deleted.
            if (!cursor.moveToFirst()) {
                return null;
            }
            long[] row = new long[6];
            for (int i = 0; i < row.length; i++) {
                row[i] = cursor.getLong(i);
            }
            return row;
        } finally {
            cursor.close();
        }
    }
}
