/*
 * Shows the about screen: a transparent status bar, the default launcher background, a title, and
 * the app info text with the installed version name appended. The back button finishes the
 * activity, and the other button opens a web page in a viewer. The background is rebuilt whenever
 * a new intent arrives.
 */
package com.zenlanor.cma.clauncher;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.clauncher.menu.SdkVersion;

public class AboutDesktop extends BaseLauncherActivity implements
		View.OnClickListener {

	private ImageView backButton;
	private TextView appInfoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DeviceUtils.setTransparentStatusBar(this);
		setContentView(R.layout.about_desktop);
		getIntent();

		applyBackground();

		backButton = (ImageView) findViewById(R.id.back_button);

		appInfoView = (TextView) findViewById(R.id.app_info);
		TextView title = (TextView) findViewById(R.id.desktop_title);
		title.setText(R.string.about_the_desktop);

		findViewById(R.id.fb_clauncher).setOnClickListener(this);

		backButton.setOnClickListener(this);

		// Appends to the text the layout already holds; if the package lookup fails,
		// getVersionName returns null and the text ends in the word null.
		String versionName = appInfoView.getText().toString() + " " + getVersionName();
		appInfoView.setText(versionName);

		if (SdkVersion.isKitKatOrLater()) {
			// On KitKat and later with a navigation bar, the content's bottom padding grows by the
			// bar height; setPadding also sets the other three sides to 0.
			if (DeviceUtils.hasNavigationBar(this)) {
				View contentView = findViewById(R.id.content);
				contentView.setPadding(0, 0, 0, contentView.getPaddingBottom()
						+ DeviceUtils.getNavigationBarHeight(this));
			}
		}
	}

	private void applyBackground() {
		View backgroundView = findViewById(R.id.about_desktop_root);
		backgroundView.setBackgroundDrawable(BackgroundUtils
				.createDefaultBackground(this));
	}

	@Override
	protected void onNewIntent(Intent data) {
		super.onNewIntent(data);
		applyBackground();
	}

	/**
	 * Reads versionName of this app's own package; any exception is printed and null is returned.
	 */
	private String getVersionName() {
		String name = null;
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			name = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.fb_clauncher:
			Intent i = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://social.example/app-page"));
			startActivity(i);
			break;
		default:
			break;
		}
	}
}
