package com.zenlanor.cma.clauncher.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A row of a single-choice settings list that takes the list's checked state: while checked, its
 * drawables (and those of children that duplicate the parent state) show the checked state.
 */
public class EffectItemView extends LinearLayout implements Checkable {
    /**
     * The list's single-choice mode reaches this row only through Checkable.
     */
    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
    private boolean checked;

    public EffectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        // Redrawing only on a real change avoids needless drawable refreshes.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so state_checked can be merged without growing the array.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }
}
