/*
 * Hosts the left-screen content: on inflation it adds the search layout as its own child, and a
 * tap on the search area starts the search menu activity. The Launcher reference is kept only when
 * the view is built from a Launcher context.
 */
package com.zenlanor.cma.clauncher.leftscreen;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.clauncher.menu.searchmenu.SearchMenu;

public class LeftScreenContainer extends FrameLayout implements View.OnClickListener {
    private Launcher launcher;
    private RelativeLayout searchLayout;

    public LeftScreenContainer(final Context context) {
        super(context);

        bindLauncher(context);
    }

    public LeftScreenContainer(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        bindLauncher(context);
    }

    public LeftScreenContainer(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        bindLauncher(context);
    }

    /**
     * Only a Launcher context is kept; for any other context the field stays null.
     */
    private void bindLauncher(final Context context) {
        if(context instanceof Launcher)
            launcher = (Launcher) context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // attachToRoot is true, so the inflated views become children of this container, which
        // lets findViewById below find the search area.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.search_leftscreen_layout, this, true);
        searchLayout = (RelativeLayout) findViewById(R.id.app_search_layout);
        searchLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the search area registers this listener, so any other id falls through to the
        // default branch and does nothing.
        switch (v.getId()) {
        case R.id.app_search_layout:

            Intent search = new Intent(getContext(), SearchMenu.class);
            DeviceUtils.startActivitySafely(getContext(), search);

            break;

        default:
            break;
        }

    }
}
