/*
 * A launcher search bar whose text area and icon open search and whose voice buttons start voice
 * web search. onSetup must run after inflation to attach the click listeners, and it hides the
 * voice buttons when no activity handles voice web search. The constructor casts its context to
 * Launcher, so this view must be inflated inside that activity.
 */
package com.zenlanor.cma.search;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.clauncher.ThemeRefreshCallback;
import com.zenlanor.cma.clauncher.menu.searchmenu.SearchMenu;
import com.zenlanor.cma.theme.MainThreadPoster;
import com.zenlanor.cma.theme.IconRequest;

public class GoogleSearchWidget extends LinearLayout implements View.OnClickListener, ThemeRefreshCallback {

	private Launcher launcher;

	public GoogleSearchWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.launcher = (Launcher) context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * Theme changes leave this widget unchanged.
	 */
	@Override
	public final void applyTheme(final MainThreadPoster poster, IconRequest r) {
	}

	@Override
	public final void onSetup() {
		View voiceButton;
		View btnSearch = findViewById(R.id.search_g);
		ImageView image = (ImageView) findViewById(R.id.search_icon);
		// The search bar and its icon share one click path.
		btnSearch.setOnClickListener(this);

		image.setOnClickListener(this);

		voiceButton = findViewById(R.id.voice_search);
		View imageVoice = findViewById(2131493310);
		final Intent voiceIntent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
		// resolveActivity returns null when no installed activity can handle the intent.
		ComponentName component = voiceIntent.resolveActivity(launcher.getPackageManager());
		// hide the voice entry points when no voice search is installed
		if (component == null) {
			voiceButton.setVisibility(View.GONE);
			imageVoice.setVisibility(View.GONE);
		} else {
			voiceButton.setOnClickListener(this);
			imageVoice.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_g:
		case R.id.search_icon:
			v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
			SearchManager s = (SearchManager) launcher.getSystemService(Context.SEARCH_SERVICE);
			// Uses the system global search when one is registered. Otherwise it falls back to the
			// launcher's own search menu screen.
			boolean hasGlobalSearch = (s != null && s.getGlobalSearchActivity() != null);
			if (hasGlobalSearch) {
				launcher.onSearchRequested();
			} else {
				Intent intent = new Intent(getContext(), SearchMenu.class);
				DeviceUtils.startActivitySafely(getContext(), intent);
			}
			break;
		case R.id.voice_search:
		case 2131493310:
			// Both voice views start the same intent. The new-task and exclude-from-recents flags
			// keep the voice screen out of the launcher's task and out of the recents list.
			v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
			Intent intent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			launcher.startActivitySafely(intent, intent);
			break;
		}
	}
}
