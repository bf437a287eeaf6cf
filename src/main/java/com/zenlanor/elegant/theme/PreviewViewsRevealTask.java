/*
 * Switches ThemePreviewDetailActivity from its gallery to its detail layout by hiding the gallery
 * and showing the top bar, scroll view and download bar, skipping any view that is still null.
 */
package com.zenlanor.elegant.theme;

import android.view.View;

final class PreviewViewsRevealTask implements Runnable
{

    PreviewViewsRevealTask(ThemePreviewDetailActivity themepreviewdetailactivity)
    {
        activity = themepreviewdetailactivity;
    }

    public final void run()
    {
        if (null != activity.detailGallery)
            activity.detailGallery.setVisibility(View.GONE);
        if (null != activity.topBar)
            activity.topBar.setVisibility(View.VISIBLE);
        if (null != activity.scrollView)
            activity.scrollView.setVisibility(View.VISIBLE);
        if (null != activity.downloadBar)
            activity.downloadBar.setVisibility(View.VISIBLE);
    }

    final ThemePreviewDetailActivity activity;
}
