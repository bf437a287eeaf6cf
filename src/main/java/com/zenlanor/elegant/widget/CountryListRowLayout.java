/*
 * Row of a country list that finds its check icon, flag image and name text after inflation and
 * shows the checked state through the icon.
 */
package com.zenlanor.elegant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.custom.RecyclingImageView;
import com.zenlanor.elegant.IdRes;

public class CountryListRowLayout extends RelativeLayout implements Checkable {
    private ImageView checkIcon;
    private RecyclingImageView flagImage;
    private TextView titleText;

    public CountryListRowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The children exist only once inflation finishes, so until then these fields are null.
        checkIcon = (ImageView)findViewById(IdRes.checkIcon);
        flagImage =  (RecyclingImageView)findViewById(IdRes.countryFlag);
        titleText = (TextView)findViewById(IdRes.countryName);
    }

    public final RecyclingImageView getFlagImage() {
        return flagImage;
    }

    public final void setCountryName(String name) {
        // The null check means a name set before inflation is ignored instead of failing.
        if (titleText != null) {
            titleText.setText(name);
        }
    }

    @Override
    public void toggle() {
    }

    @Override
    public boolean isChecked() {
        // The check state is not stored: setChecked only marks the icon as selected, and this
        // returns false.
        return false;
    }

    @Override
    public void setChecked(boolean checked) {
        if (checkIcon != null)
        {
            checkIcon.setSelected(checked);
        }

    }

}
