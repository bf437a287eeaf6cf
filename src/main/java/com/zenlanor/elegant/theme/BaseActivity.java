/*
 * Base screen with a shared title bar and content area. On a fresh create it inflates the base
 * layout and then calls initViews, initContainer and initData in that order, so subclasses can
 * override each step. Tapping the back button closes the activity.
 */
package com.zenlanor.elegant.theme;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.LayoutRes;

public class BaseActivity extends StateActivity implements View.OnClickListener {

	public ImageView backButton;
	public RelativeLayout contentContainer;
	public TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// restarting is set by StateActivity when a restored instance is finishing itself, so the
		// views are not built for it.
		if (!restarting) {
			setContentView(LayoutRes.activity_base);
			initViews();
			initContainer();
			initData();
		}
	}

	public void initData() {
	};

	public void initViews() {
		backButton = (ImageView) this.findViewById(IdRes.back_button);
		backButton.setOnClickListener(this);

		titleView = (TextView) this.findViewById(IdRes.title_text);
	}

	public void initContainer() {

		contentContainer = (RelativeLayout) this.findViewById(IdRes.content_container);
	}

	@Override
	public void onClick(View arg0) {
		if (arg0.getId() == IdRes.back_button) {
			finish();
		}

	}

}
