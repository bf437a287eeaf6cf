/*
 * Horizontally scrolling strip of icon tabs that follows a ViewPager's page selection.
 * Scroll-state and scroll-offset callbacks are passed straight to the optional pageListener. A
 * page selection updates currentPage, moves the pager, marks the matching child of tabContainer as
 * selected and posts an IconScrollRunnable for that tab. The pending scroll task is kept in
 * scrollRunnable so it can be posted again on attach and removed on detach.
 */
package com.zenlanor.elegant.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;

public class IconPageIndicator extends HorizontalScrollView
        implements PageIndicator
{
    private IconTabLayout tabContainer;
    Runnable scrollRunnable;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageListener;
    private int currentPage;

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // A scroll posted before the view was attached is posted again, so the selected tab is
        // still brought into view.
        if (scrollRunnable != null)
        {
            post(scrollRunnable);
        }
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (scrollRunnable != null)
        {
            removeCallbacks(scrollRunnable);
        }
    }

    public void onPageScrollStateChanged(int state)
    {
        if (pageListener != null)
        {
            pageListener.onPageScrollStateChanged(state);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        if (pageListener != null)
        {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position)
    {
        if (viewPager == null)
        {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        currentPage = position;
        viewPager.setCurrentItem(position);
        int tabCount = tabContainer.getChildCount();
        for (int index = 0; index < tabCount; index++)
        {
            tabContainer.getChildAt(index).setSelected(index == position);
            View currentView = tabContainer.getChildAt(position);
            // Any earlier pending scroll is removed before a new one is posted, so at most one
            // scroll task from this indicator is queued.
            if (scrollRunnable != null)
            {
                removeCallbacks(scrollRunnable);
            }
            scrollRunnable = new IconScrollRunnable(this, currentView);
            post(scrollRunnable);
        }
        if (pageListener != null)
        {
            pageListener.onPageSelected(position);
        }
    }

    protected IconPageIndicator(Context context)
    {
        super(context);
    }
}
