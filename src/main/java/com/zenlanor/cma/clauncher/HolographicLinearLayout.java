/*
 * Keeps an ImageView child's state-list image in step with this layout's pressed and other
 * drawable states, and lets PressedIconStateHelper update that child on each draw. The child is
 * found lazily in onDraw by the id read from the layout's attributes.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenlanor.cma.clauncher.R;

public class HolographicLinearLayout extends LinearLayout {
	private final PressedIconStateHelper holographicHelper;
	private ImageView backgroundView;
	private int styleResId;

	public HolographicLinearLayout(Context context) {
		this(context, null);
	}

	public HolographicLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HolographicLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		TypedArray a =
				context.obtainStyledAttributes(attrs, R.styleable.HolographicLinearLayout, defStyle,
						0);
		// Index 0 of the styleable holds the child ImageView's id; -1 when the attribute is
		// absent.
		styleResId = a.getResourceId(0, -1);
		a.recycle();
		// Without this a LinearLayout with no background skips onDraw, so the child lookup and
		// helper call would never run.
		setWillNotDraw(false);
		holographicHelper = new PressedIconStateHelper(context);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Null until the first onDraw, so state changes before then are not forwarded.
		if (backgroundView != null) {
			Drawable bg = backgroundView.getDrawable();
			if (bg instanceof StateListDrawable) {
				final StateListDrawable background = (StateListDrawable) bg;
				background.setState(getDrawableState());
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (backgroundView == null) {
			backgroundView = (ImageView) findViewById(styleResId);
		}
		holographicHelper.applyPressedState(backgroundView);
	}
}
