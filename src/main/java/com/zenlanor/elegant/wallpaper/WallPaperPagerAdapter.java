/*
 * Supplies the browser's pager with one image page per entry in wallpaperList. Each page view is
 * registered with previewPager by its position and unregistered when the pager drops it.
 */
package com.zenlanor.elegant.wallpaper;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zenlanor.elegant.widget.RecycledMatrixImageView;

final class WallPaperPagerAdapter extends PagerAdapter {
    final WallPaperBrowseActivity activity;

    WallPaperPagerAdapter(WallPaperBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so the pager shows no pages.
        return (activity.wallpaperList == null) ? 0 : activity.wallpaperList.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the page view itself as the key, so comparing identity is
        // enough.
        return view == obj;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position,
            Object object) {
        View item = (View) object;
        // Clears the tag before the view leaves the container and previewPager forgets its
        // position.
        item.setTag(null);
        container.removeView(item);
        activity.previewPager.removePageView(position);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        RecycledMatrixImageView item = RecycledMatrixImageView
                .obtain(activity.getApplicationContext());
        container.addView(item);
        activity.previewPager.setPageView(position, item);
        // The neighbor update runs only when the page at currentPosition is built while no preview
        // item is set yet.
        if (position == activity.currentPosition
                && activity.currentPreviewItem == null) {
            activity.updatePreviewNeighbors(position);
        }
        // The image is loaded only after the view is attached and registered.
        activity.loadPreviewImage(item, position);
        return item;
    }
}
