/*
 * Reads the optional headIcon attribute through CustomPreference.readHeadIcon and sets it as the
 * row's icon.
 */
package com.zenlanor.cma;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;

/**
 * A check box settings row that may carry a head icon, like CustomPreference.
 */
public class CustomCheckPreference extends CheckBoxPreference {

    public CustomCheckPreference(Context context, AttributeSet attrs) {
        // Uses the platform's default check box preference style.
        this(context, attrs, android.R.attr.checkBoxPreferenceStyle);
    }

    public CustomCheckPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // When no headIcon is given, the preference keeps its default icon.
        Drawable headIcon = CustomPreference.readHeadIcon(context, attrs);
        if (headIcon != null) {
            setIcon(headIcon);
        }
    }
}
