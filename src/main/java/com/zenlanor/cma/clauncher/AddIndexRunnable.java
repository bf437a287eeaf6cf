/*
 * Runnable that runs the launcher content provider's "addAppListIndexByOne" call with the bundle
 * given at construction.
 */
package com.zenlanor.cma.clauncher;

import android.content.ContentResolver;
import android.os.Bundle;

import com.zenlanor.cma.clauncher.util.AnimationLock;

final class AddIndexRunnable
    implements Runnable
{

    AddIndexRunnable(ContentResolver contentresolver, Bundle bundle)
    {
        cr = contentresolver;
        extras = bundle;
    }

    @Override
    public final void run()
    {
        // While AnimationLock is held, the call goes through the ContentResolver. Otherwise the
        // local LauncherProvider instance is taken from a provider client and called directly.
        // Both routes use the same method name and extras.
        if (AnimationLock.isLocked())
        {
            cr.call(FavoritesContract.CONTENT_URI, "addAppListIndexByOne", null, extras);
            return;
        }
        else
        {
        	LauncherProvider lp = (LauncherProvider)cr.acquireContentProviderClient(FavoritesContract.CONTENT_URI).getLocalContentProvider();
            lp.call("addAppListIndexByOne", null, extras);
            return;
        }
    }

    final ContentResolver cr;
    final Bundle extras;
}
