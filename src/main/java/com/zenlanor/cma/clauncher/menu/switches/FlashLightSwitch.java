/*
 * Tile for the flashlight whose icon and title color follow the static flashOn flag. A tap sends a
 * start request to FlashLightService and changes nothing locally. State changes come back as the
 * on and off broadcasts handled by FlashLightReceiver, which update flashOn and call refresh.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.Context;
import android.content.Intent;

import com.zenlanor.cma.ClickListener;
import com.zenlanor.cma.LongClickListener;
import com.zenlanor.cma.flashlight.FlashLightConstants;
import com.zenlanor.cma.flashlight.FlashLightService;

public final class FlashLightSwitch extends SwitchItem implements
		SwitchCallback, ClickListener, LongClickListener {
	Context context;
	/**
	 * Static and shared process-wide. It is written by FlashLightReceiver and by
	 * sendStatusBroadcast, and read by getIconRes and refresh.
	 */
	public static boolean flashOn;
	private FlashLightReceiver receiver;

	public FlashLightSwitch(Context context, int type,
			SwitchSpec spec) {
		super(context, type, spec);
		this.context = context;
		inflateView(getIconRes(), 2131100156);
		refresh();
		setClickListener(this);
		setLongClickListener(this);
	}

	/**
	 * Long press is deliberately a no-op for this tile.
	 */
	@Override
	public final void onLongClick() {
	}

	@Override
	public final void onClick() {
		 // Sends the layer-to-service action to FlashLightService. The icon only changes when the
		 // service's status broadcast arrives.
		 Intent intent = new Intent();
		 intent.setClass(context, FlashLightService.class);
		 intent.setAction(FlashLightConstants.ACTION_LAYER_TO_SERVICE);
		 context.startService(intent);
	}

	private static int getIconRes() {
		return flashOn ? 2130837847
				: 2130837846;
	}

	public final void refresh() {
		setIconRes(getIconRes());
		setTextColorRes(flashOn ? 2131427461
				: 2131427460);
	}

	@Override
	protected final void startListening() {
		if (this.receiver == null) {
			this.receiver = new FlashLightReceiver(this);
		}
		this.receiver.register();
	}

	@Override
	protected final void stopListening() {
		FlashLightReceiver flashlightReceiver = this.receiver;
		// Unlike the other tiles, there is no null check here; it relies on SwitchItem calling
		// this only after startListening created the receiver.
		flashlightReceiver.owner.context
				.unregisterReceiver(flashlightReceiver);
	}

	/**
	 * Broadcasts the given status action and also sets flashOn immediately, so code in this
	 * process sees the new state before the receiver runs. Any action other than the "on" string
	 * sets it to false.
	 */
	public static void sendStatusBroadcast(Context context, String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		context.sendBroadcast(intent);
		if (action
				.equals("com.zenlanor.cma.flash.statusReceiver.on"))
			flashOn = true;
		else
			flashOn = false;
	}
}
