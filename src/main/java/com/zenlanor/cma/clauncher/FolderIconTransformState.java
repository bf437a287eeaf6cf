/*
 * Mutable record of one folder preview item's transform: translation, scale, rotation about a
 * center, a state value and the drawable drawn.
 */
package com.zenlanor.cma.clauncher;

import android.graphics.drawable.Drawable;

final class FolderIconTransformState {
	int rotate;
	float centerX;
	float centerY;
	int state;
	float scale; 
	float transX;
	float transY;
	Drawable drawable;
	final FolderIcon icon;
	
	/**
	 * Only translation and scale are set here; rotate, center and state start at 0 and drawable at
	 * null.
	 */
	FolderIconTransformState(FolderIcon fIcon, float tX, float tY, float s) {
		icon = fIcon;
		transX = tX;
		transY = tY;
		scale = s;
	}
	
	@Override
	public final String toString() {
		return "scale=" + scale + " rotate=" + rotate + " centerXY=" + 
				centerX + "|" + centerY + " transXY=" + transX + "|" + 
				transY;
	}
}
