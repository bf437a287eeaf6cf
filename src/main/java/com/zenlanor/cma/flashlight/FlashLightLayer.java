/*
 * Shows a workspace flashlight icon that toggles the light through FlashLightService. A tap posts
 * a delayed LayerStartTask, which sends the toggle request and clears ready. The service launches
 * the torch or backlight activity, and the resulting status broadcasts reach StatusReceiver, which
 * swaps the icon through updateIcon and sets ready again. On attach the layer also asks the
 * service to probe the camera, and the reply sets unavailable. Icons come from the current theme
 * when it has them, else from built-in drawables.
 */
package com.zenlanor.cma.flashlight;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.zenlanor.cma.ToastUtils;
import com.zenlanor.cma.clauncher.BitmapIconDrawable;
import com.zenlanor.cma.clauncher.BitmapUtils;
import com.zenlanor.cma.clauncher.BubbleTextView;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.clauncher.ThemeRefreshCallback;
import com.zenlanor.cma.theme.DatabaseManager;
import com.zenlanor.cma.theme.IconRequest;
import com.zenlanor.cma.theme.MainThreadPoster;
import com.zenlanor.cma.theme.ThemeResources;

/**
 * Workspace icon that asks FlashLightService to toggle the flashlight and
 * updates its icon from the status broadcasts.
 */
public class FlashLightLayer extends BubbleTextView implements
		View.OnClickListener, ThemeRefreshCallback {

	/**
	 * Created and registered on attach only when null; it is left null after a failed registration
	 * or after detach, so onDetachedFromWindow unregisters only a receiver that was really
	 * registered.
	 */
	StatusReceiver statusReceiver;
	// false while a toggle request is pending
	boolean ready = true;

	/**
	 * true when the camera could not be opened; updated by the service init
	 * broadcast
	 */
	boolean unavailable = false;

	public FlashLightLayer(Context context) {
		super(context);
	}

	public FlashLightLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlashLightLayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The first icon follows the shared FlashLightService.isOn; with no handler it is applied
		// at once.
		if (FlashLightService.isOn) {
			updateIcon(true, null);
		} else {
			updateIcon(false, null);
		}

		String manufacturer = android.os.Build.MANUFACTURER;
		String model = android.os.Build.MODEL;
		// The screen-off receiver is registered only on the one manufacturer and model pair
		// checked here.
		isHtcDevice = manufacturer.equals("HTC") && model.equals("HTC 8088");
		if (isHtcDevice) {
			screenOffReceiver = new ScreenOffReceiver(this);
			screenOffReceiver.register();
		}

		setOnClickListener(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// The null check stops a second registration if the view is attached again before being
		// detached.
		if (statusReceiver == null) {
			statusReceiver = new StatusReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(FlashLightConstants.ACTION_STATUS_OFF);
			filter.addAction(FlashLightConstants.ACTION_STATUS_ON);
			filter.addAction(FlashLightConstants.ACTION_STATUS_FAIL);
			filter.addAction(FlashLightConstants.ACTION_SERVICE_INIT);
			try {
				getContext().registerReceiver(statusReceiver, filter);
			} catch (Exception ignore) {
				statusReceiver = null;
			} catch (Error ignore) {
				statusReceiver = null;
			}
		}

		// A light that is already on proves the camera works; otherwise ACTION_SERVICE_INIT makes
		// the service probe the camera and broadcast the result, which StatusReceiver stores in
		// unavailable.
		if (FlashLightService.isOn) {
			unavailable = false;
		} else {
			// check feature first
			try {
				Intent intent = new Intent();
				intent.setClass(getContext(), FlashLightService.class);
				intent.setAction(FlashLightConstants.ACTION_SERVICE_INIT);
				getContext().startService(intent);
			} catch (Exception ignore) {
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (statusReceiver != null) {
			getContext().unregisterReceiver(statusReceiver);
			statusReceiver = null;
		}
		if (isHtcDevice && screenOffReceiver != null) {
			screenOffReceiver.layer.getContext().unregisterReceiver(screenOffReceiver);
			screenOffReceiver = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	public final void onSetup() {
		// nothing to do
	}

	/**
	 * layer make sure service is on or off and other works is done by service.
	 */
	@Override
	public void onClick(View arg0) {
		if (unavailable) {
			ToastUtils
					.show(getContext(), R.string.no_flash_light, 0);
		} else if (ready) {
			// The task clears ready only when it runs, 220 ms later; until a status broadcast sets
			// ready again, further taps do nothing.
			postDelayed(new LayerStartTask(this), 220);
		}
	}

	/**
	 * The view tag under this key records where the current icon came from: true for a built-in
	 * drawable, false for a theme bitmap. Only when it is false is the current top drawable taken
	 * as the owner to recycle. Example: a theme icon is shown (tag false); on the next update the
	 * old theme bitmap is recycled after the new icon is installed, while built-in icons are never
	 * recycled.
	 */
	void updateIcon(boolean turnOn, MainThreadPoster handler) {
		BitmapIconDrawable owner = null;
		Object tag = this.getTag(2130903124);
		if (tag != null && tag instanceof Boolean) {
			Boolean set = (Boolean) tag;
			if (!set) {
				Drawable[] drawables = getCompoundDrawables();
				owner = (BitmapIconDrawable) drawables[1];
			}
		}

		Bitmap toBeSet = null;

		DatabaseManager.getInstance();
		ThemeResources themeI = DatabaseManager.getCurrentTheme();
		// The theme bitmap is looked up by the on or off name and rescaled by createIconBitmap; a
		// null result falls through to the built-in drawable.
		if (themeI != null && themeI.isAvailable()) {
			String drawableName = turnOn ? "ic_flashlight_on"
					: "ic_flashlight_off";
			toBeSet = themeI.loadBitmap(drawableName);
			if (toBeSet != null) {
				Drawable oldIcon = new BitmapDrawable(getResources(), toBeSet);
				Bitmap icon = BitmapUtils.createIconBitmap(oldIcon,
						getContext(), 0);
				toBeSet = icon;
			}
		}

		if (toBeSet == null) {
			int res = turnOn ? R.drawable.flashlight_on
					: R.drawable.flashlight_off;
			Drawable oldIcon = getResources().getDrawable(res);
			Bitmap icon = BitmapUtils.createIconBitmap(oldIcon, getContext(),
					2);
			toBeSet = icon;
			this.setTag(2130903124, true);
		} else {
			this.setTag(2130903124, false);
		}

		// With a handler, the change is posted through it as a DrawableApplyTask; without one, it
		// is applied directly on the calling thread.
		if (handler != null) {
			handler.post(new DrawableApplyTask(this, owner, toBeSet));
		} else {
			setIconBitmap(owner, toBeSet);
		}
	}

	@Override
	public final void applyTheme(MainThreadPoster handler,
			IconRequest request) {
		boolean turnOn = FlashLightService.isOn;
		updateIcon(turnOn, handler);
	}

	/**
	 * The new drawable is installed before the old bitmap is recycled, so the view never holds a
	 * recycled bitmap.
	 */
	void setIconBitmap(BitmapIconDrawable ownMapIconDrawable,
			Bitmap bitmapIcon) {
		BitmapIconDrawable appliedIcon = new BitmapIconDrawable(bitmapIcon);
		setCompoundDrawablesWithIntrinsicBounds(null, appliedIcon, null, null);
		if (ownMapIconDrawable != null) {
			Bitmap toRecycle = ownMapIconDrawable.getBitmap();
			if (toRecycle != null && !toRecycle.isRecycled()) {
				toRecycle.recycle();
			}
		}
	}

	/**
	 * Both are set in onFinishInflate; the receiver exists only when isHtcDevice is true.
	 */
	private ScreenOffReceiver screenOffReceiver;
	private boolean isHtcDevice = false;
}
