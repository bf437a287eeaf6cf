package com.zenlanor.cma.clauncher;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * A simple holder pattern implementation for the list use in the
 * {@link ChooseApps} layout.
 * 
 */
final class AppViewHolder {

	/** {@link ChooseApps} hosting this view holder. */
	final ChooseApps	apps;

	/** The item's icon. */
	public ImageView	icon;

	/** The item's title. */
	public TextView		title;

	/** The CheckBox indicator. */
	public ImageView	checkBox;

	/**
	 * Creates a new AppViewHolder.
	 * 
	 * @param chooseApps
	 *            The {@code ChooseApps} holding this view holder.
	 * @param appImage
	 *            The item's icon view holder.
	 * @param appTitle
	 *            The item's title view holder.
	 * @param appCheck
	 *            The item's CheckBox view holder.
	 */
	public AppViewHolder(ChooseApps chooseApps, ImageView appImage,
			TextView appTitle, ImageView appCheck) {
		// A holder is built once per inflated row and stored as the row's tag, so recycled rows
		// skip findViewById.
		apps = chooseApps;
		icon = appImage;
		title = appTitle;
		checkBox = appCheck;
	}
}
