/*
 * Title-less dialog with a bouncing icon, a message line and an optional percent label. Its views
 * exist only after onCreate, so setMessage before then only stores the text, which onCreate
 * applies; while the dialog is showing, the text is also set directly. onStart restarts the icon
 * animation and, when progress is above 0 and no refresh is queued, posts message 0 so
 * ProgressHandler formats the label. Stopping or dismissing the dialog clears the animation.
 */
package com.zenlanor.elegant.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.LayoutRes;

import java.text.NumberFormat;

public final class PercentProgressDialog extends AlertDialog {
    ImageView progressIcon;
    TextView percentView;
    private TextView messageView;
    private CharSequence message;
    private Context context;
    int max = 100;
    /**
     * A value of -1 means no progress yet; onStart queues a refresh only when this is positive.
     */
    int progress = -1;
    /**
     * Read only in onCreate, to choose the percent label's visibility.
     */
    private boolean showPercent = false;
    private boolean showing;
    private Handler handler;
    /**
     * "%1d%%" renders a value of 42 as "42%".
     */
    String format;
    private NumberFormat percentFormat;

    public PercentProgressDialog(Context context) {
        super(context);
        // Window features must be requested before content is set, so this is done in the
        // constructor.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        format = "%1d%%";
        percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMaximumFractionDigits(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(LayoutRes.percent_progress_dialog);

        handler = new ProgressHandler(this);
        progressIcon = (ImageView) window.findViewById(IdRes.progress_icon);
        messageView = (TextView) window.findViewById(IdRes.progress_message);
        percentView = (TextView) window.findViewById(IdRes.progress_percent);
        messageView.setText(message);
        percentView.setVisibility(showPercent ? View.VISIBLE : View.INVISIBLE);
        setOnDismissListener(new ProgressDismissListener(this));
        startIconAnimation();
    }

    @Override
    public void onStart() {
        super.onStart();
        startIconAnimation();
        showing = true;
        if (handler != null && !handler.hasMessages(0) && progress > 0) {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        showing = false;
        progressIcon.clearAnimation();
    }

    @Override
    public void setMessage(CharSequence message) {
        this.message = message;
        if (showing) {
            messageView.setText(message);
        }
    }

    /**
     * The icon moves up by a quarter of its own height over 600 ms with a decelerating curve, then
     * back down, repeating without end.
     */
    private void startIconAnimation() {
        int[] location = new int[2];
        progressIcon.getLocationOnScreen(location);
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -0.25f);
        translateAnimation.setDuration(600L);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setRepeatMode(Animation.REVERSE);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        progressIcon.startAnimation(translateAnimation);
    }
}
