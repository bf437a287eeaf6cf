package com.zenlanor.cma.clauncher;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Keeps the counter of one of the feedback inputs (the title or the feedback text) up to date and
 * shows that input's clear button while it holds text. The views are read when the text changes:
 * the watcher is made before the screen has found them.
 */
final class FeedbackTextWatcher implements TextWatcher {
    final UserFeedBack feedBack;
    /** True for the title input, false for the feedback text. */
    private final boolean title;

    FeedbackTextWatcher(UserFeedBack feedBack, boolean title) {
        this.feedBack = feedBack;
        this.title = title;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The title flag picks the input, counter and clear button; all three belong to the same
        // input.
        EditText input = title ? feedBack.titleInput : feedBack.contentInput;
        TextView counter = title ? feedBack.titleCounter : feedBack.contentCounter;
        View clearButton = title ? feedBack.clearTitleButton : feedBack.clearContentButton;
        // The counter shows the length of the text after the change.
        TextCounter.show(input, counter, s.length());
        // Gone rather than invisible, so an empty input gets the button's space back; clearing the
        // text hides it again.
        clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
