/*
 * Static helpers with no per-call state, used across the launcher for device and system tasks.
 * They read or toggle system settings and radios through Settings, the system managers,
 * BluetoothAdapter and reflection. They also capture views and scale bitmaps, and apply wallpapers
 * with density-aware decoding. Other helpers check and change the launcher's home role, and rebind
 * the badge notification listener. The one shared value is density: it starts from the system
 * display metrics, is replaced by init(), and is read by dipToPx. Most failures are caught and
 * reported as a default return value rather than thrown.
 */
package com.zenlanor.cma;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RecentTaskInfo;
import android.app.WallpaperManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.HomeChooserHelper;
import com.zenlanor.cma.clauncher.util.AnimationLock;
import com.zenlanor.cma.clauncher.BitmapIconDrawable;
import com.zenlanor.cma.support.ReflectUtils;
import com.zenlanor.cma.support.SignatureInfo;
import com.zenlanor.cma.notification.BadgeNotificationListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class DeviceUtils {
	/**
	 * Set only by init(); tells callers whether density already reflects the context display
	 * rather than the system default.
	 */
	public static boolean initialized = false;
	/**
	 * Debug switch: when set, the workspace dumps drag views as PNG files and draws them without
	 * outlines. Off unless a developer turns it on.
	 */
	public static boolean debugMode = false;
	/**
	 * Starts at the system resources' density, so dipToPx works before init() is called, possibly
	 * with a different value.
	 */
	public static float density = Resources.getSystem().getDisplayMetrics().density;

	/**
	 * Takes the density of the context's display, which dipToPx uses from then on.
	 */
	public static void init(Context context) {
		density = context.getResources().getDisplayMetrics().density;
		initialized = true;
	}

	/**
	 * True in the application's main process, whose name is the package name; the launcher's
	 * first-run work is done there only.
	 */
	public static boolean shouldInitialize(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null
				: manager.getRunningAppProcesses();
		// When the process list is unavailable, or this pid is not in it, the method falls through
		// and returns true.
		if (processes != null) {
			int pid = android.os.Process.myPid();
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.pid == pid) {
					return context.getPackageName().equals(process.processName);
				}
			}
		}
		return true;
	}

	/**
	 * The component that answers the HOME intent now, flattened; empty when the system would
	 * ask the user.
	 */
	public static String getHomeComponentName(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		ResolveInfo info = context.getPackageManager().resolveActivity(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		// A resolved package of "android" means the platform's chooser would handle HOME, so no
		// single home component is reported.
		if (info == null || info.activityInfo == null
				|| "android".equals(info.activityInfo.packageName)) {
			return "";
		}
		return new ComponentName(info.activityInfo.packageName, info.activityInfo.name).flattenToString();
	}

	public static boolean isWifiEnabled(Context context) {
		if(context!=null) {
			WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			return wifiManager.isWifiEnabled();
		}
		return false;
	}
	public static void setWifiEnabled(Context context,boolean enable) {
		if(context!=null) {
			WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			wifiManager.setWifiEnabled(enable);
		}
	}
	/**
	 * Looks only at the TYPE_MOBILE network; Wi-Fi state is not consulted here.
	 * isAnyNetworkConnected checks all types.
	 */
	public static boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (networkInfo != null) {
				return networkInfo.isConnected();
			}
		}
		return false;
	}
	/**
	 * 跳转到定位设置
	 * @param context
	 */
	public static void openLocationSettings(Context context) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		try{
			context.startActivity(intent);
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 判断GPS是否开启
	 * @param context
	 * @return
	 */
	public static boolean isGpsEnabled(Context context) {
		return Settings.Secure.isLocationProviderEnabled(context.getContentResolver(), LocationManager.GPS_PROVIDER);
	}
	/**
	 * 判断是否开启飞行模式
	 * @param context
	 * @return
	 */
	public static boolean isAirplaneModeOn(Context context) {
		return Settings.System.getInt(context.getContentResolver(), 
				Settings.System.AIRPLANE_MODE_ON, 0) != 0;
	}
	/**
	 * 设置是否关闭飞行模式
	 * @param context
	 * @param enabled
	 */
	public static void setAirplaneMode(Context context, boolean enabled) {
		// From API 17 on this method does nothing. Below it, the setting is written and then
		// ACTION_AIRPLANE_MODE_CHANGED is broadcast with a "state" extra, so listeners learn of
		// the change.
		if(Build.VERSION.SDK_INT < 17) {
			Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, enabled ? 1 : 0);
			Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
			intent.putExtra("state", enabled);
			context.sendBroadcast(intent);
		}
	}
	/**
	 * 判断设备是否开启自动旋转
	 * @param context
	 * @return
	 */
	public static boolean isAutoRotateEnabled(Context context) {
		return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 0;
	}
	/**
	 * 根据enabled设置自动旋转
	 * @param context
	 * @param enabled
	 */
	public static void setAutoRotate(Context context, boolean enabled) {
		try {
			Settings.System.putInt(context.getContentResolver(), 
					Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 判断是否开启同步设置
	 * @return
	 */
	public static boolean isMasterSyncEnabled() {
		return ContentResolver.getMasterSyncAutomatically();
	}
	/**
	 * 根据enable设置同步
	 * @param enable
	 */
	public static void setMasterSync(boolean enable) {
		ContentResolver.setMasterSyncAutomatically(enable);
	}
	/**
	 * 判断是否开启蓝牙
	 * @return
	 */
	public static boolean isBluetoothEnabled() {
		return BluetoothAdapter.getDefaultAdapter() != null
				&& BluetoothAdapter.getDefaultAdapter().isEnabled();
	}
	/**
	 * 设置是否开启蓝牙
	 * @param enable
	 */
	public static void setBluetoothEnabled(boolean enable) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null) {
			if (enable) {
				adapter.enable();
			} else {
				adapter.disable();
			}
		}
	}

	/**
	 * 获得当前系统的亮度模式
	 * @param context
	 * @return -1为获取失败
	 */
	public static int getBrightnessMode(Context context) {
		// -1 stays as the result when the setting is missing.
		int mode = -1;
		try {
			mode = Settings.System.getInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE);
		} catch (SettingNotFoundException e) {
		}
		return mode;
	}
	/**
	 * 获得当前的亮度
	 * @param context
	 * @return -1为获取失败
	 */
	public static int getBrightness(Context context) {
		int brightness = -1;
		try {
			brightness = Settings.System.getInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (SettingNotFoundException e) {
		}
		return brightness;
	}
	/**
	 * 设置当前屏幕亮度
	 * @param context
	 * @param brightness
	 */
	public static void setWindowBrightness(Context context, int brightness) {
		// The context must be an Activity, since the cast is unconditional. The 0..255 value is
		// mapped onto the window's 0..1 scale; for example, 128 becomes about 0.502. This changes
		// only this window, not the system setting.
		Window window = ((Activity)context).getWindow();
		WindowManager.LayoutParams localLayoutParams = window.getAttributes();
		localLayoutParams.screenBrightness = (brightness / 255.0f);
		window.setAttributes(localLayoutParams);
	}
	/**
	 * 设置当前系统为手动调节
	 * @param context
	 */
	public static void setManualBrightness(Context context) {
		Settings.System.putInt(context.getContentResolver(), 
				Settings.System.SCREEN_BRIGHTNESS_MODE, 
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}
	/**
	 * 设置当前系统亮度为自动调节
	 * @param context
	 */
	public static void setAutoBrightness(Context context) {
		Settings.System.putInt(context.getContentResolver(), 
				Settings.System.SCREEN_BRIGHTNESS_MODE, 
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	}
	public static void setBrightnessSetting(final ContentResolver resolver, final int brightness) {
		try {
			final Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
			// After the write, notifyChange on the setting's URI lets content observers of screen
			// brightness see the new value.
			Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
			resolver.notifyChange(uri, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setScreenOffTimeout(final Context context,final int sleepTimeout) {
		Settings.System.putInt(context.getContentResolver(),
				Settings.System.SCREEN_OFF_TIMEOUT, sleepTimeout);
	}

	/**
	 * Returns 0 when the setting does not exist.
	 */
	public static int getScreenOffTimeout(final Context context) {
		try {
			return Settings.System.getInt(context.getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT);
		} catch (SettingNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}
	@SuppressWarnings("deprecation")
	public static void setRingerMode(Context context,int mode) {
		AudioManager audioManager  = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setRingerMode(mode);
	}
	@SuppressWarnings("deprecation")
	public static int getRingerMode(Context context) {
		AudioManager audioManager  = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return audioManager.getRingerMode();
	}
	/**
	 * Starts an exit of the running launcher process. The process ends at the final killProcess
	 * call.
	 */
	public static void killLauncherProcess(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		ComponentName component = new ComponentName(context.getPackageName(),Launcher.class.getName());
		intent.setComponent(component);
		int tid = android.os.Process.myTid();
		android.os.Process.killProcess(tid);
		// Ends the process (not the VM that hosts an emulated one); HOME starts the launcher anew.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	
	/**
	 * Measures the view with no size limit and lays it out at its measured size. It then grabs the
	 * drawing cache and writes it as a PNG named fileName.png into a directory under the external
	 * storage root. Nothing is written when external storage is not mounted.
	 */
	public static void saveViewAsPng(View view, String fileName) {
		int measuredWidth = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int measuredHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		view.measure(measuredWidth, measuredHeight);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		// build the cache so that we can get a bitmap copy of the view's
		// contents
		view.buildDrawingCache();
		Bitmap cacheBmp = view.getDrawingCache();

		String sdStatus = Environment.getExternalStorageState();
		if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			String sdcardPath = Environment.getExternalStorageDirectory().getPath();
			File dirfile = new File(sdcardPath + "/jdoe");
			if (!dirfile.exists()) {
				try {
					dirfile.mkdirs();
				} catch (Exception e) {

					e.printStackTrace();
				}

			}
			try {
				FileOutputStream fos = new FileOutputStream(dirfile.getPath() + "/" + fileName + ".png");
				cacheBmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * The view is measured and laid out at exactly w by h pixels. The returned bitmap is the
	 * view's own drawing cache.
	 */
	public static Bitmap captureView(View view, int w, int h) {
		int measuredWidth = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
		int measuredHeight = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
		view.measure(measuredWidth, measuredHeight);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		return view.getDrawingCache();
	}
	
	/**
	 * Scales width and height separately, so the aspect ratio can change. For example, 200x100 to
	 * 100x100 gives factors 0.5 and 1.0. If createBitmap throws an Error, such as running out of
	 * memory, the original bitmap is returned unscaled.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap,int dstWidth,int dstHeight) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float scaleWidth = ((float) dstWidth) / width;
		float scaleHeight = ((float) dstHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		try{
			Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height,
					matrix, true);
			return newbmp;
		}catch(Error e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public static boolean isAnyNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Returns true on the first network of any type whose state is CONNECTED; a null or empty
        // array yields false.
        NetworkInfo[] info = manager.getAllNetworkInfo();
        if (info != null) {
            int len = info.length;
            for (int i = 0; i < len; i++) {
                if (info[i].getState() == State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Calls the ConnectivityManager method by reflection; any failure is printed and ignored, so
     * the caller gets no signal of it.
     */
    public static void setMobileDataEnabled(Context context, boolean enabled) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        try {
            final Class<?> connectivityManagerClass = mConnectivityManager.getClass();
            final Method mSetMobileDataEnabled = connectivityManagerClass.getDeclaredMethod(
                "setMobileDataEnabled", boolean.class);

            mSetMobileDataEnabled.invoke(mConnectivityManager, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
	/**
	 * 获取默认屏幕的宽度
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
	}
	/**
	 * 获取默认屏幕高度
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context) {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
	}
	
	/**
	 * Only a background of type BitmapIconDrawable with a destination rect supplies a value; every
	 * other case yields 0.
	 */
	public static int getRecycleBackgroundBottom(View v) {
		if (v != null) {
			Drawable bg = v.getBackground();
			if (bg instanceof BitmapIconDrawable) {
				Rect bounds = ((BitmapIconDrawable) bg).getDstRect();

				if (bounds != null) {
					return bounds.bottom;
				}

			}
		}

		return 0;
	}
	/**
	 * Converts a dip measurement into real pixels relative to
	 * screen density.
	 * 
	 * @param dipValue
	 * @return
	 */
	public static int dipToPx(int dipValue) {
		// Rounds to the nearest pixel, with halves rounded away from zero. At density 1.5, 3 dip
		// gives (int)(4.5 + 0.5) = 5. For -3 dip the positive-path expression would give
		// (int)(-4.5 + 0.5) = -4, so the negative branch mirrors the positive case and yields -5.
		int px  = (int)(dipValue * density + 0.5f);
		if(dipValue < 0) {
			px = - (int)(- dipValue * density + 0.5f);
		}
		return px;
	}
	/**
	 * Creates an empty private file whose presence serves as the marker; an existing file is
	 * truncated to empty.
	 */
	public static void createAllAppFlag(Context context) {
			try {
				context.openFileOutput("flag_all_app", Context.MODE_PRIVATE).close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	
	public static void createResetFlag(Context context) {
		try {
			context.openFileOutput("flag_reset", Context.MODE_PRIVATE).close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static boolean isHuaweiDevice() {
		return Build.MODEL.contains("HUAWEI");
	}
	
	/**
	 * Reads the top compound drawable (index 1) and recycles it if it is a BitmapIconDrawable
	 * holding a bitmap other than the new one. The new bitmap is not set here.
	 */
	public static void updateCompoundDrawable(TextView textView, Bitmap bitmap) {
		Drawable[] arrayOfDrawables = textView.getCompoundDrawables();
		if (arrayOfDrawables.length == 4) {
			Drawable topDrawable = arrayOfDrawables[1];
			if (topDrawable instanceof BitmapIconDrawable) {
				BitmapIconDrawable bitmapDrawable = (BitmapIconDrawable)topDrawable;
				if(bitmapDrawable.getBitmap() != bitmap) {
					bitmapDrawable.recycle();
				}
			}
		}
	}
	
	public static List<RecentTaskInfo> getRecentTasks(Context context) {
		ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		// Returns up to 16 recent tasks with the given flags.
		return activityManager.getRecentTasks(16, 0x2);
	}
	
	/**
	 * 判断是否是默认桌面
	 * @param context
	 * @return
	 */
	public static boolean isDefaultLauncher(Context context) {
		final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MAIN);
		intentFilter.addCategory(Intent.CATEGORY_HOME);
		String packageName = context.getPackageName();
		List<IntentFilter> filters = new ArrayList<IntentFilter>();
		filters.add(intentFilter);

		final List<ComponentName> activities = new ArrayList<ComponentName>();
		final PackageManager packageManager = context.getPackageManager();
		// Collects this package's preferred activities for the HOME filter; an empty result means
		// the user has not chosen this launcher as default.
		packageManager.getPreferredActivities(filters, activities, packageName);

		for (ComponentName activity : activities) {
			if (packageName.equals(activity.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Enable translucent status bar for Activities running on KitKat onwards.
     */
	public static void setTransparentStatusBar(Activity activity){
		final Window window = activity.getWindow();

        window.addFlags(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

		// From Lollipop, the translucent flag is cleared and the layout extends under the status
		// bar. The window draws the system bar background itself, and its status bar color is set
		// to 0 through ReflectUtils. KitKat falls back to the translucent status flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			final View decor = window.getDecorView();

			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // setStatusBarColor is called through reflection
            ReflectUtils.invokeMethod(activity.getWindow(), "setStatusBarColor",
                    new Class[]{int.class}, new Object[]{0});
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			window.getAttributes().flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}

		// Only when AnimationLock is enabled and Build.BRAND matches the checked text is an extra
		// system UI visibility value set on the decor view.
		if(AnimationLock.isEnabled()) {
			if("Meizu".equalsIgnoreCase(Build.BRAND)) {
				window.getDecorView().setSystemUiVisibility(2);
			}
		}
	}

	public static void fadeView(Context context,View view,boolean fadeIn) {
		fadeViewWithDuration(context,view,fadeIn,250);
	}
	
	public static void fadeViewWithDuration(Context context,View view,boolean fadeIn,int duration) {
		Animation fadeAnimation = null;
		if(fadeIn) {
			fadeAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
		}else {
			fadeAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
		}
		// Fill-after keeps the final alpha, so a faded-out view stays invisible after the
		// animation. The view's visibility property itself is not changed.
		fadeAnimation.setFillAfter(true);
		fadeAnimation.setDuration(duration);
		view.startAnimation(fadeAnimation);
	}

	/**
	 * Returns 0 when the package info cannot be read.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		PackageManager manager;
		PackageInfo info = null;
		manager = context.getPackageManager();
		try {
			info = manager.getPackageInfo(context.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	//获取当前应用版本号
	public static String getVersionName(Context context){
		// Stays empty when the package info cannot be read.
		String versionName = "";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return  versionName;
	}
	
	public static String trimNonBreakingSpace(String value) {
		return value.replaceAll("\u00A0", "") // non-breaking space
				.trim();
	}

	public static boolean isThemePackage(String packageName,String whiteFlag) {
		boolean isTheme = false;
		// A whiteFlag equal to ThemePrefixes.excludedFlag forces false. Otherwise a package counts
		// as a theme if it starts with either ThemePrefixes prefix or contains the fixed theme
		// path.
		if(TextUtils.isEmpty(whiteFlag) || !whiteFlag.equals(ThemePrefixes.excludedFlag)) {
			if(!TextUtils.isEmpty(packageName)) {
				if (packageName.startsWith(ThemePrefixes.primaryPrefix)) {
					isTheme = true;
				}else if (packageName.startsWith(ThemePrefixes.secondaryPrefix)) {
					isTheme = true;
				} else if(packageName.contains("com.theme.launcher.android.")) {
					isTheme = true;
				}
			}
		}
		return isTheme;
	}
	
	/**
	 * Uses Display.getRealMetrics through reflection for the full screen height and subtracts the
	 * height the default display reports to apps. For example, 1920 - 1794 = 126 pixels. On any
	 * failure the result is 0, which hasNavigationBar reads as having no bar.
	 */
	public static int getNavigationBarHeight(Context context){
		int result = 0;  
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();  
        DisplayMetrics dm = new DisplayMetrics();   
        @SuppressWarnings("rawtypes")  
        Class c;
        try {
            c = Class.forName("android.view.Display");  
            @SuppressWarnings("unchecked") 
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);  
            method.invoke(display, dm);  
            result = dm.heightPixels - wm.getDefaultDisplay().getHeight();
        } catch (Exception e) {  
            e.printStackTrace();
        }  
        return result;
	}  
	
	/**
	 * 应用壁纸, 先尝试缩放后的图片, 失败则直接使用原文件
	 * @param context
	 * @param wallpaperFile
	 * @return
	 */
	public static boolean applyWallpaper(Context context, File wallpaperFile) {
		// The scaled decode is tried first, and its errors are swallowed. If it yields a bitmap,
		// that bitmap is re-encoded as JPEG at quality 100 and handed to WallpaperManager.
		// Otherwise the raw file is streamed as-is. Returns true only when setStream completes
		// without an exception.
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
		if(wallpaperManager != null) {
			Bitmap bitmap = null;
			
			try {
				bitmap = decodeScaledBitmap(context, wallpaperFile);
			} catch (OutOfMemoryError e) {
			} catch (Exception e) {
			}
			try {
				if (bitmap != null) {
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					bitmap.compress(CompressFormat.JPEG, 100, bos);
					wallpaperManager.setStream(new ByteArrayInputStream(bos.toByteArray()));
				} else {
					wallpaperManager.setStream(new FileInputStream(wallpaperFile));
				}
				return true;
			} catch (Exception e) {
				Log.e("app2", "applyWallpaper error path=" + wallpaperFile, e);
			}
		}
		return false;
	}

	/**
	 * Decodes only on screens below 320 dpi, and otherwise returns null so the caller uses the
	 * original file. A first bounds-only pass reads the image width. Images wider than 1000 px are
	 * treated as 320 dpi sources, others as 240. BitmapFactory then scales by inTargetDensity /
	 * inDensity.
	 */
	public static Bitmap decodeScaledBitmap(Context context, File wallpaperFile) throws FileNotFoundException {
		int targetDensity = context.getResources().getDisplayMetrics().densityDpi;
		Bitmap bitmap = null;
		if (targetDensity < 320) {
			Options o = new Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(new FileInputStream(wallpaperFile), null, o);
			int width = o.outWidth;
			int height = o.outHeight;
			o.inJustDecodeBounds = false;
			if (width > 1000) {
				o.inDensity = 320;
			} else {
				o.inDensity = 240;
			}
			o.inTargetDensity = targetDensity;
			// For a 320 source, high density (240) targets 213, giving about 0.67x; medium (160)
			// targets 142, about 0.44x. Other densities keep their own dpi as the target.
			if (o.inDensity == 320) {
				if (targetDensity == DisplayMetrics.DENSITY_HIGH) {
					o.inTargetDensity = 213;
				} else if (targetDensity == DisplayMetrics.DENSITY_MEDIUM) {
					o.inTargetDensity = 142;
				}
			} else if (o.inDensity == 240) {

				// For a 240 source on a medium screen, the options are dropped, so the image is
				// decoded at full size; any other target keeps its dpi.
				if (targetDensity == DisplayMetrics.DENSITY_MEDIUM) {
					// 不处理放大
					o = null;
				}
			}
			FileInputStream in = new FileInputStream(wallpaperFile);
			try {
				// An Error during decode is swallowed, leaving bitmap null so applyWallpaper falls
				// back to the raw file.
				bitmap = BitmapFactory.decodeStream(in, null, o);
			} catch (Error error) {
			}
		}
		return bitmap;
	}
	
	public static boolean hasNavigationBar(Context ctx){
		int height = getNavigationBarHeight(ctx);
		return (height > 0);     
	}
	
	public static boolean isChineseLocale(Context context) {
		Configuration config = context.getResources().getConfiguration();
		Locale locale = config.locale;
		String language = locale.getLanguage();  
		// Compares the end of the language code, so "zh" matches.
		return language.endsWith("zh");
	}

	/**
	 * Returns false for a null context or when starting the activity throws anything. A
	 * non-Activity context gets FLAG_ACTIVITY_NEW_TASK, since it has no task to start into.
	 */
	public static boolean startActivitySafely(Context context,Intent intent) {
		boolean start = false;
		if(context != null) {
			try {
				if(context instanceof Activity) {
					context.startActivity(intent);
				}else {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
				start = true;
			} catch (Throwable e) {
				
			}
		}
		return start;
	}

	//启动桌面选择界面
	public static void openHomeChooser(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		boolean started = false;
		// One brand sends the intent straight to the platform resolver class. One manufacturer
		// first tries its own resolver and, if that fails, clears the component so the plain HOME
		// intent is used. All other devices start the plain intent. HomeChooserHelper is notified
		// whether or not a chooser actually started.
		if("Xiaomi".equalsIgnoreCase(Build.BRAND)) {
			intent.setClassName("android", "com.android.internal.app.ResolverActivity");
		}else {
			if("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
				intent.setClassName("com.huawei.android.internal.app", "com.huawei.android.internal.app.HwResolverActivity");
				started = DeviceUtils.startActivitySafely(context, intent);
				intent.setComponent(null);
			}
		}
		if(!started) {
			DeviceUtils.startActivitySafely(context, intent);
		}
		HomeChooserHelper.onChooserShown(context.getApplicationContext());
	}

	/**
	 * Reports invalid unless the first digest returned by SignatureInfo equals the expected value.
	 * Any exception, including an empty signature result, also leaves it invalid.
	 */
	public static boolean isSignatureInvalid(Context context) {
		boolean invalid = true;
		Signature[] sigs;
		try {
			String packageName = context.getPackageName();
			sigs = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
			String sig = SignatureInfo.getSignatureInfo(sigs)[0];
			if(sig.equals("d23dd90e7c44f64873d1f391face6121")) {
				invalid = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			invalid = true;
		}
		return invalid;
	}

	/**
	 * Size steps 0, 1, 3 and 4 scale by 0.92, 0.96, 1.04 and 1.08. Step 2 and any other value keep
	 * 1.0.
	 */
	public static float getDensityScale(int dpiSize) {
		float f = 1.0f;
		switch (dpiSize) {
		case 0:
			f = 0.92f;
			break;
		case 1:
			f = 0.96f;
			break;
		case 3:
			f = 1.04f;
			break;
		case 4:
			f = 1.08f;
			break;
		default:
			break;
		}

		return f;
	}

	public static void refreshBadgeListener(final Context context) {
		// Needs API 18 or newer. If the listener service is already running in this process, or
		// the running-services list is null, nothing is done. Otherwise the listener component is
		// disabled and re-enabled without killing the app.
		if (Build.VERSION.SDK_INT >= 18) {
			ComponentName cn = null;
			try {
				cn = new ComponentName(context, BadgeNotificationListener.class);
				ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				boolean running1 = false;
				List<ActivityManager.RunningServiceInfo> running = manager.getRunningServices(Integer.MAX_VALUE);
				if (running == null) {
					return;
				}
				for (ActivityManager.RunningServiceInfo service : running) {
					// Accumulates over the whole list, so a match anywhere sets the result and
					// later entries cannot clear it.
					running1 = (service.service.equals(cn) && service.pid == android.os.Process.myPid()) || running1;
				}
				if (running1) {
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// toggle the listener component off and on so that it gets bound again
			try {
				PackageManager pm = context.getPackageManager();
				pm.setComponentEnabledSetting(cn,
						PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
				pm.setComponentEnabledSetting(cn,
						PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
