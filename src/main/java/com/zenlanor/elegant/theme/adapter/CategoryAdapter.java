/*
 * Feeds a list in which each row shows two category cards side by side: the item at index 2×row on
 * the left and the next one on the right. The constructor works out the card sizes once from the
 * screen width and density, and stores them in LayoutParams that every row shares. getView reuses
 * rows through CategoryViewHolder. bindCard fills each card and tags its container with the model.
 * A tap reaches onClick, which reads that tag and opens ThemeDetailsActivity for the category.
 */
package com.zenlanor.elegant.theme.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.custom.RecyclingImageView;
import com.zenlanor.elegant.DrawableIds;
import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.LayoutRes;
import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.model.CategoryItemModel;
import com.zenlanor.elegant.theme.ThemeDetailsActivity;
import com.zenlanor.elegant.util.ScreenUtils;

import java.util.List;

/**
 * 分类列表页面用到的Adapter。
 */
public final class CategoryAdapter extends ListBaseAdapter<CategoryItemModel> implements View.OnClickListener {

	private Activity activity = null;
	/**
	 * Built once in the constructor and set on the left or right container of every row. These
	 * instances are shared, so changing one resizes every card on that side.
	 */
	private LinearLayout.LayoutParams leftParams = null;
	private LinearLayout.LayoutParams rightParams = null;
	private RelativeLayout.LayoutParams cardParams = null;

	private int[] backgroundResIds = {
			DrawableIds.category_bg_1, DrawableIds.category_bg_2, DrawableIds.category_bg_3, DrawableIds.category_bg_4,
			DrawableIds.category_bg_5, DrawableIds.category_bg_6, DrawableIds.category_bg_7, DrawableIds.category_bg_8,
			DrawableIds.category_bg_9, DrawableIds.category_bg_10
	};

	/**
	 * 背景数量有限，索引超出时循环取背景
	 */
	private int getBackgroundRes(int index) {
		// The recursion subtracts the array length until the index fits. For example, index 23
		// becomes 13, then 3, which gives category_bg_4.
		if (index >= backgroundResIds.length) {
			return getBackgroundRes(index - backgroundResIds.length);
		}
		return backgroundResIds[index];
	}

	@Override
	public final Object getItem(int i) {
		return items.get(i);
	}

	public CategoryAdapter(Activity activity) {
		super();
		this.activity = activity;

		// Example with density 3 on a 1080 px screen: padding is 32·3/2 = 48, screenW is 1032 and
		// itemW is 516. itemH is 516·180/344 = 270, and pictureW below is 516·152/344 = 228.
		float padding = 32 * ThemeUtils.getDensity(activity) / 2;
		float screenW = ScreenUtils.getScreenWidth(activity) - padding;

		float itemW = (float) screenW / 2;
		int itemH = (int) (itemW * 180 / 344);

		float f = ThemeUtils.getDensity(activity);
		leftParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, itemH);
		leftParams.weight = 1;
		// The left card has a 2dp gap on its right and the right card a 2dp gap on its left, so
		// the two cards sit 4dp apart. Both have 4dp below.
		leftParams.setMargins(0, 0, (int) (2 * f), (int) (4 * f));

		rightParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, itemH);
		rightParams.weight = 1;
		rightParams.setMargins((int) (2 * f), 0, 0, (int) (4 * f));

		int pictureW = (int) (itemW * 152 / 344);
		cardParams = new RelativeLayout.LayoutParams(pictureW, itemH);
	}

	/**
	 * 设置分类列表数据。
	 */
	public final void setItems(List<CategoryItemModel> categories) {
		// Null or empty input leaves the list and views untouched. Items already present by equals
		// are skipped, so repeated loads merge without duplicates, and new items are appended in
		// order.
		if (categories != null && !categories.isEmpty()) {

			// Show new data.
			for (CategoryItemModel item : categories) {
				if (!items.contains(item)) {
					items.add(item);
				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Counts rows, not items, as the ceiling of size/2. For example, 5 items give 2 + 1 = 3 rows,
	 * 1 or 2 items give one row, and an empty list gives 0.
	 */
	public final int getCount() {
		int count = 0;
		int size = 0;
		if (items != null && !items.isEmpty()) {
			size = items.size();
			if (size <= 2) {
				count = 1;
			} else {
				int remainder = size % 2;
				count = remainder > 0 ? size / 2 + 1 : size / 2;
			}
		}
		return count;
	}

	public final long getItemId(int i) {
		return i;
	}

	public final View getView(int i, View contentView, ViewGroup vLayout) {

		CategoryViewHolder viewHolder;
		// Only a freshly inflated row has its views looked up and given the shared LayoutParams. A
		// recycled row already carries them, with its holder stored in the tag.
		if (contentView == null) {
			viewHolder = new CategoryViewHolder();

			// Left
			contentView = View.inflate(activity, LayoutRes.category_item, null);
			viewHolder.container = (RelativeLayout) contentView.findViewById(IdRes.category_left);
			viewHolder.image = (RecyclingImageView) contentView.findViewById(IdRes.category_left_image);
			viewHolder.title = (TextView) contentView.findViewById(IdRes.category_left_title);
			viewHolder.subtitle = (TextView) contentView.findViewById(IdRes.category_left_desc);
			viewHolder.container.setLayoutParams(leftParams);
			viewHolder.image.setLayoutParams(cardParams);

			// Right
			viewHolder.secondContainer = (RelativeLayout) contentView.findViewById(IdRes.category_right);
			viewHolder.secondImage = (RecyclingImageView) contentView.findViewById(IdRes.category_right_image);
			viewHolder.secondTitle = (TextView) contentView.findViewById(IdRes.category_right_title);
			viewHolder.secondSubtitle = (TextView) contentView.findViewById(IdRes.category_right_desc);
			viewHolder.secondContainer.setLayoutParams(rightParams);
			viewHolder.secondImage.setLayoutParams(cardParams);

			contentView.setTag(viewHolder);
		} else {
			viewHolder = (CategoryViewHolder) contentView.getTag();
		}

		// Row i shows items 2i and 2i+1. With 5 items, row 2 has left index 4 and right index 5 ≥
		// 5, so its right card is hidden.
		int leftIndex = i * 2;
		viewHolder.container.setBackgroundResource(getBackgroundRes(leftIndex));
		bindCard(viewHolder.container, viewHolder.title, viewHolder.subtitle,
				viewHolder.image, leftIndex);

		int rightIndex = leftIndex + 1;
		if (rightIndex >= items.size()) {
			// INVISIBLE rather than GONE keeps the weighted space of the empty half, so the lone
			// left card stays half width.
			viewHolder.secondContainer.setVisibility(View.INVISIBLE);
		} else {
			// Set back to VISIBLE because a recycled row may earlier have been the hidden last
			// row.
			viewHolder.secondContainer.setVisibility(View.VISIBLE);
			viewHolder.secondContainer.setBackgroundResource(getBackgroundRes(rightIndex));
			bindCard(viewHolder.secondContainer, viewHolder.secondTitle,
					viewHolder.secondSubtitle, viewHolder.secondImage,
					rightIndex);
		}

		return contentView;
	}

	/**
	 * The card container, not the row, receives the click listener and the model as its tag, and
	 * onClick depends on both.
	 */
	private void bindCard(RelativeLayout container, TextView titleView,
			TextView subtitleView, RecyclingImageView imageView, int index) {
		CategoryItemModel item = items.get(index);
		container.setOnClickListener(this);
		container.setTag(item);
		titleView.setText(item.title);

		String desc = item.description;
		// A null or empty description hides the subtitle with GONE.
		if (TextUtils.isEmpty(desc)) {
			subtitleView.setVisibility(View.GONE);
		} else {
			subtitleView.setVisibility(View.VISIBLE);
			subtitleView.setText(desc);
		}

		WallpaperManager2.getInstance().displayImage(
				item, imageView, DrawableIds.category_image_placeholder, DrawableIds.category_image_fallback,
				cardParams.width, cardParams.height);
	}

	@Override
	public final void onClick(View v) {
		// The tag is the one set by bindCard. A view without a model tag does nothing.
		CategoryItemModel model = (CategoryItemModel) v.getTag();
		if (model != null) {
			Bundle bundle = new Bundle();
			bundle.putString("title", model.title);
			bundle.putString("id", model.id);
			bundle.putString("description", model.description);
			// The two integer extras and request code 291 are fixed values passed as they stand.
			// The result returns to this activity's onActivityResult under request code 291.
			bundle.putInt("requestType", 4);
			bundle.putInt("frgment_type", 16);
			Intent intent = new Intent(activity, ThemeDetailsActivity.class);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 291);
		}
	}
}
