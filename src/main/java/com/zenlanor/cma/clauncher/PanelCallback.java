package com.zenlanor.cma.clauncher;

import android.graphics.Rect;
import android.view.View;

/**
 * Supplies the panel's content and the touch regions that decide when a touch dismisses the panel.
 */
public interface PanelCallback {
	/**
	 * Gets the content view that will be added to the panel.
	 * 
	 * @return The view to add or {@code null}.
	 */
	View getContentView();

	/**
	 * Gets the area in which touches are left to the panel content.<br/>
	 * A touch outside of it is consumed by the panel.
	 * 
	 * @return The touch area or {@code null}.
	 */
	Rect getTouchArea();

	/**
	 * Gets an area outside of the touch area in which a touch closes the
	 * panel.<br/>
	 * If {@code null}, any touch outside of the touch area closes it.
	 * 
	 * @return The area or {@code null}.
	 */
	Rect getExcludeArea();

	/** Called when the panel is shown. */
	void onOpen();

	/** Called when the panel is hidden. */
	void onClose();
}
