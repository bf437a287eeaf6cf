package com.zenlanor.cma.clauncher;

import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Shows how much of an input field is filled: the length, and the field's maximum when it has a
 * length filter.
 */
final class TextCounter {

    private TextCounter() {
    }

    static void show(EditText input, TextView counter, int length) {
        int max = -1;
        // The last length filter wins. With max 40 and length 12 it shows "12/40"; with no filter
        // it shows "12".
        for (InputFilter filter : input.getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                max = ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        counter.setText(max > 0 ? length + "/" + max : String.valueOf(length));
    }
}
