/*
 * LinearLayout that, once inflated, looks up four ImageViews for the tens and ones digits of the
 * hour and the minute.
 */
package com.zenlanor.cma.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenlanor.cma.clauncher.R;

/**
 * 显示时间的view
 */
public class TimeImageView extends LinearLayout {
	public String tag = "TimeImageView";
	ImageView hourTensImage, hourOnesImage, minuteTensImage, minuteOnesImage;

	public TimeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Children exist only after inflation finishes, so the lookups happen here rather than in the
	 * constructors. An id absent from the layout leaves its field null.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		hourTensImage = (ImageView) findViewById(R.id.image_hour_tens);
		hourOnesImage = (ImageView) findViewById(R.id.image_hour_ones);
		minuteTensImage = (ImageView) findViewById(R.id.image_minute_tens);
		minuteOnesImage = (ImageView) findViewById(R.id.image_minute_ones);
	}

}
