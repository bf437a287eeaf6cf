/*
 * Stand-in for an outside image view that Volley's image loading fills: an ImageView that can be
 * reset before it is reused for another image.
 */
package com.android.volley.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RecyclingImageView extends ImageView {

    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Resets the view for reuse: drops the image and the tag of the image it was showing. */
    public void a() {
        setImageDrawable(null);
        setTag(null);
    }
}
