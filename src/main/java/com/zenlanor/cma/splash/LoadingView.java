/*
 * A loading panel for the launcher that lifts the title by the navigation bar height and plays the
 * image view's frame animation while open. 3400ms after construction, StartAnimationTask calls the
 * launcher's hidePopup(true).
 */
package com.zenlanor.cma.splash;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.PanelCallback;
import com.zenlanor.cma.clauncher.R;

public final class LoadingView extends FrameLayout implements PanelCallback {

	Launcher launcher;
	private TextView titleView;
	private ImageView iconView;
	private AnimationDrawable frameAnimation;

	public LoadingView(Context context) {
		super(context);

		// Requires a Launcher context; the cast throws otherwise.
		this.launcher = (Launcher) context;

		View view = LayoutInflater.from(launcher).inflate(
				R.layout.view_loading_panel, this);
		FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lps.gravity = Gravity.CENTER;
		view.setLayoutParams(lps);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setTranslationY(-DeviceUtils.getNavigationBarHeight(launcher));
		iconView = (ImageView) findViewById(R.id.content_layout);
		// The image view's drawable must be an AnimationDrawable or this cast fails; onOpen and
		// onClose start and stop it.
		frameAnimation = (AnimationDrawable) iconView.getDrawable();

		// The Handler binds to the constructing thread's looper, so this view must be built on a
		// thread that has one.
		new Handler().postDelayed(new StartAnimationTask(this), 3400);
	}

	@Override
	public final void onOpen() {
		frameAnimation.start();
	}

	@Override
	public final void onClose() {
		frameAnimation.stop();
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
