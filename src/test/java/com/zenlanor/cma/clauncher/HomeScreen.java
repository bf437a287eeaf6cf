package com.zenlanor.cma.clauncher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The home screen as the tests meet it: apps installed on the device, the launcher's data made on
 * its first start, Launcher started and its loader waited for. The other packages' test helpers
 * (SettingsScreens, menu.Home) use its public part.
 */
public final class HomeScreen {

    private HomeScreen() {
    }

    public static LauncherApplication app() {
        return (LauncherApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Installs an app whose main activity is shown in launchers and also answers the given action
     * (and category, if any), as the default workspace's intents ask for.
     */
    public static ComponentName install(String packageName, String label, String action, String category) {
        ShadowPackageManager packageManager = shadowOf(app().getPackageManager());
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        // addActivityIfNotPresent keeps an existing entry, so installing the same package again
        // reuses its activity and adds its filters once more.
        ActivityInfo activity = packageManager.addActivityIfNotPresent(component);
        // Both labels are set, the activity's and the application's, so a title read from either
        // gives the same text.
        activity.nonLocalizedLabel = label;
        activity.applicationInfo.nonLocalizedLabel = label;
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(component, launcher);
        IntentFilter role = new IntentFilter(action);
        // CATEGORY_DEFAULT is needed for the activity to match implicit intents started or
        // resolved with no explicit category.
        role.addCategory(Intent.CATEGORY_DEFAULT);
        if (category != null) {
            role.addCategory(category);
        }
        packageManager.addIntentFilterForActivity(component, role);
        return component;
    }

    /**
     * Makes the launcher's data anew, as LauncherProvider does when the launcher first starts on a
     * device where the apps installed so far are present: the runner has made it before the test
     * could install any.
     */
    public static void firstStartData() throws Exception {
        startProvider(true);
    }

    /**
     * Starts the launcher's provider as a new process of the launcher does; with fresh it first
     * drops the database, as on the launcher's first start on this device.
     */
    public static void startProvider(boolean fresh) throws Exception {
        LauncherApplication app = app();
        // The running provider's database is closed first, so that the file can be deleted and the
        // new provider opens it afresh.
        app.getProvider().closeDatabase();
        if (fresh) {
            app.deleteDatabase("000.db");
        }
        ProviderInfo info = app.getPackageManager().getProviderInfo(
                new ComponentName(app, LauncherProvider.class), 0);
        LauncherProvider provider = new LauncherProvider();
        // attachInfo runs the provider's onCreate. Registering it under the manifest's authority
        // sends later content-resolver queries to this instance rather than the earlier one.
        provider.attachInfo(app, info);
        ShadowContentResolver.registerProviderInternal(info.authority, provider);
    }

    /** Starts the home activity and waits until the model has bound the workspace and drawer. */
    static Launcher start() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        settle();
        return launcher;
    }

    /** Runs the model's worker thread and the main looper until both have nothing left to do. */
    public static void settle() throws Exception {
        Looper worker = LauncherModel.getWorkerHandler().getLooper();
        // Each round posts a marker to the worker thread and waits for it, so everything posted
        // there before it has run; then the main looper runs, which may post more worker jobs. The
        // loop ends once both are idle at the same check.
        for (int round = 0; round < 50; round++) {
            final CountDownLatch latch = new CountDownLatch(1);
            LauncherModel.getWorkerHandler().post(latch::countDown);
            // The wait is bounded at 30 s and its outcome is not checked: the idle test below
            // decides whether another round follows.
            latch.await(30, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            if (!Looper.getMainLooper().getQueue().isIdle()) {
                // A layout pass holds the queue's posts back until the next frame, which comes
                // only when the clock moves on.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            }
            if (shadowOf(worker).isIdle() && Looper.getMainLooper().getQueue().isIdle()) {
                return;
            }
        }
    }

    /** The views under root whose tag is of the given type, in layout order. */
    static <T> List<View> viewsWithTag(View root, Class<T> type) {
        List<View> found = new ArrayList<View>();
        collect(root, type, found);
        return found;
    }

    /** The views under root, root too, that are of the given type, in layout order. */
    static List<View> viewsOfType(View root, Class<?> type) {
        List<View> found = new ArrayList<View>();
        if (type.isInstance(root)) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(viewsOfType(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    private static void collect(View view, Class<?> type, List<View> found) {
        // A view with a null tag never matches, since isInstance(null) is false.
        if (type.isInstance(view.getTag())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }

    /** The view under root whose item has the given title. */
    public static View viewTitled(View root, Class<? extends TitledItemInfo> type, String title) {
        for (View view : viewsWithTag(root, type)) {
            // Returns the first match in layout order, or null when none has the title.
            if (title.contentEquals(((TitledItemInfo) view.getTag()).title)) {
                return view;
            }
        }
        return null;
    }
}
