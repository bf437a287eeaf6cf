/*
 * Folder-creation listener that hides or shows an array of views, fading only the first view and
 * switching the rest at once. It also turns a chosen app list into a new launcher folder. After
 * the folder is made, or on cancel, the app chooser is closed.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import com.zenlanor.cma.DeviceUtils;

import java.util.ArrayList;

final class ViewArrayAnimator extends FolderCreateListener
{

    ViewArrayAnimator(Launcher launcher, View views[])
    {
        this.launcher = launcher;
        view = views;
    }

    @Override
    public final void hideViews()
    {
        // i records whether the first view has been handled. With three views, view 0 is faded out
        // through DeviceUtils.fadeView, and views 1 and 2 are set INVISIBLE at once.
        int i = 0;
        int j = view.length;
        for (int k = 0; k < j; k++)
        {
            View tmpView = view[k];
            // Any running animation is cleared first so that its end state cannot override the new
            // visibility.
            tmpView.clearAnimation();
            if (i==0) {
               DeviceUtils.fadeView(launcher, tmpView, false);
            	i = 1;
            } else {
               tmpView.setVisibility(View.INVISIBLE);
            }
        }
        
    }

    @Override
    public final void showViews(boolean flag)
    {
        int i = 0;
        int j = view.length;
        for (int k = 0; k < j; k++)
        {
            View tmpView = view[k];
            tmpView.clearAnimation();
            if (i==0) {
               // flag chooses a fade duration of 250, otherwise 0. Views after the first become
               // VISIBLE with no fade.
               DeviceUtils.fadeViewWithDuration(launcher, tmpView, true, flag ? 250 : 0);
               i = 1;
            } else {
               tmpView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onCancel()
    {
        launcher.closeSelectApps();
    }

    @Override
    public final void onCreateFolder(ArrayList<AppInfo> arraylist, CharSequence charsequence)
    {
        // The list is copied into an AppInfo array for addFolderWithApps. The chooser is then
        // closed, and an open menu panel is hidden with the same arguments that
        // ModelCallbacks.update uses.
        launcher.addFolderWithApps((AppInfo[])arraylist.toArray(new AppInfo[0]), charsequence);
        launcher.closeSelectApps();
        if (launcher.mMenuPanel != null)
            launcher.mMenuPanel.hide(true, 150L);
    }

    final Launcher launcher;
    final View view[];
}
