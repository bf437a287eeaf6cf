/*
 * Feeds a list whose rows each show two wallpaper thumbnails, drawn from consecutive entries of
 * the inherited items list. The constructor works out four layout parameter sets once, from the
 * screen width and dimension resources. getView gives row 0 the pair with a top margin and every
 * later row the plain pair, then binds each cell through bindUnit, which tags the view with its
 * unit and asks WallpaperManager2 to load the thumbnail. A tap opens WallPaperBrowseActivity with
 * the tapped unit, the whole list, the type and the category. setItems appends units not yet held,
 * while onItemsSet only refreshes download counts of the units already held.
 */
package com.zenlanor.elegant.wallpaper.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.LinearLayout;

import com.android.volley.custom.RecyclingImageView;
import com.zenlanor.elegant.DimenIds;
import com.zenlanor.elegant.DrawableIds;
import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.LayoutRes;
import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.model.ThemeImageRequest;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.zenlanor.elegant.theme.adapter.ListBaseAdapter;
import com.zenlanor.elegant.util.ScreenUtils;
import com.zenlanor.elegant.wallpaper.WallPaperBrowseActivity;

import java.io.File;
import java.util.List;

public final class WallPaperBrowseAdapter extends ListBaseAdapter<WallPaperUnit> implements View.OnClickListener {

	/**
	 * Passed on unchanged to the browse activity in onClick.
	 */
	private int type = 0;
	private Activity activity;
	private LayoutParams leftParams;
	private LayoutParams rightParams;
	/**
	 * Stays null when the constructor gets null, and onClick then leaves the categoryType extra
	 * out.
	 */
	private String categoryType;
	/**
	 * Height to width ratio for every thumbnail cell.
	 */
	private final float ratio = 0.75f;
	private ViewGroup.LayoutParams leftTopParams;
	private ViewGroup.LayoutParams rightTopParams;
	public WallPaperBrowseAdapter(Activity activity, int type, String categoryType) {
		super();
		this.type = type;
		this.activity = activity;
		if (categoryType != null)
			this.categoryType = categoryType;
		int top = this.activity.getResources().getDimensionPixelSize(DimenIds.topSpacing);
		int sideSpace = this.activity.getResources().getDimensionPixelSize(DimenIds.sideSpacing);
		int gapSpace = this.activity.getResources().getDimensionPixelSize(DimenIds.gapSpacing);
		// 每个ThumbnailView的宽度为屏幕宽度减去两侧边距和中间间隔后的一半
		int itemWidth = (ScreenUtils.getScreenWidth(this.activity) - sideSpace * 2 - gapSpace) / 2;
		// Example: screen 1080, sideSpacing 24, gapSpacing 12 gives itemWidth (1080 - 48 - 12) / 2
		// = 510 and itemHeight (int) 382.5 = 382.
		int itemHeight = (int) (itemWidth * ratio);
		LayoutParams temp = new MarginLayoutParams(itemWidth, itemHeight);
		((MarginLayoutParams) temp).leftMargin = sideSpace;
		// Building LinearLayout.LayoutParams from a MarginLayoutParams carries the width, height
		// and margins across, so the four sets differ only in their margins.
		leftParams = new LinearLayout.LayoutParams(new MarginLayoutParams(temp));
		temp = new MarginLayoutParams(itemWidth, itemHeight);
		((MarginLayoutParams) temp).leftMargin = sideSpace;
		((MarginLayoutParams) temp).topMargin = top;
		leftTopParams = new LinearLayout.LayoutParams(new MarginLayoutParams(temp));
		temp = new MarginLayoutParams(itemWidth, itemHeight);
		((MarginLayoutParams) temp).leftMargin = gapSpace;
		((MarginLayoutParams) temp).rightMargin = sideSpace;
		rightParams = new LinearLayout.LayoutParams(new MarginLayoutParams(temp));
		temp = new MarginLayoutParams(itemWidth, itemHeight);
		((MarginLayoutParams) temp).leftMargin = gapSpace;
		((MarginLayoutParams) temp).rightMargin = sideSpace;
		((MarginLayoutParams) temp).topMargin = top;
		rightTopParams = new LinearLayout.LayoutParams(new MarginLayoutParams(temp));
	}

	@Override
	public int getCount() {
		// Two wallpapers a row, the last row perhaps with one: 5 items give 3 rows.
		return items != null && !items.isEmpty() ? (items.size() <= 2 ? 1 : (items.size() + 1) / 2) : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the row position itself, not a WallPaperUnit.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrowseViewHolder holder = null;
		if (convertView == null) {
			holder = new BrowseViewHolder();
			convertView = View.inflate(activity, LayoutRes.browseItem, null);
			holder.thumbnail = (RecyclingImageView) convertView.findViewById(IdRes.thumbnail2);
			holder.secondThumbnail = (RecyclingImageView) convertView.findViewById(IdRes.secondThumbnail2);
			convertView.setTag(holder);
		} else
			holder = (BrowseViewHolder) convertView.getTag();
		// Only the first row gets the top margin. Params are set on every call, so a recycled
		// first row loses its margin when it is reused lower down.
		if (position == 0) {
			holder.thumbnail.setLayoutParams(leftTopParams);
			holder.secondThumbnail.setLayoutParams(rightTopParams);
		}else {
			holder.thumbnail.setLayoutParams(leftParams);
			holder.secondThumbnail.setLayoutParams(rightParams);
		}
		// Row r shows items 2r and 2r + 1; for example, row 2 shows items 4 and 5.
		final int index = position * 2;
		bindUnit(holder.thumbnail, index);
		int second = index + 1;
		// With an odd count the last row's right cell is made INVISIBLE rather than GONE, so it
		// still takes its space and the left cell keeps its place.
		if (second < items.size()) {
			holder.secondThumbnail.setVisibility(View.VISIBLE);
			bindUnit(holder.secondThumbnail, second);
		} else
			holder.secondThumbnail.setVisibility(View.INVISIBLE);
		return convertView;
	}

	private void bindUnit(RecyclingImageView primary, int index) {
		WallPaperUnit unit = items.get(index);
		// The tag carries the unit to onClick.
		primary.setTag(unit);
		primary.setOnClickListener(this);
		// The resolved path is written back into the unit, so the unit later sent to the browse
		// activity carries it too.
		unit.thumbnailPath = ThemeUtils.resolveThumbnail(activity, unit);
		// A freshly inflated view reports a width and height of 0 until it has been laid out.
		ThemeImageRequest request = new ThemeImageRequest(primary, unit.thumbnailPath, primary.getWidth(), primary.getHeight(),
				DrawableIds.placeholder);
		// Looks for a local copy of the same thumbnail path under the ".WallpaperResources"
		// resource folder.
		File fallback = ThemeUtils.getResourceFile(activity, ".WallpaperResources", unit.thumbnailPath);
		WallpaperManager2.getInstance().displayThumbnail(request, fallback, 32);
	}

	@Override
	public void setItems(List<WallPaperUnit> items) {
		// A null or empty list is ignored, so this method cannot clear the adapter.
		if (items == null || items.isEmpty())
			return;
		// The first batch is added whole, without checking for duplicates.
		if (this.items.isEmpty()) {
			this.items.addAll(items);
			notifyDataSetChanged();
		} else {
			// Later batches append only units not already held, compared with equals: held [A, B]
			// plus given [B, C] gives [A, B, C].
			for (WallPaperUnit unit : items)
				if (!this.items.contains(unit))
					this.items.add(unit);
			notifyDataSetChanged();
		}
	}

	@Override
	public void onItemsSet(List<WallPaperUnit> items) {
		// Only null is ignored; an empty list still runs the loop below and sets every held
		// download count to 0.
		if (items == null)
			return;
		if (this.items.isEmpty()) {
			this.items.addAll(items);
			notifyDataSetChanged();
		} else {
			boolean isTempNull = items.isEmpty();
			for (final WallPaperUnit unit : this.items) {
				// Each held unit copies the count of its equal in the new list and drops to 0 when
				// it has none. Held [A, B] with given [A(7)] leaves A at 7 and B at 0.
				int idx = isTempNull ? -1 : items.indexOf(unit);
				if (idx != -1) {
					unit.downloadCount = items.get(idx).downloadCount;
				} else {
					unit.downloadCount = 0;
				}
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		// The tag was set by bindUnit to the unit drawn in this cell.
		WallPaperUnit unit = (WallPaperUnit) v.getTag();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putParcelable("single", unit);
		bundle.putParcelableArrayList("all", this.items);
		bundle.putInt("type", type);
		if (this.categoryType != null)
			bundle.putString("categoryType", this.categoryType);
		intent.setClass(activity, WallPaperBrowseActivity.class);
		intent.putExtras(bundle);
		try {
			// Request code 330 comes back with the result in the hosting activity's
			// onActivityResult. A failed launch is only printed, and the tap does nothing.
			activity.startActivityForResult(intent, 330);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
