package com.zenlanor.cma.clauncher;

import android.content.ComponentName;
import android.text.TextUtils;

import com.zenlanor.cma.adapt.ShortcutStore;
import com.zenlanor.cma.task.BaseLoadTask;
import com.zenlanor.cma.task.DatabaseManager;
import com.zenlanor.cma.task.IconRequest;
import com.zenlanor.cma.task.LoadItem;
import com.zenlanor.cma.task.LoadResult;

/**
 * Reloads icons with a progress dialog (id 5) shown, using the given package as the source or the
 * default when the package name is empty.
 */
final class AppLoadTask extends BaseLoadTask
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
        return load((LoadItem[])params);
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        // The dialog shown in onPreExecute is removed first; the bitmap cache is cleared only
        // after the views have been refreshed.
        launcher.removeDialog(5);
        Launcher.access$4900(launcher);
        launcher.refreshViews();
        Launcher.access$6600(launcher);
        BitmapUtils.clearCache();
    }

    @Override
    protected final void onPreExecute()
    {
        launcher.showDialog(5, null);
        Launcher.access$4400(launcher);
    }

    @Override
    protected final LoadResult load(LoadItem... items)
    {
        IconCache iconcache = ((LauncherApplication)launcher.getApplication()).iconCache;
        // mark every cached entry as stale before reloading
        synchronized (iconcache.entries)
        {
            for (ComponentName name : iconcache.entries.keySet())
                iconcache.entries.get(name).stale = true;
        }
        IconRequest request = new IconRequest();
        request.iconCache = iconcache;
        // The database instance must exist before get() is called.
        DatabaseManager.ensureInstance();
        request.database = DatabaseManager.get();
        // An empty or null package name selects the default set.
        if (TextUtils.isEmpty(packageName))
            BitmapUtils.loadDefault(launcher.getApplication());
        else
            BitmapUtils.load(launcher.getApplication(), packageName, componentClass, extraA, extraB);
        iconcache.reload(ShortcutStore.INSTANCE);
        onRequestReady(request);
        LoadResult result = new LoadResult();
        // The result is always reported as a success; failures in the steps above are not
        // reflected here.
        result.success = true;
        return result;
    }

    @Override
    protected final void onRequestReady(IconRequest request)
    {
        Launcher.access$8200(launcher, this, request, null, false);
    }

    final Launcher launcher;
    final String packageName;
    final String componentClass;
    final String extraA;
    final String extraB;
}
