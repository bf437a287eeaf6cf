/*
 * Starts a search with the current input text when the keyboard's search action or an Enter key
 * fires.
 */
package com.zenlanor.elegant.theme.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final ThemeSearchActivity activity;

    SearchEditorActionListener(ThemeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent key) {
        // key is null for plain IME actions, so it is checked before its code is read; true marks
        // the event handled, while false lets other handling run.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (key != null && key.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            String content = activity.searchInput.getText().toString();
            activity.performSearch(content);
            return true;
        }
        return false;
    }
}
