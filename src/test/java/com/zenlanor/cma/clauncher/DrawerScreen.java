package com.zenlanor.cma.clauncher;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.time.Duration;

import org.robolectric.shadows.ShadowDialog;

/**
 * The drawer as the tests reach it: apps with install times, gestures and keys, frames drawn so
 * that the paged views finish their scrolls (Robolectric draws nothing by itself), dialogs' lists.
 */
final class DrawerScreen {

    private DrawerScreen() {
    }

    /** Installs a launchable app first installed at the given time. */
    static ComponentName installApp(String packageName, String label, long firstInstallTime) {
        // The install-time sorts read firstInstallTime, so it is set on the package info that the
        // package manager returns.
        ComponentName component = HomeScreen.install(packageName, label, Intent.ACTION_VIEW, null);
        shadowOf(HomeScreen.app().getPackageManager()).getInternalMutablePackageInfo(packageName)
                .firstInstallTime = firstInstallTime;
        return component;
    }

    /** Draws the window a number of times, a frame each 16 ms, as the screen would. */
    static void frames(Activity activity, int count) {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, and the window may not be laid out yet.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        for (int i = 0; i < count; i++) {
            // Animations read this time while drawing, so it must move forward with the clock
            // before each draw.
            drawingTime(root, SystemClock.uptimeMillis());
            root.draw(new Canvas(bitmap));
            // Advances the main looper 16 ms per frame, so 60 frames make one second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        bitmap.recycle();
    }

    /** One second of frames. */
    static void settle(Activity activity) {
        frames(activity, 60);
    }

    /** A one-finger stroke over the view from one point to another. */
    static void stroke(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        // Four moves 20 ms apart, then the release at 100 ms. For swipeDown that is 400 px in 100
        // ms.
        for (int step = 1; step <= 4; step++) {
            // For example, from 0 to 400, step 1 is at 100 and step 4 is at 400.
            float x = fromX + (toX - fromX) * step / 4;
            float y = fromY + (toY - fromY) * step / 4;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** The downward swipe on the home screen. */
    static void swipeDown(Launcher launcher) {
        Workspace workspace = launcher.getWorkspace();
        float x = workspace.getWidth() / 2f;
        // Starts a quarter of the way down so that the 400 px stroke stays on the workspace.
        float y = workspace.getHeight() / 4f;
        stroke(workspace, x, y, x, y + 400);
        settle(launcher);
    }

    /** Presses and releases a key on the activity's window. */
    static void key(Activity activity, int keyCode) {
        View decor = activity.getWindow().getDecorView();
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        settle(activity);
    }

    /** The activity that was started last (the launcher starts apps after a short animation). */
    static Intent started(Activity activity) {
        // The launch is posted after an animation, so a second of looper time passes first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Takes the intent off the queue, so a second call returns the next start, or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return intent;
    }

    /** Forgets the activities started so far. */
    static void clearStarted(Activity activity) {
        // Pops started intents until none are left.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drained
        }
    }

    /** Taps the row at the position of the list that the dialog shown last holds; returns the row. */
    static Object tapDialogRow(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        ListView list = findList(dialog.getWindow().getDecorView());
        assertNotNull("the dialog has no list", list);
        Object row = list.getAdapter().getItem(position);
        // A tap on the row with its adapter id, as a touch on it would give.
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
        return row;
    }

    /**
     * Depth first: the first ListView found wins.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the worker threads and the main looper run until the condition holds (at most 10 s). */
    static void waitFor(Activity activity, java.util.function.BooleanSupplier condition) throws Exception {
        // The condition is checked before each round, so it returns at once if it already holds.
        // Sleeping lets real threads run, because the looper only moves when idled. At most 100
        // rounds of 50 ms makes 10 s.
        for (int round = 0; round < 100 && !condition.getAsBoolean(); round++) {
            Thread.sleep(50);
            HomeScreen.settle();
            frames(activity, 4);
        }
        org.junit.Assert.assertTrue("still waiting", condition.getAsBoolean());
    }

    /** The centre of the view in the launcher's drag layer. */
    static int[] centreInDragLayer(Launcher launcher, View view) {
        int[] location = new int[2];
        // The view's top-left in the drag layer, shifted by half its size to the centre.
        launcher.getDragLayer().getLocationInDragLayer(view, location);
        location[0] += view.getWidth() / 2;
        location[1] += view.getHeight() / 2;
        return location;
    }

    /**
     * Long-presses the view, drags it to the point of the drag layer, rests there for the given
     * time and lets go.
     */
    static void drag(Launcher launcher, View view, int[] to, long restMillis) {
        drag(launcher, view, () -> to, restMillis);
    }

    /** As drag, with the point taken once the drag has started (the drop bar shows then). */
    static void drag(Launcher launcher, View view, java.util.function.Supplier<int[]> target, long restMillis) {
        View layer = launcher.getDragLayer();
        int[] from = centreInDragLayer(launcher, view);
        touchMode(launcher);
        // Posted work runs before the press, so it cannot interfere with the long press.
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        // Holds past the long-press timeout so the drag starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                android.view.ViewConfiguration.getLongPressTimeout() + 100));
        // The drag and its drop bar appear over these frames, so the target is read only
        // afterwards.
        frames(launcher, 20);
        int[] to = target.get();
        for (int step = 1; step <= 10; step++) {
            // Ten equal steps, for example 0 to 100 gives 10, 20 and so on up to 100.
            float x = from[0] + (to[0] - from[0]) * step / 10f;
            float y = from[1] + (to[1] - from[1]) * step / 10f;
            now = SystemClock.uptimeMillis();
            layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
            frames(launcher, 2);
        }
        // One move at the target per 100 ms of rest, each followed by 6 frames (96 ms). A rest of
        // 800 gives 8 moves.
        for (long rested = 0; rested < restMillis; rested += 100) {
            now = SystemClock.uptimeMillis();
            layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, to[0], to[1], 0));
            frames(launcher, 6);
        }
        now = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, to[0], to[1], 0));
        settle(launcher);
    }

    /** Puts the window in touch mode, as a finger on the screen does before the first touch. */
    static void touchMode(Activity activity) {
        Object root = activity.getWindow().getDecorView().getViewRootImpl();
        try {
            // A private platform method reached by reflection. If it is absent, the test fails
            // with an AssertionError.
            java.lang.reflect.Method ensure = root.getClass().getDeclaredMethod("ensureTouchModeLocally",
                    boolean.class);
            ensure.setAccessible(true);
            ensure.invoke(root, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The user leaves the what's-new screen that the first start opened, and taps away the
     * hidden-apps tip that follows it: the home screen takes touches again.
     */
    static void pastWhatsNew(Launcher launcher) throws Exception {
        // Delivers an OK result for the what's-new screen, as if the user had left it.
        shadowOf(launcher).receiveResult(new Intent(launcher, com.zenlanor.cma.welcomeActivity.Whatsnews.class),
                Activity.RESULT_OK, null);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle(launcher);
        // The tip is present only when there is a popup container. A tap near the corner dismisses
        // it.
        if (launcher.getPopupContainer() != null) {
            View layer = launcher.getDragLayer();
            long now = SystemClock.uptimeMillis();
            layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            layer.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
            settle(launcher);
        }
        // Starts made during the first run must not be read by a later started call.
        clearStarted(launcher);
    }

    /** Sets the time that view animations read while the window draws, as the frame clock would. */
    private static void drawingTime(View root, long time) {
        try {
            // Private View field. When the view is detached it is null, and nothing is set.
            java.lang.reflect.Field attachInfo = View.class.getDeclaredField("mAttachInfo");
            attachInfo.setAccessible(true);
            Object info = attachInfo.get(root);
            if (info != null) {
                java.lang.reflect.Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
                drawingTime.setAccessible(true);
                drawingTime.setLong(info, time);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }


    /** Two fingers put down on the view and spread apart. */
    static void pinchOut(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
        }
        // The first finger goes down 20 px above the centre, where the first pointer starts.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y - 20, 0));
        for (int step = 0; step <= 6; step++) {
            // The gap grows from 20 to 260 px, so the two fingers spread symmetrically about y.
            float gap = 20 + step * 40;
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
            for (int i = 0; i < 2; i++) {
                coords[i] = new MotionEvent.PointerCoords();
                coords[i].x = x;
                coords[i].y = i == 0 ? y - gap : y + gap;
                coords[i].pressure = 1;
                coords[i].size = 1;
            }
            // The second finger goes down at step 0, with pointer index 1 in the action's index
            // bits.
            int action = step == 0
                    ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, action, 2, properties, coords, 0, 0,
                    1, 1, 0, 0, 0, 0));
        }
        // The gesture ends with a cancel, not a release.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_CANCEL, x, y, 0));
    }

    /** Types the digits on the privacy view's PIN pad under root. */
    static void pin(Activity activity, View root, String digits) {
        int[] keys = {R.id.privacy_key_0, R.id.privacy_key_1, R.id.privacy_key_2, R.id.privacy_key_3,
            R.id.privacy_key_4, R.id.privacy_key_5, R.id.privacy_key_6, R.id.privacy_key_7,
            R.id.privacy_key_8, R.id.privacy_key_9};
        for (char digit : digits.toCharArray()) {
            // Only the characters 0 to 9 are allowed. Any other character indexes outside the
            // array and throws.
            root.findViewById(keys[digit - '0']).performClick();
        }
        settle(activity);
    }

    /** A finger held on the point of the launcher's drag layer until it counts as a long press. */
    static void longPress(Launcher launcher, int[] point) {
        touchMode(launcher);
        View layer = launcher.getDragLayer();
        long now = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        // Held past the long-press timeout before release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                android.view.ViewConfiguration.getLongPressTimeout() + 100));
        now = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, point[0], point[1], 0));
        settle(launcher);
    }
}
