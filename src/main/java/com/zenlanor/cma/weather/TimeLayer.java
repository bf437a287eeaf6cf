/*
 * Clock-and-date layer that draws the time as four digit images plus a separator above a date
 * line, and opens a clock or calendar app when tapped. Each digit has a pair of stacked
 * ImageViews. updateTime compares each digit with the last one shown and calls switchDigit only
 * for digits that changed; switchDigit either swaps the image in place or slides the new image in
 * on the hidden view of the pair. onFinishInflate loads the tint color and fills the digits and
 * date without animation. onAttachedToWindow registers a TimeTickReceiver built with this layer
 * for time ticks, time and zone changes and theme changes. pauseAnimations and resumeAnimations
 * decide whether later updates slide.
 */
package com.zenlanor.cma.weather;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.provider.AlarmClock;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.VisibilityAnimationListener;
import com.zenlanor.cma.clauncher.AnimationPausable;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.clauncher.ThemeRefreshCallback;
import com.zenlanor.cma.theme.DatabaseManager;
import com.zenlanor.cma.theme.IconRequest;
import com.zenlanor.cma.theme.MainThreadPoster;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TimeLayer extends LinearLayout implements View.OnClickListener, AnimationPausable, ThemeRefreshCallback {

	/**
	 * Durations in ms: long is 400 (the slide length), medium 100, short 50, and default 400/2 +
	 * 50 = 250, which refreshTime uses as the stagger between successive changed digits.
	 */
	private final int longDuration = 400;
	private final int mediumDuration = longDuration / 4;
	private final int shortDuration = longDuration / 8;
	private final int defaultDuration = longDuration / 2 + shortDuration;
	private BroadcastReceiver timeReceiver = null;
	private TextView dateText;
	private ImageView hourTensView, hourTensNextView, hourOnesView,
			hourOnesNextView, minuteTensView, minuteTensNextView,
			minuteOnesView, minuteOnesNextView;
	/**
	 * 小时和分钟的分隔符
	 */
	private ImageView separatorView;
	private int basePaddingLeft;

	private boolean animationEnabled = true;

	/**
	 * -1 is never a digit, so the first updateTime treats all four digits as changed and sets
	 * every image.
	 */
	private int lastHourTens = -1;
	private int lastHourOnes = -1;
	private int lastMinuteTens = -1;
	private int lastMinuteOnes = -1;

	/**
	 * Tint color set by loadTextColor. Both 0 and -1 make applyColorFilter clear the filter
	 * instead of tinting.
	 */
	int textColor = 0;
	/**
	 * Holds the color from DatabaseManager when it is not -1; otherwise it keeps its previous
	 * value.
	 */
	int savedColor = -1;

	/**
	 * Static entry that asks updateTime to animate with the 250 ms default stagger. Whether it
	 * actually animates still depends on animationEnabled.
	 */
	static void refreshTime(TimeLayer layer, int hour, int minute, boolean animate) {
		layer.updateTime(hour, minute, animate, layer.defaultDuration);
	}

	public TimeLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void applyTheme(MainThreadPoster mainThreadPoster,
			IconRequest request) {
		// A null poster skips the theme refresh; otherwise a TimeLayerUpdateTask for this layer is
		// queued on it.
		if (mainThreadPoster != null) {
			mainThreadPoster.post(new TimeLayerUpdateTask(this));
		}
	}
	


	@Override
	public final void onSetup() {
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		dateText = (TextView) findViewById(R.id.dateText);

		hourTensView = (ImageView) findViewById(R.id.hourTens);
		hourTensNextView = (ImageView) findViewById(R.id.hourTensNext);

		hourOnesView = (ImageView) findViewById(R.id.hourOnes);
		hourOnesNextView = (ImageView) findViewById(R.id.hourOnesNext);

		minuteTensView = (ImageView) findViewById(R.id.minuteTens);
		minuteTensNextView = (ImageView) findViewById(R.id.minuteTensNext);

		minuteOnesView = (ImageView) findViewById(R.id.minuteOnes);
		minuteOnesNextView = (ImageView) findViewById(R.id.minuteOnesNext);

		separatorView = (ImageView) findViewById(R.id.separator);

		Calendar now = Calendar.getInstance();
		int hour = now.get(Calendar.HOUR_OF_DAY);
		int minute = now.get(Calendar.MINUTE);

		Locale currentLocale = Locale.getDefault();
		String language = (currentLocale == null ? null : currentLocale
				.toString());
		if (language != null && language.startsWith("en")) {
			int densityDpi = getResources().getDisplayMetrics().densityDpi;
		}

		// The color is loaded before refreshColors applies it. The digits are then set with
		// animate false and duration 0, so the first frame shows the current time without sliding.
		loadTextColor();
		refreshColors();

		// Read before the first updateTime, so the base padding is taken from the layout and the +4
		// shift for a leading 1 is never counted twice.
		basePaddingLeft = dateText.getPaddingLeft();

		updateTime(hour, minute, false, 0);
		updateDateText();

		// Taps on the time area and on the date line both go to onClick, which picks an app by
		// view id.
		findViewById(R.id.timeLayout).setOnClickListener(this);
		dateText.setOnClickListener(this);
	}

	final void refreshColors() {
		dateText.setTextColor(textColor);

		applyColorFilter(hourTensView);
		applyColorFilter(hourTensNextView);

		applyColorFilter(hourOnesView);
		applyColorFilter(hourOnesNextView);

		applyColorFilter(minuteTensView);
		applyColorFilter(minuteTensNextView);

		applyColorFilter(minuteOnesView);
		applyColorFilter(minuteOnesNextView);

		applyColorFilter(separatorView);
	}

	/**
	 * Null views are skipped. MULTIPLY keeps the digit shapes and multiplies their pixels by
	 * textColor.
	 */
	private void applyColorFilter(ImageView view) {
		if (view != null) {
			boolean hasText = textColor != 0 && textColor != -1;
			if (hasText) {
				view.setColorFilter(textColor, PorterDuff.Mode.MULTIPLY);
			} else {
				view.clearColorFilter();
			}
		}
	}
	
	final void loadTextColor() {

		// Mode 0 and any unknown mode read the saved theme color; mode 1 forces -1 and mode 2
		// forces the weather_shadow color.
		int colorMode = AppPreferences.getInstance().getTextColorMode();
		switch (colorMode) {
		default:
		case 0:
			DatabaseManager.init();
			int color = DatabaseManager.getInstance().getTextColor();
			if(color!=-1){
				savedColor = color;
				textColor = savedColor;
			}else{
				// With no saved color, a wallpaper tone above 195 picks weather_shadow. For
				// example, 200 gives the shadow color while 195 gives -1, because the test is
				// strictly greater.
				float tone = AppPreferences.getInstance().getWallpaperColor();
				if(tone>195f){
					textColor = getResources().getColor(R.color.weather_shadow);
				}else{
					textColor = -1;
				}
				
			}
			
			break;
		case 1:
			textColor = -1;
			break;
		case 2:
			textColor = getResources().getColor(R.color.weather_shadow);
			break;
		}
	}


	public final void updateDateText() {
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH is 0-based, as the Calendar constants of the case labels below are.
		int month = now.get(Calendar.MONTH);
		int day = now.get(Calendar.DAY_OF_MONTH);
		int dayOfWeek = now.get(Calendar.DAY_OF_WEEK);

		Resources resources = getResources();

		String dayOfWeekString;
		// Unexpected values fall to the default labels: Sunday here and January in the month
		// switch below.
		switch (dayOfWeek) {
		case Calendar.MONDAY:
			dayOfWeekString = resources.getString(R.string.monday);
			break;
		case Calendar.TUESDAY:
			dayOfWeekString = resources.getString(R.string.tuesday);
			break;
		case Calendar.WEDNESDAY:
			dayOfWeekString = resources.getString(R.string.wednesday);
			break;
		case Calendar.THURSDAY:
			dayOfWeekString = resources.getString(R.string.thursday);
			break;
		case Calendar.FRIDAY:
			dayOfWeekString = resources.getString(R.string.friday);
			break;
		case Calendar.SATURDAY:
			dayOfWeekString = resources.getString(R.string.saturday);
			break;
		default:
		case Calendar.SUNDAY:
			dayOfWeekString = resources.getString(R.string.sunday);
			break;
		}

		String dayOfMonthString;
		switch (month) {
		default:
		case Calendar.JANUARY:
			dayOfMonthString = resources.getString(R.string.january);
			break;
		case Calendar.FEBRUARY:
			dayOfMonthString = resources.getString(R.string.february);
			break;
		case Calendar.MARCH:
			dayOfMonthString = resources.getString(R.string.march);
			break;
		case Calendar.APRIL:
			dayOfMonthString = resources.getString(R.string.april);
			break;
		case Calendar.MAY:
			dayOfMonthString = resources.getString(R.string.may);
			break;
		case Calendar.JUNE:
			dayOfMonthString = resources.getString(R.string.june);
			break;
		case Calendar.JULY:
			dayOfMonthString = resources.getString(R.string.july);
			break;
		case Calendar.AUGUST:
			dayOfMonthString = resources.getString(R.string.august);
			break;
		case Calendar.SEPTEMBER:
			dayOfMonthString = resources.getString(R.string.september);
			break;
		case Calendar.OCTOBER:
			dayOfMonthString = resources.getString(R.string.october);
			break;
		case Calendar.NOVEMBER:
			dayOfMonthString = resources.getString(R.string.november);
			break;
		case Calendar.DECEMBER:
			dayOfMonthString = resources.getString(R.string.december);
			break;
		}

		// The template arguments are the weekday name, the month name and then the day of the
		// month as an int.
		dateText.setText(resources.getString(
				R.string.static_clock_date_template, dayOfWeekString,
				dayOfMonthString, day));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// The null check prevents a second registration when the view is attached again before a
		// detach has cleared the field.
		if (timeReceiver == null) {
			timeReceiver = new TimeTickReceiver(this);

			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_TIME_TICK);
			filter.addAction(Intent.ACTION_TIME_CHANGED);
			filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
			filter.addAction("action_theme_changed");
			// Any failure to register is swallowed and clears timeReceiver, so no updates arrive
			// and detach does not unregister it.
			try {
				mContext.registerReceiver(timeReceiver, filter);
			} catch (Error e) {
				timeReceiver = null;
			} catch (Exception e) {
				timeReceiver = null;
			}

		}

	}

	/**
	 * Any value outside 0 to 9 maps to the 0 image. updateTime passes only 0 to 9 as long as
	 * minute is between 0 and 59.
	 */
	private static int getDigitDrawable(int digit) {
		int resId = -1;
		switch (digit) {
		case 0:
		default:
			resId = R.drawable.num0_light;
			break;
		case 1:
			resId = R.drawable.num1_light;
			break;
		case 2:
			resId = R.drawable.num2_light;
			break;
		case 3:
			resId = R.drawable.num3_light;
			break;
		case 4:
			resId = R.drawable.num4_light;
			break;
		case 5:
			resId = R.drawable.num5_light;
			break;
		case 6:
			resId = R.drawable.num6_light;
			break;
		case 7:
			resId = R.drawable.num7_light;
			break;
		case 8:
			resId = R.drawable.num8_light;
			break;
		case 9:
			resId = R.drawable.num9_light;
			break;
		}
		return resId;
	}

	/**
	 * outDigit is a drawable resource id, not a digit. In each pair, the visible view is treated
	 * as the leaving one (inView) and the hidden one receives the new image (outView), so the two
	 * views swap roles on every animated call.
	 */
	private void switchDigit(ImageView in, ImageView out, int outDigit,
			boolean animated, long startOffset) {
		ImageView inView;
		ImageView outView;

		if (in.getVisibility() == VISIBLE) {
			inView = in;
			outView = out;
		} else {
			inView = out;
			outView = in;
		}

		// Without animation, the visible view simply changes its image and the pair keeps its
		// roles.
		if (!animated) {
			inView.setImageResource(outDigit);
		} else {
			try {
				outView.setImageResource(outDigit);
			} catch (OutOfMemoryError e) {

			}
			outView.clearAnimation();
			inView.clearAnimation();

			// The leaving view fades from 1 to 0 while sliding down by its own height. The
			// entering view slides from one height above into place. Both run for 400 ms after the
			// same start offset.
			AnimationSet inSet = new AnimationSet(true);
			TranslateAnimation inTranslate = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f);
			AlphaAnimation inAlpha = new AlphaAnimation(1.0f, 0.0f);
			inTranslate.setAnimationListener(new VisibilityAnimationListener(inView,
					INVISIBLE));

			inSet.setInterpolator(new AccelerateDecelerateInterpolator());
			inSet.addAnimation(inAlpha);
			inSet.addAnimation(inTranslate);

			inSet.setStartOffset(startOffset);
			inSet.setFillAfter(false);
			inSet.setDuration(longDuration);

			TranslateAnimation outTranslate = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, -1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			outTranslate.setStartOffset(startOffset);
			outTranslate.setFillAfter(false);
			outTranslate.setDuration(longDuration);
			outTranslate.setInterpolator(new TimeLayerInterpolator(this, (byte) 0));
			outTranslate.setAnimationListener(new VisibilityAnimationListener(outView,
					VISIBLE));

			outView.startAnimation(outTranslate);
			inView.startAnimation(inSet);

			// Visibility flips at once, so the next call picks the right roles even if this
			// animation is still running.
			inView.setVisibility(INVISIBLE);
			outView.setVisibility(VISIBLE);
		}
	}

	/**
	 * Converts to 12-hour form unless the system uses 24-hour format: 0 becomes 12, 13 to 23
	 * become 1 to 11, and 12 stays 12. For example, 21:07 in 12-hour form gives the digits 0, 9,
	 * 0, 7.
	 */
	final void updateTime(int hour24, int minute, boolean animate, int duration) {
		if (!DateFormat.is24HourFormat(getContext())) {
			if (hour24 == 0) {
				hour24 = 12;
			} else if (hour24 > 12) {
				hour24 -= 12;
			}
		}

		int hourTens = hour24 / 10;
		int hourOnes = hour24 % 10;
		int minuteTens = minute / 10;
		int minuteOnes = minute % 10;

		long offset = 0;

		// Animation needs animate to be true, a positive duration and no pause; otherwise every
		// changed digit switches instantly.
		boolean mediumAnimation = animate && duration > 0 && animationEnabled;

		// Each changed digit pushes the next one's start later by duration, and unchanged digits
		// add no delay. For example, going from 09:59 to 10:00 with 250 starts the four slides at
		// 0, 250, 500 and 750 ms.
		if (hourTens != lastHourTens) {
			lastHourTens = hourTens;
			switchDigit(hourTensView, hourTensNextView,
					getDigitDrawable(lastHourTens), mediumAnimation, 0);
			offset += duration;
		}
		if (hourOnes != lastHourOnes) {
			lastHourOnes = hourOnes;
			if (!mediumAnimation) {
				switchDigit(hourOnesView, hourOnesNextView,
						getDigitDrawable(lastHourOnes), false, 0);
			} else {
				switchDigit(hourOnesView, hourOnesNextView,
						getDigitDrawable(lastHourOnes), true, offset);
			}
			offset += duration;
		}
		if (minuteTens != lastMinuteTens) {
			lastMinuteTens = minuteTens;
			if (!mediumAnimation) {
				switchDigit(minuteTensView, minuteTensNextView,
						getDigitDrawable(lastMinuteTens), false, 0);
			} else {
				switchDigit(minuteTensView, minuteTensNextView,
						getDigitDrawable(lastMinuteTens), true, offset);
			}
			offset += duration;
		}
		if (minuteOnes != lastMinuteOnes) {
			lastMinuteOnes = minuteOnes;
			if (!mediumAnimation) {
				switchDigit(minuteOnesView, minuteOnesNextView,
						getDigitDrawable(lastMinuteOnes), false, 0);
			} else {
				switchDigit(minuteOnesView, minuteOnesNextView,
						getDigitDrawable(lastMinuteOnes), true, offset);
			}
		}

		if (lastHourTens == 1) {
			dateText.setPadding(basePaddingLeft + 4, dateText.getPaddingTop(),
					dateText.getPaddingRight(), dateText.getPaddingBottom());
		} else {
			dateText.setPadding(basePaddingLeft, dateText.getPaddingTop(),
					dateText.getPaddingRight(), dateText.getPaddingBottom());
		}

		// The separator image depends on whether its neighbours are 1: hour ones alone being 1
		// gives sep_light, minute tens alone being 1 gives sep_prev_light, and both or neither
		// give sep_center_light.
		if (lastHourOnes == 1) {
			if (lastMinuteTens != 1) {
				separatorView.setImageResource(R.drawable.sep_light);
			} else {
				separatorView.setImageResource(R.drawable.sep_center_light);
			}
		} else if (lastMinuteTens == 1) {
			separatorView.setImageResource(R.drawable.sep_prev_light);
		} else {
			separatorView.setImageResource(R.drawable.sep_center_light);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Cleared after unregistering, so the next attach registers a fresh receiver.
		if (timeReceiver != null) {
			mContext.unregisterReceiver(timeReceiver);
			timeReceiver = null;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.timeLayout:
			// Any exception from the lookup or the launch is swallowed, so a tap with no matching
			// app does nothing.
			try {
				boolean handled = false;
				// Nothing is launched on one excluded model. One other model opens a world clock
				// component directly, and every other device gets the standard set-alarm intent.
				if (!"Lenovo S960".equals(Build.MODEL)) {
					String manufacturer = Build.MANUFACTURER;
					String model = Build.MODEL;
					if (manufacturer.equalsIgnoreCase("htc")) {
						if (model.equalsIgnoreCase("HTC T328W")) {
							handled = true;
							ComponentName cn = new ComponentName(
									"com.htc.android.worldclock",
									"com.htc.android.worldclock.WorldClockTabControl");
							Intent intent = new Intent();
							intent.setComponent(cn);
							getContext().startActivity(intent);
						}
					}

					if (!handled) {
						Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
						getContext().startActivity(intent);
					}
				}
			} catch (Exception e) {

			}
			break;
		case R.id.dateText:
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.addCategory("android.intent.category.DEFAULT");
			intent.setDataAndType(
					Uri.parse("content://com.android.calendar:9527"),
					"time/epoch");
			List<ResolveInfo> list = getContext().getPackageManager()
					.queryIntentActivities(intent, 0);
			// Only the package names of the matching activities are used. Each package is started
			// through its launch intent, and the loop stops after the first start that does not
			// throw.
			if (!list.isEmpty()) {
				for (int i = 0; i < list.size(); i++) {
					ResolveInfo info = list.get(i);

					try {
						Intent startintent = getContext().getPackageManager()
								.getLaunchIntentForPackage(
										info.activityInfo.packageName);
						getContext().startActivity(startintent);
						break;
					} catch (Exception e) {

					}
				}
			}

			break;

		default:
			break;
		}

	}

	@Override
	public final void pauseAnimations() {
		// Affects only later updateTime calls: digits and the stored last values still change, but
		// without sliding.
		animationEnabled = false;
	}

	@Override
	public final void resumeAnimations() {
		animationEnabled = true;
	}
}
