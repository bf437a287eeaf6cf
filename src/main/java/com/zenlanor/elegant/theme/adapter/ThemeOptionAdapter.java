/*
 * Supplies the rows of the long-press options dialog, each an icon plus a label. Both come from
 * two parallel resource arrays that the constructor picks according to the canResume and canRemove
 * flags. getCount uses the label array, and getView reads both arrays at the same position. Each
 * row's tag is its label resource id, so the two arrays must keep the same length and order.
 */
package com.zenlanor.elegant.theme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.elegant.DrawableIds;
import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.LayoutRes;
import com.zenlanor.elegant.StringIds;

/**
 * 长按主题列表显示的Dialog 视图的Adapter
 */
public final class ThemeOptionAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private int[] iconResIds;
    private int[] labelResIds;

    public ThemeOptionAdapter(Context context, boolean canResume, boolean canRemove) {
        super();
        inflater = LayoutInflater.from(context);

        // When both are allowed, remove comes first and resume second.
        if (canResume && canRemove) {
            iconResIds = new int[]{
                DrawableIds.option_remove_icon, DrawableIds.option_resume_icon
            };
            labelResIds = new int[]{
                StringIds.option_remove, StringIds.option_resume
            };
        } else if (canResume && !canRemove) {
            iconResIds = new int[]{
                DrawableIds.option_resume_icon
            };
            labelResIds = new int[]{
                StringIds.option_resume
            };
        } else if (!canResume && canRemove) {
            iconResIds = new int[]{
                DrawableIds.option_remove_icon
            };
            labelResIds = new int[]{
                StringIds.option_remove
            };
        }
    }

    @Override
    public final int getCount() {
        return labelResIds.length;
    }

    @Override
    public final Object getItem(int paramInt) {
        // The item is simply its position, boxed.
        return Integer.valueOf(paramInt);
    }

    @Override
    public final long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup paramViewGroup) {
        View view = convertView;

        if (convertView == null) {
            // Inflated against the parent without attaching, so the parent's layout params apply.
            // A given convertView is reused.
            view = inflater.inflate(LayoutRes.option_item,
                    paramViewGroup, false);
        }
        ImageView localImageView = (ImageView) view
                .findViewById(IdRes.option_icon);
        TextView localTextView = (TextView) view
                .findViewById(IdRes.option_label);

        localImageView.setImageResource(iconResIds[position]);
        localTextView.setText(labelResIds[position]);
        // Tagging the row with the label's string resource id identifies the option independently
        // of its position.
        view.setTag(Integer.valueOf(labelResIds[position]));

        return view;
    }
}
