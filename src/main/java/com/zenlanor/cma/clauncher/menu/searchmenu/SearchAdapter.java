/*
 * Binds the menu's own results list to rows, choosing one of five layouts per item. The menu
 * mutates that list and then calls notifyDataSetChanged. The text watcher sets query, and the
 * web-search click reads it. App rows read the menu's state to show either an uninstall button or
 * a summary, and the header button flips that state.
 */
package com.zenlanor.cma.clauncher.menu.searchmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.R;

import java.util.List;

public final class SearchAdapter extends BaseAdapter {
	Context context;
	SearchMenu menu;
	private List<SearchItem> items;
	public String query;

	public SearchAdapter(Context context, List<SearchItem> items) {
		super();
		this.context = context;
		this.menu = (SearchMenu) context;
		this.items = items;
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int element) {
		return this.items.get(element);
	}

	public final long getItemId(int position) {
		return 0;
	}

	/**
	 * Item types start at 1, so subtracting one gives the zero-based view types the framework
	 * requires, below getViewTypeCount.
	 */
	@Override
	public final int getItemViewType(int position) {
		return this.items.get(position).type - 1;
	}

	@Override
	public final int getViewTypeCount() {
		return ItemType.values().length;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SearchItem item = this.items.get(position);

		int type = getItemViewType(position);
		// The view type indexes ItemType.values(), and the result minus one indexes
		// ItemTypeSwitch.CASES. A recycled convertView comes only from a row of the same view
		// type, so each case inflates its layout only when convertView is null.
		switch (ItemTypeSwitch.CASES[ItemType.values()[type] - 1]) {
		case 4:
			// web search row
			if (convertView == null) {
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.result_uninstall, null);
			}
			TextView textView = (TextView) ViewHolder.findViewCached(
					convertView, R.id.web_search_text);
			String label = this.context.getResources().getString(
					R.string.web_search);
			textView.setText(label);
			// A new listener is attached on every bind, and it reads adapter.query when clicked,
			// not when bound.
			convertView.setOnClickListener(new WebSearchClickListener(this));
			break;
		case 2:
			// matching app row
			if (convertView == null) {
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.result_app, null);
			}
			TextView nameView = (TextView) ViewHolder.findViewCached(
					convertView, R.id.app_name);
			nameView.setText(item.label);
			ImageView iconView = (ImageView) ViewHolder.findViewCached(
					convertView, R.id.app_icon);
			iconView.setImageDrawable(item.icon);
			UninstallToggle toggle = (UninstallToggle) ViewHolder.findViewCached(
					convertView, R.id.uninstall_toggle);
			toggle.setEnabled(true);
			// The toggle stays enabled only when bit 0 of info.flags is set: flags 0 disables it,
			// while flags 1 leaves it enabled.
			if ((item.info.flags & 1) == 0) {
				toggle.setEnabled(false);
			}
			// In STATE_ON the row gets the uninstall button plus a click listener for this item;
			// otherwise it gets the summary. showButton and showSummary test the toggle's stored
			// state, which setState updates only after them.
			if (menu.getState() == SearchState.STATE_ON) {
				toggle.showButton();
				toggle.setState(menu.getState());
				toggle.setOnClickListener(new UninstallClickListener(this, item));
				break;
			}
			toggle.showSummary();
			toggle.setState(menu.getState());
			break;

		case 1:
			// header row
			if (convertView == null) {
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.result_header, null);
			}
			TextView txt = (TextView) ViewHolder.findViewCached(convertView,
					R.id.textView1);
			txt.setText(this.items.get(position).header);
			Button btn = (Button) ViewHolder.findViewCached(convertView,
					R.id.button1);
			btn.setVisibility(View.GONE);
			// Refilters with the menu's query only to decide whether the button is shown;
			// filterApps also marks each match as an APP item.
			List<SearchItem> items = menu.filterApps(menu.getQuery());
			if (items.size() > 0) {
				btn.setVisibility(View.VISIBLE);
				if (menu.getState() == SearchState.STATE_OFF) {
					btn.setText(R.string.enable);
				} else {
					btn.setText(R.string.disable);
				}
			}
			btn.setOnClickListener(new ToggleClickListener(this, btn));
			break;
		case 5:
			if (convertView == null) {
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.result_divider, null);
			}
			break;

		case 3:
			if (convertView == null) {
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.result_text, null);
			}
			break;
		default:
			break;
		}

		return convertView;
	}
}
