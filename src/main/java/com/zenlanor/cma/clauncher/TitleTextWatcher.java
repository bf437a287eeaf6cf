package com.zenlanor.cma.clauncher;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Keeps the feedback title's counter up to date and shows its clear button while it holds text.
 */
final class TitleTextWatcher implements TextWatcher {
    final UserFeedBack feedBack;

    TitleTextWatcher(UserFeedBack feedBack) {
        this.feedBack = feedBack;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        TextCounter.show(feedBack.titleInput, feedBack.titleCounter, s.length());
        feedBack.clearTitleButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
