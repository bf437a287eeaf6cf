package com.zenlanor.cma.clauncher;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.adapt.ShortcutStore;
import com.zenlanor.cma.theme.DatabaseManager;
import com.zenlanor.cma.manager.ImageCacheManager;
import com.zenlanor.cma.notification.DefaultLauncherSetReceiver;
import com.zenlanor.cma.support.DisplayScaler;
import com.zenlanor.cma.weather.GeoIpLocator;
import com.zenlanor.elegant.data.ElegantDataService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Provides Information and tools for all other objects (Activities and Views)
 * running in the same process.
 */
public class LauncherApplication extends Application {

    /** A reference to Launcher's model. */
    public LauncherModel model;

    /** A convenience variable to the {@link IconCache} instance. */
    public IconCache iconCache;

    /**
     * Cell width factor: 4 on smaller, lower-density screens, 6 otherwise.
     */
    public static float cellWidthDp;

    /**
     * Stays false unless attachProvider confirms this is the provider's own process and the
     * package name checks pass; onCreate skips model setup when false.
     */
    private boolean isMainProcess;

    private static boolean isLargeScreen;
    private static float density;

    /** Screen-related */
    private static int screenWidth;
    private static int screenHeight;
    public static int screenDensityDpi;
    
    /**
     * Cell padding in pixels, scaled by the configured icon size.
     */
    private static int cellPaddingPx =0;

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public LauncherApplication() {
        super();
        isMainProcess = false;
        final Handler handler = new Handler();
        favoritesObserver = new FavoritesObserver(this, handler);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            startService(new Intent(getApplicationContext(), ElegantDataService.class));
        } catch (Exception e) {
            
        }
               
        // Large and xlarge layouts turn on display scaling, used by resumeBackgroundTasks and
        // pauseBackgroundTasks.
        isLargeScreen = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE
                || (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE? true : false;
        if (isLargeScreen) {
            DisplayScaler.initialize(this);
        }
        
        density  = getResources().getDisplayMetrics().density;
        screenWidth = (int) getResources().getDisplayMetrics().widthPixels;
        screenHeight = (int) getResources().getDisplayMetrics().heightPixels;
        screenDensityDpi = getResources().getDisplayMetrics().densityDpi;
        
        // Factor 4 only when width is at most 1000 px and density is below 3; for example 720 px
        // at density 2 gives 4, and 1080 px gives 6.
        if ((screenWidth <= 1000 && !(density >= 3f))) {
            cellWidthDp = 4f;
        } else {
            cellWidthDp = 6f;
        }
        
        // The screen metrics above are set in every process; everything after this runs only in
        // the main process.
        if (!isMainProcess) {
            return;
        }
        AppPreferences.init(this);
        
        // Padding scales with the icon size preference, so AppPreferences must be initialised
        // first.
        cellPaddingPx =  (int)(getResources().getDimension(R.dimen.cell_padding)* 
                DeviceUtils.getDensityScale(AppPreferences.getInstance().getAppIconSizeFactor()));
        iconCache = new IconCache(this);
        DatabaseManager.init(this);
        DatabaseManager.getInstance();
        model = new LauncherModel(this, iconCache);
        FolderCategoryMatcher.init(this);
        ImageCacheManager.INSTANCE.init();
        // The shortcut store is attached only when it needs no upgrade.
        if(!ShortcutStore.INSTANCE.needsUpgrade())  {
            iconCache.preloadSystemIcons(ShortcutStore.INSTANCE);
        }
        
        // Created only in the main process, so registerActivity and getLauncher do nothing
        // elsewhere.
        activities = new ArrayList<Activity>();

        // Register intent receivers
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        // The model receives package, external-storage, locale, configuration, search and battery
        // broadcasts through several filters.
        registerReceiver(model, filter);
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
        filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        registerReceiver(model, filter);
        filter = new IntentFilter();
        filter.addAction(SearchManager.INTENT_GLOBAL_SEARCH_ACTIVITY_CHANGED);
        registerReceiver(model, filter);
        filter = new IntentFilter();
        filter.addAction(SearchManager.INTENT_ACTION_SEARCHABLES_CHANGED);
        registerReceiver(model, filter);
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(model, filter);
        
                
        // Register for changes to the favorites
        ContentResolver resolver = getContentResolver();
        resolver.registerContentObserver(ContentUriBuilder.CONTENT_URI, true, favoritesObserver);
        
        try {
            MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(this, "YOUR_UMENG_APP_KEY", "googleplay", MobclickAgent.EScenarioType.E_UM_NORMAL, true);
            MobclickAgent.startWithConfigure(config);
            MobclickAgent.enableEncrypt(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        GeoIpLocator.startWeatherIfNeeded(this);
        GeoIpLocator.startWeatherUpdate(this);
        // Reminds the user to set this app as the default home screen, only when it is not
        // already; the fixed id lets a later notify replace the earlier one.
        if(!DeviceUtils.isDefaultLauncher(this)){//只有当设备的默认桌面不是我们自己的情况下，才会提示用户设置为默认桌面
            NotificationManager mn = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, DefaultLauncherSetReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setSmallIcon(R.drawable.alphabet_txt_logo)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setTicker(getResources().getString(R.string.cma_set_as_default_title))
                .setContentTitle(getResources().getString(R.string.cma_set_as_default_title))
                .setContentText(getResources().getString(R.string.cma_set_as_default_desc))
                .setContentIntent(pendingIntent);
            Notification notification = builder.build();
            try {
                mn.notify(19881215, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** list of all activities related to the launcher. */
    ArrayList<Activity> activities;

    /**
     * Register an activity to this application. Used to finish all activity when
     * terminate the application.
     * 
     * @param activity
     */
    public final void registerActivity(Activity activity) {
        if (activities != null) {
            activities.add(activity);
        }
    }

    /**
     * Unregister a finished activity from this application.
     * 
     * @param activity
     */
    public final void unregisterActivity(Activity activity) {
        if (activities != null) {
            activities.remove(activity);
        }
    }

    /**
     * Finishes all activities belongs to this application.
     */
    public final void finishAllActivities() {
        if (activities != null) {
            for (Activity activity : activities) {
                if (activity != null) {
                    activity.finish();
                }
            }
            // The list is cleared after finishing; clearing inside the loop would throw
            // ConcurrentModificationException.
            activities.clear();
        }
    }
    
    /**
     * Finishes all activities belongs to this application except for Launcher.
     */
    public final void finishActivitiesExceptLauncher() {
        if (activities != null) {
            for (Activity activity : activities) {
                if (activity != null && !(activity instanceof Launcher)) {
                    activity.finish();
                }
            }
            // Launcher is cleared from the list too even though it keeps running, so getLauncher
            // returns null until it registers again.
            activities.clear();
        }
    }

    /**
     * Returns the first registered Launcher, or null when none is registered or the list has not
     * been created.
     */
    public final Launcher getLauncher() {
        if (activities != null) {
            Iterator<Activity> iterator = activities.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                if (activity instanceof Launcher) {
                    return (Launcher)activity;
                }
            }
        }
        return null;
    }
    
    @Override
    public void onTerminate() {
        super.onTerminate();
        if (isMainProcess) {
            unregisterReceiver(model);
            getContentResolver().unregisterContentObserver(favoritesObserver);
            finishAllActivities();
        }
        // Ends the process after cleanup so no state is left over (the process, not the VM that
        // hosts an emulated one).
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Binds the model to the given launcher as its callbacks.
     * 
     * @param launcher
     * @return the model
     */
    final LauncherModel setLauncher(Launcher launcher) {
        model.setCallbacks((LauncherCallbacks)launcher);
        return model;
    }

    /**
     * Attached with the provider this launcher has bounded with.
     * 
     * @param launcherProvider
     */
    final void attachProvider(LauncherProvider launcherProvider) {
        // Main process only when the provider runs in this same Application instance.
        isMainProcess = this == launcherProvider.getContext();
        try {
            String packageName = getPackageName();
            // Any package name failing these checks clears isMainProcess and leaves the provider
            // unset.
            if (!packageName.startsWith("com.rennetec.") || !packageName.endsWith(".pro") ||
                    packageName.length() != 85) {
                isMainProcess = false;
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.provider = launcherProvider;
    }

    LauncherProvider provider;

    /** The observer of {@code ContentProvider} query table */
    private final ContentObserver favoritesObserver;

    public final LauncherProvider getProvider() {
        return provider;
    }

    /**
     * Returns {@code true} if the screen layout size is large or xlarge.
     * 
     * @return {@code true} if the screen is large-screen, {@code false}
     *             otherwise.
     */
    public static boolean isLargeScreen() {
        return isLargeScreen;
    }

    /**
     * Gets the logical density of the display.
     * 
     * @return The logical density of the display.
     */
    public static float getDensity() {
        return density;
    }

    /**
     * Written by setPendingChanges; no reader appears in this class.
     */
    boolean pendingChanges = false;

    public final void setPendingChanges(boolean pendingChanges) {
        this.pendingChanges = pendingChanges;
    }

    /**
     * Applies the scaled display metrics on large screens.
     */
    public static void resumeBackgroundTasks() {
        if (isLargeScreen) {
            DisplayScaler.getInstance().applyScaledMetrics();
        }
    }

    /**
     * Restores the system display metrics on large screens.
     */
    public static void pauseBackgroundTasks() {
        if (isLargeScreen) {
            DisplayScaler.getInstance().restoreSystemMetrics();
        }
    }

    
    
    public static int getCellPaddingPx() {
        return cellPaddingPx;
    }

}
