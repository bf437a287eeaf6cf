/*
 * Feeds the wallpaper category list, two categories to a row, each cell made of a thumbnail loaded
 * by URL and a title. getView pads each row and binds its left and right cells through
 * bindCategory, which tags the thumbnail with its model and makes this adapter its click listener.
 * A tap on a tagged thumbnail opens ThemeDetailsActivity with the category's child name and title.
 * setItems only appends categories not yet held and never removes any.
 */
package com.zenlanor.elegant.wallpaper.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.custom.RecyclingImageView;
import com.zenlanor.elegant.DimenIds;
import com.zenlanor.elegant.DrawableIds;
import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.LayoutRes;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.model.ThemeImageRequest;
import com.zenlanor.elegant.model.WallPaperCategoryModel;
import com.zenlanor.elegant.theme.ThemeDetailsActivity;
import com.zenlanor.elegant.theme.adapter.ListBaseAdapter;

import java.util.List;

/**
 * 壁纸分类列表所使用的Adapter，每行显示两个{@link WallPaperCategoryModel}
 */

public final class WallPaperCategoryAdapter extends ListBaseAdapter<WallPaperCategoryModel> implements View.OnClickListener {

	/**
	 * Used to inflate rows, read dimensions and start the details activity.
	 */
	private Activity activity;

	public WallPaperCategoryAdapter(Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Rounds the item count up to whole rows: 5 categories give 5 / 2 + 1 = 3 rows, and 4 give
		// 2.
		return items != null && !items.isEmpty() ? (items.size() <= 2 ? 1 : (items.size() % 2 > 0 ? items.size() / 2 + 1 : items
				.size() / 2)) : 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final CategoryViewHolder holder;
		if (null == convertView) {
			holder = new CategoryViewHolder();
			convertView = View.inflate(activity, LayoutRes.categoryItem, null);
			holder.thumbnail = (RecyclingImageView) convertView.findViewById(IdRes.thumbnail);
			holder.title = (TextView) convertView.findViewById(IdRes.title);
			holder.container = (RelativeLayout) convertView.findViewById(IdRes.container);
			holder.secondThumbnail = (RecyclingImageView) convertView.findViewById(IdRes.secondThumbnail);
			holder.secondTitle = (TextView) convertView.findViewById(IdRes.secondTitle);
			convertView.setTag(holder);
		} else
			holder = (CategoryViewHolder) convertView.getTag();

		// Only the first row gets top padding, while every row gets gapSpacing at the bottom.
		// Setting the padding on each call resets it on recycled rows.
		int top = position == 0 ? activity.getResources().getDimensionPixelSize(DimenIds.topSpacing) : 0;
		int bottom = activity.getResources().getDimensionPixelSize(DimenIds.gapSpacing);

		convertView.setPadding(0, top, 0, bottom);

		// Row r shows categories 2r and 2r + 1.
		final int index = position * 2;
		bindCategory(holder.thumbnail, holder.title, index);
		int second = index + 1;
		// With an odd count the last row's right container is INVISIBLE, so it still takes its
		// space and the left cell keeps its width.
		if (second < items.size()) {
			holder.container.setVisibility(View.VISIBLE);
			bindCategory(holder.secondThumbnail, holder.secondTitle, second);
		} else
			holder.container.setVisibility(View.INVISIBLE);

		return convertView;
	}

	private void bindCategory(RecyclingImageView primary, TextView second, int index) {
		WallPaperCategoryModel category = items.get(index);
		// Sets the category title in the text view passed in.
		second.setText(category.title);
		primary.setTag(category);
		primary.setOnClickListener(this);
		ThemeImageRequest request = new ThemeImageRequest(primary, category.thumbnailUrl, primary.getWidth(), primary.getHeight(),
				DrawableIds.placeholder);
		// The null fallback means the image is loaded only from thumbnailUrl.
		WallpaperManager2.getInstance().displayThumbnail(request, null, 16);
	}

	@Override
	public Object getItem(int position) {
		return new WallPaperCategoryModel();
	}

	@Override
	public void setItems(List<WallPaperCategoryModel> items) {
		// A null or empty list is ignored.
		if (items == null || items.isEmpty())
			return;
		// Because each accepted model joins this.items right away, repeats inside one batch are
		// dropped as well as models that were already held.
		for (WallPaperCategoryModel model : items) {
			if (!this.items.contains(model))
				this.items.add(model);
		}
		notifyDataSetChanged();
	}

	/**
	 * 当ThumbnailViews被点击时，打开{@link ThemeDetailsActivity}，展示内容
	 */
	@Override
	public void onClick(View v) {
		// Ignores any view that bindCategory has not tagged.
		if (v.getTag() == null)
			return;
		WallPaperCategoryModel model = (WallPaperCategoryModel) v.getTag();
		Intent intent = new Intent();
		intent.setClass(activity, ThemeDetailsActivity.class);
		intent.putExtra("CategoryChildName", model.childName);
		intent.putExtra("title", model.title);
		intent.putExtra("frgment_type", 32);
		activity.startActivity(intent);
	}
}
