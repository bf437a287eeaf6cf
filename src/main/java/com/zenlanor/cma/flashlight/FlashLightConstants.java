/*
 * Holds the action names and extra keys shared by the flashlight layer, service and activities;
 * the STATUS actions travel both as service commands and as broadcasts.
 */
package com.zenlanor.cma.flashlight;

public final class FlashLightConstants {
	public static String ACTION_STATUS_ON = "com.zenlanor.cma.flashlight.status.on";
	public static String ACTION_STATUS_OFF = "com.zenlanor.cma.flashlight.status.off";
	public static String ACTION_STATUS_FAIL = "com.zenlanor.cma.flashlight.status.fail";
	/**
	 * Sent by the layer to ask for a toggle; the service picks on or off from isOn, not from the
	 * intent.
	 */
	public static String ACTION_LAYER_TO_SERVICE = "com.zenlanor.cma.flashlight.action.layer2serice";
	// extras the service sends to FlashLightTorchActivity
	public static String EXTRA_ON = "on";
	public static String EXTRA_OFF = "off";
	/**
	 * Key under which EXTRA_ON or EXTRA_OFF is stored in the torch activity's intent.
	 */
	public static String EXTRA_TAG = "service send to torchactivity inten tag";

	public static String ACTION_SERVICE_INIT = "com.zenlanor.cma.flashlight.service.init";

	/**
	 * Gates the service's debug logging only.
	 */
	public static boolean DEBUG = false;
}
