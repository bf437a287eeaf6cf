/*
 * Vertical alphabet strip that draws the letters of the ALPHA string array and reports the letter
 * under the finger. Drawing and touch both split the height into letters.length + 1 equal bands,
 * so a touch index matches the drawn row. When the finger moves onto a new letter, it calls the
 * FilterListener, shows the overlay TextView beside that letter and highlights it. Lifting or
 * cancelling clears the highlight and hides the overlay.
 */
package com.zenlanor.cma.clauncher.allapplist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.clauncher.util.AnimationLock;
import com.nineoldandroids.view.ViewHelper;

@SuppressLint("NewApi")
public class IndexScrollBar extends View {
	
	private int selectedIndex = -1;
	public FilterListener listener;
	/**
	 * Static, so all instances share the array that the most recent constructor loaded.
	 */
	public static String[] letters ;
	private TextView overlay;
	private Paint paint = new Paint();
	int overlayHeight = 0;
	int letterHeight;

	public IndexScrollBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadLetters(context);
	}
	
	public IndexScrollBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadLetters(context);
	}
	
	public IndexScrollBar(Context context) {
		super(context);
		loadLetters(context);
	}
	
	public final void setOverlay(TextView textView) {
		overlay = textView;
	}

	private static void loadLetters(Context context) {
		letters = context.getResources().getStringArray(R.array.ALPHA);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// One band is left spare: with 27 letters and a 560 px height each band is 20 px, letter i
		// has its baseline at 20*(i+1), and the text size is 12.
		letterHeight = getHeight() / (letters.length + 1);
		int width = getWidth();
		paint.setTextSize(letterHeight * 3 / 5);
		for (int i = 0; i < letters.length; i++) {
			if (i == selectedIndex) {
				paint.setColor(Color.WHITE);
			} else {
				paint.setColor(getResources().getColor(R.color.indexbar_text));
			}
			float xPos = width / 2 - paint.measureText(letters[i]) / 2.0f;
			float yPos = letterHeight * (i + 1);
			canvas.drawText(letters[i], xPos, yPos, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		int selectedIndex = this.selectedIndex;
		FilterListener listener = this.listener;
		// Same banding as onDraw: at y = 45 with 560 px and 28 bands the index is (int)(45/560*28)
		// = 2, the third letter; indexes past the last letter are ignored below.
		final int index = (int) (y / getHeight() * (letters.length + 1));
		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			this.selectedIndex = -1;
			invalidate();
			if (overlay != null) {
				overlay.clearAnimation();
				overlay.setVisibility(INVISIBLE);
			}
			break;
		default: {
			// Staying on the same letter does nothing, so the listener fires once per letter
			// change.
			if (selectedIndex != index) {
				if (index >= 0 && index < letters.length) {
					if (listener != null) {
						listener.filter(letters[index]);
					}
					if (overlay != null) {
						overlay.setText(letters[index]);
						
						// Sized once, on first use, to a square whose side is the larger of the
						// measured width and height.
						if (overlayHeight == 0) {
							int height =  overlay.getMeasuredHeight();
							int width  = overlay.getMeasuredWidth();
							overlayHeight = height < width ? width : height;
							overlay.setWidth(overlayHeight);
							overlay.setHeight(overlayHeight);
							overlay.setGravity(Gravity.CENTER);
						}
						overlay.setVisibility(VISIBLE);
						// Both paths compute the same y, which centres the overlay on the letter's
						// baseline, shifted by the overlay's own layout top.
						if (AnimationLock.useCompatAnimation()) {
							ViewHelper.setY(overlay, 
									(index + 1) * letterHeight - overlay.getHeight() / 2 + overlay.getTop());
						} else {
							overlay.setY((index + 1) * letterHeight - overlay.getHeight() / 2 + overlay.getTop());
						}
					}
					this.selectedIndex = index;
					invalidate();
				}
			}
			break;
		}
		}
		// Always consumes the touch, so the bar keeps receiving the whole gesture.
		return true;
	}


}
