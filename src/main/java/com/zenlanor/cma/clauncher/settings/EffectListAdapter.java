/*
 * Supplies the rows of the effect list. Labels come from one string array, and the saved row
 * setting is looked up in a parallel value array to decide which row is checked. The matched index
 * is also written to the fragment's currentIndex, which EffectClickListener compares taps against.
 * setSelected moves the check and redraws the list.
 */
package com.zenlanor.cma.clauncher.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.LauncherUtils;
import com.zenlanor.cma.clauncher.R;

final class EffectListAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private String[] labels;

    private int selected = 0;

    final EffectListFragment fragment;

    public EffectListAdapter(EffectListFragment fragment, Context context) {
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);

        // Stays 0 when no value matches, so the first row is checked by default.
        int index = 0;
        final String[] values = fragment.getResources().getStringArray(2131361804);
        labels = fragment.getResources().getStringArray(2131361803);
        final String current = LauncherUtils.getRowSetting(fragment.getActivity());

        for (int i = 0; i < values.length; i++) {
            // Throws NullPointerException if getRowSetting returns null.
            if (current.equals(values[i])) {
                index = i;
                break;
            }
        }
        // Covers a value array longer than the label array: a match past the last label marks
        // nothing, and both indexes stay 0.
        if (index < labels.length) {
            selected = index;
            fragment.currentIndex = index;
        }
    }

    /**
     * Called from applyEffect. notifyDataSetChanged makes getView run again so the checks follow
     * the new index.
     */
    public final void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return labels.length;
    }

    /**
     * getView draws rows by position, so no item or id is returned.
     */
    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Reuses a recycled row when the list offers one and inflates a new one otherwise.
        if (view == null) {
            view = inflater.inflate(2130903165, null);
        }
        TextView text = (TextView) view.findViewById(R.id.effect_text);
        text.setText(labels[position]);

        // The root of the inflated row layout must be an EffectItemView, or this cast fails.
        EffectItemView item = (EffectItemView) view;
        item.setChecked(position == selected);
        return view;
    }
}
