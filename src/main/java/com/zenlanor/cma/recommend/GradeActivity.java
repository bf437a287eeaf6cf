/*
 * Shows a five-star rating screen. Dragging across the star row lights the stars up to the finger.
 * Lifting the finger opens either an in-app feedback screen or the store listing, then closes this
 * screen and calls AppPreferences' disableNotifyUserRate. onCreate wires the row's touch listener,
 * a one-shot card sizer and a delayed hint trigger. The handler and the sizer read this activity's
 * package-visible fields, so those fields must be set before the first message or layout pass.
 */
package com.zenlanor.cma.recommend;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.clauncher.menu.net.util.NetLog;
import com.zenlanor.cma.ToastUtils;
import com.zenlanor.cma.clauncher.BaseLauncherActivity;
import com.zenlanor.cma.clauncher.R;

public class GradeActivity extends BaseLauncherActivity implements View.OnTouchListener, View.OnClickListener {
    private ImageView star1,star2,star3,star4,star5;
    private LinearLayout starLayout;
    /**
     * The same five views in left-to-right order, so the handler can index them 0 to 4; index 4 is
     * the rightmost star.
     */
    View[] stars;
    ImageView hintImage;
    FrameLayout cardFrame;
    final Handler handler = new GradeHandler(this, this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_grade);

        starLayout = (LinearLayout) findViewById(R.id.star_ll);
        star1 = (ImageView) findViewById(R.id.star1);
        star2 = (ImageView) findViewById(R.id.star2);
        star3 = (ImageView) findViewById(R.id.star3);
        star4 = (ImageView) findViewById(R.id.star4);
        star5 = (ImageView) findViewById(R.id.star5);
        hintImage = (ImageView) findViewById(R.id.hint_image);
        
        // Touch goes to the row container rather than to each star, so one gesture can sweep
        // across all stars. The event X and each star's getLeft() are both in the row's
        // coordinates.
        starLayout.setOnTouchListener(this);
        
        
        stars = new View[]{
                star1,
                star2,
                star3,
                star4,
                star5
        };
        
        cardFrame = (FrameLayout) findViewById(R.id.grade_card);
        // The card's width is only known after layout, so sizing waits for the first global layout
        // pass.
        cardFrame.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSizer(this));
        new DelayedStartThread(this).start();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.star_ll:
                // Down and move both relight the stars under the finger, which gives a live
                // preview while dragging.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    rateByTouch(event);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    rateByTouch(event);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release left of the fourth star counts as three stars or fewer and leads
                    // to feedback. Anything else leads to the store. For example, with star4 at
                    // left 300, a release at x=250 opens feedback and x=310 opens the store.
                    if (event.getX() < star4.getLeft()) { 
                        // show feedback
                        Intent it = new Intent();
                        it.setClass(getApplicationContext(), GradeFeedbackActivity.class);
                        startActivity(it);
                    } else { 
                        // go gp
                        try {
                            String url = "https://play.google.com/store/apps/details?id=com.example.launcher.pro";
                            
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // The first attempt names the store app's activity directly. If that
                            // activity is absent, startActivity throws, and the catch retries with
                            // a plain view intent.
                            intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                String url = "https://play.google.com/store/apps/details?id=com.example.launcher.pro";
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                            } catch (Exception e1) {
                                // Both attempts failed, so a 2000 ms toast says no market app is
                                // installed.
                                ToastUtils.show(this, R.string.recommend_wandoujia_market_not_installed, 2000);
                                e1.printStackTrace();
                            }
                        }
                        // Drops the pending hint message so it cannot run after the screen closes.
                        handler.removeCallbacksAndMessages(null);
                    }
                    finish();
                    AppPreferences.getInstance().disableNotifyUserRate();
                }
                break;

            default:
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Pending messages are cleared so no animation runs against a finishing activity.
        handler.removeCallbacksAndMessages(null);
        finish();
    }
    
	/**
	 * Finds which pair of adjacent star left edges the touch X falls between. It then lights that
	 * star and every star before it and dims the rest. For example, an X between star3 and star4
	 * lights three stars. An X left of star1 matches no branch and leaves the images unchanged.
	 */
	private void rateByTouch(MotionEvent event) {
		if(event.getX() >= star1.getLeft() && event.getX() < star2.getLeft()){
			NetLog.log("点亮星星1");
			star1.setImageResource(R.drawable.icon_star);
			star2.setImageResource(R.drawable.icon_unlight_star);
			star3.setImageResource(R.drawable.icon_unlight_star);
			star4.setImageResource(R.drawable.icon_unlight_star);
			star5.setImageResource(R.drawable.icon_unlight_star);
		}else if(event.getX() >= star2.getLeft() && event.getX() < star3.getLeft()){
			NetLog.log("点亮星星2");
			star1.setImageResource(R.drawable.icon_star);
			star2.setImageResource(R.drawable.icon_star);
			star3.setImageResource(R.drawable.icon_unlight_star);
			star4.setImageResource(R.drawable.icon_unlight_star);
			star5.setImageResource(R.drawable.icon_unlight_star);
		}else if(event.getX() >= star3.getLeft() && event.getX() < star4.getLeft()){
			NetLog.log("点亮星星3");
			star1.setImageResource(R.drawable.icon_star);
			star2.setImageResource(R.drawable.icon_star);
			star3.setImageResource(R.drawable.icon_star);
			star4.setImageResource(R.drawable.icon_unlight_star);
			star5.setImageResource(R.drawable.icon_unlight_star);
		}else if(event.getX() >= star4.getLeft() && event.getX() < star5.getLeft()){
			NetLog.log("点亮星星4");
			star1.setImageResource(R.drawable.icon_star);
			star2.setImageResource(R.drawable.icon_star);
			star3.setImageResource(R.drawable.icon_star);
			star4.setImageResource(R.drawable.icon_star);
			star5.setImageResource(R.drawable.icon_unlight_star);
		}else if(event.getX() >= star5.getLeft()){
			NetLog.log("点亮星星5");
			star1.setImageResource(R.drawable.icon_star);
			star2.setImageResource(R.drawable.icon_star);
			star3.setImageResource(R.drawable.icon_star);
			star4.setImageResource(R.drawable.icon_star);
			star5.setImageResource(R.drawable.icon_star);
		}
	}

	/**
	 * Sets one star, chosen by its 1-based position, to a fixed drawable and ignores values
	 * outside 1 to 5. The handler calls it for message 1, passing the position in arg1.
	 */
	public final void setStarImage(int arg) {
		switch (arg) {
        case 1:
            star1.setImageResource(2130838093);
            break;
        case 2:
            star2.setImageResource(2130838093);
            break;
        case 3:
            star3.setImageResource(2130838093);
            break;
        case 4:
            star4.setImageResource(2130838093);
            break;
        case 5:
            star5.setImageResource(2130838093);
            break;

        default:
            break;
        }
	}
}
