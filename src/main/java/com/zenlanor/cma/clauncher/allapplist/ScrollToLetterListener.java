/*
 * Scrolls the app list to the first position that the active adapter reports for a letter.
 */
package com.zenlanor.cma.clauncher.allapplist;

final class ScrollToLetterListener implements FilterListener {
    final AppListLayout layout;

    ScrollToLetterListener(AppListLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void filter(String text) {
        int position = layout.adapter.positionOfLetter(text);
        // -1 means the letter has no entry, and the list stays where it is.
        if (position != -1) {
            layout.listView.setSelection(position);
        }

    }
}
