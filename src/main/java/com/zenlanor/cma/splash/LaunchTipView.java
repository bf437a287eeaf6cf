/*
 * A guide panel over the whole launcher area, padded at the bottom by the navigation bar height.
 * It loops an upward slide of the content, with the icon fading in, and fades the title in once.
 * TranslateUpdateListener reads contentLayout and iconView on each frame. When opened, it marks
 * the control centre guide as shown and restarts the loop if it isn't running; when closed, it
 * cancels the loop. It defines no touch or exclude area.
 */
package com.zenlanor.cma.splash;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.PanelCallback;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.elegant.util.DensityUtils;

public final class LaunchTipView extends FrameLayout implements PanelCallback {

	private Launcher launcher;
	private TextView titleView;
	private ValueAnimator slideAnimator;
	FrameLayout contentLayout;
	ImageView iconView;

	public LaunchTipView(Context context) {
		super(context);

		// The context must be a Launcher; any other context makes this cast throw.
		this.launcher = (Launcher) context;

		View view = LayoutInflater.from(launcher).inflate(
				R.layout.view_launch_panel, this);
		FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lps.gravity = Gravity.CENTER;
		view.setLayoutParams(lps);

		RelativeLayout rootView = (RelativeLayout) findViewById(R.id.root);
		rootView.setPadding(0, 0, 0,
				DeviceUtils.getNavigationBarHeight(launcher));

		titleView = (TextView) findViewById(R.id.title);
		contentLayout = (FrameLayout) findViewById(R.id.content_layout);
		iconView = (ImageView) findViewById(R.id.icon);

		// 150dp is the full upward slide, reached halfway through each 1500ms cycle.
		int maxOffset = DensityUtils.dpToPx(150);
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		slideAnimator = animator;
		animator.addUpdateListener(new TranslateUpdateListener(this, maxOffset));
		animator.setDuration(1500);
		animator.setStartDelay(200);
		// Repeats forever until it is cancelled in onClose.
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.start();

		// The title goes from transparent to opaque over 300ms, after an 800ms delay, and only
		// once.
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(titleView, "alpha",
				0, 1f);
		animator2.setDuration(300);
		animator2.setStartDelay(800);
		animator2.start();

	}

	@Override
	public final void onOpen() {
		AppPreferences.getInstance().hideControlCenterGuide();
		// isStarted is false after onClose cancels the loop, so reopening starts it again without
		// a second start while it runs.
		if (slideAnimator != null && !slideAnimator.isStarted()) {
			slideAnimator.start();
		}
	}

	@Override
	public final void onClose() {
		if (slideAnimator != null) {
			slideAnimator.cancel();
		}
	}

	@Override
	public final Rect getTouchArea() {
		return null;
	}

	@Override
	public final Rect getExcludeArea() {
		return null;
	}

	@Override
	public final View getContentView() {
		return this;
	}

}
