/*
 * Base activity for screens whose tabs stay in step with a ViewPager of fragments. Subclasses
 * supply a string-array resource of tab titles, the matching fragment classes and the title-bar
 * text. onCreate makes one tab per class, hands it to a TabsAdapter, sizes the sliding indicator
 * to one tab's width and selects a tab. The adapter then calls selectTab on each tab change and
 * reads currentTab, tabWidth and indicatorView to move the indicator.
 */
package com.zenlanor.cma;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.CmaFragmentSupportActivity;
import com.zenlanor.cma.clauncher.R;

public abstract class FragmentTabsPager extends CmaFragmentSupportActivity implements View.OnClickListener {


    private static final String TAG = FragmentTabsPager.class.getSimpleName();

    protected TabHost tabHost;

    ViewPager viewPager;

    TabWidget tabWidget;

    View indicatorView;

    /**
     * Cleared by TabsAdapter.onPageSelected.
     */
    public boolean scrollEnabled = true;

    /**
     * Width of one tab in pixels, shared with TabsAdapter to place the sliding indicator.
     */
    int tabWidth;


    protected boolean tabLocked = false;

    /**
     * Index of the highlighted tab, -1 until selectTab first runs; TabsAdapter reads it before
     * calling selectTab to decide whether the indicator must move.
     */
    protected int currentTab = -1;

    private boolean paused = true;

    TabsAdapter pagerAdapter;

    /**
     * Tag of the tab to reopen, taken from saved state by onRestoreInstanceState.
     */
    String savedTabTag = null;
    
    @Override
    protected void onPause() {
    	 super.onPause();
    }
    @Override
    protected void onResume() {
    	 super.onResume();
    	 paused = false;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must provide the tab host, pager, tab widget, indicator and title-bar views
        // looked up below.
        setContentView(R.layout.main);
        this.tabHost = ((TabHost) findViewById(android.R.id.tabhost));
        this.tabHost.setup();
        this.viewPager = (ViewPager) findViewById(R.id.pager);
        this.tabWidget = (TabWidget) findViewById(android.R.id.tabs);
        this.tabWidget.setDividerDrawable(null);
        this.indicatorView = findViewById(R.id.current_indicator);
        pagerAdapter = new TabsAdapter(this, getSupportFragmentManager(), this, tabHost, viewPager);
        String[] tabNames = getResources().getStringArray(getTabNamesResId());
        Class[] tabClasses = getTabClasses();

        // Each tab needs exactly one title and one fragment class; a missing array or mismatched
        // counts stop creation.
        if ((tabNames == null) || (tabClasses == null) || (tabClasses.length != tabNames.length)) {
            throw new RuntimeException(" you use incorrect resource for tab ");
        }

        TabInfo2[] tabs = new TabInfo2[tabClasses.length];

        int tabNums = tabs.length;

        for (int i = 0; i < tabNums; i++) {
            tabs[i] = new TabInfo2();
            // The index keeps tags unique even when a class is used twice, and TabsAdapter keys
            // its fragment cache by this tag.
            tabs[i].tag = new String(tabClasses[i].getName() + ":" + i);
            tabs[i].title = tabNames[i];
            tabs[i].fragmentClass = tabClasses[i];
        }

        TabIndicatorBuilder localTabIndicatorBuilder = new TabIndicatorBuilder(this, this, tabHost.getTabWidget());

        for (int i = 0; i < tabNums; i++) {

            pagerAdapter.addTab(tabHost.newTabSpec(tabs[i].tag).setIndicator(localTabIndicatorBuilder.createIndicatorView(tabs[i].title)), tabs[i].fragmentClass);
            tabs[i] = null;
        }
        int screenWidth = DeviceUtils.getScreenWidth(this);
        RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) this.indicatorView.getLayoutParams();
        // Example: a 1080 px screen with 3 tabs gives a tab and indicator width of 360 px.
        this.tabWidth = (screenWidth / tabNums);
        localLayoutParams.width = this.tabWidth;
        this.indicatorView.setLayoutParams(localLayoutParams);
        viewPager.setAdapter(pagerAdapter);
        if (savedTabTag != null) {
            tabHost.setCurrentTabByTag(savedTabTag);
        } else {
            tabHost.setCurrentTab(0);
        }

        findViewById(R.id.titlebar_btn_back).setOnClickListener(this);
        findViewById(R.id.titlebar_btn_operate).setOnClickListener(this);

        TextView titleTextView = (TextView) findViewById(R.id.titlebar_text);
        titleTextView.setText(getTabTitle());
    }

    protected abstract CharSequence getTabTitle();

    protected abstract int getTabNamesResId();

    protected abstract Class[] getTabClasses();

    @Override
    public void onDestroy() {
        // Listeners and the adapter are detached before super.onDestroy, so no tab or page
        // callbacks reach the adapter during teardown.
        tabHost.setOnTabChangedListener(null);
        viewPager.setOnPageChangeListener(null);
        viewPager.setAdapter(null);
        super.onDestroy();
        viewPager.removeAllViews();
        pagerAdapter.clearTabs();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "tab" and read back by onRestoreInstanceState.
        outState.putString("tab", tabHost.getCurrentTabTag());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            savedTabTag = savedInstanceState.getString("tab");
        }
    }
    

    
    /**
     * Called from TabsAdapter.onTabChanged; it gives the tab at paramInt the selected background
     * and theme text colour and resets every other tab, so each tab child must be a TextView.
     */
    protected final void selectTab(int paramInt) {
        int oldTab = currentTab;
        currentTab = paramInt;
        int tabCount = tabWidget.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            tabWidget.getChildAt(i).setBackgroundResource(paramInt == i ? R.color.tab_bg_select : R.color.menu_option_btn_bg_tab);
            ((TextView) tabWidget.getChildAt(i)).setTextColor(paramInt == i ? getResources().getColor(R.color.color_theme)
                    : getResources().getColor(R.color.holo_dark_body_text_color_primary));
        }
        Fragment localFragment;
        if (oldTab != -1) {
            localFragment = pagerAdapter.getItem(oldTab);
            localFragment.isAdded();
        }
        // getItem creates and caches the fragment when needed, so this lookup always returns the
        // same instance as the pager's.
        localFragment = pagerAdapter.getItem(currentTab);
        if (localFragment.isAdded()) {
            if (localFragment instanceof Marker) {
                findViewById(R.id.titlebar_btn_operate);
            }
        }

        localFragment.isAdded();
    }


}
