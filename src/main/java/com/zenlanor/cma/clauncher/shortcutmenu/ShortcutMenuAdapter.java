package com.zenlanor.cma.clauncher.shortcutmenu;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of one tab of the shortcut menu. Each page is added at the front of the pager, so the
 * pager holds its pages in reverse order, as ShortcutViewPager's hit-testing expects.
 */
final class ShortcutMenuAdapter extends PagerAdapter {
    private final List<View> pages;

    ShortcutMenuAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public final int getCount() {
        return pages.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        // A page still attached from an earlier instantiateItem is not added twice, which would
        // throw.
        if (page.getParent() == null) {
            // Index 0 puts each page at the front, giving the reverse order the class comment
            // describes.
            container.addView(page, 0);
        }
        return page;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
