/*
 * Full-screen dialog that places a given SelectAppList into the frame of
 * R.layout.dialog_container. While it is started, it hides the children of each ViewGroup directly
 * under rootContainer, and it shows them again in onStop.
 */
package com.zenlanor.cma.clauncher.settings;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.clauncher.SelectAppList;
import com.zenlanor.cma.clauncher.menu.SdkVersion;

public final class SelectAppListDialog extends Dialog {
    private ViewGroup rootContainer;
    /**
     * Frame with id privacyViews in dialog_container that holds the app list; it is
     * package-private, so other classes in this package can reach it.
     */
    FrameLayout contentFrame;


    public SelectAppListDialog(Context context, SelectAppList selectAppList, ViewGroup rootContainer) {
        super(context, R.style.AppTheme);
        getWindow().setContentView(R.layout.dialog_container);
        contentFrame = (FrameLayout) findViewById(R.id.privacyViews);
        // The bar height is added to the list's existing bottom padding, and the other three sides
        // are kept as they are.
        if (SdkVersion.isKitKatOrLater() && DeviceUtils.hasNavigationBar(context)) {
            // make the appList above navigation bar
            selectAppList.setPadding(selectAppList.getPaddingLeft(), selectAppList.getPaddingTop(),
                    selectAppList.getPaddingRight(), selectAppList.getPaddingBottom()
                            + DeviceUtils.getNavigationBarHeight(context));
        }
        // The list is added here, so it must not already have a parent view, or addView throws.
        contentFrame.addView(selectAppList);
        this.rootContainer = rootContainer;
    }

    @Override
    protected final void onStart() {
        super.onStart();
        setChildrenVisibility(View.INVISIBLE);
    }

    /**
     * Only grandchildren of rootContainer change. onStop sets each of them VISIBLE, whatever its
     * visibility was before onStart.
     */
    private void setChildrenVisibility(int visibility) {
        for (int i = 0; i < rootContainer.getChildCount(); ++i) {
            View child = rootContainer.getChildAt(i);
            if (child instanceof ViewGroup) {
                ViewGroup container = (ViewGroup) child;
                for (int j = 0; j < container.getChildCount(); ++j) {
                    View childView = container.getChildAt(j);
                    childView.setVisibility(visibility);
                }
            }
        }
    }

    @Override
    protected final void onStop() {
        super.onStop();
        setChildrenVisibility(View.VISIBLE);
    }

}
