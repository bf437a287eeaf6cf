/*
 * Pager adapter that keeps a TabHost and a ViewPager in step, with one fragment per tab. addTab
 * records each tab's tag and fragment class, and getItem creates that fragment on first use and
 * caches it by tag. Choosing a tab moves the pager, slides the activity's indicator and calls
 * selectTab; swiping a page sets the host's current tab, which leads back to onTabChanged. The
 * constructor installs the adapter and both listeners, so the views are wired as soon as it
 * exists.
 */
package com.zenlanor.cma;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.HashMap;

public class TabsAdapter extends FragmentPagerAdapter
        implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {

    private final Context context;

    /**
     * Order matches both TabHost indices and pager positions.
     */
    private final ArrayList<TabInfo> tabs = new ArrayList();

    /**
     * Fragments by tab tag, so repeated getItem calls, including those from selectTab, return the
     * same instance.
     */
    private HashMap<String, Fragment> fragmentCache = new HashMap();

    private final TabHost tabHost;

    private final ViewPager viewPager;
    
    FragmentManager fragmentManager;

    final FragmentTabsPager activity;
    
    public TabsAdapter(FragmentTabsPager paramFragmentTabsPager, FragmentManager paramFragmentManager, FragmentActivity paramActivity,
            TabHost paramTabHost, ViewPager paramViewPager) {
        super(paramFragmentManager);
        this.activity = paramFragmentTabsPager;
        fragmentManager = paramFragmentManager;
        this.context = paramActivity;
        this.tabHost = paramTabHost;
        this.viewPager = paramViewPager;
        this.tabHost.setOnTabChangedListener(this);
        this.viewPager.setAdapter(this);
        this.viewPager.setOnPageChangeListener(this);
    }

    public final void clearTabs() {
        this.tabs.clear();
    }

    public final void addTab(TabHost.TabSpec paramTabSpec, Class<?> paramClass) {
		paramTabSpec.setContent(new EmptyTabContentFactory(this, this.context));
		String tabID = paramTabSpec.getTag();
		TabInfo tabInfo = new TabInfo(this, tabID, paramClass);
		this.tabs.add(tabInfo);
		// TabHost.addTab may select the first tab and call onTabChanged, which reads tabs, so the
		// TabInfo is added first.
		this.tabHost.addTab(paramTabSpec);
	}

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int tabPosition) {

        Fragment fragment;

        TabInfo tab = this.tabs.get(tabPosition);
        fragment = this.fragmentCache.get(tab.tag);
        if (fragment == null) {
            fragment = Fragment.instantiate(this.context, tab.fragmentClass.getName(), tab.args);
            fragmentCache.put(tab.tag, fragment);
        }
        return fragment;
    }
    @Override
    public void onTabChanged(String paramString) {

        int tabPosition = this.tabHost.getCurrentTab();
        this.viewPager.setCurrentItem(tabPosition);
        // Animates only when the tab differs and tabWidth is non-zero: with currentTab 0, new tab
        // 2 and width 360, the indicator slides to x 720.
        if ((tabPosition - this.activity.currentTab) * this.activity.tabWidth != 0) {

            ObjectAnimator xAnimator = ObjectAnimator.ofFloat(this.activity.indicatorView, "x", new float[] { this.activity.tabWidth * tabPosition });
            xAnimator.setDuration(200L);
            xAnimator.setInterpolator(new LinearInterpolator());
            xAnimator.start();
        }
        // Runs after the check above, which needs the previous currentTab.
        this.activity.selectTab(tabPosition);
    }
    @Override
    public void startUpdate(ViewGroup paramViewGroup) {


    }
    @Override
    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {


    }

    @Override
    public void onPageSelected(int paramInt) {
        activity.scrollEnabled = false;
        TabWidget localTabWidget = this.tabHost.getTabWidget();
        int i = localTabWidget.getDescendantFocusability();
        // Descendant focusability is changed only around setCurrentTab and then restored.
        localTabWidget.setDescendantFocusability(393216);
        this.tabHost.getCurrentTab();
        // Setting the tab fires onTabChanged, which moves the pager and highlights the tab.
        this.tabHost.setCurrentTab(paramInt);
        localTabWidget.setDescendantFocusability(i);
    }

    @Override
    public void onPageScrollStateChanged(int paramInt) {
    }
}
