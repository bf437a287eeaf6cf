package com.zenlanor.cma.guide;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.PanelCallback;
import com.zenlanor.cma.clauncher.R;

/**
 * Popup over the workspace that introduces the privacy space (R.layout.privacy_welcome_tip); a
 * touch anywhere closes it.
 */
public final class NewFeaturePopup extends FrameLayout implements PanelCallback {

    public NewFeaturePopup(Launcher launcher) {
        super(launcher);
        LayoutInflater.from(launcher).inflate(R.layout.privacy_welcome_tip, this);
    }

    @Override
    public final View getContentView() {
        return this;
    }

    @Override
    public final Rect getTouchArea() {
        // No part of the popup keeps a touch for itself, so a touch anywhere closes it.
        return new Rect();
    }

    @Override
    public final Rect getExcludeArea() {
        return null;
    }

    @Override
    public final void onOpen() {
    }

    @Override
    public final void onClose() {
    }
}
