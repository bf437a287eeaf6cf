package com.zenlanor.cma.clauncher;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric as the launcher's host, starting each test as a device starts the launcher's
 * process: it creates the manifest's content providers before the application's onCreate
 * (Robolectric otherwise creates them on first use), so that LauncherProvider has attached itself
 * to LauncherApplication when the application sets up its model; and the singletons that the
 * process keeps its context and settings in start empty (Robolectric keeps a test class's statics
 * from one test to the next).
 */
public final class LauncherTestRunner extends RobolectricTestRunner {

    /** The launcher's process-wide singletons: class and static field, set once per process. */
    private static final String[][] SINGLETONS = {
        {"com.zenlanor.cma.AppPreferences", "instance"},
        {"com.zenlanor.cma.theme.DatabaseManager", "instance"},
        {"com.zenlanor.cma.theme.DatabaseManager", "appContext"},
        {"com.zenlanor.cma.clauncher.ThemeIconManager", "instance"},
        {"com.zenlanor.cma.cmawidget.manager.CmaWidgetHostManager", "instance"},
        {"com.zenlanor.cma.support.DisplayScaler", "instance"},
        {"com.zenlanor.cma.clauncher.Launcher", "sInstance"},
        {"com.zenlanor.cma.support.RecentComponents", "recentComponents"},
        {"com.zenlanor.cma.clauncher.menu.searchmenu.SearchEngines", "engineChosen"},
        {"com.zenlanor.cma.clauncher.BackgroundUtils", "homeLocked"},
    };

    public LauncherTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod)
            throws Throwable {
        // The sandbox's own class loader, so the statics cleared below are the copies the test and
        // the launcher actually use; the runner's loader would load separate classes.
        ClassLoader loader = bootstrappedMethod.getDeclaringClass().getClassLoader();
        for (String[] singleton : SINGLETONS) {
            Field field = Class.forName(singleton[0], true, loader).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            // A boolean field cannot take null and would throw here, so it is set to false; every
            // other listed field must be an object reference.
            field.set(null, field.getType() == boolean.class ? Boolean.FALSE : null);
        }
        // The environment's class is the sandbox's copy, so the setter is reached by reflection
        // rather than a cast.
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class)
                .invoke(environment, true);
        // Both changes come first, so the application that super sets up finds empty singletons
        // and installed providers.
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
