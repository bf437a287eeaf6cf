/*
 * Lists subjects one per row, each with a cover image, a title and a subtitle. The constructor
 * derives one cover size from the screen width and shares it through itemParams. setItems merges
 * new subjects into the inherited list, and getView binds each row by position through
 * SubjectViewHolder, guarding the index with getSubject.
 */
package com.zenlanor.elegant.theme.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.custom.RecyclingImageView;
import com.zenlanor.elegant.DrawableIds;
import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.LayoutRes;
import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.model.SubjectInfoModel;
import com.zenlanor.elegant.util.ScreenUtils;

import java.util.List;

/**
 * 专题列表的 Adapter
 */
public final class SubjectAdapter extends ListBaseAdapter<SubjectInfoModel> {

    private Context context;
    private LinearLayout.LayoutParams itemParams;

    @Override
    public final Object getItem(int i) {
        return getSubject(i);
    }

    public SubjectAdapter(Context context) {
        super();
        this.context = context;

        // Example with density 3 on a 1080 px screen: padding is 12·3 = 36 and screenW is 1044.
        // itemH is 1044·204/696 = 306 and imageW is 306·344/204 = 516. The margins come to 1 px on
        // each side.
        float padding = 24 * ThemeUtils.getDensity(context) / 2.0f;
        float screenW = ScreenUtils.getScreenWidth(context) - padding;

        int itemPadding = 2;

        int itemH = (int) (screenW * 204 / 696);
        int imageW = itemH * 344 / 204;

        itemParams = new LinearLayout.LayoutParams(imageW, itemH);
        itemParams.setMargins(itemPadding / 2, itemPadding / 2,
                itemPadding / 2, itemPadding / 2);
    }

    /**
     * 设置主题列表数据，为了数据刷新将会要显示的主题添加到列表中。
     */
    @Override
    public final void setItems(List<SubjectInfoModel> themes) {
        // Null or empty input changes nothing. The first load appends the whole batch. Later loads
        // append only subjects not already present by equals, keeping the earlier order.
        if (themes != null && !themes.isEmpty()) {
            if (items.isEmpty()) {
                items.addAll(themes);
                notifyDataSetChanged();
            } else {
                for (SubjectInfoModel theme : themes) {
                    if (!items.contains(theme)) {
                        items.add(theme);
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    private SubjectInfoModel getSubject(int i) {
        SubjectInfoModel res = null;
        // Positions out of range yield null instead of throwing.
        if (i >= 0 && i < items.size()) {
            res = items.get(i);
        }
        return res;
    }

    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int i, View contentView, ViewGroup vLayout) {

        SubjectViewHolder viewHolder;
        if (contentView == null) {
            viewHolder = new SubjectViewHolder();
            contentView = View.inflate(context, LayoutRes.subject_item, null);
            viewHolder.cover = (RecyclingImageView) contentView.findViewById(IdRes.subject_cover);
            viewHolder.title = (TextView) contentView.findViewById(IdRes.subject_title);
            viewHolder.subtitle = (TextView) contentView.findViewById(IdRes.subject_subtitle);
            // The cover size is set once per inflated row, and recycled rows keep it.
            viewHolder.cover.setLayoutParams(itemParams);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (SubjectViewHolder) contentView.getTag();
        }

        SubjectInfoModel subject = getSubject(i);
        // For a null subject, binding is skipped and the row is returned as it is.
        if (subject != null) {
            viewHolder.title.setText(subject.title);

            viewHolder.subtitle.setText(subject.subtitle);
            // The cover loads at the itemParams size, with preview_placeholder shown meanwhile and
            // 0 passed for the second drawable.
            WallpaperManager2.getInstance().displayImage(
                    subject, viewHolder.cover, DrawableIds.preview_placeholder, 0, itemParams.width, itemParams.height);
        }

        return contentView;
    }

}
