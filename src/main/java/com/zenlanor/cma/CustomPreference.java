package com.zenlanor.cma;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;

import com.zenlanor.cma.clauncher.R;

/**
 * A settings row that may carry a head icon (attribute headIcon of the DesktopSetting styleable),
 * shown in the row's android.R.id.icon view.
 */
public class CustomPreference extends Preference {

    public CustomPreference(Context context, AttributeSet attrs) {
        // Defaults to the platform preference style.
        this(context, attrs, android.R.attr.preferenceStyle);
    }

    public CustomPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Drawable headIcon = readHeadIcon(context, attrs);
        if (headIcon != null) {
            setIcon(headIcon);
        }
    }

    /**
     * Binds the row again so it shows the values its screen has changed meanwhile.
     */
    public final void refresh() {
        // notifyChanged makes the list bind this row again.
        notifyChanged();
    }

    /**
     * Returns null when headIcon is not given.
     */
    static Drawable readHeadIcon(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DesktopSetting);
        Drawable icon = a.getDrawable(R.styleable.DesktopSetting_headIcon);
        // The TypedArray must be recycled after use; the drawable read before stays usable.
        a.recycle();
        return icon;
    }
}
