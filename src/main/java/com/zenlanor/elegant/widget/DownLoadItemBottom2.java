/*
 * Bottom bar view for a downloadable item. It inflates its layout into itself, caches the child
 * views, and offers methods that switch between a preparing indicator, a bottom-up progress
 * reveal, an action or play icon and two labelled button states. Progress drawing uses the public
 * fields backgroundBitmap, progressBitmap and progressCanvas, which the caller sets. Until
 * progressBitmap is set, updateProgress computes progressValue but draws nothing.
 */
package com.zenlanor.elegant.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.custom.RecyclingImageView;
import com.zenlanor.elegant.DrawableIds;
import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.LayoutRes;
import com.zenlanor.elegant.StringIds;

public final class DownLoadItemBottom2 extends RelativeLayout {
	public Bitmap backgroundBitmap;
	private ViewGroup buttonContainer;
	public Canvas progressCanvas;
	private Context context;
	/**
	 * Last computed whole percentage, from 0 to 100 while downloaded does not exceed total.
	 */
	public int progressValue;
	/**
	 * Updates at or below this value are skipped, so with 0 a 0 percent update draws nothing.
	 */
	private int minProgress = 0;
	public Bitmap progressBitmap;
	public TextView statusText;
	public ImageView statusIcon;
	/**
	 * Share of the bitmap height still hidden, as a percentage; it complements progressValue.
	 */
	public int clipPercent;
	public RecyclingImageView progressImage;
	private ImageView iconView;
	public ImageView thumbnail;
	public TextView titleText;

	public DownLoadItemBottom2(final Context context) {
		super(context);
		this.context = context;
		View view = View.inflate(this.context, LayoutRes.download_item_bottom, this);
		iconView = (ImageView) view.findViewById(IdRes.action_icon);
		progressImage = (RecyclingImageView) view.findViewById(IdRes.progress_image);
		statusIcon = (ImageView) view.findViewById(IdRes.status_icon);
		statusText = (TextView) view.findViewById(IdRes.status_text);
		titleText = (TextView) view.findViewById(IdRes.title_text);
		thumbnail = (ImageView) view.findViewById(IdRes.thumbnail);
		buttonContainer = (ViewGroup) view.findViewById(IdRes.button_container);
	}

	public void showPreparing() {
		statusIcon.setVisibility(View.VISIBLE);
		statusText.setVisibility(View.VISIBLE);
		((TextView) buttonContainer.findViewById(IdRes.button_text)).setText(StringIds.downloading);
	}

	// Reveals the downloaded part of the background bitmap from the bottom up.
	public void updateProgress(final long total, final long downloaded) {
		// A total of 0 or less skips the update entirely, so there is no division by zero.
		if (total > 0) {
			progressValue = (int) (downloaded * 100 / total);
			if (progressValue > minProgress) {
				if (progressBitmap != null) {
					// For total 200 and downloaded 50, progressValue is 25 and clipPercent is 75.
					// On a 400-pixel-high bitmap the clip then starts at row 300, so only the
					// bottom quarter is drawn.
					clipPercent = (int) ((total - downloaded) * 100 / total);
					// save and restore bracket the clip so it does not carry into later draws on
					// the same canvas.
					progressCanvas.save();
					progressCanvas.clipRect(0, backgroundBitmap.getHeight() * clipPercent / 100,
							backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
					progressCanvas.drawBitmap(backgroundBitmap, 0, 0, null);
					progressCanvas.restore();
					progressImage.setImageBitmap(progressBitmap);
					statusText.setText(progressValue + "%");
				}
			}
		}
	}

	public void hidePreparing() {
		statusIcon.setVisibility(View.GONE);
		statusText.setVisibility(View.GONE);
	}

	public void showActionButton(final int type, final OnClickListener clickListener) {
		iconView.setVisibility(View.VISIBLE);
		iconView.setImageResource(DrawableIds.action_icon);
		// The type is stored as the icon's tag, where the listener can read it from the clicked
		// view.
		iconView.setTag(Integer.valueOf(type));
		iconView.setOnClickListener(clickListener);
	}

	public void showPlayButton() {
		iconView.setVisibility(View.VISIBLE);
		iconView.setImageResource(DrawableIds.play_icon);
		iconView.setOnClickListener(null);
	}

	public void hideActionButton() {
		iconView.setVisibility(View.GONE);
	}

	/**
	 * Mode 0 makes the button clickable with the download label and a hidden icon. Mode 1 shows
	 * the done label and icon and removes the listener. Other modes leave the listener and icon as
	 * they were.
	 */
	public void setPrimaryButtonState(final int mode, final OnClickListener clickListener) {
		int value = 0;
		switch (mode) {
		case 0:
			value = StringIds.download;
			buttonContainer.setOnClickListener(clickListener);
			buttonContainer.findViewById(IdRes.button_icon).setVisibility(android.view.View.INVISIBLE);
			break;
		case 1:
			value = StringIds.download_done;
			buttonContainer.setOnClickListener(null);
			ImageView imageView = (ImageView) buttonContainer.findViewById(IdRes.button_icon);
			imageView.setImageResource(DrawableIds.primary_done_icon);
			imageView.setVisibility(View.VISIBLE);
			break;
		}
		((TextView) buttonContainer.findViewById(IdRes.button_text)).setText(value);
	}

	/**
	 * Mode 0 shows the downloading label with the idle icon and no listener. Mode 1 attaches the
	 * listener with the secondary action label and icon. This method shares buttonContainer with
	 * setPrimaryButtonState, so whichever is called last decides the button.
	 */
	public void setSecondaryButtonState(final int mode, final OnClickListener clickListener) {
		final int value;
		ImageView imageView;
		switch (mode) {
		case 0:
			value = StringIds.downloading;
			buttonContainer.setOnClickListener(null);
			imageView = ((ImageView) buttonContainer.findViewById(IdRes.button_icon));
			imageView.setImageResource(DrawableIds.secondary_idle_icon);
			break;
		case 1:
			value = StringIds.secondary_action;
			buttonContainer.setOnClickListener(clickListener);
			imageView = ((ImageView) buttonContainer.findViewById(IdRes.button_icon));
			imageView.setImageResource(DrawableIds.secondary_action_icon);
			break;
		default:
			value = 0;
			break;
		}
		((TextView) buttonContainer.findViewById(IdRes.button_text)).setText(value);
		// The icon is made visible after the switch, whatever the mode.
		buttonContainer.findViewById(IdRes.button_icon).setVisibility(View.VISIBLE);
	}

}
