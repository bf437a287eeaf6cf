/*
 * Keeps hotseat icons unlabeled while the user has hotseat titles turned off, and brings the
 * labels back when asked. Each shortcut or widget text added to the layout has its text stored in
 * savedTexts and then cleared, and removing the view puts the text back. restoreLabels and
 * clearLabels switch every tracked label and folder title together and change the top padding to
 * suit. updateSavedText keeps the stored copy current while a label is hidden.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.elegant.util.ScreenUtils;

import java.util.HashMap;

public class HotseatCellLayout extends CellLayout {

    private PaintFlagsDrawFilter drawFilter;
    /**
     * Maps each hidden label view to its real text; entries are added on add, dropped on remove,
     * and kept by restoreLabels and clearLabels so labels can be toggled repeatedly.
     */
    HashMap<TextView, CharSequence> savedTexts;
    Launcher launcher;

    public HotseatCellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        savedTexts = new HashMap<TextView, CharSequence>();
        this.drawFilter = new PaintFlagsDrawFilter(0, 3);
        // The context must be the Launcher activity, or this cast throws.
        this.launcher = (Launcher) context;
    }

    public HotseatCellLayout(Context context) {
        this(context, null);
    }

    public HotseatCellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected final CellLayoutHelper createLayoutHelper(Context context) {
        return new DefaultCellLayoutHelper(context);
    }

    /**
     * Hides the label of a child placed in the hotseat and remembers its text.
     */
    @Override
    public boolean addViewToCellLayout(View child, int index, int childId, CellLayout.LayoutParams params, boolean markCells) {
        // Folder icons show their title through their own flag rather than through TextView text.
        if (child instanceof FolderIcon) {
            ((FolderIcon) child).setTitleVisible(false);
        }
        if (child instanceof TextView) {
            TextView inner = (TextView) child;
            savedTexts.put(inner, inner.getText());
            inner.setText(null);
        } else if (child instanceof CmaWidgetHostView) {
            View widget = ((CmaWidgetHostView) child).getChildAt(0);
            if (widget instanceof TextView) {
                TextView inner = (TextView) widget;
                savedTexts.put(inner, inner.getText());
                inner.setText(null);
            }
        }
        return super.addViewToCellLayout(child, index, childId, params, markCells);
    }

    @Override
    public void removeView(View view) {
        if (view instanceof FolderIcon) {
            ((FolderIcon) view).setTitleVisible(true);
        }
        if (view instanceof TextView) {
            TextView inner = (TextView) view;
            // Removing the entry hands back the stored text, so the view leaves the hotseat with
            // its label; an untracked view gets null text.
            inner.setText(savedTexts.remove(inner));
        } else if (view instanceof CmaWidgetHostView) {
            View widget = ((CmaWidgetHostView) view).getChildAt(0);
            if (widget instanceof TextView) {
                TextView inner = (TextView) widget;
                inner.setText(savedTexts.remove(inner));
            }
        }
        super.removeView(view);
    }

    public final void updateSavedText(TextView icon, CharSequence title) {
        // Only views that are already tracked are updated, so a rename while hidden shows up on
        // the next restore without adding stray entries.
        if (savedTexts.containsKey(icon))
            savedTexts.put(icon, title);
    }

    /**
     * Called when titles may need showing; nothing happens if the preference for hotseat titles is
     * off.
     */
    protected final void refreshIfEnabled() {
        if (AppPreferences.getInstance().isShowHotseatTitle()) {
            restoreLabels();
        }
    }

    /**
     * Restores all labels that are hidden of this hotseat.
     */
    public final void restoreLabels() {
        // Caps the top padding at 5dp and zeroes the bottom one, for example 10px at density 2
        // replaces a top padding of 24px; a smaller padding is left as it is.
        int paddingTop = ScreenUtils.dpToPx(launcher, 5.0f);
        int realPaddingTop = getPaddingTop();
        if (paddingTop < realPaddingTop) {
            setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), 0);
        }
        // Entries are kept, so a later clearLabels can hide these same labels again.
        for (TextView v : savedTexts.keySet()) {
            v.setText(savedTexts.get(v));
        }

        // shortcutsAndWidgets holds the placed children; with none, only the texts needed
        // restoring.
        if (shortcutsAndWidgets == null || shortcutsAndWidgets.getChildCount() == 0)
            return;
        int c = shortcutsAndWidgets.getChildCount();
        for (int i = 0; i < c; i++) {
            View view = shortcutsAndWidgets.getChildAt(i);
            if (view instanceof FolderIcon) {
                FolderIcon folder = (FolderIcon) view;
                folder.setTitleVisible(true);
            }
        }
    }

    /**
     * Clear all labels for this hotseat.
     */
    public final void clearLabels() {
        // Top padding comes from a dimension meant for a title-less cell, and is applied even if
        // it is larger than the current one.
        int paddingTop = launcher.getResources().getDimensionPixelOffset(R.dimen.hotseat_cell_height_no_title);
        setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), getPaddingBottom());
        // Texts are cleared but stay in the map for the next restoreLabels.
        for (TextView v : savedTexts.keySet()) {
            v.setText(null);
        }
        if (shortcutsAndWidgets == null || shortcutsAndWidgets.getChildCount() == 0)
            return;
        int c = shortcutsAndWidgets.getChildCount();
        for (int i = 0; i < c; i++) {
            View view = shortcutsAndWidgets.getChildAt(i);
            if (view instanceof FolderIcon) {
                FolderIcon folder = (FolderIcon) view;
                folder.setTitleVisible(false);
            }
        }
    }
}
