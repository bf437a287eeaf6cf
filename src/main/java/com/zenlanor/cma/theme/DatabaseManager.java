package com.zenlanor.cma.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenlanor.cma.manager.ImageCacheManager;

import java.io.File;

/**
 * The theme in use, one for the whole app. The choice is kept in the "spf_theme" preferences:
 * theme_resource_type_name "theme" for the launcher's own look, theme_name a theme package or, with
 * is_external_file "true", the path of a theme file.
 */
public final class DatabaseManager {

    static final String PREFS = "spf_theme";
    static final String KEY_TYPE = "theme_resource_type_name";
    static final String KEY_NAME = "theme_name";
    static final String KEY_EXTERNAL = "is_external_file";

    /** The type of the launcher's own, default theme. */
    public static final String TYPE_DEFAULT = "theme";

    private static Context appContext;
    private static DatabaseManager instance;

    private final Context context;
    private ThemeResources theme = ThemeResources.none();
    private String[] previousChoice;

    private DatabaseManager(Context context) {
        this.context = context;
        load();
    }

    /** Sets the context the theme is read with; the app calls it once at start. */
    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        init();
    }

    /** Makes sure the theme is loaded, once the app has given its context. */
    public static synchronized void init() {
        if (instance == null && appContext != null) {
            instance = new DatabaseManager(appContext);
        }
    }

    /** The theme manager, or null before the app has given its context. */
    public static synchronized DatabaseManager getInstance() {
        init();
        return instance;
    }

    /** The theme in use; a theme without images before the app has given its context. */
    public static ThemeResources getCurrentTheme() {
        DatabaseManager manager = getInstance();
        return manager != null ? manager.getTheme() : ThemeResources.none();
    }

    public final synchronized ThemeResources getTheme() {
        return theme;
    }

    /** The theme's text colour for icon titles, or -1 when it sets none. */
    public final int getTextColor() {
        return getTheme().getTextColor();
    }

    /** Names the theme in use, so icons built with another theme can be told apart. */
    public final String getStyleKey() {
        return getTheme().getKey();
    }

    /**
     * Reads the stored choice again. True when it names another theme than the one loaded, or the
     * loaded theme's package or file is gone; the theme is loaded again then.
     */
    public final synchronized boolean checkChanged(Context context) {
        ThemeResources stored = readTheme(prefs());
        if (!stored.getKey().equals(theme.getKey()) || !theme.isAvailable() && stored.isAvailable()) {
            setTheme(stored);
            return true;
        }
        return false;
    }

    /** Uses the launcher's own look of the given type. */
    public final synchronized void applyType(String type) {
        store(type, null, false);
    }

    /** Uses the theme of an installed theme package. */
    public final synchronized void applyPackage(String packageName) {
        store(null, packageName, false);
    }

    /** Uses the theme held by a theme file. */
    public final synchronized void applyFile(String path) {
        store(null, path, true);
    }

    /** Starts an apply: revert() then goes back no further than the theme in use now. */
    public final synchronized void beginApply() {
        previousChoice = null;
    }

    /** Goes back to the theme used before the last apply. */
    public final synchronized void revert() {
        if (previousChoice != null) {
            String[] choice = previousChoice;
            previousChoice = null;
            write(choice[0], choice[1], Boolean.parseBoolean(choice[2]));
            load();
        }
    }

    private void store(String type, String name, boolean external) {
        SharedPreferences prefs = prefs();
        previousChoice = new String[] { prefs.getString(KEY_TYPE, null), prefs.getString(KEY_NAME, null),
                prefs.getString(KEY_EXTERNAL, "false") };
        write(type, name, external);
        load();
    }

    private void write(String type, String name, boolean external) {
        prefs().edit().putString(KEY_TYPE, type).putString(KEY_NAME, name)
                .putString(KEY_EXTERNAL, String.valueOf(external)).commit();
    }

    private void load() {
        setTheme(readTheme(prefs()));
    }

    private void setTheme(ThemeResources newTheme) {
        theme = newTheme;
        ImageCacheManager.INSTANCE.clear();
    }

    private ThemeResources readTheme(SharedPreferences prefs) {
        String name = prefs.getString(KEY_NAME, null);
        boolean external = Boolean.parseBoolean(prefs.getString(KEY_EXTERNAL, "false"));
        if (!TextUtils.isEmpty(name)) {
            if (external) {
                return new File(name).isFile() ? ThemeResources.fromFile(name) : ownTheme();
            }
            ThemeResources packageTheme = ThemeResources.fromPackage(context, name);
            return packageTheme.isAvailable() ? packageTheme : ownTheme();
        }
        String type = prefs.getString(KEY_TYPE, null);
        if (TextUtils.isEmpty(type) || TYPE_DEFAULT.equals(type)) {
            return ownTheme();
        }
        return ThemeResources.none();
    }

    private ThemeResources ownTheme() {
        return ThemeResources.fromPackage(context, context.getPackageName());
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }
}
