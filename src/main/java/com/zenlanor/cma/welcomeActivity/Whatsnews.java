/*
 * Shows a welcome screen with a privacy link, a skip area and two chained animations. onCreate
 * wires both clicks and starts a one-shot icon fade-in. It hands the logo pulse to
 * RestartAnimatorListener, so the pulse begins when the fade ends. Both animators are kept in
 * fields so onDestroy can cancel them.
 */
package com.zenlanor.cma.welcomeActivity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.clauncher.BaseLauncherActivity;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.clauncher.menu.SdkVersion;

public class Whatsnews extends BaseLauncherActivity {
	private TextView privacyText;
	private FrameLayout skipLayout;
	private ValueAnimator pulseAnimator;
	private ValueAnimator fadeAnimator;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whats_news);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

		privacyText = (TextView) findViewById(R.id.privacyText);
		skipLayout = (FrameLayout) findViewById(R.id.fl);
		
		privacyText.setText(Html.fromHtml(getResources().getString(R.string.privacy_text)));
	
		privacyText.setOnClickListener(new OpenPrivacyListener(this));
		skipLayout.setOnClickListener(new FinishClickListener(this));

		// The window is laid out without limits, so the content height is set explicitly
		if (DeviceUtils.hasNavigationBar(this) && SdkVersion.isKitKatOrLater()) {
			View linearLayout = findViewById(R.id.content_container);
			ViewGroup.LayoutParams lp = linearLayout.getLayoutParams();
			lp.height = DeviceUtils.getNavigationBarHeight(this);
			linearLayout.setLayoutParams(lp);
		}


		final View icon = findViewById(R.id.now_known);
		// The icon starts fully transparent, so it stays hidden through the fade's one-second
		// start delay.
		icon.setAlpha(0);

		final View logo = findViewById(R.id.logo);

		// The pulse runs past 1.0 to 1.5 so that LogoPulseUpdateListener fades the logo fully out
		// at the end of each cycle, while its scale stops at 1.
		final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.5f);
		animator.setDuration(2000);
		animator.setInterpolator(new DecelerateInterpolator(1.3f));
		animator.setStartDelay(500);
		animator.setRepeatMode(ValueAnimator.RESTART);
		// Repeats until stopped; onDestroy cancels it.
		animator.setRepeatCount(ValueAnimator.INFINITE);

		animator.addUpdateListener(new LogoPulseUpdateListener(this, logo));

		final ValueAnimator alpha = ValueAnimator.ofFloat(0.0f, 1.0f);
		alpha.setDuration(1500);
		alpha.setStartDelay(1000);
		alpha.addUpdateListener(new AlphaUpdateListener(this, icon));
		// The pulse is not started here: it starts when the fade ends, about 2.5 seconds in (1000
		// ms delay plus 1500 ms), and then waits its own 500 ms delay.
		alpha.addListener(new RestartAnimatorListener(this, animator));
		alpha.start();
		pulseAnimator = animator;
		fadeAnimator = alpha;
	}

	@Override
	protected void onDestroy() {
		if (fadeAnimator != null) {
			fadeAnimator.cancel();
		}
		if (pulseAnimator != null) {
			pulseAnimator.cancel();
		}
		super.onDestroy();
	}

	
	}
