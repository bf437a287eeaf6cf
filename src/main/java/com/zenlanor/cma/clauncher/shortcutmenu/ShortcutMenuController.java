/*
 * Builds and runs the launcher's bottom shortcut menu: a ShortcutViewPager with a widget tab of
 * three items per page and an app tab of effect items, four per page. The constructor looks up the
 * views, wires the arrow, tab and page listeners, fills both item lists and inflates every page at
 * once; only the widget adapter is attached. The listener classes use package-private fields such
 * as selectedAppView, pageSelections, tabId, clickDisabled and lastPageIndex directly, so those
 * fields are shared state. Icons are shrunk by loadIconBitmap, and previews are fitted by
 * fitBitmap and cached by title. show and hide toggle visibility with slide animations.
 */
package com.zenlanor.cma.clauncher.shortcutmenu;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.beauty.center.BeautyCenterEntrance;
import com.zenlanor.cma.clauncher.ArrayUtils;
import com.zenlanor.cma.clauncher.BitmapIconDrawable;
import com.zenlanor.cma.clauncher.BitmapUtils;
import com.zenlanor.cma.clauncher.CellLayout;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.clauncher.ScreenNumView;
import com.zenlanor.cma.cmawidget.CmaWidgetProviderInfo;
import com.zenlanor.cma.cmawidget.manager.CmaWidgetHostManager;
import com.zenlanor.cma.search.GoogleSearchWidgetInfo;
import com.zenlanor.cma.weather.TWWidgetInfo4x2;
import com.zenlanor.cma.weather.TimeWidget;
import com.zenlanor.elegant.wallpaper.WallPaperMainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public final class ShortcutMenuController {

	/**
	 * Holds whichever page adapter is attached; the constructor attaches only widgetAdapter.
	 */
	ShortcutViewPager viewPager;// 滑动视图
	/** 把相同字符串对应的图片缓存起来 */
	private static HashMap<String, WeakReference<Bitmap>> bitmapCache = new HashMap<String, WeakReference<Bitmap>>();

	ImageView nextButton;
	ImageView prevButton;
	LinearLayout tabBar;
	public ScreenNumView screenNum;
	MenuTabTextView widgetTab;
	MenuTabTextView appTab;
	ShortcutMenuAdapter widgetAdapter;
	ShortcutMenuAdapter appAdapter;
	/**
	 * Index of the widget adapter's last page, set in buildWidgetPages; PageChangeListener
	 * disables nextButton when this page is selected.
	 */
	int lastPageIndex;
	/**
	 * The app-tab view whose effect is currently chosen. buildAppPages sets it to the item that
	 * matches the stored effect, and AppItemClickListener moves it on each new choice; it stays
	 * null when no item matches.
	 */
	TextView selectedAppView;

	/** 记录每页最后一次滑动到的页数,Map<tabId, pageIndex> */
	Map<Integer, Integer> pageSelections = new HashMap<Integer, Integer>(3);

	/**
	 * Time of the last click accepted by isFastClick; it is zero until the first one.
	 */
	long lastClickTime = 0;
	private Animation inAnimation;
	private Animation outAnimation;
	private List<ShortcutItem> widgetItems;
	private List<ShortcutItem> appItems;
	private List<ShortcutItem> extraItems;
	private String[] labels;

	/**
	 * drawCanvas and drawMatrix are reused by every fitBitmap call, so those calls must run one at
	 * a time on the same thread.
	 */
	private Canvas drawCanvas = new Canvas();
	private Matrix drawMatrix = new Matrix();
	private FrameLayout container;
	private int density;
	private DisplayMetrics displayMetrics;
	private final CmaWidgetHostManager widgetHostManager;

	/**
	 * Bound to the main looper, so tasks that the listeners post run on the UI thread.
	 */
	Handler handler;
	final Launcher launcher;
	final Context context;
	final ShortcutMenuCallbacks callbacks;

	/**
	 * The context must be the Launcher activity, because it is cast to Launcher and searched for
	 * the menu views. All pages of both tabs are built before this returns.
	 */
	public ShortcutMenuController(Context launcherContext,
			ShortcutMenuCallbacks menuCallbacks) {
		context = launcherContext;
		launcher = (Launcher) launcherContext;
		this.callbacks = menuCallbacks;

		handler = new Handler(Looper.getMainLooper());
		container = (FrameLayout) launcher
				.findViewById(R.id.cma_shortcut_menu);
		viewPager = (ShortcutViewPager) container
				.findViewById(R.id.menu_view_pager);
		prevButton = (ImageView) container.findViewById(R.id.scroller_prev);
		nextButton = (ImageView) container.findViewById(R.id.scroller_next);

		ArrowClickListener arrowClickListener = new ArrowClickListener(this,
				(byte) 0);
		prevButton.setOnClickListener(arrowClickListener);
		nextButton.setOnClickListener(arrowClickListener);

		TabSwitchListener tabSwitchListener = new TabSwitchListener(this,
				(byte) 0);
		widgetTab = (MenuTabTextView) container.findViewById(R.id.widget_tab);
		appTab = (MenuTabTextView) container.findViewById(R.id.app_tab);
		widgetTab.setOnClickListener(tabSwitchListener);
		appTab.setOnClickListener(tabSwitchListener);
		// The widget tab starts selected, which matches the widget adapter that buildWidgetPages
		// attaches.
		widgetTab.setSelected(true);
		appTab.setSelected(false);
		tabBar = (LinearLayout) container.findViewById(R.id.tab);
		tabBar.setTranslationX(0);

		screenNum = (ScreenNumView) container.findViewById(R.id.screen_num);
		// pageChangeListener is assigned by its field initializer, which Java runs before this
		// constructor body, so it is already non-null here.
		viewPager.setOnPageChangeListener(pageChangeListener);
		widgetHostManager = CmaWidgetHostManager.getInstance(context);
		this.displayMetrics = launcherContext.getResources().getDisplayMetrics();

		// Decodes one drawable only to learn the density that resources decode at; fitBitmap
		// stamps this density on its outputs, and the bitmap is recycled at once.
		Bitmap densityBitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.shortcut_widget_beauty);
		if (densityBitmap != null) {
			this.density = densityBitmap.getDensity();
			densityBitmap.recycle();
		}
		// Must run after widgetHostManager and displayMetrics are set, because provider sizes are
		// resolved with them.
		loadWidgetItems();

		// labels must hold at least nine entries, since labels[0] through labels[8] become the
		// effect keys; a shorter array throws ArrayIndexOutOfBoundsException.
		labels = context.getResources().getStringArray(
				R.array.shortcut_animation_labels);
		appItems = new ArrayList<ShortcutItem>();
		ShortcutItem item = null;
		item = new ShortcutItem(this);
		item.targetClass = null;
		item.iconRes = R.drawable.shortcut_app_weather;
		item.selectedIconRes = R.drawable.shortcut_app_weather_selected;
		item.titleRes = R.string.shortcut_app_weather;
		item.effectKey = labels[0];
		appItems.add(item);
		item = new ShortcutItem(this);
		item.targetClass = null;
		item.iconRes = R.drawable.shortcut_app_rubbish;
		item.selectedIconRes = R.drawable.shortcut_app_rubbish_selected;
		item.titleRes = R.string.shortcut_app_rubbish;
		item.effectKey = labels[1];
		appItems.add(item);
		item = new ShortcutItem(this);
		item.targetClass = null;
		item.iconRes = R.drawable.shortcut_app_turntable;
		item.selectedIconRes = R.drawable.shortcut_app_turntable_selected;
		item.titleRes = R.string.shortcut_app_turntable;
		item.effectKey = labels[2];
		appItems.add(item);
		item = new ShortcutItem(this);
		item.targetClass = null;
		item.iconRes = R.drawable.shortcut_app_zoom;
		item.selectedIconRes = R.drawable.shortcut_app_zoom_selected;
		item.titleRes = R.string.shortcut_app_zoom;
		item.effectKey = labels[3];
		appItems.add(item);
		item = new ShortcutItem(this);
		item.targetClass = null;
		item.iconRes = R.drawable.shortcut_app_windmill;
		item.selectedIconRes = R.drawable.shortcut_app_windmill_selected;
		item.titleRes = R.string.shortcut_app_windmill;
		item.effectKey = labels[4];
		appItems.add(item);
		item = new ShortcutItem(this);
		item.targetClass = null;
		item.iconRes = R.drawable.shortcut_app_shutters;
		item.selectedIconRes = R.drawable.shortcut_app_shutters_selected;
		item.titleRes = R.string.shortcut_app_shutters;
		item.effectKey = labels[5];
		appItems.add(item);
		item = new ShortcutItem(this);
		item.targetClass = null;
		item.iconRes = R.drawable.shortcut_app_set;
		item.selectedIconRes = R.drawable.shortcut_app_set_selected;
		item.titleRes = R.string.shortcut_app_set;
		item.effectKey = labels[6];
		appItems.add(item);
		item = new ShortcutItem(this);
		item.targetClass = null;
		item.iconRes = R.drawable.shortcut_app_flip;
		item.selectedIconRes = R.drawable.shortcut_app_flip_selected;
		item.titleRes = R.string.shortcut_app_flip;
		item.effectKey = labels[7];
		appItems.add(item);
		item = new ShortcutItem(this);
		item.targetClass = null;
		item.iconRes = R.drawable.shortcut_app_developing;
		item.selectedIconRes = R.drawable.shortcut_app_developing_selected;
		item.titleRes = R.string.shortcut_app_developing;
		item.effectKey = labels[8];
		appItems.add(item);

		// Both item lists must be filled first; only the widget pages end up attached to
		// viewPager.
		buildWidgetPages();
		buildAppPages();
	}

	/**
	 * Fills widgetItems in display order: six fixed entries, then one entry per installed provider
	 * whose resources load, then wallpaper and desktop. Type 0 entries later get a
	 * ShortcutLaunchListener given titleRes, type 1 a WidgetLaunchListener given targetClass, and
	 * type 3 a WidgetPreviewClickListener.
	 */
	private void loadWidgetItems() {
		widgetItems = new ArrayList<ShortcutItem>();
		ShortcutItem item = null;
		item = new ShortcutItem(this);
		item.targetClass = null;
		item.iconRes = R.drawable.shortcut_widget_default;
		item.titleRes = R.string.shortcut_device_default;
		item.type = 0;
		widgetItems.add(item);

		item = new ShortcutItem(this);
		item.targetClass = TWWidgetInfo4x2.class;
		item.iconRes = R.drawable.shortcut_widget_tw;
		item.titleRes = R.string.widget_4x2_tw_weather_label;
		item.type = 1;
		widgetItems.add(item);

		item = new ShortcutItem(this);
		item.targetClass = TimeWidget.class;
		item.iconRes = R.drawable.shortcut_widget_clock;
		item.titleRes = R.string.widget_time_label;
		item.type = 1;
		widgetItems.add(item);

		item = new ShortcutItem(this);
		item.targetClass = GoogleSearchWidgetInfo.class;
		item.iconRes = R.drawable.shortcut_widget_search;
		item.titleRes = R.string.widget_google_search;
		item.type = 1;
		widgetItems.add(item);

		item = new ShortcutItem(this);
		item.targetClass = BeautyCenterEntrance.class;
		item.iconRes = R.drawable.shortcut_widget_beauty;
		item.titleRes = R.string.free_wallpaper;
		item.type = 1;
		widgetItems.add(item);

		item = new ShortcutItem(this);
		item.targetClass = WallPaperMainActivity.class;
		item.iconRes = R.drawable.shortcut_widget_elegant;
		item.titleRes = R.string.elegant_wallpaper;
		item.type = 1;
		widgetItems.add(item);

		List<CmaWidgetProviderInfo> providers = widgetHostManager
				.getInstalledProviders();
		if (providers != null && providers.size() > 0) {
			PackageManager pm = ((Launcher) context).getPackageManager();
			Iterator<CmaWidgetProviderInfo> iterator = providers
					.iterator();
			while (true) {
				if (!iterator.hasNext())
					break;
				CmaWidgetProviderInfo info = iterator.next();
				item = new ShortcutItem(this);
				// minWidth and minHeight are packed complex dimensions; they are resolved to
				// pixels, and CellLayout.rectToCell turns them into a span pair.
				int minWidth = resolveDimensionPixelSize(info.minWidth);
				int minHeight = resolveDimensionPixelSize(info.minHeight);
				final ComponentName configure = info.configure;
				// The padding is all zero, so it adds nothing to the sizes.
				final Rect padding = new Rect(0, 0, 0, 0);
				int[] spans = CellLayout.rectToCell(launcher.getResources(), minWidth
						+ padding.left + padding.right, minHeight + padding.top
						+ padding.bottom);
				// For example, label Clock with spans {2, 1} gives Clock(2x1); this title is also
				// the bitmapCache key.
				item.title = info.label + "(" + spans[0] + "x" + spans[1] + ")";
				item.provider = info.provider;
				Resources res = null;
				// If the package's resources cannot be found, the exception is swallowed, res
				// stays null and the provider gets no item.
				try {
					res = pm.getResourcesForApplication(info.provider
							.getPackageName());
				} catch (PackageManager.NameNotFoundException e) {
				}
				if (null != res) {
					Drawable previewDrawable = null;
					// The icon is used when no preview name is set or when the name resolves to no
					// drawable (identifier 0).
					if (TextUtils.isEmpty(info.preview)) {
						previewDrawable = res.getDrawable(info.icon);
					} else {
						int previewResourceId = res.getIdentifier(info.preview,
								"drawable", info.provider.getPackageName());
						if (previewResourceId == 0) {
							previewDrawable = res.getDrawable(info.icon);
						} else {
							previewDrawable = res
									.getDrawable(previewResourceId);
						}
					}
					// Stored as a BitmapDrawable because buildWidgetPages copies its bitmap before
					// fitting.
					item.previewDrawable = toBitmapDrawable(res, previewDrawable);
					item.type = 3;
					widgetItems.add(item);
				}
			}
		}

		item = new ShortcutItem(this);
		item.targetClass = null;
		item.iconRes = R.drawable.shortcut_widget_wallpaper;
		item.titleRes = R.string.shortcut_wallpaper;
		item.type = 0;
		widgetItems.add(item);

		item = new ShortcutItem(this);
		item.targetClass = null;
		item.iconRes = R.drawable.shortcut_widget_desktop;
		item.titleRes = R.string.shortcut_desktop;
		item.type = 0;
		widgetItems.add(item);
	}

	public static void noop() {
	}

	/** 距上次点击不足1秒时返回true，否则记录本次点击时间 */
	boolean isFastClick() {
		long now = System.currentTimeMillis();
		boolean fastClick;
		// Only accepted clicks move lastClickTime, so the window runs from the last accepted
		// click: after one is accepted at 5000 ms, a click at 5800 is fast and one at 6100 is
		// accepted. Because of Math.abs, a clock set back by more than a second also counts as a
		// new click.
		if (Math.abs(now - lastClickTime) > 1000) {
			lastClickTime = now;
			fastClick = false;
		} else {
			fastClick = true;
		}
		return fastClick;
	}

	/**
	 * Inflates one row layout per page, fills the rows three items at a time, pads the last row
	 * with blank fillers and attaches the result to viewPager. With no installed providers there
	 * are 8 items, rounded up to 9: three pages with one filler.
	 */
	private void buildWidgetPages() {
		final int marginSpace = DeviceUtils.dipToPx(20);
		// Each of the three columns gets a third of the screen width minus a 20 dp margin.
		int itemWidth = (DeviceUtils.getScreenWidth(context) - marginSpace) / 3;
		int itemHeight = context.getResources().getDimensionPixelSize(
				R.dimen.shortcut_widget_preview_height);
		LayoutInflater inflater = LayoutInflater.from(context);

		int tmpCount = widgetItems.size();
		int itemCount = tmpCount;
		// Rounds the count up to a multiple of three; for example, 11 becomes 12 and gives four
		// pages.
		if (tmpCount % 3 != 0) {
			itemCount += 3 - tmpCount % 3;
		}
		List<View> pages = new ArrayList<View>();
		LinearLayout itemContainer = null;

		for (int index = 0; index < itemCount / 3; index++) {
			itemContainer = (LinearLayout) inflater.inflate(
					R.layout.shortcut_menu_row, null, false);
			pages.add(itemContainer);
		}

		// 3个一组添加到layout中
		LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		itemLp.gravity = Gravity.CENTER;

		int count = 0;
		int managerCount = 0;
		tmpCount = 0;
		itemCount = widgetItems.size();
		TextView itemView = null;
		ShortcutItem item = null;
		int padding = DeviceUtils.dipToPx(6);
		for (; tmpCount < itemCount; tmpCount++) {
			item = widgetItems.get(tmpCount);
			itemView = (TextView) inflater.inflate(
					R.layout.shortcut_menu_item, null, false);
			itemView.setCompoundDrawablePadding(padding);

			// Entries with an icon resource show it shrunk to 90%; the others fall back to their
			// preview drawable.
			if (item.iconRes > 0) {
				Bitmap iconBitmap = loadIconBitmap(item.iconRes);
				if (iconBitmap == null) {
					itemView.setCompoundDrawablesWithIntrinsicBounds(0,
							item.iconRes, 0, 0);
				} else {
					itemView.setCompoundDrawablesWithIntrinsicBounds(null,
							new BitmapIconDrawable(iconBitmap), null, null);
				}
			} else if (item.previewDrawable != null) {
				WeakReference<Bitmap> ref = bitmapCache.get(item.title);
				// Previews are cached by title: while the weak reference still holds a bitmap it
				// is reused, otherwise the preview is fitted again, into itemWidth less another 20
				// dp by the preview-height dimension, and re-cached. The cache is static, so
				// providers with the same label and span share one entry across controllers.
				if (ref == null || ref.get() == null) {
					// fitBitmap recycles the source bitmap, so it is given a copy and the preview
					// drawable's own bitmap stays usable.
					Bitmap scaledBitmap = fitBitmap(
							item.previewDrawable.getBitmap().copy(
									Bitmap.Config.ARGB_8888, false), itemWidth
									- marginSpace, itemHeight);
					if (scaledBitmap == null) {
						itemView.setCompoundDrawablesWithIntrinsicBounds(null,
								item.previewDrawable, null, null);
					} else {
						ref = new WeakReference<Bitmap>(scaledBitmap);
						bitmapCache.put(item.title, ref);
						itemView.setCompoundDrawablesWithIntrinsicBounds(null,
								new BitmapIconDrawable(scaledBitmap), null, null);
					}
				} else {
					itemView.setCompoundDrawablesWithIntrinsicBounds(null,
							new BitmapIconDrawable(ref.get()), null, null);
				}
			}
			if (item.titleRes > 0) {
				String str = context.getString(item.titleRes);
				itemView.setText(Html.fromHtml(str));
				if (str.toString().contains("<br>")) {
					itemView.setSingleLine(false);
				}
			} else if (item.title != null) {
				itemView.setText(Html.fromHtml(item.title));
			}
			// The tag is the type as an Integer; fillers get -1.
			itemView.setTag(item.type);
			itemView.setLayoutParams(itemLp);

			// 设置点击事件
			switch (item.type) {
			// Type 2 and any unknown type get no click listener.
			case 2:
			default:
				break;
			case 3:
				itemView.setOnClickListener(new WidgetPreviewClickListener(
						this, item));
				break;
			case 1:
				itemView.setOnClickListener(new WidgetLaunchListener(this,
						item.targetClass));
				break;
			case 0:
				itemView.setOnClickListener(new ShortcutLaunchListener(this,
						item.titleRes));
				break;
			}

			// Every third item moves on to the next row: items 0-2 go to page 0 and items 3-5 to
			// page 1.
			if (count % 3 == 0) {
				itemContainer = (LinearLayout) pages.get(managerCount++);
			}
			itemContainer.addView(itemView, -1);
			count += 1;
		}

		// 用空白项补齐最后一页
		tmpCount = pages.size() * 3 - count;
		// Fills the rest of the last page; for example, 8 items on 3 pages need one filler.
		for (int index = 0; index < tmpCount; index++) {
			itemView = (TextView) inflater.inflate(R.layout.shortcut_menu_item,
					null, false);
			itemView.setCompoundDrawablePadding(padding);
			itemView.setTag(-1);
			itemView.setLayoutParams(itemLp);

			if (count % 3 == 0) {
				itemContainer = (LinearLayout) pages.get(managerCount++);
			}
			itemContainer.addView(itemView, -1);
			count += 1;
		}

		widgetAdapter = new ShortcutMenuAdapter(pages);
		viewPager.setAdapter(widgetAdapter);
		// An offscreen limit equal to the page count keeps every page attached instead of
		// recreating pages on swipes.
		viewPager.setOffscreenPageLimit(pages.size());
		// For 3 pages this is 2.
		lastPageIndex = widgetAdapter.getCount() - 1;
		// The pager starts on page 0, so there is no previous page.
		prevButton.setEnabled(false);
		if (widgetAdapter.getCount() == 1) {
			nextButton.setEnabled(false);
		}
		screenNum.setDotCount(pages.size(), 0);
	}

	/**
	 * Same layout as the widget pages but four items per page, and the pages are only stored in
	 * appAdapter, not attached here.
	 */
	private void buildAppPages() {
		// The stored effect setting, queried with a default taken from labels, decides which item
		// starts selected.
		String appEffect = AppPreferences.getInstance().getEffectsSettings(
				ArrayUtils.getDefaultItem(labels));
		DeviceUtils.dipToPx(20);
		DeviceUtils.getScreenWidth(context);
		context.getResources().getDimensionPixelSize(
				R.dimen.shortcut_widget_preview_height);
		LayoutInflater inflater = LayoutInflater.from(context);

		int tmpCount = appItems.size();
		int itemCount = tmpCount;
		if (tmpCount % 4 != 0) {
			itemCount += 4 - tmpCount % 4;
		}
		List<View> pages = new ArrayList<View>();
		LinearLayout itemContainer = null;

		for (int index = 0; index < itemCount / 4; index++) {
			itemContainer = (LinearLayout) inflater.inflate(
					R.layout.shortcut_menu_row, null, false);
			pages.add(itemContainer);
		}

		// 4个一组添加到layout中
		LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		itemLp.gravity = Gravity.CENTER;

		int count = 0;
		int managerCount = 0;
		tmpCount = 0;
		itemCount = appItems.size();
		TextView itemView = null;
		ShortcutItem item = null;
		int padding = DeviceUtils.dipToPx(6);
		for (; tmpCount < itemCount; tmpCount++) {
			item = appItems.get(tmpCount);
			itemView = (TextView) inflater.inflate(
					R.layout.shortcut_menu_item, null, false);
			itemView.setCompoundDrawablePadding(padding);

			// An item whose effectKey equals that setting gets its selected icon and becomes
			// selectedAppView; if several matched, the last one would win.
			if (item.selectedIconRes > 0
					&& TextUtils.equals(item.effectKey, appEffect)) {
				Bitmap iconBitmap = loadIconBitmap(item.selectedIconRes);
				if (iconBitmap == null) {
					itemView.setCompoundDrawablesWithIntrinsicBounds(0,
							item.selectedIconRes, 0, 0);
				} else {
					itemView.setCompoundDrawablesWithIntrinsicBounds(null,
							new BitmapIconDrawable(iconBitmap), null, null);
				}
				selectedAppView = itemView;// 把切换效果的选中TextView标识出来
			} else if (item.iconRes > 0) {
				Bitmap iconBitmap = loadIconBitmap(item.iconRes);
				if (iconBitmap == null) {
					itemView.setCompoundDrawablesWithIntrinsicBounds(0,
							item.iconRes, 0, 0);
				} else {
					itemView.setCompoundDrawablesWithIntrinsicBounds(null,
							new BitmapIconDrawable(iconBitmap), null, null);
				}
			}
			if (item.titleRes > 0) {
				String str = context.getString(item.titleRes);
				itemView.setText(Html.fromHtml(str));
				if (str.toString().contains("<br>")) {
					itemView.setSingleLine(false);
				}
			} else if (item.title != null) {
				itemView.setText(Html.fromHtml(item.title));
			}
			// Unlike on the widget tab, the tag is the ShortcutItem itself; AppItemClickListener
			// reads it back to restore the previous selection's normal icon.
			itemView.setTag(item);
			itemView.setLayoutParams(itemLp);

			// 设置点击事件
			itemView.setOnClickListener(new AppItemClickListener(this, item));

			if (count % 4 == 0) {
				itemContainer = (LinearLayout) pages.get(managerCount++);
			}
			itemContainer.addView(itemView, -1);
			count += 1;
		}

		// 用空白项补齐最后一页
		tmpCount = pages.size() * 4 - count;
		// Nine effect items leave three blank fillers, each tagged -1 and without a click
		// listener.
		for (int index = 0; index < tmpCount; index++) {
			itemView = (TextView) inflater.inflate(R.layout.shortcut_menu_item,
					null, false);
			itemView.setCompoundDrawablePadding(padding);
			itemView.setTag(-1);
			itemView.setLayoutParams(itemLp);

			if (count % 4 == 0) {
				itemContainer = (LinearLayout) pages.get(managerCount++);
			}
			itemContainer.addView(itemView, -1);
			count += 1;
		}

		appAdapter = new ShortcutMenuAdapter(pages);
	}

	/**
	 * Decodes the resource, retrying the decode once if the first result is null or zero-width,
	 * and returns a new copy scaled to 90%; for example, 100x100 px becomes 90x90 px. The decoded
	 * bitmap is recycled because the scaled copy has its own pixels.
	 */
	private Bitmap loadIconBitmap(int resourceId) {
		Bitmap iconBitmap = BitmapFactory.decodeResource(
				context.getResources(), resourceId);
		if (iconBitmap == null || iconBitmap.getWidth() == 0) {
			if (iconBitmap != null)
				iconBitmap.recycle();
			iconBitmap = BitmapFactory.decodeResource(context.getResources(),
					resourceId);
		}

		Matrix matrix = new Matrix();
		matrix.postScale(0.9f, 0.9f);
		Bitmap result = Bitmap.createBitmap(iconBitmap, 0, 0,
				iconBitmap.getWidth(), iconBitmap.getHeight(), matrix, true);
		iconBitmap.recycle();
		return result;
	}

	/**
	 * Draws the bitmap into a new destWidth x destHeight ARGB_8888 bitmap and recycles the input.
	 * Images wider than twice their height are scaled to destWidth and centred vertically: 400x100
	 * into 300x150 scales by 0.75 to 300x75 and shifts down 37.5. Other images are scaled to
	 * destHeight and shifted right by half of destWidth minus destHeight: 200x200 into 300x150
	 * scales by 0.75 and shifts right 75.
	 */
	private Bitmap fitBitmap(Bitmap bitmap, int destWidth, int destHeight) {
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		float destScale = 0;
		if (bitmapWidth > 2 * bitmapHeight) {
			destScale = destWidth / (float) bitmapWidth;
			drawMatrix.postScale(destScale, destScale);
			drawMatrix.postTranslate(0, (destHeight - bitmapHeight * destScale) / 2.0f);
		} else {
			destScale = destHeight / (float) bitmapHeight;
			drawMatrix.postScale(destScale, destScale);
			drawMatrix
					.postTranslate((destWidth - destHeight) / 2.0f, 0);
		}

		Bitmap resultBitmap = Bitmap.createBitmap(destWidth, destHeight,
				Bitmap.Config.ARGB_8888);
		// Uses the density captured in the constructor, or the source bitmap's own density when
		// that is 0, as it is after hide.
		resultBitmap.setDensity(density == 0 ? bitmap.getDensity() : density);
		drawCanvas.setBitmap(resultBitmap);
		drawCanvas.drawBitmap(bitmap, drawMatrix, null);
		// postScale and postTranslate accumulate, so the shared matrix is reset for the next call.
		drawMatrix.reset();
		bitmap.recycle();
		// If unbinding throws, the canvas is bound to BitmapUtils.getEmptyBitmap() instead, so it
		// no longer points at the returned bitmap.
		try {
			drawCanvas.setBitmap(null);// 解除画布与位图的绑定
		} catch (Exception e) {
			drawCanvas.setBitmap(BitmapUtils.getEmptyBitmap());
			e.printStackTrace();
		}

		return resultBitmap;
	}

	/** Returns the drawable as a BitmapDrawable, drawing other drawable types into a bitmap. */
	private BitmapDrawable toBitmapDrawable(Resources res, Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return (BitmapDrawable) drawable;
		}
		return new BitmapDrawable(res, BitmapUtils.drawableToBitmap(drawable));
	}

	/**
	 * Converts a packed TypedValue complex dimension into whole pixels using the display metrics.
	 */
	private int resolveDimensionPixelSize(final int size) {
		int padding = TypedValue.complexToDimensionPixelSize(size,
				displayMetrics);
		return padding;
	}

	private final ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(
			this);

	/**
	 * Does nothing when the menu is already visible. outAnimation is loaded lazily with the
	 * slide-in-from-bottom animation and reused; without animation, any pending animation is
	 * cleared so the menu appears at once.
	 */
	public final void show(boolean animateIn) {
		if (!isShowing()) {
			if (animateIn) {
				if (outAnimation == null)
					outAnimation = AnimationUtils.loadAnimation(context,
							R.anim.shortcut_slide_in_bottom);
				container.startAnimation(outAnimation);
			} else {
				container.setAnimation(null);
			}

			container.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Drops all item lists and resets density to 0, so later fitBitmap calls take the source
	 * bitmap's density. The built views keep working because each click listener was given its
	 * item or value when the pages were built. The slide-out animation starts just before the
	 * container is set GONE.
	 */
	public final void hide() {
		density = 0;
		if (widgetItems != null) {
			widgetItems.clear();
			widgetItems = null;
		}
		if (appItems != null) {
			appItems.clear();
			appItems = null;
		}
		if (extraItems != null) {
			extraItems.clear();
			extraItems = null;
		}
		if (isShowing()) {
			if (inAnimation == null)
				inAnimation = AnimationUtils.loadAnimation(context,
						R.anim.shortcut_slide_out_bottom);
			container.startAnimation(inAnimation);
			container.setVisibility(View.GONE);
		}
	}

	public final boolean isShowing() {
		return container.getVisibility() == View.VISIBLE;
	}

	/** 为切换效果项设置图标 */
	void setItemIcon(TextView view, int resourceId) {
		DeviceUtils.dipToPx(20);
		DeviceUtils.getScreenWidth(context);
		context.getResources().getDimensionPixelSize(
				R.dimen.shortcut_widget_preview_height);
		// The resource is shrunk to 90% by loadIconBitmap, and the raw resource id is the
		// fallback.
		Bitmap iconBitmap = loadIconBitmap(resourceId);
		if (iconBitmap == null) {
			view.setCompoundDrawablesWithIntrinsicBounds(0, resourceId, 0, 0);
		} else {
			view.setCompoundDrawablesWithIntrinsicBounds(null,
					new BitmapIconDrawable(iconBitmap), null, null);
		}
	}

	/**
	 * Key under which PageChangeListener stores the current page in pageSelections; it starts as
	 * the widget tab's id.
	 */
	int tabId = R.id.widget_tab;
	/**
	 * While this is true, AppItemClickListener ignores taps.
	 */
	boolean clickDisabled = false;
}
