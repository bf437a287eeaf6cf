/*
 * Shows the apps flagged isLocked in a CellLayout inside an OverScrollView, with a header and
 * footer that move as the view is over-scrolled. Inflation computes sizes from the launcher's drag
 * layer and at once loads apps from the application's model, so both must be ready by then. The
 * search button opens a SelectAppLayout overlay, filled with the locked apps as its picked set and
 * the other apps as the pool; its results return through an AppLayoutCallback. Taps on app icons
 * go to the AppSelectionListener.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.OverScrollListener;
import com.zenlanor.cma.OverScrollView;
import com.zenlanor.cma.ThemePrefixes;
import com.zenlanor.cma.clauncher.util.AnimationLock;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.Collections;

public class SelectAppList2 extends FrameLayout implements View.OnClickListener,
        OverScrollListener {

    AppSelectionListener listener;
    private int extraOffset = 0;

    /**
     * Locked apps found by the last load or search opening; first created by loadApps during
     * inflation.
     */
    ArrayList<AppInfo> selectedApps;

    private OverScrollView scrollView;
    private CellLayout cellLayout;
    View toolbarView;
    private View bottomBar;
    private View headerView;
    private View footerView;
    private View emptyView;
    public SelectAppLayout searchLayout;

    private Launcher launcher;
    Context context;

    private LayoutInflater inflater;

    int gridHeight;

    protected int columnCount;
    protected int rowCount;

    /**
     * Maximum header slide, 44dp in pixels.
     */
    int slideDistance;
    /**
     * Snapshot of AnimationLock.isEnabled(). It chooses an animated hide of the search layout and
     * a translated rather than padded footer.
     */
    boolean useCompatScroll;
    AbsListView.LayoutParams listLayoutParams;
    /**
     * Computed lazily in onScroll from the bottom bar's height; stays zero until that bar has a
     * height.
     */
    int listHeight;
    int topPadding;
    int sidePadding;

    // hides the search layout, animated when compat scrolling is used
    static void hideSearchLayout(SelectAppList2 list) {
        // With compat scrolling, the search layout plays its hide animation and the listener
        // finishes the work. Otherwise it is hidden at once, its adapter emptied and the toolbar
        // shown again.
        if (list.useCompatScroll) {
            list.searchLayout.hideAnimation
                    .setAnimationListener(new SearchHideAnimationListener(list));
            list.searchLayout.startAnimation(list.searchLayout.hideAnimation);
        } else {
            list.searchLayout.setVisibility(View.GONE);
            list.searchLayout.clearAdapter();
            list.toolbarView.setVisibility(View.VISIBLE);
        }
    }

    public SelectAppList2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        launcher = (Launcher) context;
        inflater = LayoutInflater.from(context);
        columnCount = 4;
        rowCount = 4;
        // One row fewer at medium density or lower.
        if (LauncherApplication.screenDensityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
            rowCount = 3;
        }
        slideDistance = DeviceUtils.dipToPx(44);
        useCompatScroll = AnimationLock.isEnabled();
        topPadding = context.getResources().getDimensionPixelSize(
                R.dimen.view_pager_padding_top);
        sidePadding = DeviceUtils.dipToPx(20);
        // Extra space taken off the scroll height when the apps fill fewer than rowCount rows.
        extraOffset = (int) getResources().getDimension(
                R.dimen.create_folder_layout_padding);
    }

    @Override
    protected void onFinishInflate() {
        cellLayout = (CellLayout) findViewById(R.id.gridview);
        findViewById(R.id.searchButton).setOnClickListener(this);

        if (AnimationLock.isEnabled())
            cellLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        headerView = findViewById(R.id.folHeader);
        footerView = findViewById(R.id.folFooter);
        bottomBar = findViewById(R.id.linearLayout1);
        toolbarView = findViewById(R.id.toolbar);
        emptyView = findViewById(R.id.emptyView);
        ViewHelper.setAlpha(headerView, 0.0f);
        // Drag layer height left after rowCount icon rows, the grid's top padding, the search
        // action bar and this view's top padding.
        gridHeight = launcher.getDragLayer().getHeight()
                - (rowCount * getResources().getDimensionPixelSize(
                        R.dimen.icon_row_height) + cellLayout.getPaddingTop() + getResources()
                                .getDimensionPixelSize(
                                        R.dimen.search_actionbar_height))
                - mPaddingTop;
        listLayoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, gridHeight);

        scrollView = (OverScrollView) findViewById(R.id.folderScrollView);
        scrollView.setScrollListener(this);
        // Starts with an empty grid; loadApps then sizes it for the locked apps.
        cellLayout.setGridSize(0, 0);
        loadApps();
    }

    public final void setListener(AppSelectionListener listener) {
        this.listener = listener;
    }

    public final void setApps(ArrayList<AppInfo> list) {
        cellLayout.removeAllViews();
        int count = list == null ? 0 : list.size();

        int col = columnCount;
        // Rows round up: 10 apps in 4 columns give 3 rows, and app 9 lands at column 1, row 2.
        int row = (count % col == 0 ? count / col : count / col + 1);

        cellLayout.setGridSize(col, row);

        for (int i = 0; i < count; i++) {
            AppInfo info = list.get(i);
            PagedViewIcon icon = (PagedViewIcon) inflater
                    .inflate(R.layout.internal_icon, this, false);
            icon.applyFromAppInfo(info);
            icon.setCompoundDrawablePadding(context.getResources()
                    .getDimensionPixelSize(R.dimen.spinner_padding_top));
            icon.selectable = true;
            icon.setOnClickListener(this);
            CellLayout.LayoutParams lp = new CellLayout.LayoutParams(
                    i % columnCount, i / columnCount, info.spanX, info.spanY);
            cellLayout.addViewToCellLayout(icon, -1, (int) info.screen, lp, true);
        }

        // refresh max scroll height
        OverScrollView scrollView = this.scrollView;
        int iconCount = cellLayout.getShortcutsAndWidgets().getChildCount();
        int rowsUsed = (iconCount % columnCount == 0 ? iconCount / columnCount
                : iconCount / columnCount + 1);
        // The scroll view's height cap is the drag layer height minus rowCount rows and
        // topPadding, less extraOffset as well when the icons use fewer than rowCount rows. For
        // example, 6 icons in 4 columns use 2 rows, so with rowCount 4 the offset is also taken
        // off.
        int maxHeight = rowsUsed < rowCount ? (launcher.getDragLayer().getHeight()
                - cellLayout.getHeightForRows(rowCount) - topPadding - extraOffset)
                : (launcher.getDragLayer().getHeight()
                        - cellLayout.getHeightForRows(rowCount) - topPadding);
        scrollView.setMaxHeight(maxHeight);

        // An empty list shows the empty view in place of the scroll view.
        if (count == 0) {
            emptyView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * selectedApps is created during inflation, so this must run after it. It drops the icons, the
     * scroll listener and the app listener, and releases the search layout with all children.
     * Forgetting the search layout means the next search click builds a new one.
     */
    public final void clear() {
        selectedApps.clear();
        cellLayout.removeAllViews();
        scrollView.setScrollListener(null);
        listener = null;
        if (searchLayout != null) {
            searchLayout.release();
        }
        this.removeAllViews();
        searchLayout = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.searchButton: {
            // The search layout is inflated once, without a parent, with its search box disabled
            // and unfocusable.
            if (searchLayout == null) {
                searchLayout = (SelectAppLayout) inflater.inflate(
                        R.layout.select_app_search, null);
                searchLayout.searchBox.setFocusable(false);
                searchLayout.searchBox.setEnabled(false);
                searchLayout.setAppListener(new AppLayoutCallback(this));
            }
            // It may have been detached since the last search, so it is re-added when it has no
            // parent.
            if (searchLayout.getParent() == null) {
                addView(searchLayout);
            }
            searchLayout.setVisibility(View.VISIBLE);

            // Copies the model's app list before sorting by name, leaving the model's order alone.
            ArrayList<AppInfo> apps = new ArrayList<AppInfo>(
                    ((LauncherApplication) getContext().getApplicationContext()).model.allAppsList.data);
            Collections.sort(apps, LauncherModel.APP_NAME_COMPARATOR);
            int count = apps.size();
            ArrayList<AppInfo> selectableApps = new ArrayList<AppInfo>();
            if (selectedApps == null) {
                selectedApps = new ArrayList<AppInfo>();
            } else {
                selectedApps.clear();
            }
            for (int i = 0; i < count; i++) {
                AppInfo appInfo = (AppInfo) apps.get(i);
                // Locked apps become the picked set; unlocked apps join the pool unless they
                // belong to the theme package. Unlike loadApps, a locked app from the theme
                // package is still picked here.
                if (appInfo.isLocked) {
                    selectedApps.add(appInfo);
                } else if (!ThemePrefixes.themePackage
                        .equals(appInfo.getPackageName())) {
                    selectableApps.add(appInfo);
                }
            }
            // A non-empty picked list starts with an AppInfo, so SelectAppLayout takes it whole;
            // an empty one reaches its adapter as null.
            searchLayout.setAppsAndRefresh(selectedApps, selectableApps, true);

            searchLayout.startAnimation(searchLayout.showAnimation);
            // The toolbar stays hidden until hideSearchLayout shows it again.
            toolbarView.setVisibility(View.GONE);
            break;
        }
        default:
            // Other clicks count only from views tagged with an AppInfo, and only while a listener
            // is set.
            if (listener != null) {
                Object tag = v.getTag();
                if (tag instanceof AppInfo) {
                    listener.onAppSelected((AppInfo) tag);
                }
            }
            break;
        }
    }

    /**
     * Splits the apps as the search button does, but the theme package is dropped before the lock
     * test, and only the locked apps are placed in the grid.
     */
    private void loadApps() {
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>(
                ((LauncherApplication) getContext().getApplicationContext()).model.allAppsList.data);
        Collections.sort(apps, LauncherModel.APP_NAME_COMPARATOR);
        int count = apps.size();
        ArrayList<AppInfo> selectableApps = new ArrayList<AppInfo>();
        if (selectedApps == null) {
            selectedApps = new ArrayList<AppInfo>();
        } else {
            selectedApps.clear();
        }
        for (int i = 0; i < count; i++) {
            AppInfo info = (AppInfo) apps.get(i);
            if (!ThemePrefixes.themePackage.equals(info.getPackageName())) {
                if (info.isLocked) {
                    selectedApps.add(info);
                } else {
                    selectableApps.add(info);
                }
            }
        }
        setApps(selectedApps);
    }

    @Override
    public final void onScroll(int range, int maxRange) {
        // Only negative ranges act; scroll = 1 - |range| / maxRange. Range -30 with maxRange 120
        // gives 0.75, and with slideDistance 88 px the header rises 66 px at 75% opacity.
        if (range < 0) {
            float scroll = 1.0f - ((float) Math.abs(range) / maxRange);
            float dy = -scroll * slideDistance;
            // Computed once the bottom bar has a height: that height minus the top and search
            // action bar paddings.
            if (listHeight <= 0) {
                listHeight = bottomBar.getHeight()
                        - context.getResources()
                                .getDimensionPixelSize(
                                        R.dimen.view_pager_padding_top)
                        - context.getResources().getDimensionPixelSize(
                                R.dimen.search_actionbar_padding);
            }
            // dy turns positive only when |range| exceeds maxRange, and is then capped at
            // listHeight. For range -150 and maxRange 100, scroll is -0.5 and dy is +44 with an 88
            // px slide.
            if (listHeight > 0 && dy > listHeight) {
                dy = listHeight;
            }
            ViewHelper.setTranslationY(headerView, dy);
            // The footer either moves by half of dy or takes -dy as bottom padding.
            if (useCompatScroll) {
                ViewHelper.setTranslationY(footerView, dy / 2);
            } else {
                footerView.setPadding(sidePadding, topPadding, sidePadding,
                        (int) -dy);
            }
            // Opacity is clamped to 0..1 because scroll can drop below 0.
            ViewHelper
                    .setAlpha(headerView, Math.max(0, Math.min(1.0f, scroll)));
        }
    }
}
