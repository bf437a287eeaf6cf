package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

/**
 * Listener of a SelectAppLayout: told when the panel is attached and hidden, when the selection
 * changes, and when the user cancels or confirms the picked apps.
 */
public interface SearchCallback {

    /** The panel got this listener; called from setAppListener. */
    void onAttached();

    /** Whether the panel keeps its confirm button disabled while nothing is selected. */
    boolean shouldManageConfirm();

    /**
     * Called with the new number of picked apps and the most that may be picked.
     */
    void onSelectionChanged(int selectedCount, int selectionLimit);

    /**
     * The user left the panel without confirming a selection.
     */
    void onCancel();

    /** The picked apps, and the text of the search box (null until a search was finished). */
    void onConfirm(ArrayList<AppInfo> selectedApps, CharSequence title);

    /** The panel starts to hide, animated or not. */
    void onHide(boolean animated);
}
