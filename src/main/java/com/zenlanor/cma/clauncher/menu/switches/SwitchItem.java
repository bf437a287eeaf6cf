/*
 * Base class for every tile in the switch grid. It builds the tile's view from a layout, keeping
 * the icon ImageView as the view's tag, and offers helpers to change the icon, title text and
 * title color. It also turns activate and deactivate into single calls of the subclass's
 * startListening and stopListening, and blocks long presses for fixed items.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.cma.DragItem;
import com.zenlanor.cma.clauncher.R;

public abstract class SwitchItem extends DragItem {
	private SwitchSpec spec;
	private int type;
	/**
	 * True between a startListening and the matching stopListening, so repeated activate or
	 * deactivate calls have no effect.
	 */
	private boolean registered;

	public SwitchItem(Context context, int type, SwitchSpec spec) {
		super(context);
		this.itemContext = context;
		this.type = type;
		this.spec = spec;
		this.registered = false;
	}

	public final int getType() {
		return this.type;
	}

	

	protected abstract void startListening();

	protected abstract void stopListening();

	/**
	 * Depends on inflateView having stored the icon as the view's tag, so subclasses call
	 * inflateView before refresh.
	 */
	public final void setIconRes(int iconRes) {
		ImageView imageV = (ImageView) itemView.getTag();
		imageV.setImageResource(iconRes);
	}

	public final void setTextColorRes(int colorRes) {
		try {
			// A missing or invalid color id is caught and printed, leaving the previous color.
			ColorStateList mColor = itemContext.getResources().getColorStateList(colorRes);
			if (mColor != null) {
				final TextView title = (TextView) itemView.findViewById(R.id.item_title);
				title.setTextColor(mColor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void setSummary(String summary) {
		// The summary replaces the title text, the same view whose color setTextColorRes changes.
		TextView title = (TextView) itemView.findViewById(R.id.item_title);
		title.setText(summary);
	}

	public final void inflateView(int iconRes, int summary) {
		LinearLayout v = (LinearLayout) LayoutInflater
				.from(itemContext).inflate(2130903162, null);
		ImageView icon = (ImageView) v.findViewById(R.id.item_icon);
		try {
			// A bad icon id is printed and the view keeps its layout default.
			icon.setImageDrawable(itemContext.getResources().getDrawable(iconRes));
		} catch (Exception e) {
			e.printStackTrace();
		}
		TextView title = (TextView) v.findViewById(R.id.item_title);
		title.setText(summary);
		// The icon is stored as the tag so later updates skip a findViewById lookup.
		v.setTag(icon);
		itemView = v;
	}

	@Override
	public final void onLongPressed() {
		// FIXED items ignore long presses; any other kind gets DragItem's default behavior.
		if(this.type != ItemKind.FIXED)
		super.onLongPressed();
	}

	@Override
	public final void activate() {
		// Idempotent: only the first activate after a deactivate starts listening.
		if (!this.registered) {
			startListening();
			this.registered = true;
		}
	}

	public final void deactivate() {
		if (this.registered) {
			stopListening();
			this.registered = false;
		}
	}
}
