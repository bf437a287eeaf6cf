/*
 * Builds and drives a bottom-sliding control panel over the launcher: toggle tiles for airplane
 * mode, data, Wi-Fi, Bluetooth, brightness, flashlight, location, rotation and ringer, two
 * sliders, and shortcut icons. The constructor needs a Launcher context, positions the panel, and
 * registers receivers and a rotation observer that call the refresh methods; unregisterReceivers
 * removes them. initViews must run before any refresh or click, since those use the views it looks
 * up. onClick changes a setting or opens a screen and then redraws that tile; show and hide handle
 * visibility, background and animation, sharing the animating flag with MenuAnimationListener.
 */
package com.zenlanor.cma.clauncher.menu;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.ToastUtils;
import com.zenlanor.cma.beauty.center.BeautyCenterEntrance;
import com.zenlanor.cma.clauncher.BackgroundUtils;
import com.zenlanor.cma.clauncher.DesktopSettings;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.clauncher.WallpaperCallback;
import com.zenlanor.cma.clauncher.util.AnimationLock;
import com.zenlanor.cma.clauncher.menu.switches.FlashLightSwitch;
import com.zenlanor.cma.flashlight.FlashLightConstants;
import com.zenlanor.cma.flashlight.FlashLightService;
import com.zenlanor.elegant.util.DensityUtils;

public final class IosCustomMenu implements View.OnClickListener, View.OnLongClickListener{

    /**
     * Same object as launcher, kept as a Context for system services and for registering and
     * unregistering receivers.
     */
    Context context;
    Launcher launcher;
    private LinearLayout menuContainer;
    /**
     * View behind the panel that receives the menu background from show and WallpaperPostRunnable,
     * and runs the fade-in animation.
     */
    View backgroundView;
    /**
     * Root of the menu: its visibility is what isShowing reports, and taps on it that no tile
     * handles dismiss the menu through MenuClickListener.
     */
    ViewGroup menuView;

    /**
     * Each animation is loaded on first use and then reused; the timed slide-out gets its duration
     * reset on every delayed hide.
     */
    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    private Animation slideOutTimedAnimation;
    private Animation fadeInAnimation;

    /**
     * One listener serves every show and hide animation; its clearOnEnd flag is set before each
     * start to tell a slide-out from a slide-in.
     */
    private MenuAnimationListener animationListener = new MenuAnimationListener(this);
    /**
     * Added in show and removed in clearBackground, so wallpaper changes reach the background view
     * between those two calls.
     */
    private WallpaperCallback wallpaperListener = new WallpaperRefreshListener(this);

    private CustomMobileCircle mobileCircle;
    private CustomAirModeCircle airModeCircle;
    private CustomWifiCircle wifiCircle;
    private CustomBlueToothCircle bluetoothCircle;
    private VerticalSeekBar brightnessSeekBar;
    VerticalSeekBar volumeSeekBar;

    /**
     * Assigned in initViews rather than the constructor.
     */
    ContentResolver contentResolver;

    private RelativeLayout flashlightLayout;
    private ImageView flashlightIcon;
    private RelativeLayout brightnessLayout;
    private ImageView brightnessIcon;
    /**
     * Shared with VolumeSeekListener, which writes slider changes through it.
     */
    AudioManager audioManager;
    /**
     * Maximum music-stream volume, read once here and used as the volume slider's maximum.
     */
    private int maxVolume;
    private RelativeLayout rotationLayout;
    private ImageView rotationIcon;
    private RelativeLayout soundLayout;
    private ImageView soundIcon;
    private RelativeLayout locationLayout;
    private ImageView locationIcon;

    /**
     * True from an animation's start until the runnable posted at its end runs; show and hide
     * return at once while it is set.
     */
    boolean animating;

    private AirplaneModeReceiver airplaneReceiver;
    private ConnectivityReceiver connectivityReceiver;
    private BluetoothStateReceiver bluetoothReceiver;
    private BrightnessChangeReceiver brightnessChangeReceiver;
    private BrightnessModeReceiver brightnessModeReceiver;
    private GpsReceiver gpsReceiver;
    private RotationReceiver rotationReceiver;
    private RotationObserver rotationObserver;
    private SoundReceiver soundReceiver;

    public IosCustomMenu(Context context) {
        this.context = context;
        // The cast means the menu can only be built from a Launcher; any other Context throws
        // ClassCastException here.
        launcher = (Launcher) context;

        backgroundView = launcher.findViewById(R.id.custommenubg);
        menuView = (ViewGroup) launcher.findViewById(R.id.customMenu);
        menuContainer = (LinearLayout) menuView.findViewById(R.id.custom_hidden_menu);
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 调整布局距离底部的高度
        RelativeLayout.LayoutParams containParam =  (RelativeLayout.LayoutParams) menuContainer.getLayoutParams();
        // Lifts the panel above the navigation bar: a reported height of 48 gives a bottom margin
        // of 48, while a reported 0 falls back to a 15 dp gap.
        int bottomLayoutHight = DeviceUtils.getNavigationBarHeight(launcher);
        if(bottomLayoutHight == 0){
            bottomLayoutHight = DensityUtils.dpToPx(15);
        }
        containParam.setMargins(0, 0, 0, bottomLayoutHight);
        menuContainer.setLayoutParams(containParam);

        // Taps that land on the root view rather than on a tile dismiss the menu.
        menuView.setOnClickListener(new MenuClickListener(this));

        if (airplaneReceiver == null) {
            airplaneReceiver = new AirplaneModeReceiver(this);
        }
        // Each receiver registers on this.context, the same context unregisterReceivers later uses
        // to remove it.
        airplaneReceiver.register();
        if (connectivityReceiver == null) {
            connectivityReceiver = new ConnectivityReceiver(this);
        }
        connectivityReceiver.register();

        if (soundReceiver == null) {
            soundReceiver = new SoundReceiver(this);
        }
        soundReceiver.register();

        // 判断蓝牙改变的广播
        if (bluetoothReceiver == null) {
            bluetoothReceiver = new BluetoothStateReceiver(this);
        }
        bluetoothReceiver.register();

        // 屏幕亮度改变的广播
        if (brightnessChangeReceiver == null) {
            brightnessChangeReceiver = new BrightnessChangeReceiver(this);
        }
        brightnessChangeReceiver.register();

        // 用于判断自动亮度切换的广播
        if (brightnessModeReceiver == null) {
            brightnessModeReceiver = new BrightnessModeReceiver(this);
        }
        brightnessModeReceiver.register();

        // 判断GPS改变的广播
        if (gpsReceiver == null) {
            gpsReceiver = new GpsReceiver(this);
        }
        gpsReceiver.register();

        // 旋转锁屏的广播
        // "com.android.rotation"
        if (rotationObserver == null) {
            // The Handler is bound to the thread running the constructor, so the observer's
            // onChange callbacks are delivered on that thread.
            rotationObserver = new RotationObserver(this, new Handler());
        }
        // Follows the auto-rotate setting while the menu lives; unregisterReceivers lets go of it.
        rotationObserver.resolver.registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), false, rotationObserver);
        if (rotationReceiver == null) {
            rotationReceiver = new RotationReceiver(this);
        }
        rotationReceiver.register();
    }

    /**
     * Looks up each tile and slider inside menuView, makes this object their click and long-click
     * listener, and syncs each from the current system state.
     */
    public final void initViews() {
        airModeCircle = (CustomAirModeCircle) menuView.findViewById(R.id.custom_airmode);
        airModeCircle.setOnClickListener(this);
        refreshAirModeCircle();

        //设置移动网络控制
        mobileCircle = (CustomMobileCircle) menuView.findViewById(R.id.iphonemenuData);
        mobileCircle.setOnClickListener(this);
        mobileCircle.setOnLongClickListener(this);
        refreshMobileCircle();

        //设置wifi控制
        wifiCircle = (CustomWifiCircle) menuView.findViewById(R.id.iphonemenuWifi);
        wifiCircle.setOnClickListener(this);
        wifiCircle.setOnLongClickListener(this);
        refreshWifiCircle();

        //蓝牙控制
        bluetoothCircle = (CustomBlueToothCircle) menuView.findViewById(R.id.iphonemenuBluetooth);
        bluetoothCircle.setOnClickListener(this);
        bluetoothCircle.setOnLongClickListener(this);
        refreshBluetoothCircle();

        // 亮度Button控制
        contentResolver = launcher.getContentResolver();
        // Brightness is read on the same 0 to 255 scale as the slider's max, with 255 as the
        // fallback when the setting is missing.
        int brightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 255);
        brightnessSeekBar = (VerticalSeekBar) menuView.findViewById(R.id.custom_progress_brightness);
        brightnessSeekBar.setMax(255);
        // Setting progress before attaching the listener keeps this initial sync from reaching the
        // new BrightnessSeekListener.
        if (brightness != brightnessSeekBar.getProgress()){
            brightnessSeekBar.setProgress(brightness); // 同步亮度值
        }
        brightnessSeekBar.setProgressListener(new BrightnessSeekListener(this));
        
        brightnessLayout = (RelativeLayout) menuView.findViewById(R.id.brightness_background);
        brightnessLayout.setOnClickListener(this);
        brightnessIcon = (ImageView) menuView.findViewById(R.id.brightness_img);
        refreshBrightnessIcon();

        // The volume slider uses the music stream's own range of 0 to maxVolume, so one step of
        // progress is one volume step; the listener is attached after the sync, as for brightness.
        int mediaVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar = (VerticalSeekBar) menuView.findViewById(R.id.custom_progress_volume);
        volumeSeekBar.setMax(maxVolume);
        if (mediaVolume != volumeSeekBar.getProgress())
            volumeSeekBar.setProgress(mediaVolume);
        volumeSeekBar.setProgressListener(new VolumeSeekListener(this));

        menuView.findViewById(R.id.phone_set_icon).setOnClickListener(this); // 设置

        menuView.findViewById(R.id.defaulthome_icon).setOnClickListener(this);

        flashlightLayout = (RelativeLayout) menuView.findViewById(R.id.torch_bg);
        flashlightLayout.setOnClickListener(this);
        flashlightIcon = (ImageView) menuView.findViewById(R.id.torch_img);
        refreshFlashlightIcon();

        locationLayout = (RelativeLayout) menuView.findViewById(R.id.location_bg);
        locationIcon = (ImageView) menuView.findViewById(R.id.location_img);
        locationLayout.setOnClickListener(this);
        locationLayout.setOnLongClickListener(this);
        refreshLocationIcon();

        rotationLayout = (RelativeLayout) menuView.findViewById(R.id.screenrotation_bg);
        rotationLayout.setOnClickListener(this);
        rotationIcon = (ImageView) menuView.findViewById(R.id.screenrotation_img);
        refreshRotationIcon();

        menuView.findViewById(R.id.icon_display).setOnClickListener(this);

        soundLayout = (RelativeLayout) menuView.findViewById(R.id.ring_bg);
        soundIcon = (ImageView) menuView.findViewById(R.id.ring_img);
        soundLayout.setOnClickListener(this);
        soundLayout.setOnLongClickListener(this);
        refreshSoundIcon();

        menuView.findViewById(R.id.camera_icon).setOnClickListener(this);

        menuView.findViewById(R.id.beauty_icon).setOnClickListener(this);
    }

    /**
     * Picks the on colour or the off colour from the airplane-mode state; every circle in this
     * class uses the same off colour.
     */
    public final void refreshAirModeCircle() {
        boolean isAirModeOn = DeviceUtils.isAirplaneModeOn(context);
        if (isAirModeOn) {
            airModeCircle.setCircleColor(Color.parseColor("#ff9500"));
        } else {
            airModeCircle.setCircleColor(Color.parseColor("#33ffffff"));
        }
    }

    /**
     * With no SIM or an unknown SIM state the circle gets the off colour; in airplane mode the
     * method returns without touching it, so it keeps its earlier colour; otherwise it follows
     * DeviceUtils.isNetworkConnected.
     */
    public final void refreshMobileCircle() {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int state = telManager.getSimState();
        if (state == TelephonyManager.SIM_STATE_UNKNOWN || state == TelephonyManager.SIM_STATE_ABSENT) {
            mobileCircle.setCircleColor(Color.parseColor("#33ffffff"));
        } else {

            boolean airMode = DeviceUtils.isAirplaneModeOn(context);
            if(airMode){
                return;
            }

            boolean isMobileDataOn = DeviceUtils.isNetworkConnected(context);
            if (isMobileDataOn) {
                mobileCircle.setCircleColor(Color.parseColor("#4cd964"));
            } else {
                mobileCircle.setCircleColor(Color.parseColor("#33ffffff"));
            }
        }
    }

    /**
     * Any exception from startActivity is printed and swallowed, so a missing settings screen does
     * not crash the tap.
     */
    private void openWirelessSettings(){
        Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    public final void refreshWifiCircle() {
        boolean isWifiEnabled = DeviceUtils.isWifiEnabled(context);
        if (isWifiEnabled) {
            wifiCircle.setCircleColor(Color.parseColor("#007aff"));
        } else {
            wifiCircle.setCircleColor(Color.parseColor("#33ffffff"));
        }
    }

    public final void refreshBluetoothCircle() {
        boolean isBluetoothEnabled = DeviceUtils.isBluetoothEnabled();
        if (isBluetoothEnabled) {
            bluetoothCircle.setCircleColor(Color.parseColor("#007aff"));
        } else {
            bluetoothCircle.setCircleColor(Color.parseColor("#33ffffff"));
        }
    }

    /**
     * Resyncs the slider with the stored brightness, using 255 when the setting is missing.
     */
    public final void refreshBrightnessSeekBar() {
        int brightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 255);
        brightnessSeekBar.setProgress(brightness);
    }

    /**
     * Any failure of the write is swallowed, and observers of the brightness URI are notified
     * afterwards whether or not the write succeeded.
     */
    public static void saveScreenBrightness(ContentResolver resolver, int brightness) {
        Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        try {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        } catch (Throwable e) {

        }
        resolver.notifyChange(uri, null);
    }

    /**
     * Changes only this window's brightness, as a fraction of 255: 128 gives about 0.502; values
     * of 0 or 1 leave the window unchanged.
     */
    public final void applyWindowBrightness(int brightness) {
        WindowManager.LayoutParams lp = launcher.getWindow().getAttributes();
        if (brightness > 1) {
            lp.screenBrightness = brightness / 255.0F;
            launcher.getWindow().setAttributes(lp);
        } // 0.0f - 1.0f
    }

    /**
     * Manual mode selects the on background and icon; any other mode selects the off pair and also
     * resyncs the slider from the stored setting.
     */
    public final void refreshBrightnessIcon() {
        int mode = DeviceUtils.getBrightnessMode(context);
        if(mode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL){
            brightnessLayout.setBackgroundResource(R.drawable.iphonemenu_item_bg_light_on);
            brightnessIcon.setImageResource(R.drawable.iphonemenu_item_autobright_on);
        }else{
            brightnessLayout.setBackgroundResource(R.drawable.iphonemenu_item_bg_light_off);
            brightnessIcon.setImageResource(R.drawable.iphonemenu_item_autobright_off);
            refreshBrightnessSeekBar();
        }
    }

    /**
     * Reads the static FlashLightSwitch.flashOn flag rather than the camera, so the tile reflects
     * whatever value that flag holds at the moment of the call.
     */
    public final void refreshFlashlightIcon() {
        if(FlashLightSwitch.flashOn){
            flashlightLayout.setBackgroundResource(R.drawable.iphonemenu_item_bg_light_off);
            flashlightIcon.setImageResource(R.drawable.iphonemenu_item_torch_off);
        }else{
            flashlightLayout.setBackgroundResource(R.drawable.iphonemenu_item_bg_light_on);
            flashlightIcon.setImageResource(R.drawable.iphonemenu_item_torch_no);
        }
    }

    /**
     * Re-reads GPS state on each call; GpsReceiver calls it on every GPS broadcast and onClick
     * after opening location settings.
     */
    public final void refreshLocationIcon() {
        boolean gpsEnabled = DeviceUtils.isGpsEnabled(context);
        if (gpsEnabled) {
            locationLayout.setBackgroundResource(R.drawable.iphonemenu_item_bg_light_off);
            locationIcon.setImageResource(R.drawable.iphonemenu_item_location_on);
        } else {
            locationLayout.setBackgroundResource(R.drawable.iphonemenu_item_bg_light_on);
            locationIcon.setImageResource(R.drawable.iphonemenu_item_location_off);
        }
    }

    /**
     * Called from initViews, the rotation tap, RotationObserver and RotationReceiver; each call
     * re-reads the auto-rotate setting.
     */
    public final void refreshRotationIcon() {
        boolean rotationEnabled = DeviceUtils.isAutoRotateEnabled(context);
        if (rotationEnabled) {
            rotationLayout.setBackgroundResource(R.drawable.iphonemenu_item_bg_light_on);
            rotationIcon.setImageResource(R.drawable.iphonemenu_item_screen_no);
        } else {
            rotationLayout.setBackgroundResource(R.drawable.iphonemenu_item_bg_light_off);
            rotationIcon.setImageResource(R.drawable.iphonemenu_item_screen_off);
        }
    }

    /**
     * Reverses the constructor's registrations on the same context; a second call would try to
     * unregister receivers that are no longer registered, which Android rejects with
     * IllegalArgumentException.
     */
    public final void unregisterReceivers() {
        if (airplaneReceiver != null) {
            context.unregisterReceiver(airplaneReceiver);
        }
        if (connectivityReceiver != null) {
            context.unregisterReceiver(connectivityReceiver);
        }
        if (soundReceiver != null) {
            context.unregisterReceiver(soundReceiver);
        }
        if (bluetoothReceiver != null) {
            context.unregisterReceiver(bluetoothReceiver);
        }
        if (brightnessChangeReceiver != null) {
            context.unregisterReceiver(brightnessChangeReceiver);
        }
        if (brightnessModeReceiver != null) {
            context.unregisterReceiver(brightnessModeReceiver);
        }
        if (gpsReceiver != null) {
            context.unregisterReceiver(gpsReceiver);
        }
        // The observer was registered through its own resolver, so it is removed through that
        // resolver too.
        if (rotationObserver != null) {
            rotationObserver.resolver.unregisterContentObserver(rotationObserver);
        }
        context.unregisterReceiver(rotationReceiver);
    }

    /**
     * Any ringer mode other than silent, vibrate included, counts as sound on.
     */
    public final void refreshSoundIcon() {
        int ringMode =  DeviceUtils.getRingerMode(context);
        if (ringMode != AudioManager.RINGER_MODE_SILENT) {
            soundLayout.setBackgroundResource(R.drawable.iphonemenu_item_bg_light_on);
            soundIcon.setImageResource(R.drawable.iphonemenu_item_sound_on);
        } else {
            soundLayout.setBackgroundResource(R.drawable.iphonemenu_item_bg_light_off);
            soundIcon.setImageResource(R.drawable.iphonemenu_item_sound_off);
        }
    }

    public final boolean isAnimating() {
        return animating;
    }

    /**
     * Dispatches taps by view id: toggles act on system state and then redraw their own tile,
     * while shortcuts open a screen and hide the menu at once without animation.
     */
    @Override
    public final void onClick(View v) {
        Intent intent = null;
        boolean result = false;
        switch (v.getId()) {
            case R.id.custom_airmode:
                // On API 17 and up this opens the airplane-mode settings screen, falling back to
                // wireless settings if that launch throws; below 17 it broadcasts close3g, which
                // ConnectivityReceiver also hears, and flips the mode directly.
                if (Build.VERSION.SDK_INT >= 17) {
                    result = false;
                    try {
                        context.startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
                        result = true;
                    } catch (Exception e) {
                    }
                    if (!result) {
                        try {
                            intent = new Intent();
                            intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    boolean airMode = DeviceUtils.isAirplaneModeOn(context);
                    intent = new Intent();
                    intent.setAction("com.android.close3g");
                    context.sendBroadcast(intent);
                    DeviceUtils.setAirplaneMode(context, !airMode);
                }
                // On API 17 and up the mode has not changed yet at this point, so the circle only
                // changes later, when AirplaneModeReceiver sees the system broadcast.
                refreshAirModeCircle();
                break;
            case R.id.iphonemenuData:
                // 无SIM卡或SIM卡状态未知时提示并置灰
                TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                int state = telManager.getSimState();
                if (state == TelephonyManager.SIM_STATE_UNKNOWN || state == TelephonyManager.SIM_STATE_ABSENT) {
                    ToastUtils.show(context, R.string.noSIM, Toast.LENGTH_LONG);
                    mobileCircle.setCircleColor(Color.parseColor("#33ffffff"));
                } else {
                    // In airplane mode the tap returns from onClick without doing anything.
                    boolean airMode = DeviceUtils.isAirplaneModeOn(context);
                    if(airMode){
                        return;
                    }

                    boolean isMobileDataOn = DeviceUtils.isNetworkConnected(context);
                    // Requests the opposite of the current connection state; on API 20 and up the
                    // wireless settings screen is opened as well.
                    DeviceUtils.setMobileDataEnabled(context,!isMobileDataOn);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH){
                        openWirelessSettings();
                    }
                    if (isMobileDataOn) {
                        mobileCircle.setCircleColor(Color.parseColor("#4cd964"));
                    } else {
                        mobileCircle.setCircleColor(Color.parseColor("#33ffffff"));
                    }
                }
                break;
            case R.id.iphonemenuWifi:
                // Wi-Fi and Bluetooth flip their current state and redraw straight away from
                // whatever state is reported right after the request.
                boolean isWifiEnabled = DeviceUtils.isWifiEnabled(context);
                DeviceUtils.setWifiEnabled(context, !isWifiEnabled);
                refreshWifiCircle();
                break;
            case R.id.iphonemenuBluetooth:
                DeviceUtils.setBluetoothEnabled(!DeviceUtils.isBluetoothEnabled());
                refreshBluetoothCircle();
                break;
            case R.id.brightness_background:
                // Manual mode switches to automatic and sets both window and stored brightness to
                // 127; automatic switches to manual and reapplies the stored value, fallback 255,
                // to window and setting. Any other mode value changes nothing but still redraws.
                int mode = DeviceUtils.getBrightnessMode(context);
                if(mode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL){
                    Activity activity = launcher;
                    DeviceUtils.setWindowBrightness(activity, 127);
                    DeviceUtils.setAutoBrightness(activity);
                    DeviceUtils.setBrightnessSetting(activity.getContentResolver(), 127);
                }else if(mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                    Activity activity = launcher;
                    DeviceUtils.setManualBrightness(activity);
                    int brightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
                    DeviceUtils.setWindowBrightness(activity, brightness);
                    DeviceUtils.setBrightnessSetting(activity.getContentResolver(), brightness);
                }
                refreshBrightnessIcon();
                refreshBrightnessSeekBar();
                break;
            case R.id.phone_set_icon:
                // Shortcuts close the menu at once: hide with animate false drops the animation,
                // clears the background and hides the view immediately.
                launcher.openSettings();
                hide(false, 0L);
                break;
            case R.id.defaulthome_icon:
                intent = new Intent(launcher, DesktopSettings.class);
                launcher.startActivity(intent);
                hide(false, 0L);
                break;
            case R.id.icon_display:
                launcher.openDisplaySettings();
                hide(false, 0);
                break;
            case R.id.location_bg:
            	// Only opens location settings; a change the user makes there reaches the tile
            	// later through GpsReceiver.
            	DeviceUtils.openLocationSettings(context);
                refreshLocationIcon();
                break;
            case R.id.screenrotation_bg:
                boolean isOn = DeviceUtils.isAutoRotateEnabled(context);
                // 设置系统中的自动旋转开关
                DeviceUtils.setAutoRotate(context, !isOn);
                refreshRotationIcon();
                break;
            case R.id.ring_bg:
                // Toggles between silent and normal; since vibrate counts as not silent, a tap
                // while vibrating goes to silent.
                int ringerMode = DeviceUtils.getRingerMode(context);
                if (ringerMode != AudioManager.RINGER_MODE_SILENT){
                    DeviceUtils.setRingerMode(context, AudioManager.RINGER_MODE_SILENT);
                }
                else{
                    DeviceUtils.setRingerMode(context, AudioManager.RINGER_MODE_NORMAL);
                }
                refreshSoundIcon();
                break;
            case R.id.camera_icon:
                // The menu hides after the camera request whether or not startActivitySafely found
                // an app to open.
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DeviceUtils.startActivitySafely(launcher, intent);
                hide(false, 0L);
                break;
            case R.id.torch_bg:
                // Without the camera permission only a toast is shown. With it, a request goes to
                // FlashLightService, and the tile is drawn as refreshFlashlightIcon would draw it
                // for the opposite of the flashOn value read right after startService.
                result = DensityUtils.hasPermission(launcher, Manifest.permission.CAMERA);
                if(result){
                    intent = new Intent();
                    intent.setClass(context, FlashLightService.class);
                    intent.setAction(FlashLightConstants.ACTION_LAYER_TO_SERVICE);
                    context.startService(intent);

                    if (!FlashLightSwitch.flashOn) {
                        flashlightLayout.setBackgroundResource(R.drawable.iphonemenu_item_bg_light_off);
                        flashlightIcon.setImageResource(R.drawable.iphonemenu_item_torch_off);
                    } else {
                        flashlightLayout.setBackgroundResource(R.drawable.iphonemenu_item_bg_light_on);
                        flashlightIcon.setImageResource(R.drawable.iphonemenu_item_torch_no);
                    }
                }else{
                    ToastUtils.show(launcher, launcher.getString(R.string.toast_camera_permission_deny), Toast.LENGTH_LONG);
                }
                break;

            case R.id.beauty_icon:
                intent = new Intent();
                intent.setClass(launcher, BeautyCenterEntrance.class);
                DeviceUtils.startActivitySafely(launcher, intent);
                hide(false, 0L);
                break;
        }

    }

    /**
     * Long presses on data, Wi-Fi, Bluetooth, ringer and location open the matching system
     * settings page and report the event handled; any other view returns false, leaving the long
     * press unconsumed.
     */
    @Override
    public final boolean onLongClick(View v) {
        boolean handled = true;
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iphonemenuData:
                openWirelessSettings();
                break;

            case R.id.iphonemenuWifi: // 无线网络
                intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                DeviceUtils.startActivitySafely(context, intent);
                break;

            case R.id.iphonemenuBluetooth: //蓝牙
                intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                DeviceUtils.startActivitySafely(context, intent);
                break;
            case R.id.ring_bg: // 声音，响铃或震动
                intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
                DeviceUtils.startActivitySafely(context, intent);
                break;

            case R.id.location_bg: // 定位
                intent = new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                DeviceUtils.startActivitySafely(context, intent);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * Drops menuView's background and stops wallpaper updates; hide calls it when not animating,
     * and MenuAnimationListener calls it after a slide-out ends.
     */
    final void clearBackground() {
        menuView.setBackgroundDrawable(null);
        BackgroundUtils.removeWallpaperCallback(wallpaperListener);
    }

    /**
     * Does nothing during an animation. Loads the menu background and subscribes to wallpaper
     * changes before the view becomes visible; when no background drawable is returned, the
     * launcher shows its default background instead.
     */
    public final void show(boolean animate) {
        if (animating)
            return;
        launcher.prepareCustomMenu();
        Drawable wallpaperBitmap = BackgroundUtils.getMenuBackground(launcher);
        BackgroundUtils.addWallpaperCallback(wallpaperListener);
        if (wallpaperBitmap != null) {
            backgroundView.setBackgroundDrawable(wallpaperBitmap);
        } else {
            launcher.showDefaultMenuBackground();
        }
        if (animate) {
            if (slideInAnimation == null) {
                slideInAnimation = AnimationUtils.loadAnimation(context,
                        (R.anim.iphonemenu_bottom_in));
            }
            slideInAnimation.setAnimationListener(animationListener);
            // clearOnEnd is false for a slide-in, so the end callback only resets the animating
            // flag and keeps the background.
            animationListener.clearOnEnd = false;
            menuContainer.startAnimation(slideInAnimation);

            if (fadeInAnimation == null) {
                fadeInAnimation = AnimationUtils.loadAnimation(context,
                        (R.anim.background_in));
                // Settings on the fade-in are applied only when it is first loaded; it runs for
                // 550 ms with deceleration while the panel slides in.
                fadeInAnimation.setInterpolator(new DecelerateInterpolator());
                fadeInAnimation.setDuration(550L);
            }
            backgroundView.startAnimation(fadeInAnimation);
        }
        menuView.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing during an animation. With animate and a positive delay the timed slide-out runs
     * for that many milliseconds; with animate and a delay of 0 or less, as reloadMenu's -1, the
     * standard slide-out runs; without animate the background is cleared at once.
     */
    public final void hide(boolean animate, long delay) {
        if (animating)
            return;
        if (animate) {
            if (delay > 0) {
                if (slideOutTimedAnimation == null) {
                    slideOutTimedAnimation = AnimationUtils
                            .loadAnimation(context,
                                    (R.anim.iphonemenu_bottom_out_time));
                }
                // Set before starting, so the end callback clears the background and the wallpaper
                // callback once the slide-out finishes.
                animationListener.clearOnEnd = true;
                slideOutTimedAnimation.setDuration(delay);
                slideOutTimedAnimation.setAnimationListener(animationListener);
                menuView.startAnimation(slideOutTimedAnimation);
            } else {
                if (slideOutAnimation == null) {
                    slideOutAnimation = AnimationUtils.loadAnimation(context,
                            (R.anim.iphonemenu_bottom_out));
                }
                animationListener.clearOnEnd = true;
                slideOutAnimation.setAnimationListener(animationListener);
                menuView.startAnimation(slideOutAnimation);
            }
        } else {
            menuView.setAnimation(null);
            clearBackground();
        }
        // Both paths notify the launcher and set the view GONE, in the animated case right after
        // the slide-out has been started.
        launcher.onCustomMenuHidden();
        menuView.setVisibility(View.GONE);
    }

    /**
     * Animates only when AnimationLock allows it; -1 selects the untimed slide-out. The launcher
     * is then told the menu was dismissed.
     */
    public final void reloadMenu() {
        hide(AnimationLock.isAnimationEnabled(),
                -1L);
        if (launcher != null) {
            launcher.onCustomMenuDismissed();
        }
    }

    /**
     * Only View.VISIBLE counts as showing; INVISIBLE and GONE both return false.
     */
    public final boolean isShowing() {
        if (menuView.getVisibility() == View.VISIBLE)
            return true;
        return false;
    }
}
