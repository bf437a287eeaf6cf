/*
 * Shows a grid of apps with a title, a loading indicator and cancel and confirm buttons, and
 * reports picks to a FolderContentListener. setApps feeds the adapter, which returns the picked
 * count. It then sizes the grid and notifies the callback unless notifyEnabled is off. Confirm
 * passes the adapter's picked apps to the callback.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class SelectAppList extends LinearLayout implements View.OnClickListener {

    FolderContentListener callback;

    private TextView titleView;

    SelectedAppAdapter adapter;
    GridView appGrid;
    int selectedCount = 0; // selected item count
    public int maxCount = 0;

    // when false the callback is not notified of selection changes
    boolean notifyEnabled = true;

    private View loadingView;
    private View contentView;

    final int maxRows;

    private int baseCode = 1002;

    // limits the grid height to maxRows rows when there are more items
    static void updateGridHeight(SelectAppList list, int count) {
        ViewGroup.LayoutParams layoutParams = list.appGrid.getLayoutParams();
        if (count / 3 > list.maxRows) {
            layoutParams.height = list.maxRows
                    * list.getResources().getDimensionPixelOffset(R.dimen.icon_row_height);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    public SelectAppList(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new SelectedAppAdapter(context);
        // Three rows at medium density or lower, otherwise four.
        maxRows = (LauncherApplication.screenDensityDpi <= DisplayMetrics.DENSITY_MEDIUM) ? 3
                : 4;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = findViewById(R.id.requestContent);
        loadingView = findViewById(R.id.selectedProgress);
        appGrid = (GridView) findViewById(R.id.selectedGrid);
        titleView = (TextView) findViewById(R.id.selectTitle);
        appGrid.setOnItemClickListener(new GridItemClickListener(this));
        findViewById(R.id.selectCancel).setOnClickListener(this);
        findViewById(R.id.selectConfirm).setOnClickListener(this);
        // Giving the content view a click listener makes it clickable, so taps on it are consumed;
        // onClick ignores them.
        contentView.setOnClickListener(this);
        appGrid.setAdapter(adapter);
    }

    public final void setApps(ArrayList<AppInfo> appList,
            ArrayList<AppInfo> folderItems) {
        selectedCount = adapter.setApps(appList, folderItems, true);
        // The list reports picked and total counts, for example "3/40" in the folder's title.
        maxCount = adapter.getCount();
        updateGridHeight(this, maxCount);
        if (callback != null && notifyEnabled) {
            callback.onCountChanged(selectedCount, maxCount);
        }
    }

    public final void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.selectCancel:
            if (callback != null) {
                callback.onContentChanged();
            }
            break;
        case R.id.selectConfirm:
            if (callback != null) {
                callback.onItemsChanged(adapter.getSelectedApps());
            }
            break;
        case R.id.requestContent:
        default:
            break;
        }
    }

    public final void setCallback(FolderContentListener callback) {
        this.callback = callback;
    }

    /**
     * Drops the callback after emptying the adapter, so later clicks notify nobody.
     */
    public final void clear() {
        adapter.clear();
        callback = null;
    }

    /**
     * Swaps the loading indicator for the content once data is ready.
     */
    public final void showContent() {
        contentView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
    }
}
