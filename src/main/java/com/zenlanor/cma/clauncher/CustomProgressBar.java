/*
 * Shows a loading row made of an icon that bobs up and down, a message and an optional percent
 * label, all found by id once inflation finishes. The running flag gates the updates. When it is
 * false, setMessage only stores the text and the icon animation is cleared. When it is true,
 * setRunning posts message 0 to a ProgressBarUpdateHandler, but only if progress is above 0 and no
 * message 0 is already queued.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.NumberFormat;

public class CustomProgressBar extends LinearLayout {

    private Context context;

    private ImageView icon;
    private TextView messageView;

    /**
     * Formats an int with a literal percent sign, e.g. 42 becomes "42%".
     */
    String progressFormat;

    TextView percentView;

    /**
     * Locale percent format with no fraction digits, e.g. 0.5 becomes "50%" in an English locale.
     */
    private NumberFormat percentFormat;

    private CharSequence pendingText;

    private boolean running;

    private Handler handler;

    int max = 100;
    /**
     * Because progress starts at -1, setRunning(true) sends nothing until progress has been set
     * above 0.
     */
    int progress = -1;

    /**
     * Read once in onFinishInflate. INVISIBLE keeps the label's space in the layout even when it
     * is hidden.
     */
    private boolean showPercent = false;

    public CustomProgressBar(Context context) {
        super(context);
        init(context);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        progressFormat = "%1d%%";

        percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMaximumFractionDigits(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        running = true;
        // These ids must exist in the inflated children, because all three views are used without
        // a null check.
        icon = (ImageView) findViewById(R.id.vp_item_icon_imgv);
        messageView = (TextView) findViewById(R.id.vp_item_title_tv);
        percentView = (TextView) findViewById(R.id.vp_item_percent_text);

        percentView.setVisibility(showPercent ? View.VISIBLE : View.INVISIBLE);

        handler = new ProgressBarUpdateHandler(this);

        int[] loc = new int[2];
        icon.getLocationOnScreen(loc);

        // 图标上下往复移动的动画
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.25f);
        // Starting from its own position, the icon rises by a quarter of its height and comes
        // back, 600 ms each way, and repeats forever until setRunning(false) clears it.
        animation.setDuration(600);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        icon.startAnimation(animation);
    }

    public final void setMessage(int id) {
        // The text is kept in pendingText even while stopped; messageView shows it only while
        // running.
        pendingText = context.getText(id);
        if (running) {
            messageView.setText(pendingText);
        }
    }

    public final void setRunning(boolean running) {
        this.running = running;
        // handler is null until onFinishInflate, so the null check keeps an earlier call from
        // sending anything.
        if (!running) {
            icon.clearAnimation();
        } else if (running && handler != null && !handler.hasMessages(0) && progress > 0) {
            handler.sendEmptyMessage(0);
        }
    }
}
