package com.zenlanor.cma.clauncher.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.LauncherApplication;
import com.zenlanor.cma.clauncher.LauncherModel;
import com.zenlanor.cma.clauncher.LauncherProvider;
import com.zenlanor.cma.clauncher.TitledItemInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The settings screens as a user meets them: apps on the device, the home activity running, and the
 * rows of a settings list tapped by their text.
 */
final class SettingsScreens {

    private SettingsScreens() {
    }

    static LauncherApplication app() {
        return (LauncherApplication) RuntimeEnvironment.getApplication();
    }

    /** Installs an app shown in launchers that also answers the given action and category. */
    static ComponentName install(String packageName, String label, String action, String category) {
        ShadowPackageManager packageManager = shadowOf(app().getPackageManager());
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        ActivityInfo activity = packageManager.addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = label;
        activity.applicationInfo.nonLocalizedLabel = label;
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(component, launcher);
        IntentFilter role = new IntentFilter(action);
        role.addCategory(Intent.CATEGORY_DEFAULT);
        if (category != null) {
            role.addCategory(category);
        }
        packageManager.addIntentFilterForActivity(component, role);
        return component;
    }

    /**
     * Starts the launcher's provider as a new process of the launcher does; with fresh it first
     * drops the database, as on the launcher's first start on this device.
     */
    static void startProvider(boolean fresh) throws Exception {
        LauncherApplication app = app();
        app.getProvider().closeDatabase();
        if (fresh) {
            app.deleteDatabase("000.db");
        }
        ProviderInfo info = app.getPackageManager().getProviderInfo(
                new ComponentName(app, LauncherProvider.class), 0);
        LauncherProvider provider = new LauncherProvider();
        provider.attachInfo(app, info);
        ShadowContentResolver.registerProviderInternal(info.authority, provider);
    }

    /** Starts the home activity and waits for its model to bind the workspace. */
    static ActivityController<Launcher> startLauncher() throws Exception {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        settle();
        return controller;
    }

    /** Runs the model's worker thread and the main looper until both are idle. */
    static void settle() throws Exception {
        Looper worker = LauncherModel.getWorkerHandler().getLooper();
        for (int round = 0; round < 50; round++) {
            CountDownLatch latch = new CountDownLatch(1);
            LauncherModel.getWorkerHandler().post(latch::countDown);
            latch.await(30, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            if (shadowOf(worker).isIdle() && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
        }
    }

    /** Taps the row of the activity's list (the given id, or android.R.id.list) showing the text. */
    static void tapRow(Activity activity, int listId, String text) {
        ListView list = (ListView) activity.findViewById(listId);
        shadowOf(list).clickFirstItemContainingText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapRow(Activity activity, String text) {
        tapRow(activity, android.R.id.list, text);
    }

    /** Opens the screen that the activity started last, as the system does. */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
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
        if (type.isInstance(root.getTag()) && title.contentEquals(((TitledItemInfo) root.getTag()).title)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewTitled(group.getChildAt(i), type, title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
