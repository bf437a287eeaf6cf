/*
 * Handles taps in the effect list. Tapping the row that is already checked just closes the
 * activity. Tapping a row at or after the current one applies it at once. Tapping an earlier row
 * shows dialog 2003 and keeps the position in selectedIndex, where the confirmation callback reads
 * it later. Only positions 0 to 2 are handled.
 */
package com.zenlanor.cma.clauncher.settings;

import android.view.View;
import android.widget.AdapterView;

/**
 * Applies the clicked effect, asking for confirmation first when it comes
 * before the current one in the list.
 */
final class EffectClickListener implements AdapterView.OnItemClickListener {
    final EffectListFragment fragment;

    EffectClickListener(EffectListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // EffectListAdapter builds its rows as EffectItemView, so rows from that adapter pass this
        // check.
        if (view instanceof EffectItemView) {
            if (((EffectItemView) view).isChecked()) {
                fragment.activity.finish();
            } else {
                final boolean applyTheme = fragment.currentIndex != position;

                // Example: with currentIndex 2, tapping row 0 shows the dialog and sets
                // selectedIndex to 0. With currentIndex 0, tapping row 1 calls applyEffect(1)
                // directly.
                switch (position) {
                case 0:
                    if (applyTheme && position < fragment.currentIndex) {
                        fragment.getActivity().showDialog(2003);
                        fragment.selectedIndex = position;
                    } else {
                        fragment.applyEffect(0);
                    }
                    break;
                case 1:
                    if (applyTheme && position < fragment.currentIndex) {
                        fragment.getActivity().showDialog(2003);
                        fragment.selectedIndex = position;
                    } else {
                        fragment.applyEffect(1);
                    }
                    
                    break;
                case 2:
                    if (applyTheme && position < fragment.currentIndex) {
                        fragment.getActivity().showDialog(2003);
                        fragment.selectedIndex = position;
                    } else {
                        fragment.applyEffect(2);
                    }
                    
                    break;
                // Positions past 2 do nothing.
                default:
                    break;
                }
            }
        }
    }
}
