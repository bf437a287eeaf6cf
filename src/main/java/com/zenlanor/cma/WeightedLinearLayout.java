/*
 * LinearLayout that ignores its parent's width limit and always measures at exactly a fixed
 * fraction of the screen width, passing the height spec through unchanged. The fraction is 0.88
 * when the screen is taller than it is wide and 0.55 otherwise.
 */
package com.zenlanor.cma;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

public class WeightedLinearLayout extends LinearLayout {

    private float landscapeWidthRatio;

    private float portraitWidthRatio;

    public WeightedLinearLayout(Context context) {
        super(context);
        this.landscapeWidthRatio = 0.55f;
        this.portraitWidthRatio = 0.88f;
    }

    public WeightedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ratios are set in both constructors.
        this.landscapeWidthRatio = 0.55f;
        this.portraitWidthRatio = 0.88f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        int deviceWidth = displayMetrics.widthPixels;
        // A square screen counts as landscape.
        boolean portrait = deviceWidth < displayMetrics.heightPixels;
        float ratio = portrait ? this.portraitWidthRatio : this.landscapeWidthRatio;
        // Example: 1080×1920 portrait gives 950 px, and 1920×1080 landscape gives 1056 px.
        int targetWidth = (int) (ratio * deviceWidth);
        int targetWidthWithMode = View.MeasureSpec.makeMeasureSpec(targetWidth, View.MeasureSpec.EXACTLY);
        super.onMeasure(targetWidthWithMode, heightMeasureSpec);
    }
}
