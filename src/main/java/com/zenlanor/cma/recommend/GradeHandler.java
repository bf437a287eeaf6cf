/*
 * Runs the grade screen's UI steps on the main thread by message code. Code 1 lights one star,
 * code 2 pulses all five stars, and code 3 reveals and pulses the hint image. Nothing happens once
 * the weakly referenced activity is gone.
 */
package com.zenlanor.cma.recommend;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import java.lang.ref.WeakReference;

final class GradeHandler extends Handler {

	final GradeActivity activity;
	private final WeakReference<GradeActivity> activityRef;

	public GradeHandler(GradeActivity activity,
			GradeActivity handlerActivity) {
		super();
		this.activity = activity;
		activityRef = new WeakReference<GradeActivity>(handlerActivity);
	}

	@Override
	public final void handleMessage(Message msg) {
		GradeActivity mainActivity = activityRef.get();
		if (mainActivity == null) {
			return;
		}
		switch (msg.what) {
		case 1:
			activity.setStarImage(msg.arg1);
			break;
		case 2:
			// Each star scales to 120% about its own centre over 1 s and then reverses. A repeat
			// count of 2 gives three passes.
			for (int i = 0; i < 5; i++) {
				ScaleAnimation animation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, activity.stars[i].getWidth() / 2,
						activity.stars[i].getHeight() / 2);
				animation.setDuration(1000);
				animation.setRepeatMode(Animation.REVERSE);
				animation.setRepeatCount(2);
				animation.start();
				activity.stars[i].startAnimation(animation);
			}

			// All five animations start together with the same timing, so a listener on the last
			// star hears the end for the whole set.
			activity.stars[4].getAnimation().setAnimationListener(new StarAnimationListener(activity));
			break;

		case 3:
			activity.hintImage.setVisibility(View.VISIBLE);
			// Pivot 0,0 grows the hint from its top-left corner. Eight reverse repeats give nine
			// 200 ms passes.
			ScaleAnimation animation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, 0, 0);
			animation.setDuration(200);
			animation.setRepeatMode(Animation.REVERSE);
			animation.setRepeatCount(8);
			animation.start();
			activity.hintImage.startAnimation(animation);
			break;
		default:
			break;
		}
	}
}
