package com.zenlanor.cma.cmawidget;

import android.content.ComponentName;

/**
 * What a cma widget provider declares: a receiver of CMAWIDGET_UPDATE whose
 * "android.cmawidget.provider" meta-data names an XML resource with android:minWidth,
 * android:minHeight, android:initialLayout and, where it has them, android:configure and
 * android:previewImage.
 */
public final class CmaWidgetProviderInfo {
	/** The provider's receiver. */
	public ComponentName provider;
	/** The activity that configures a new widget, or null. */
	public ComponentName configure;
	/** Minimum size as complex dimension values (TypedValue data), resolved for the display by the caller. */
	public int minWidth;
	public int minHeight;
	/** The layout, in the provider's package, that the widget shows. */
	public int initialLayout;
	public String label;
	/** Icon resource of the provider's receiver, in the provider's package. */
	public int icon;
	/** Name of the preview drawable in the provider's package, or null. */
	public String preview;
}
