package com.zenlanor.cma.clauncher;

import android.content.ComponentName;
import android.text.TextUtils;

import com.zenlanor.cma.adapt.ShortcutStore;
import com.zenlanor.cma.theme.DatabaseManager;
import com.zenlanor.cma.theme.IconRequest;
import com.zenlanor.cma.themeapply.ApplyStatus;
import com.zenlanor.cma.themeapply.ThemeRequest;
import com.zenlanor.cma.themeapply.ThemeTask;

/**
 * Applies an icon template with a progress dialog (id 5) shown: the mat, mask and cover sources and
 * their kind are passed as packageName, componentClass, extraA and extraB (see
 * ThemeIconManager.setCustomIcons); an empty first source goes back to the theme's own template.
 */
final class AppLoadTask extends ThemeTask
{

    AppLoadTask(Launcher launcher, LauncherApplication launcherApplication, String packageName, String componentClass, String extraA, String extraB)
    {
        super(launcherApplication, false);
        this.launcher = launcher;
        this.packageName = packageName;
        this.componentClass = componentClass;
        this.extraA = extraA;
        this.extraB = extraB;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        return load((ThemeRequest[])params);
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        // The dialog shown in onPreExecute is removed first; the theme lock is released before the
        // views resume.
        launcher.removeDialog(5);
        Launcher.clearThemeTask(launcher);
        launcher.unlockThemeTask();
        Launcher.resumeThemeViews(launcher);
        BitmapUtils.clearCache();
    }

    @Override
    protected final void onPreExecute()
    {
        launcher.showDialog(5, null);
        Launcher.pauseThemeViews(launcher);
    }

    @Override
    protected final ApplyStatus load(ThemeRequest... items)
    {
        IconCache iconcache = ((LauncherApplication)launcher.getApplication()).iconCache;
        // mark every cached entry as stale before reloading
        synchronized (iconcache.iconMap)
        {
            for (ComponentName name : iconcache.iconMap.keySet())
                iconcache.iconMap.get(name).stale = true;
        }
        IconRequest request = new IconRequest();
        request.iconCache = iconcache;
        // The database instance must exist before get() is called.
        DatabaseManager.init();
        request.database = DatabaseManager.getInstance();
        // An empty or null package name selects the default set.
        ThemeIconManager iconManager = ThemeIconManager.getInstance(launcher.getApplication());
        if (TextUtils.isEmpty(packageName)) {
            iconManager.resetIcons();
            iconManager.reload();
        } else {
            iconManager.setCustomIcons(packageName, componentClass, extraA, extraB);
        }
        iconcache.preloadSystemIcons(ShortcutStore.INSTANCE);
        onRequestReady(request);
        ApplyStatus result = new ApplyStatus();
        // The result is always reported as a success; failures in the steps above are not
        // reflected here.
        result.success = true;
        return result;
    }

    @Override
    protected final void onRequestReady(IconRequest request)
    {
        Launcher.onThemeApplied(launcher, this, request, null, false);
    }

    final Launcher launcher;
    final String packageName;
    final String componentClass;
    final String extraA;
    final String extraB;
}
