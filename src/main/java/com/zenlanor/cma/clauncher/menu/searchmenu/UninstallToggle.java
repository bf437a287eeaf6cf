/*
 * Compound view for an app row, inflated from one layout, with a button and a summary text; the
 * button starts hidden. The adapter sets state and calls showButton or showSummary, each of which
 * swaps visibility only when the stored state matches. Click and enabled calls go to the button
 * alone. Its animation listeners are created with the view and hold a reference back to it.
 */
package com.zenlanor.cma.clauncher.menu.searchmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.R;

public class UninstallToggle extends RelativeLayout {
	Animation animation;
	Context context;
	Button button;
	TextView summary;
	private int state;

	public UninstallToggle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public UninstallToggle(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public UninstallToggle(Context context) {
		super(context);
		init(context);
	}

	public final void setState(int state) {
		this.state = state;
	}
	
	/**
	 * Forwarded so that only the button, not the whole row, responds to clicks.
	 */
	@Override
	public void setOnClickListener(android.view.View.OnClickListener listener) {
		button.setOnClickListener(listener);
	}

	@Override
	public void setEnabled(boolean enabled) {
		button.setEnabled(enabled);
	}

	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(this.context).inflate(R.layout.uninstall_toggle,
				this);
		button = (Button) findViewById(R.id.toggle_button);
		button.setVisibility(View.GONE);
		summary = (TextView) findViewById(R.id.toggle_summary);
	}
	
	private Animation.AnimationListener hideListener = new ToggleAnimationListener(this);

	/**
	 * Acts only in STATE_OFF; with the initial state of 0 it does nothing until setState has run.
	 */
	public final void showButton() {
		if (state == SearchState.STATE_OFF) {
			button.setVisibility(View.VISIBLE);
			summary.setVisibility(View.GONE);
		}
	}
	
	Animation.AnimationListener showListener = new ShowAnimationListener(this);
	
	Animation.AnimationListener repeatListener = new HideEndListener(this);

	public final void showSummary() {
		if (state == SearchState.STATE_ON) {
			button.setVisibility(View.GONE);
			summary.setVisibility(View.VISIBLE);
		}
	}
	
	private Animation.AnimationListener clickListener = new HideAnimationListener(this);
}
