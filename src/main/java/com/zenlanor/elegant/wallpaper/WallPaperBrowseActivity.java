/*
 * Shows a full-screen, swipeable preview of a wallpaper list passed in the launching intent,
 * starting at the chosen item. Page changes drive most of the work. onPageSelected records the
 * position and asks the network for more list data near the end of the list, except for type 4. It
 * also recentres the neighbouring pages, shows the hint arrow or the network-error layout, and
 * refreshes the download bar. Network replies go to onResponse, which appends units to the shared
 * wallpaperList and notifies the pager adapter. A single tap switches between the normal view and
 * a desktop preview, and the static lastViewMode keeps that choice.
 */
package com.zenlanor.elegant.wallpaper;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.lib.cache.naming.FileNameGenerator;
import com.zenlanor.elegant.DrawableIds;
import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.LayoutRes;
import com.zenlanor.elegant.LayoutResources;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.data.ThemeDataStore;
import com.zenlanor.elegant.data.WallpaperValues;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.zenlanor.elegant.theme.StateActivity;
import com.zenlanor.elegant.util.BitmapUtils;
import com.zenlanor.elegant.util.WallPaperUrlBuilder;
import com.zenlanor.elegant.widget.ConfirmDialog;
import com.zenlanor.elegant.widget.DownLoadItemBottom;
import com.zenlanor.elegant.widget.DownloadState;
import com.zenlanor.elegant.widget.PercentProgressDialog;
import com.zenlanor.elegant.widget.RecycledMatrixImageView;
import com.zenlanor.elegant.widget.WallPaperPreviewDesktopView;
import com.zenlanor.elegant.widget.WallpaperBrowseMovebar;
import com.zenlanor.elegant.widget.WallpaperPreviewPager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import com.google.gson.JsonSyntaxException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 全屏壁纸浏览
 */
public class WallPaperBrowseActivity extends StateActivity implements
		OnPageChangeListener, OnGestureListener, OnClickListener,
		OnTouchListener, Response.ErrorListener, Response.Listener {
	/**
	 * 记录上一次查看大图的模式
	 */
	public static int lastViewMode;

	/**
	 * The browsed list, whose indexes are pager positions. It comes from the "all" extra, grows in
	 * onResponse and is cleared in onDestroy.
	 */
	ArrayList<WallPaperUnit> wallpaperList;
	/**
	 * 正在预览的控件
	 */
	RecycledMatrixImageView currentPreviewItem;
	/**
	 * Index of the page on screen. onCreate first sets it from the "single" extra, then
	 * onPageSelected updates it, and it is handed back to the caller under "position".
	 */
	int currentPosition = 0;
	private GestureDetector gestureDetector;
	private ViewGroup titleBar;
	private WallPaperPreviewDesktopView desktopPreview;
	DownLoadItemBottom downloadBar;
	private WallpaperBrowseMovebar moveBar;
	private ViewGroup loadingLayout;
	private Button retryButton;
	/**
	 * Read from the "type" extra. Value 4 stops further list requests and makes
	 * updateDownloadButton compare against the applied wallpaper name; value 3 also reads
	 * categoryType.
	 */
	private int type = 0;
	private String categoryType;
	private ImageView hintArrow;
	private WallPaperPagerAdapter pagerAdapter;
	WallpaperPreviewPager previewPager;
	@Override
	public void onPageScrollStateChanged(int state) {
		// State 1 is ViewPager's dragging state. Disabling the pager during a drag makes
		// onSingleTapUp ignore taps until the scroll settles.
		if (state == 1) {
			previewPager.setEnabled(false);
		} else {
			previewPager.setEnabled(true);
		}

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		File file2 = null;
		currentPosition = position;
		// The first page only shows a toast, so selecting it never requests more data, even when
		// the list is short.
		if (position == 0) {
			WallpaperManager2.getInstance().showToast(
					this, StringIds.first_wallpaper);
		} else if(type != 4 && position >= wallpaperList.size() - 5){
			// 开启异步网络访问
			if (ThemeUtils.isSdCardAvailable()) {
				// Integer division by 6, for example 30 or 35 loaded units both give page 5.
				int pageNo = wallpaperList.size() / 6;
				String listUrl;
				if (wallpaperList == null) {
					listUrl = null;
				} else {
					// The next-page URL is built from the last loaded unit (null when the list is
					// empty), together with type and categoryType.
					WallPaperUnit lastUnit = null;
					if (wallpaperList.size() != 0) {
						lastUnit = wallpaperList.get(wallpaperList.size() - 1);
					}
					listUrl = WallPaperUrlBuilder.buildUrl(lastUnit, type, categoryType);
				}
				// Method 1 is Volley's POST. This activity is both the success and the error
				// listener, so replies arrive in onResponse or onErrorResponse.
				com.android.volley.toolbox.JsonObjectRequest volleyRequest = new com.android.volley.toolbox.JsonObjectRequest(1, listUrl, this, this);
				boolean offlineMode = !ThemeUtils.isNetworkAvailable(this);
				WallpaperManager2.getInstance().addRequest(
						this, volleyRequest,pageNo, offlineMode);
			} else {
				WallpaperManager2
						.getInstance().showToast(
								this, StringIds.sdcard_unavailable);
			}
		}else if(type == 4 && position == wallpaperList.size() - 1){
			WallpaperManager2.getInstance().showToast(
					this, StringIds.last_wallpaper);
		}
		// Runs before the file check so that currentPreviewItem already refers to the newly
		// selected page when its recycled flag is read.
		updatePreviewNeighbors(currentPosition);
		WallPaperUnit wallPaperUnit = wallpaperList.get(currentPosition);
		// The file is looked up first through localPath, then as the cached file for the url in
		// .WallpaperResources. setAsWallpaper and loadPreviewImage use the same order.
		if (wallPaperUnit.localPath != null) {
			file2 = new File(wallPaperUnit.localPath);
		}
		if (file2 == null || !file2.exists()) {
			file2 = ThemeUtils.getResourceFile(this, ".WallpaperResources",
					wallPaperUnit.url);
		}
		// The loading layout appears only when there is no local file and no network. Otherwise
		// the hint arrow is hidden exactly when the current view's recycled flag is set.
		if (file2 == null || !file2.exists()) {
			if (!ThemeUtils.isNetworkAvailable(this)) {
				setLoadingState(true);
			} else if (currentPreviewItem != null && currentPreviewItem.recycled) {
				setHintVisible(false);
			} else {
				setHintVisible(true);
			}
		} else {
			if (currentPreviewItem != null && currentPreviewItem.recycled) {
				setHintVisible(false);
			} else {
				setHintVisible(true);
			}
		}
		updateDownloadButton(wallpaperList.get(currentPosition));

	}

	/**
	 * The animation starts only when the arrow is not already visible, so repeated calls do not
	 * restart it. The null check covers calls made before onCreate has found the view.
	 */
	private void setHintVisible(boolean visible) {
		if (hintArrow != null) {
			if (visible) {
				if (hintArrow.getVisibility() != View.VISIBLE) {
					Animation animation = AnimationUtils.loadAnimation(
							getApplicationContext(), LayoutResources.hint_arrow_anim);
					hintArrow.startAnimation(animation);
					hintArrow.setVisibility(View.VISIBLE);
				}
			} else {
				hintArrow.clearAnimation();
				hintArrow.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * getPageView may return null, for example for position -1 on the first page or for a page not
	 * yet created. Neighbours are recentred so that swiping back shows them centred, and moveBar
	 * is bound to the current view.
	 */
	void updatePreviewNeighbors(int position) {
		currentPreviewItem = previewPager.getPageView(position);
		RecycledMatrixImageView pagerItem =previewPager
				.getPageView(position - 1);
		if (pagerItem != null) {
			pagerItem.centerImage();
		}
		RecycledMatrixImageView pagerItem2 =previewPager
				.getPageView(position + 1);
		if (pagerItem2 != null) {
			pagerItem2.centerImage();
		}
		if (currentPreviewItem != null) {
			moveBar.setPreview(currentPreviewItem);
		}
	}

	/**
	 * 设置当前壁纸为桌面壁纸并回到桌面
	 */
	void setAsWallpaper() {
		File file;
		if (wallpaperList.get(currentPosition).localPath != null) {
			file = new File(wallpaperList.get(currentPosition).localPath);
		} else {
			file = null;
		}
		if (file == null || !file.exists()) {
			file = ThemeUtils.getResourceFile(getApplicationContext(), ".WallpaperResources",
					wallpaperList.get(currentPosition).url);
		}
		if (file == null) {
			com.zenlanor.elegant.util.StoreSettings.onWallpaperFileMissing(this);
		}
		// The file is decoded at the screen density and set as a stream. If decoding returns null,
		// the raw file stream is used instead. Exceptions are only printed, so the launcher is
		// still started and the activity still finishes.
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
		int densityDpi = getResources().getDisplayMetrics().densityDpi;
		try {
			Bitmap bitmap = ThemeUtils.decodeBitmap(file, densityDpi);
			if (bitmap == null) {
				wallpaperManager.setStream(new FileInputStream(file));
			} else {
				InputStream stream = BitmapUtils.toInputStream(bitmap);
				if (stream != null) {
					wallpaperManager.setStream(stream);
				}
			}
			if (file != null) {
				String name = file.getName();
				// The applied name is the file name up to its first dot, for example "abc.jpg"
				// gives "abc"; a name without a dot is stored whole.
				int dotIndex = name.indexOf(".");
				if (dotIndex != -1) {
					com.zenlanor.elegant.util.StoreSettings.saveAppliedWallpaperName(this, name.substring(0, dotIndex));
				} else {
					com.zenlanor.elegant.util.StoreSettings.saveAppliedWallpaperName(this, name);
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent intent = ThemeUtils.getLauncherIntent(this);
		intent.putExtra("show_anim", false);
		startActivity(intent);
		// Result code 801 is set before finishing, distinct from the 331 used by
		// setResultWithPosition.
		setResult(801);
		finish();
	}

	/**
	 * 本地壁纸资源加载网络壁纸
	 */
	final void loadPreviewImage(RecycledMatrixImageView previewItem,int position){
		// The view is tagged with its unit. Because the pager keeps two offscreen pages on each
		// side, the error layout is shown only when the page being loaded is the visible one.
		WallPaperUnit wallPaperUnit = wallpaperList.get(position);
		previewItem.setTag(wallPaperUnit);
		File file = null;
		if (wallPaperUnit.localPath != null) {
			file = new File(wallPaperUnit.localPath);
		}
		if (file == null || !file.exists()) {
			file = ThemeUtils.getResourceFile(this, ".WallpaperResources",
					wallPaperUnit.url);
		}
		if (file == null || !file.exists()) {
			// 如果本地没有图片
			if (!ThemeUtils.isNetworkAvailable(this)) {
				if(previewPager.getCurrentItem() == position){
					setLoadingState(true);
				}
				return;
			} else {
				// When the full image is not yet cached, a thumbnail URL is displayed first with
				// the false flag. The call below then loads the full image with the true flag.
				if (!WallpaperManager2.getInstance()
						.isImageCached(wallPaperUnit.url)) {
					String portraitUrl = ThemeUtils.resolveThumbnail(this,
							wallPaperUnit);
					WallpaperManager2.getInstance().displayWallpaper(
							this, portraitUrl, null,
							previewItem, moveBar, hintArrow, false, wallPaperUnit);
				}
			}
		}
		// Reached whenever a local file exists or the network is available; file may still be null
		// or missing here.
		WallpaperManager2
				.getInstance().displayWallpaper(this, wallPaperUnit.url, file,previewItem, moveBar,hintArrow, true, wallPaperUnit);
	}

	@Override
	public final void onResponse(Object arg0) {
		// The expected reply is {"data":{"paperList":[...]}}. A missing data object, a missing or
		// empty list, or an empty parse result all show the "no more" toast. A JSON syntax error
		// is only printed, and the list stays unchanged.
		JSONObject obj = (JSONObject) arg0;
		JSONObject dataObj = obj.optJSONObject("data");
		if (dataObj == null) {
			WallpaperManager2
					.getInstance().showToast(this,
							StringIds.no_more_wallpapers);
		} else {
			JSONArray paperList = dataObj.optJSONArray("paperList");
			if (paperList == null || paperList.length() == 0) {
				WallpaperManager2.getInstance()
						.showToast(this,
								StringIds.no_more_wallpapers);
			} else {
				try {
					List<WallPaperUnit> list = WallpaperManager2
							.getInstance()
							.getCallbacks()
							.fromJson(paperList.toString(),
									new WallPaperListTypeToken(this)
											.getType());
					if (list == null || list.isEmpty()) {
						WallpaperManager2
								.getInstance()
								.showToast(this,
										StringIds.no_more_wallpapers);
					} else {
						wallpaperList.addAll(list);
						// Tells the pager that new units exist so that pages can be created past
						// the old end.
						pagerAdapter.notifyDataSetChanged();
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public final void onErrorResponse(VolleyError arg0) {
		// Any request failure only shows a toast. Selecting a page near the end again issues a new
		// request.
		WallpaperManager2.getInstance()
		.showToast(this,
				StringIds.network_unavailable);
	}

	/**
	 * Hands back the last viewed position with result code 331. Used by both the title back button
	 * and the back key.
	 */
	private void setResultWithPosition() {
		Intent intent = new Intent();
		intent.putExtra("position", currentPosition);
		this.setResult(331, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		setContentView(LayoutRes.activity_wallpaper_browse);
		Bundle extras = getIntent().getExtras();
		// The activity finishes if the list is missing, if "single" is missing, or if that unit is
		// not in the list; indexOf relies on WallPaperUnit equality.
		wallpaperList = extras
				.getParcelableArrayList("all");
		if (wallpaperList == null) {
			finish();
			return;
		} else {
			WallPaperUnit wallPaperUnit = extras
					.getParcelable("single");
			if (wallPaperUnit == null) {
				finish();
				return;
			} else {
				currentPosition = wallpaperList.indexOf(wallPaperUnit);
				if (currentPosition == -1) {
					finish();
					return;
				} else {
					type = extras.getInt("type");
					if(type == 3){
						categoryType = extras.getString("categoryType");
					}
				}
			}
		}
		hintArrow = (ImageView) findViewById(IdRes.hint_arrow);
		setHintVisible(true);
		moveBar = (WallpaperBrowseMovebar) findViewById(IdRes.move_bar);
		moveBar.attachToActivity(this);
		downloadBar = (DownLoadItemBottom) findViewById(IdRes.download_bottom);
		downloadBar.init(getApplicationContext(), false, this, this);
		titleBar = (RelativeLayout) findViewById(IdRes.title_bar);
		((TextView) titleBar.findViewById(IdRes.title_text)).setText(StringIds.wallpaper_title);
		((TextView) titleBar.findViewById(IdRes.title_text)).setTextColor(Color.WHITE);
		titleBar.findViewById(IdRes.title_subview).setVisibility(View.INVISIBLE);
		ImageView leftButton = (ImageView) findViewById(IdRes.title_left_button);
		leftButton.setImageResource(DrawableIds.title_back_icon);
		leftButton.setOnClickListener(this);
		findViewById(IdRes.title_right_button).setVisibility(View.GONE);
		previewPager = (WallpaperPreviewPager) findViewById(IdRes.preview_pager);
		// Keeps two pages alive on each side of the current one, so loadPreviewImage can run for
		// pages that are not on screen.
		previewPager.setOffscreenPageLimit(2);
		previewPager.setOnPageChangeListener(this);
		pagerAdapter = new WallPaperPagerAdapter(this);
		previewPager.setAdapter(pagerAdapter);
		previewPager.setOnTouchListener(this);
		loadingLayout = (ViewGroup) findViewById(IdRes.network_error_layout);
		desktopPreview = (WallPaperPreviewDesktopView) findViewById(IdRes.desktop_preview);
		retryButton = (Button) loadingLayout.findViewById(IdRes.retry_button);
		retryButton.setOnClickListener(this);
		gestureDetector = new GestureDetector(this, this);
		previewPager.setCurrentItem(currentPosition);
		// Called directly because setCurrentItem to position 0 selects no new page, so
		// onPageSelected does not run.
		updateDownloadButton(wallpaperList.get(currentPosition));
	}

	@Override
	protected void onDestroy() {
		// All page bitmaps are released. The static view mode is reset so the next browse starts
		// in normal mode.
		RecycledMatrixImageView.recycleAll();
		if (wallpaperList != null) {
			wallpaperList.clear();
		}
		lastViewMode = WallPaperMode.TYPE_ONE;
		super.onDestroy();
	}

	/**
	 * Loading true hides the pager and every control and shows the network-error layout with its
	 * retry button. Loading false restores them, and the desktop preview reappears only in
	 * TYPE_TWO mode.
	 */
	private void setLoadingState(boolean loading) {
		if (loading) {
			loadingLayout.setVisibility(View.VISIBLE);
			previewPager.setVisibility(View.INVISIBLE);
			downloadBar.setVisibility(View.INVISIBLE);
			moveBar.setVisibility(View.INVISIBLE);
			desktopPreview.setVisibility(View.INVISIBLE);
		} else {
			loadingLayout.setVisibility(View.INVISIBLE);
			previewPager.setVisibility(View.VISIBLE);
			downloadBar.setVisibility(View.VISIBLE);
			moveBar.setVisibility(View.VISIBLE);
			if (lastViewMode == WallPaperMode.TYPE_TWO) {
				desktopPreview.setVisibility(View.VISIBLE);
			}
		}
		setHintVisible(!loading);
	}

	private void updateDownloadButton(WallPaperUnit wallPaperUnit) {
		// For type 4, the complete state is shown when the applied wallpaper name is part of
		// localPath.
		if (type == 4) {
			if (com.zenlanor.elegant.util.StoreSettings.getAppliedWallpaperName(this) != null
					&& wallPaperUnit.localPath.contains(com.zenlanor.elegant.util.StoreSettings.getAppliedWallpaperName(this))) {
				downloadBar.showCompleteState();
			} else {
				downloadBar.showDownloadingState();
			}
		} else {
			Context context = getApplicationContext();
			String url = wallPaperUnit.url;
			String storagePath = ThemeUtils.getStoragePath(context);
			String fileName = FileNameGenerator.generate(url);
			boolean isInLocal = true;
			// The generated file name is searched for in .WallpaperResources, first under the app
			// storage path and then under the external storage root.
			if (storagePath == null || ThemeUtils.findFile(storagePath, ".WallpaperResources", fileName) == null) {
				String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
				if (absolutePath == null || ThemeUtils.findFile(absolutePath, ".WallpaperResources", fileName) == null) {
					isInLocal = false;
				}
			}
			if (isInLocal) {
				// A local file shows the complete state only when it is the applied wallpaper.
				// Without a local file, downloadState 3 (set when a download starts in onClick)
				// shows the loading state.
				if (TextUtils.equals(com.zenlanor.elegant.util.StoreSettings.getAppliedWallpaperName(this),
						FileNameGenerator.generate(wallPaperUnit.url))) {
					downloadBar.showCompleteState();
				} else {
					downloadBar.showDownloadingState();
				}
			} else {
				if (wallPaperUnit.downloadState == 3) {
					downloadBar.showLoadingState();
				} else {
					downloadBar.resetState();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == IdRes.title_left_button) {
			setResultWithPosition();
			finish();
		} else if (v.getId() == IdRes.download_button) {
			// When the bar is already in the downloading or complete state, a press shows the
			// progress dialog 1001 and starts DismissDialogRunnable on a new thread instead of
			// downloading.
			if (downloadBar.getState() == DownloadState.DOWNLOADING
					|| downloadBar.getState() == DownloadState.COMPLETE) {
				showDialog(1001);
				new Thread(new DismissDialogRunnable(this)).start();
			} else if (!ThemeUtils.isSdCardAvailable()) {
				WallpaperManager2.getInstance().showToast(
						this, StringIds.sdcard_unavailable);
				return;
			} else if (!ThemeUtils.isNetworkAvailable(this)) {
				WallpaperManager2.getInstance().showToast(this,
						StringIds.network_unavailable);
				return;
			}else{
				// Before a download starts, the SD card, the network and the resource directory
				// must all be available; each failure shows its own toast and returns.
				final WallPaperUnit wallPaperUnit = wallpaperList
						.get(currentPosition);
				String location = ThemeUtils.getResourceDir(
						getApplicationContext(), ".WallpaperResources");
				if (location == null) {
					WallpaperManager2.getInstance()
							.showToast(this,
									StringIds.storage_path_unavailable);
					return;
				}
				downloadBar.showLoadingState();
				// 无论是否下载  先保存到数据库
				wallPaperUnit.downloadState = 3;
				if (wallPaperUnit != null) {
					wallPaperUnit.downloadState = 3;
					ContentValues values = WallpaperValues.toContentValues(wallPaperUnit, true);
					if (values != null) {
						// This is the same URI that WallPaperMainActivity returns from
						// getObservedUri. The unit is updated when a row with its only_id exists,
						// otherwise it is inserted.
						Uri uri = WallpaperManager2.getInstance().getWallpaperUri(this, true, 564);
						if (ThemeDataStore.exists(this, uri, wallPaperUnit.onlyId)) {
							getContentResolver().update(uri, values, "only_id = ?",
									new String[] { wallPaperUnit.onlyId });
						} else {
							getContentResolver().insert(uri, values);
						}
					}
				}
				com.zenlanor.elegant.download.ThemeDownloader.getInstance();
				getApplicationContext();
				com.zenlanor.elegant.download.ThemeDownloader
						.download(null,wallPaperUnit.url, location,new WallpaperDownloadCallback(this ,wallPaperUnit));
			}
		} else if (v.getId() == IdRes.set_wallpaper_button) {
			final ConfirmDialog confirm = new ConfirmDialog(this);
			confirm.setTitle(StringIds.set_wallpaper_title);
			confirm.setMessage(StringIds.set_wallpaper_message);
			confirm.setListener(new DeleteConfirmListener(this, confirm));
			confirm.show();
		}else if (v.getId() == IdRes.retry_button) {
			// Retry does nothing while the network is still down. If no page view was resolved
			// earlier, it resolves the current one before reloading.
			if(ThemeUtils.isNetworkAvailable(WallPaperBrowseActivity.this)){
				setLoadingState(false);
				if (currentPreviewItem == null) {
					updatePreviewNeighbors(currentPosition);
				}
				if (currentPreviewItem != null) {
					loadPreviewImage(currentPreviewItem,currentPosition);
				}
			}
		}

	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog;
		switch (id) {
		case 1001:
			PercentProgressDialog progressDialog = new PercentProgressDialog(
					this);
			dialog = progressDialog;
			progressDialog.setMessage(getString(StringIds.setting_wallpaper));
			dialog.setCancelable(false);
			break;
		default:
			dialog = super.onCreateDialog(id, args);
			break;
		}
		return dialog;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The result is recorded before the default back handling finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			 setResultWithPosition();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {

	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		if (previewPager.isEnabled()) {
			if (lastViewMode != WallPaperMode.TYPE_TWO) {
				desktopPreview.setPreviewVisible(true);
				desktopPreview.setVisibility(View.VISIBLE);
				downloadBar.setVisibility(View.INVISIBLE);
				moveBar.setVisibility(View.INVISIBLE);
				titleBar.setVisibility(View.INVISIBLE);
				lastViewMode = WallPaperMode.TYPE_TWO;
			} else {
				desktopPreview.setPreviewVisible(false);
				downloadBar.setVisibility(View.VISIBLE);
				moveBar.setVisibility(View.VISIBLE);
				titleBar.setVisibility(View.VISIBLE);
				lastViewMode = WallPaperMode.TYPE_ONE;
			}
		}
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every touch on the pager goes to the gesture detector. When it reports the event as
		// handled, the pager's own touch handling is skipped for that event.
		return gestureDetector.onTouchEvent(event);
	}
}
