/*
 * Shows a flip-style clock and the date on the left screen. Each of the four time digits is a pair
 * of stacked ImageViews. updateTime splits the time into digits, compares them with the cached
 * ones, and calls flipDigit only for digits that changed, swapping the pair with a staggered
 * slide. updateDate and updateColors fill the date text and tint every digit image from
 * preferences and the theme. A broadcast receiver is registered while the view is attached and
 * removed on detach, and taps on the alarm area or the date open a clock or calendar app.
 */
package com.zenlanor.cma.clauncher.leftscreen.layers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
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
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.theme.DatabaseManager;

import java.util.Calendar;
import java.util.List;

public class LeftScreenTimeLayer extends LinearLayout implements View.OnClickListener {
    /**
     * The cached digits start at -1, which no real digit equals, so the first updateTime sets
     * every image.
     */
    private int hourTensDigit = -1;
    private int hourOnesDigit = -1;
    private int minuteTensDigit = -1;
    private int minuteOnesDigit = -1;
    /**
     * Each digit has a front and a back view. flipDigit treats whichever is visible as the front,
     * so the roles swap after each animated flip.
     */
    private ImageView hourTens;
    private ImageView hourTensBack;
    private ImageView hourOnes;
    private ImageView hourOnesBack;
    private ImageView minuteTens;
    private ImageView minuteTensBack;
    private ImageView minuteOnes;
    private ImageView minuteOnesBack;
    private ImageView colonIndicator;
    private TextView dateText;
    /**
     * updateTime adds to this stored value rather than to the current padding, so repeated calls
     * do not pile up extra padding.
     */
    private int basePaddingLeft;
    private final int flipDuration = 400;
    private final int staggerDelay = 100;
    private final int shortDuration = 250;
    private BroadcastReceiver timeReceiver = null;
    /**
     * Kept so the receiver is registered and unregistered on the same context.
     */
    private Context context;

    public LeftScreenTimeLayer(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dateText = (TextView) findViewById(R.id.timeLayer_date_text);
        hourTens = (ImageView) findViewById(R.id.timeLayer_hour_left);
        hourTensBack = (ImageView) findViewById(R.id.timeLayer_hour_left_back);
        hourOnes = (ImageView) findViewById(R.id.timeLayer_hour_right);
        hourOnesBack = (ImageView) findViewById(R.id.timeLayer_hour_right_back);
        minuteTens = (ImageView) findViewById(R.id.timeLayer_minute_left);
        minuteTensBack = (ImageView) findViewById(R.id.timeLayer_minute_left_back);
        minuteOnes = (ImageView) findViewById(R.id.timeLayer_minute_right);
        minuteOnesBack = (ImageView) findViewById(R.id.timeLayer_minute_right_back);
        colonIndicator = (ImageView) findViewById(R.id.timeLayer_colon);
        Calendar calendar = Calendar.getInstance();
        // The first fill is not animated; HOUR_OF_DAY runs from 0 to 23 and is converted in
        // updateTime when needed.
        updateTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false, 0);
        updateDate();
        updateColors();
        findViewById(R.id.timeLayer_alarm_layout).setOnClickListener(this);
        dateText.setOnClickListener(this);
        basePaddingLeft = dateText.getPaddingLeft();
    }

    public final void updateDate() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 maps January to 1 for the switch below.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        Resources res = getResources();
        String weekday;
        String monthName;
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. The default branch is not reached
        // for those values, but it keeps weekday assigned.
        switch (dayOfWeek) {
        case 1:
            weekday = res.getString(R.string.Sunday);
            break;
        case 2:
            weekday = res.getString(R.string.Monday);
            break;
        case 3:
            weekday = res.getString(R.string.Tuesday);
            break;
        case 4:
            weekday = res.getString(R.string.Wednesday);
            break;
        case 5:
            weekday = res.getString(R.string.Thursday);
            break;
        case 6:
            weekday = res.getString(R.string.Friday);
            break;
        case 7:
            weekday = res.getString(R.string.Saturday);
            break;
        default:
            weekday = res.getString(R.string.Sunday);
        }

        switch (month) {
            case 1:
                monthName = res.getString(R.string.January);
                break;
            case 2:
                monthName = res.getString(R.string.February);
                break;
            case 3:
                monthName = res.getString(R.string.March);
                break;
            case 4:
                monthName = res.getString(R.string.April);
                break;
            case 5:
                monthName = res.getString(R.string.May);
                break;
            case 6:
                monthName = res.getString(R.string.June);
                break;
            case 7:
                monthName = res.getString(R.string.July);
                break;
            case 8:
                monthName = res.getString(R.string.August);
                break;
            case 9:
                monthName = res.getString(R.string.September);
                break;
            case 10:
                monthName = res.getString(R.string.October);
                break;
            case 11:
                monthName = res.getString(R.string.November);
                break;
            default:
                monthName = res.getString(R.string.December);
                break;
        }
        // The date_format resource receives the weekday, the month name and the day of month, in
        // that order, as its three arguments.
        String dateStr = res.getString(R.string.date_format, weekday, monthName, day);
        dateText.setText(dateStr);
    }

    final void updateColors() {
        // Mode 1 forces white and mode 2 the dark text color. Any other mode takes the theme's
        // text color, and a white theme color becomes the dark color when the stored wallpaper
        // color value exceeds 195.
        int mode = AppPreferences.getInstance().getTextColorMode();
        int color;
        if (mode == 1) {
            color = Color.WHITE;
        } else if (mode == 2) {
            color = getResources().getColor(R.color.text_dark);
        } else {
            DatabaseManager.init();
            color = DatabaseManager.getInstance().getTextColor();
            if(color == Color.WHITE){
                float wallpaperColor = AppPreferences.getInstance().getWallpaperColor();
                if (wallpaperColor > 195) {
                    color = getResources().getColor(R.color.text_dark);
                } else {
                    color = Color.WHITE;
                }
            }
        }
        dateText.setTextColor(color);
        setDigitColor(hourTens, color);
        setDigitColor(hourTensBack, color);
        setDigitColor(hourOnes, color);
        setDigitColor(hourOnesBack, color);
        setDigitColor(minuteTens, color);
        setDigitColor(minuteTensBack, color);
        setDigitColor(minuteOnes, color);
        setDigitColor(minuteOnesBack, color);
        setDigitColor(colonIndicator, color);
    }

    /**
     * Null views are skipped. White and transparent clear any filter so the digit images show as
     * drawn; any other color tints them with a MULTIPLY filter.
     */
    private static void setDigitColor(ImageView view, int color) {
        if (view != null) {
            boolean useColor = color != Color.TRANSPARENT && color != Color.WHITE;
            if (useColor) {
                view.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            } else {
                view.clearColorFilter();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check keeps a single registration. If registerReceiver throws, the field is
        // reset so a later attach tries again. The filter combines the system tick, time-set and
        // time-zone actions with the app's theme-changed action.
        if (timeReceiver == null) {
            timeReceiver = new TimeChangedReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.TIME_TICK");
            filter.addAction("android.intent.action.TIME_SET");
            filter.addAction("android.intent.action.TIMEZONE_CHANGED");
            filter.addAction("action_theme_changed");

            try {
                this.context.registerReceiver(timeReceiver, filter);
            } catch (Exception e) {
                timeReceiver = null;
            } catch (Error err) {
                timeReceiver = null;
            }
        }
    }

    /**
     * Maps 1 to 9 to their digit drawables; 0 and any other value, including negatives, get the 0
     * image.
     */
    private static int digitDrawable(int digit) {
        switch (digit) {
            case 1:
                return R.drawable.time_digit_clock_1;
            case 2:
                return R.drawable.time_digit_clock_2;
            case 3:
                return R.drawable.time_digit_clock_3;
            case 4:
                return R.drawable.time_digit_clock_4;
            case 5:
                return R.drawable.time_digit_clock_5;
            case 6:
                return R.drawable.time_digit_clock_6;
            case 7:
                return R.drawable.time_digit_clock_7;
            case 8:
                return R.drawable.time_digit_clock_8;
            case 9:
                return R.drawable.time_digit_clock_9;
        }
        return R.drawable.time_digit_clock_0;
    }

    private void flipDigit(ImageView view, ImageView backView, int resDrawable, boolean animated, long delay) {
        // Whichever view of the pair is not visible becomes the back, so the visible one is the
        // one that animates out.
        if (view.getVisibility() != View.VISIBLE) {
            ImageView tmpView = view;
            view = backView;
            backView = tmpView;
        }

        // Without animation, the new image goes straight onto the visible view and the pair is not
        // swapped.
        if (!animated) {
            view.setImageResource(resDrawable);
        } else {
            try {
                backView.setImageResource(resDrawable);
            } catch (OutOfMemoryError e) {

            }

            // Clearing both animations first stops any flip still running on this pair before the
            // new one starts.
            backView.clearAnimation();
            view.clearAnimation();

            AnimationSet exitSet = new AnimationSet(true);
            // The outgoing view fades out while sliding down by its own full height. The incoming
            // view slides from one height above into place. Both run for 400 ms after the same
            // start offset.
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0);
            translateAnimation.setAnimationListener(new VisibilityAnimationListener(view, View.INVISIBLE));
            exitSet.setInterpolator(new AccelerateDecelerateInterpolator());
            exitSet.addAnimation(alphaAnimation);
            exitSet.addAnimation(translateAnimation);
            exitSet.setStartOffset(delay);
            exitSet.setFillAfter(false);
            exitSet.setDuration(400);

            TranslateAnimation translateAnimationEnter = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
            translateAnimationEnter.setStartOffset(delay);
            translateAnimationEnter.setFillAfter(false);
            translateAnimationEnter.setDuration(400);
            translateAnimationEnter.setInterpolator(new BounceInterpolator2(this, (byte) 0));
            translateAnimationEnter.setAnimationListener(new FlipInListener(this,backView));
            backView.startAnimation(translateAnimationEnter);
            view.startAnimation(exitSet);
            // Visibility is swapped at once, not when the animation ends, so the next call already
            // treats the new digit as the front.
            view.setVisibility(View.INVISIBLE);
            backView.setVisibility(View.VISIBLE);
        }
    }

    final void updateTime(int hour, int min, boolean animateChanges, int durationMillis) {
        // In 12-hour format, 0 becomes 12 and 13 to 23 become 1 to 11; 12 stays 12.
        if (!DateFormat.is24HourFormat(getContext())) {
            if (hour == 0) {
                hour = 12;
            } else if (hour > 12) {
                hour = hour - 12;
            }
        }
        // For example, 9:05 splits into hour digits 0 and 9 and minute digits 0 and 5.
        int hourTens = hour / 10;
        int hourOnes = hour % 10;
        int minuteTens = min / 10;
        int minuteOnes = min % 10;
        // Animation needs both the flag and a positive durationMillis; otherwise every changed
        // digit is set directly.
        boolean shouldAnimate = animateChanges && durationMillis > 0;
        // Each changed digit adds durationMillis to the start offset of the next changed digit, so
        // the flips cascade left to right. From 9:59 to 10:00 with durationMillis 100, the four
        // flips start at 0, 100, 200 and 300 ms; if only the last minute digit changes, it starts
        // at 0.
        long totalDelay = 0;

        if (hourTens != hourTensDigit) {
            hourTensDigit = hourTens;
            flipDigit(this.hourTens, this.hourTensBack, digitDrawable(hourTensDigit),
                    shouldAnimate, 0);
            totalDelay += durationMillis;
        }
        if (hourOnes != hourOnesDigit) {
            hourOnesDigit = hourOnes;
            if (!shouldAnimate) {
                flipDigit(this.hourOnes, this.hourOnesBack, digitDrawable(hourOnesDigit), false,
                        0L);
            } else {
                flipDigit(this.hourOnes, this.hourOnesBack, digitDrawable(hourOnesDigit), true,
                        totalDelay);
            }
            totalDelay += durationMillis;
        }
        if (minuteTens != minuteTensDigit) {
            minuteTensDigit = minuteTens;
            if (!shouldAnimate) {
                flipDigit(this.minuteTens, minuteTensBack, digitDrawable(minuteTensDigit), false,
                        0L);
            } else {
                flipDigit(this.minuteTens, minuteTensBack,
                        digitDrawable(minuteTensDigit), true, totalDelay);
            }
            totalDelay += durationMillis;
        }
        if (minuteOnes != minuteOnesDigit) {
            minuteOnesDigit = minuteOnes;
            if (!shouldAnimate) {
                flipDigit(this.minuteOnes, minuteOnesBack, digitDrawable(minuteOnesDigit), false, 0L);
            } else {
                flipDigit(this.minuteOnes, minuteOnesBack, digitDrawable(minuteOnesDigit), true,
                        totalDelay);
            }
        }

        // The date's left padding gets 4 extra px, counted from basePaddingLeft, whenever the hour
        // tens digit is 1.
        int padding = 0;
        if (hourTensDigit == 1) {
            padding = 4;
        }
        dateText.setPadding(basePaddingLeft + padding, dateText.getPaddingTop(),
                dateText.getPaddingRight(), dateText.getPaddingBottom());
        // The colon image depends on which neighbouring digits are 1. Only the hour ones digit
        // gives time_colon, only the minute tens digit gives time_colon_2, and both or neither
        // give time_colon_1.
        if (hourOnesDigit == 1) {
            if (minuteTensDigit != 1) {
                colonIndicator.setImageResource(R.drawable.time_colon);
            } else {
                colonIndicator.setImageResource(R.drawable.time_colon_1);
            }
        } else if (minuteTensDigit == 1) {
            colonIndicator.setImageResource(R.drawable.time_colon_2);
        } else {
            colonIndicator.setImageResource(R.drawable.time_colon_1);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the receiver registered in onAttachedToWindow and clears the field, so a
        // reattach registers a new one.
        if (timeReceiver != null) {
            context.unregisterReceiver(timeReceiver);
            timeReceiver = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.timeLayer_alarm_layout:
            try {
                // On one device model, a tap on the alarm area does nothing.
                if("Lenovo S960".equals(Build.MODEL)){
                    break;
                }
                String buildManufacturerName = android.os.Build.MANUFACTURER;
                String buildModel = android.os.Build.MODEL;
                boolean mIsHtcLaunched = false;
                // One manufacturer and model pair opens a vendor clock component by explicit name;
                // every other device gets the standard set-alarm intent. Any exception, such as no
                // activity handling the intent, is swallowed.
                if (buildManufacturerName.equalsIgnoreCase("htc")
                        && buildModel.equalsIgnoreCase("HTC T328W")) {
                    mIsHtcLaunched = true;
                    ComponentName comp = new ComponentName("com.htc.android.worldclock",
                            "com.htc.android.worldclock.WorldClockTabControl");
                    Intent intent = new Intent();
                    intent.setComponent(comp);
                    getContext().startActivity(intent);
                }
                if (!mIsHtcLaunched) {
                    Intent alarmAppIntent = new Intent(AlarmClock.ACTION_SET_ALARM);
                    getContext().startActivity(alarmAppIntent);
                }
            } catch (Exception e) {
            }
            break;
        case R.id.timeLayer_date_text:
            Intent calendarIntent = new Intent();
            calendarIntent.setAction(Intent.ACTION_VIEW);
            calendarIntent.addCategory(Intent.CATEGORY_DEFAULT);
            // Asks for activities that view this calendar content URI with the time/epoch type;
            // only their package names are used afterwards.
            Uri calendar = Uri.parse("content://com.android.calendar:9527");
            calendarIntent.setDataAndType(calendar, "time/epoch");
            PackageManager pm = getContext().getPackageManager();
            List<ResolveInfo> activities = pm.queryIntentActivities(calendarIntent, 0);
            if (!activities.isEmpty())
                for (int i = 0; i < activities.size(); i++) {
                    try {
                        Intent launchIntent = getContext().getPackageManager()
                                .getLaunchIntentForPackage(
                                        activities.get(i).activityInfo.packageName);
                        getContext().startActivity(launchIntent);
                        break;
                    } catch (Exception e) {

                    }
                }
            break;
        }
    }

}
