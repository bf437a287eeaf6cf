/*
 * Lists the user's downloaded themes in a grid and lets them open, apply or delete one. Grid
 * positions are offset: position 0 is the default theme, positions 1 to size map to
 * themeList[position - 1], and size + 1 opens ThemeActivity. Themes load on a ThemeLoadThread at
 * create and again whenever the observed URI reports a change, and a package-removed receiver is
 * registered for the activity's lifetime. A long press turns on editMode, and the next tap or Back
 * turns it off. Static helpers take the activity explicitly and act on a grid position.
 */
package com.zenlanor.elegant.theme;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.custom.RecyclingImageView;
import com.lib.cache.naming.FileNameGenerator;
import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.LayoutRes;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.data.ThemeDataStore;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.util.StoreSettings;
import com.zenlanor.elegant.widget.ConfirmDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyThemes extends StateActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	GridView themeGrid;

	public ThemeGridAdapter themeAdapter;

	ConfirmDialog confirmDialog;

	private ThemePackageReceiver packageReceiver;

	MyThemesHandler handler;

	List<ThemeInfoModel> themeList = new ArrayList<ThemeInfoModel>();

	boolean editMode = false;

	boolean isDefaultTheme = true;

	/**
	 * The dialog is built once and reused. Only its listener is replaced on each call, so each
	 * show acts on the latest position.
	 */
	static void showConfirmDialog(MyThemes themes, int position) {
		if (themes.confirmDialog == null) {
			themes.confirmDialog = new ConfirmDialog(themes);
			themes.confirmDialog.setTitle(StringIds.confirm_dialog_title);
			themes.confirmDialog.setMessage(StringIds.confirm_dialog_message);
		}
		themes.confirmDialog.setListener(new ThemeActionListener(themes,
				position));
		themes.confirmDialog.show();
	}

	/**
	 * Always returns false after clearing the flag.
	 */
	static boolean setNotDefaultTheme(MyThemes themes) {
		themes.isDefaultTheme = false;
		return false;
	}

	/**
	 * Always returns false after leaving edit mode.
	 */
	static boolean clearEditMode(MyThemes themes) {
		themes.editMode = false;
		return false;
	}

	@Override
	public final Uri getObservedUri() {
		return WallpaperManager2.getInstance().getWallpaperUri(this, false, 291);
	}

	/**
	 * Reloads the theme list in the background when the base class reports a change on
	 * getObservedUri.
	 */
	@Override
	public final void onDataChanged() {
		loadThemes();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Loading starts before super.onCreate and setContentView, so the thread runs while the
		// views below are being built.
		loadThemes();
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.my_themes);
		handler = new MyThemesHandler(this);

		WallpaperManager2.getInstance().getImageLoader(this);
		// The shared loading flag stays true while this screen exists; onDestroy sets it back to
		// false.
		WallpaperManager2.getInstance().loading.set(true);

		// Package-removal broadcasts carry a package: data URI, so the filter needs the "package"
		// scheme to match them.
		packageReceiver = new ThemePackageReceiver(this, (byte) 0);
		IntentFilter packageIntentFilter = new IntentFilter();
		packageIntentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		packageIntentFilter.addDataScheme("package");

		// 注册广播
		registerReceiver(packageReceiver, packageIntentFilter);
		TextView titleView = (TextView) findViewById(IdRes.title_text);
		titleView.setText(StringIds.my_themes_title);
		View backView = findViewById(IdRes.my_themes_back);
		backView.setOnClickListener(this);
		RecyclingImageView refreshView = (RecyclingImageView) findViewById(IdRes.country_button);
		refreshView.setVisibility(View.GONE);
		View menuView = findViewById(IdRes.menu_button);
		ThemeRefreshClickListener menuOptionItemSelectListener = new ThemeRefreshClickListener(
				this);
		menuView.setOnClickListener(menuOptionItemSelectListener);

		themeGrid = (GridView) findViewById(IdRes.theme_grid);
		themeAdapter = new ThemeGridAdapter(this);
		themeGrid.setOnItemClickListener(this);
		themeGrid.setOnItemLongClickListener(this);
	}

	private void loadThemes() {
		ThemeLoadThread loadThread = new ThemeLoadThread(this);
		loadThread.start();
	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		if (id == IdRes.my_themes_back) {
			finish();
		} else if (id == IdRes.country_button) {
			startActivityForResult(new Intent(getApplicationContext(),
					CountrySettingActivity.class), 291);
		}
	}

	/**
	 * Drops the theme from the list and refreshes the grid first, then deletes its files. It then
	 * broadcasts the delete action with the key that FileNameGenerator makes from the theme's
	 * download URL.
	 */
	public final void deleteTheme(ThemeInfoModel theme) {
		themeList.remove(theme);
		themeAdapter.notifyDataSetChanged();
		ThemeUtils.deleteThemeFiles(getApplicationContext(), theme);

		Intent broadcast = new Intent("com.zenlanor.elegant.delete");
		broadcast.putExtra("key", FileNameGenerator.generate(theme.downloadUrl));
		sendBroadcast(broadcast);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 1110 comes from CountrySettingActivity and 801 from applyDefaultTheme. Either one
		// is passed on to this screen's caller before it closes.
		if (requestCode == 291) {
			if (resultCode == 1110 || resultCode == 801) {
				setResult(resultCode);
				finish();
			}
		}
	}

	/**
	 * Looks for the preview in this order: a DIY theme's previewUrl used as a local path, then
	 * .ThemeResources under ThemeUtils.getStoragePath, then the same folder under external
	 * storage. Cached files are named by the FileNameGenerator key of previewUrl plus ".jpg". If
	 * no bitmap decodes, a ThemeDownloadThread is started with a target file under getResourceDir
	 * and null is returned, so callers must handle null.
	 */
	final Bitmap loadThumbnail(ThemeInfoModel theme) {
		File thumbFile = null;
		if ("DIY".equals(theme.type))
			thumbFile = new File(theme.previewUrl);
		if (thumbFile == null || !thumbFile.exists())
			thumbFile = new File(ThemeUtils.getStoragePath(this)
					+ File.separator + "clauncher.cyou.inc" + File.separator
					+ "elegant" + File.separator + ".ThemeResources"
					+ File.separator + theme.packageName + File.separator
					+ FileNameGenerator.generate(theme.previewUrl) + ".jpg");
		if (!thumbFile.exists())
			thumbFile = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separator
					+ "clauncher.cyou.inc"
					+ File.separator
					+ "elegant"
					+ File.separator
					+ ".ThemeResources"
					+ File.separator
					+ theme.packageName
					+ File.separator
					+ FileNameGenerator.generate(theme.previewUrl) + ".jpg");
		if (thumbFile.exists())
			try {
				Bitmap bitmap = BitmapFactory.decodeFile(thumbFile
						.getAbsolutePath());
				if (bitmap != null)
					return bitmap;
			} catch (OutOfMemoryError e) {
			}
		File fileThuixiao = new File(
				ThemeUtils.getResourceDir(this, ".ThemeResources")
						+ File.separator + theme.packageName + File.separator
						+ FileNameGenerator.generate(theme.previewUrl) + ".jpg");
		new ThemeDownloadThread(this, theme, fileThuixiao).start();
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Drops pending message 0 and clears the handler's themesRef, so queued work no longer
			// points at this destroyed screen.
			handler.removeMessages(0);
			if (handler.themesRef != null)
				handler.themesRef.clear();
		}
		if (packageReceiver != null)
			unregisterReceiver(packageReceiver);
		WallpaperManager2.getInstance().loading.set(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only leaves edit mode when themes exist; with an empty list it closes the screen as
		// usual.
		if (keyCode == KeyEvent.KEYCODE_BACK && editMode
				&& themeList.size() != 0) {
			editMode = false;
			themeAdapter.notifyDataSetChanged();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A tap while editing only exits edit mode and never opens or applies a theme.
		if (editMode) {
			editMode = false;
			themeAdapter.notifyDataSetChanged();
		} else {
			// With three themes, position 0 is the default theme, positions 1 to 3 are
			// themeList[0] to themeList[2], and position 4 opens ThemeActivity.
			if (position == 0) {
				applyDefaultTheme();
			} else if (position == themeList.size() + 1) {
				openThemeHome();
			} else {
				Bundle bundle = new Bundle();
				bundle.putParcelable("theme_info", themeList.get(position - 1));
				Intent intent = new Intent(getApplicationContext(),
						ThemePreviewDetailActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, 291);
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (!editMode) {
			editMode = true;
			themeAdapter.notifyDataSetChanged();
		}
		// Returning true consumes the long press, so onItemClick is not also fired for it.
		return true;
	}

	final void openThemeHome() {
		Intent intent = new Intent(getApplicationContext(), ThemeActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * When the default theme is already in use this only shows a toast. Otherwise it asks the
	 * Launcher activity in this package to switch to the default theme, clears the saved theme
	 * state and the current theme, and returns 801 so ThemeActivity finishes too.
	 */
	final void applyDefaultTheme() {
		if (isDefaultTheme) {
			WallpaperManager2.getInstance().showToast(this,
					StringIds.default_theme_in_use);
		} else {
			Intent intent = new Intent();
			intent.setAction("com.zenlanor.clauncher.theme.defaulttheme");
			intent.setComponent(new ComponentName(getPackageName(),
					"com.zenlanor.cma.clauncher.Launcher"));
			startActivity(intent);
			StoreSettings.clearThemeState(getApplicationContext());
			ThemeDataStore.saveCurrentTheme(getApplicationContext(),
					(String) null);
			setResult(801);
			finish();
		}
	}

	/**
	 * position counts the default slot, so the theme is themeList[position - 1]. A position past
	 * the last theme, such as the store tile, only refreshes the grid.
	 */
	static void deleteThemeAt(MyThemes themes, int position) {
		if (position > themes.themeList.size()) {
			themes.themeAdapter.notifyDataSetChanged();
		} else {
			ThemeInfoModel theme = themes.themeList.get(position - 1);
			String packageName = theme.packageName;
			if (!theme.packageName.startsWith("com.theme.launcher.android.")) {
				// Example: packageName "foo" becomes "com.zenlanor.cma.clauncher.theme.vfoo".
				packageName = "com.zenlanor.cma.clauncher.theme.v"
						+ theme.packageName;
			}
			// installed DIY themes are uninstalled as packages, all others only lose their files
			if (ThemeUtils.isPackageInstalled(themes, packageName)
					&& TextUtils.equals(theme.type, "DIY")) {
				ThemeUtils.uninstallPackage(themes, packageName);
			} else {
				themes.deleteTheme(theme);
			}
		}
	}

	/**
	 * Uses the same position layout as onItemClick; positions above size + 1 are ignored.
	 */
	static void applyThemeAt(MyThemes themes, int position) {
		if (position == 0) {
			themes.applyDefaultTheme();
		} else if (position == themes.themeList.size() + 1) {
			themes.openThemeHome();
		} else if (position <= themes.themeList.size()) {
			ThemeUtils.applyTheme(themes, themes.themeList.get(position - 1));
		}
	}
}
