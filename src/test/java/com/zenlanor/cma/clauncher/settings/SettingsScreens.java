package com.zenlanor.cma.clauncher.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;


import com.zenlanor.cma.clauncher.HomeScreen;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.LauncherApplication;
import com.zenlanor.cma.clauncher.TitledItemInfo;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The settings screens as a user meets them: apps on the device, the home activity running, and the
 * rows of a settings list tapped by their text.
 */
final class SettingsScreens {

    /**
     * Static helpers only.
     */
    private SettingsScreens() {
    }

    static LauncherApplication app() {
        return HomeScreen.app();
    }

    /** Installs an app shown in launchers that also answers the given action and category. */
    static ComponentName install(String packageName, String label, String action, String category) {
        return HomeScreen.install(packageName, label, action, category);
    }

    /**
     * Starts the launcher's provider as a new process of the launcher does; with fresh it first
     * drops the database, as on the launcher's first start on this device.
     */
    static void startProvider(boolean fresh) throws Exception {
        HomeScreen.startProvider(fresh);
    }

    /** Starts the home activity and waits for its model to bind the workspace. */
    static ActivityController<Launcher> startLauncher() throws Exception {
        // setup() runs the activity to resumed; settle() then lets the model's worker bind the
        // workspace before the caller looks at it.
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        settle();
        return controller;
    }

    /** Runs the model's worker thread and the main looper until both are idle. */
    static void settle() throws Exception {
        HomeScreen.settle();
    }

    /** Taps the row of the activity's list (the given id, or android.R.id.list) showing the text. */
    static void tapRow(Activity activity, int listId, String text) {
        // The view under listId must be a ListView, or the cast throws.
        ListView list = (ListView) activity.findViewById(listId);
        // Only the first row containing the text is clicked, so text shared by several rows hits
        // the earliest.
        shadowOf(list).clickFirstItemContainingText(text);
        // Runs what the click posted, such as a started activity or a dialog, before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapRow(Activity activity, String text) {
        tapRow(activity, android.R.id.list, text);
    }

    /** Opens the screen that the activity started last, as the system does. */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so each start can be opened once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, was " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The view under root whose item is of the given type and has the given title, or null. */
    static View viewTitled(View root, Class<? extends TitledItemInfo> type, String title) {
        return HomeScreen.viewTitled(root, type, title);
    }
}
