package com.zenlanor.cma.clauncher;

import android.view.View;

import com.zenlanor.cma.DeviceUtils;

import java.util.ArrayList;

/**
 * The drawer's app picker listener (its bottom menu's arrange): hides a group of views while
 * picking and makes a drawer folder of the picked apps.
 */
final class ViewAnimCallback extends FolderCreateListener
{
    final Launcher launcher;
    final View[] views;
    
    ViewAnimCallback(final Launcher launcher, final View[] views) {
        this.launcher = launcher;
        this.views = views;
    }
    
    // The first view is animated, the rest are simply hidden.
    @Override
    public final void hideViews() {
        // seen is 0 only for the first view, so only views[0] gets the animation; an empty array
        // does nothing.
        int seen = 0;
        final View[] views = this.views;
        final int length = views.length;
        int index = 0;
        while (index < length) {
            final View view = views[index];
            if (seen == 0) {
                DeviceUtils.fadeView(this.launcher, view, false);
            }
            else {
                // INVISIBLE: the hidden views still keep their layout space.
                view.setVisibility(View.INVISIBLE);
            }
            ++index;
            seen = 1;
        }
    }
    
    @Override
    public final void showViews(final boolean animate) {
        int seen = 0;
        final View[] views = this.views;
        final int length = views.length;
        int index = 0;
        while (index < length) {
            final View view = views[index];
            if (seen == 0) {
                final Launcher launcher = this.launcher;
                int duration;
                if (animate) {
                    // 250 ms when animated; 0 makes the first view appear at once.
                    duration = 250;
                }
                else {
                    duration = 0;
                }
                DeviceUtils.fadeViewWithDuration(launcher, view, true, duration);
            }
            else {
                view.setVisibility(View.VISIBLE);
            }
            ++index;
            seen = 1;
        }
    }
    
    @Override
    public final void onCancel() {
        this.launcher.closeSelectApps();
    }
    
    @Override
    public final void onCreateFolder(final ArrayList<AppInfo> list, final CharSequence charSequence) {
        // Selected apps are put into a new drawer folder before the panel is closed.
        this.launcher.mAppsCustomizeContent.createFolderFromApps(list.toArray(new AppInfo[0]), charSequence);
        this.launcher.closeSelectApps();
    }
}
