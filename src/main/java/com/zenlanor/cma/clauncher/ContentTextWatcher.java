package com.zenlanor.cma.clauncher;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Keeps the feedback text's counter up to date and shows its clear button while it holds text.
 */
final class ContentTextWatcher implements TextWatcher {
    final UserFeedBack feedBack;

    ContentTextWatcher(UserFeedBack feedBack) {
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
        TextCounter.show(feedBack.contentInput, feedBack.contentCounter, s.length());
        feedBack.clearContentButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
