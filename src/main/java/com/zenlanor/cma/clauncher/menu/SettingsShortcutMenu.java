/*
 * A settings panel activity with brightness and volume sliders, a draggable four-column grid built
 * from every SwitchSpec value, and a shortcut that opens settings under its label and
 * launcher-cached icon. onCreate wires all views, reads the current music volume and screen
 * brightness, and registers a receiver that onDestroy unregisters. onResume and
 * onWindowFocusChanged send the same three custom broadcasts and then re-read both values from the
 * system, so the sliders follow changes made elsewhere while the panel was hidden.
 */
package com.zenlanor.cma.clauncher.menu;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.DragItem;
import com.zenlanor.cma.adapt.ShortcutEntry;
import com.zenlanor.cma.adapt.ShortcutStore;
import com.zenlanor.cma.clauncher.BackgroundUtils;
import com.zenlanor.cma.clauncher.BaseLauncherActivity;
import com.zenlanor.cma.clauncher.BitmapIconDrawable;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.LauncherApplication;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.clauncher.menu.switches.ItemKind;
import com.zenlanor.cma.clauncher.menu.switches.SwitchSpec;
import com.zenlanor.cma.clauncher.menu.switches.SwitchesAdapter;
import com.zenlanor.cma.clauncher.menu.switches.SwitchesDragGridView;
import com.zenlanor.cma.clauncher.menu.switches.SwitchesFactory;

import java.util.ArrayList;
import java.util.List;

public class SettingsShortcutMenu extends BaseLauncherActivity {

	/** 屏幕亮度调节类 */
	SeekBar brightnessSeekBar;
	private SeekBar volumeSeekBar;
	AudioManager audioManager;

	ContentResolver resolver;

	private RelativeLayout rootLayout;
	private TextView labelView;
	private ImageView iconView;

	private View backgroundView;

	private SwitchesDragGridView switchGrid;

	private ModeReceiver modeReceiver;

	/**
	 * Upper bound of the music stream, read once in onCreate; it becomes the volume slider's max,
	 * so slider progress equals the stream's volume index.
	 */
	private int maxVolume;
	private int volume;
	/**
	 * Screen brightness read at creation, defaulting to 255 when the setting is absent; this
	 * matches the slider range of 0 to 255.
	 */
	private int brightness;

	public static boolean sEnabled = false;

	public static int sLastVolume = 0;

	/**
	 * 打开系统设置
	 */
	static void openSystemSettings(SettingsShortcutMenu menu) {
		// Launches the generic settings action with NEW_TASK so it opens in a task of its own
		// rather than on top of this panel.
		Intent intent = new Intent("android.settings.SETTINGS");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		menu.startActivity(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DeviceUtils.setTransparentStatusBar(this);
		setContentView(R.layout.settings_shortcut);

		// Listens for the app's mode broadcast and the system volume-change broadcast; the
		// matching unregister happens in onDestroy.
		modeReceiver = new ModeReceiver(this, (byte) 0);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zenlanor.cma.battery.modeReceiver");
		filter.addAction("android.media.VOLUME_CHANGED_ACTION");
		registerReceiver(modeReceiver, filter);

		resolver = this.getContentResolver();
		audioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);
		// Both volume reads use the music stream, the same stream the volume keys adjust in
		// onKeyDown.
		maxVolume = audioManager.getStreamMaxVolume(
				AudioManager.STREAM_MUSIC);

		volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		brightness = Settings.System.getInt(getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 255);


		switchGrid = (SwitchesDragGridView) findViewById(R.id.switchGrid);
		switchGrid.setOverScrollMode(View.OVER_SCROLL_NEVER);
		
		// The adapter, column count and spacing are set before setupSwitches appends items, so the
		// items land in a grid that is already configured.
		switchGrid.enableDrag();
		switchGrid.setAdapter(new SwitchesAdapter(switchGrid));
		switchGrid.setNumColumns(4);
		switchGrid.enlargeColumnScale();
		switchGrid.setHorizontalSpacing(getResources().getDimensionPixelSize(
				R.dimen.menu_btn_margin_h));
		switchGrid.setVerticalSpacing(getResources().getDimensionPixelSize(
				R.dimen.menu_btn_margin_v));
		

		setupSwitches();

		labelView = (TextView) findViewById(R.id.label);

		iconView = (ImageView) findViewById(R.id.settings_icon);
		
		rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);

		backgroundView = findViewById(R.id.panel);

		brightnessSeekBar = (SeekBar) findViewById(R.id.progress);
		RelativeLayout seekbarLayout = (RelativeLayout) findViewById(R.id.seekbar_layout);
		seekbarLayout.setOnTouchListener(new SeekBarTouchListener(this,
				brightnessSeekBar));

		this.volumeSeekBar = (SeekBar) this.findViewById(R.id.volumeProgress);
		RelativeLayout volumeSeekbarLayout = (RelativeLayout) this
				.findViewById(R.id.volume_seekbar_layout);
		volumeSeekbarLayout.setOnTouchListener(new SeekBarTouchListener(this,
				volumeSeekBar));

		// On KitKat and later, and only when a navigation bar exists, the content view gets bottom
		// padding equal to the bar's height; its top padding is kept and its side padding is set
		// to zero.
		if (SdkVersion.isKitKatOrLater()) {
			// 为导航栏留出底部空间
			final View contentView = findViewById(2131493327);
			if (DeviceUtils.hasNavigationBar(this)) {
				contentView.setPadding(0, contentView.getPaddingTop(), 0,
						DeviceUtils.getNavigationBarHeight(this));
			}
		}

		// On large screens both bars get horizontal thumb and track drawables, each from its own
		// getDrawable calls, inside a pause and resume of background tasks.
		if (LauncherApplication.isLargeScreen()) {
			LauncherApplication.pauseBackgroundTasks();
			Resources r = this.getResources();
			Drawable thumb1 = r
					.getDrawable(R.drawable.switches_brightness_slider_horizontal);
			Drawable progress1 = r
					.getDrawable(R.drawable.switches_progress_horizontal);
			brightnessSeekBar.setThumb(thumb1);
			brightnessSeekBar.setProgressDrawable(progress1);

			Drawable thumb = r
					.getDrawable(R.drawable.switches_brightness_slider_horizontal);
			Drawable progress = r
					.getDrawable(R.drawable.switches_progress_horizontal);
			volumeSeekBar.setThumb(thumb);
			volumeSeekBar.setProgressDrawable(progress);
			LauncherApplication.resumeBackgroundTasks();
		}

		// Max and progress are set before the listeners are attached, so these initial values are
		// not reported to them; the same order is used for the volume bar.
		brightnessSeekBar.setMax(255);
		brightnessSeekBar.setProgress(brightness);
		brightnessSeekBar
				.setOnSeekBarChangeListener(new BrightnessChangeListener(this));

		volumeSeekBar.setMax(maxVolume);
		volumeSeekBar.setProgress(volume);
		volumeSeekBar
				.setOnSeekBarChangeListener(new VolumeChangeListener(this));

		labelView.setText(SettingsAppHelper.getSettingsAppLabel(this));

		View settingsShortcutView = this
				.findViewById(R.id.menu_shortcut_settings);
		settingsShortcutView.setOnClickListener(new ShortcutClickListener(this));

		// The background and icon come from the launcher only when its instance exists; otherwise
		// the layout's defaults stay.
		if (Launcher.getInstance() != null) {
			// Use the same background
			backgroundView.setBackgroundDrawable(BackgroundUtils
					.getBackgroundDrawable(this));

			Launcher launcher = Launcher.getInstance();
			Intent launchSettingsIntent = new Intent();
			launchSettingsIntent.setClassName("com.android.settings",
					"com.android.settings.Settings");
			String settingPackageName = "com.android.settings";
			String settingClassName = "com.android.settings.Settings";
			// A stored "setting" entry overrides the default settings component only when both its
			// package and class names are non-empty; the resulting intent is the key for the icon
			// cache lookup.
			ShortcutEntry setting = ShortcutStore.INSTANCE.getEntry("setting");
			if (setting != null && !TextUtils.isEmpty(setting.packageName)
					&& !TextUtils.isEmpty(setting.className)) {
				settingPackageName = setting.packageName;
				settingClassName = setting.className;
				launchSettingsIntent.setClassName(settingPackageName,
						settingClassName);
			}

			Bitmap bitmap = launcher.getIconCache()
					.getIcon(launchSettingsIntent);

			// A null cache result leaves the icon view as inflated.
			if (bitmap != null) {
				Drawable originalIcon = new BitmapIconDrawable(bitmap);
				iconView.setImageDrawable(originalIcon);
			}
		}
		
	}

	/**
	 * Builds one grid item per SwitchSpec constant, in declaration order, and passes the list size
	 * as the count to the factory.
	 */
	private void setupSwitches() {
		ArrayList<SwitchSpec> switches = new ArrayList<SwitchSpec>();
		SwitchSpec[] items = SwitchSpec.values();
		for (SwitchSpec spec : items) {
			switches.add(spec);
		}
		List<DragItem> settings = SwitchesFactory.createItems(this,
				ItemKind.SWITCHES, switches, switches.size());
		switchGrid.appendItems(settings);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the single registerReceiver in onCreate; the grid's items are stopped as the
		// activity goes away.
		unregisterReceiver(modeReceiver);
		switchGrid.stopItems();
	}

	@Override
	protected void onResume() {
		// Broadcasts go out and both sliders re-sync before super.onResume, so values changed
		// while the panel was away appear as it returns.
		broadcastRotationChange();
		broadcastGpsChange();
		broadcastBrightnessChange();
		refreshBrightnessSlider();
		refreshVolumeSlider();
		super.onResume();

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Repeats the onResume refresh because window focus can return, for example after a dialog
		// closes, without a new resume.
		broadcastRotationChange();
		broadcastGpsChange();
		broadcastBrightnessChange();
		refreshBrightnessSlider();
		refreshVolumeSlider();
	}

	final void broadcastBrightnessChange() {
		final Intent intent = new Intent();
		intent.setAction("com.android.change.bright");
		sendBroadcast(intent);
	}

	private void broadcastGpsChange() {
		final Intent intent = new Intent();
		intent.setAction("android.gps.change");
		this.sendBroadcast(intent);
	}

	private void broadcastRotationChange() {
		final Intent intent = new Intent();
		intent.setAction("com.android.rotation");
		this.sendBroadcast(intent);
	}

	/**
	 * 监听音量变化
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		boolean handled = false;
		// Volume keys move the music stream one step, re-sync the slider and are consumed; any
		// other key goes to the superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, 5);
			this.refreshVolumeSlider();
			handled = true;
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, 5);
			this.refreshVolumeSlider();
			handled = true;
			break;
		default:
			break;
		}

		if (!handled) {
			handled = super.onKeyDown(keyCode, e);
		}

		return handled;
	}

	/**
	 * 设置屏幕亮度
	 */
	public static void setScreenBrightness(ContentResolver cr, int brightness) {
		// Writes the value and then notifies observers registered on the brightness URI, so they
		// see the change.
		Uri mUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
		Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS,
				brightness);
		
		cr.notifyChange(mUri, null);
	}

	/**
	 * 刷新亮度拖动条
	 */
	private void refreshBrightnessSlider() {
		// Falls back to 255 when the setting is missing, the same default onCreate uses.
		int screenBrightness = Settings.System.getInt(this.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 255);
		this.brightnessSeekBar.setProgress(screenBrightness);
	}

	final void refreshVolumeSlider() {
		// The stream index lies within 0 to maxVolume, the slider's range, so it maps directly to
		// progress.
		int streamVolume = this.audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		this.volumeSeekBar.setProgress(streamVolume);
	}

}
