/*
 * Full-screen dialog using R.style.AppTheme that hosts a PrivacyView and dismisses itself when the
 * view calls onUpdate. While the dialog is started, every child of each ViewGroup directly under
 * the given root is set INVISIBLE. onStop sets those same views back to VISIBLE.
 */
package com.zenlanor.cma.clauncher.settings;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.cma.clauncher.AppListCallbacks;
import com.zenlanor.cma.clauncher.PrivacyView;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.clauncher.menu.SdkVersion;

import java.util.ArrayList;

public final class PrivacyDialog extends Dialog implements AppListCallbacks {
    private PrivacyView privacyView;
    private ViewGroup rootContainer;

    public PrivacyDialog(Context context, ViewGroup root) {
        super(context, R.style.AppTheme);

        setContentView(R.layout.privacy_view);
        privacyView = (PrivacyView) findViewById(R.id.privacyViews);
        privacyView.setListener(this);
        // This root's grandchildren are the views hidden while the dialog shows, so it must be
        // non-null by the time the dialog starts.
        rootContainer = root;
        // keep the content above the navigation bar
        if (SdkVersion.isKitKatOrLater() && DeviceUtils.hasNavigationBar(context)) {
            findViewById(R.id.component_view_container)
                    .setPadding(0, 0, 0, DeviceUtils.getNavigationBarHeight(context));
        }
    }

    @Override
    protected final void onStart() {
        super.onStart();
        setChildrenVisibility(View.INVISIBLE);
    }

    /**
     * Only two levels are touched. Direct children that are not ViewGroups, and deeper
     * descendants, keep their visibility, and onStop makes every touched view VISIBLE whatever it
     * was before.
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

    public final void applyOverlay() {
        privacyView.setMode(2005);
    }

    @Override
    public final void onUpdate() {
        dismiss();
    }

    @Override
    public final void onItemChanged(AppInfo appInfo) {
        // don't care
    }

    @Override
    public final void onItemsReplaced(ArrayList<AppInfo> removed, ArrayList<AppInfo> added) {
        // don't care
    }

}
