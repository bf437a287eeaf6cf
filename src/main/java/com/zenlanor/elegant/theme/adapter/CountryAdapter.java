/*
 * Shows one row per country, with its name and a square flag image sized from the icon_size
 * dimension. The list only grows, because setItems appends each given country and then refreshes.
 */
package com.zenlanor.elegant.theme.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenlanor.elegant.DimenIds;
import com.zenlanor.elegant.LayoutRes;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.model.CountryModel;
import com.zenlanor.elegant.widget.CountryListRowLayout;

import java.util.List;

/**
 * 国家列表的 Adapter
 */
public final class CountryAdapter extends ListBaseAdapter<CountryModel> {

    private Activity activity;
    private int imageSize = 0;

    @Override
    public final Object getItem(int i) {
        return getCountry(i);
    }

    public CountryAdapter(Activity activity) {
        this.activity = activity;
        // Width and height of the flag in pixels, read once from the dimension resource.
        imageSize = this.activity.getResources().getDimensionPixelSize(DimenIds.icon_size);
    }

    public final int getCount() {
        return items.size();
    }

    public final CountryModel getCountry(int index) {
        return items.get(index);
    }

    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int i, View contentView, ViewGroup vLayout) {
        // A new row is inflated on every call instead of reusing contentView. The cast below needs
        // the layout's root to be a CountryListRowLayout.
        contentView = View.inflate(activity, LayoutRes.country_row,
                null);
        CountryListRowLayout rowLayout = (CountryListRowLayout) contentView;
        rowLayout.setCountryName(getCountry(i).countryName);

        WallpaperManager2.getInstance().displayImage(
                getCountry(i), rowLayout.getFlagImage(), 0, 0, imageSize, imageSize);

        return contentView;
    }

    @Override
    public final void setItems(List<CountryModel> theme) {
        // Null or empty input is ignored. Otherwise all entries are appended, without checking for
        // ones already present.
        if (theme != null && !theme.isEmpty()) {
            items.addAll(theme);
            notifyDataSetChanged();
        }
    }
}
