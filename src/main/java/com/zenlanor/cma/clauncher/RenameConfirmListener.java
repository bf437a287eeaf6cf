/*
 * Handles the rename dialog's confirm button. A non-empty name is written to the launcher's
 * pending rename shortcut, saved with LauncherModel.updateItem, and pushed to the icon that shows
 * it. For containers -100 and -101, that icon is found by tag on the workspace; for any other
 * container, the cells of the folder whose id equals the container are searched. The dialog is
 * closed and the rename state cleared every time; an empty name changes nothing else.
 */
package com.zenlanor.cma.clauncher;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.zenlanor.cma.AppPreferences;

import java.util.List;

final class RenameConfirmListener implements DialogInterface.OnClickListener {
    final RenameShortcutDialog renameDialog;

    RenameConfirmListener(RenameShortcutDialog renameShortcutDialog) {
        this.renameDialog = renameShortcutDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // nameEdit is assigned by createDialog, so the dialog must have been built before this
        // runs.
        String obj = this.renameDialog.nameEdit.getText().toString();
        if (!TextUtils.isEmpty(obj)) {
            this.renameDialog.launcher.mRenameShortcut
                .title = obj;
            // The title is saved before any view is looked up, so the database changes even when
            // no icon is found.
            LauncherModel.updateItem(this.renameDialog.launcher, this.renameDialog.launcher.mRenameShortcut);
            BubbleTextView bubbleTextView;
            if (this.renameDialog.launcher.mRenameShortcut.container != -100 &&
                this.renameDialog.launcher.mRenameShortcut.container != -101) {
                // The item lives inside a folder: look its view up among the folder's cells
                List<FolderInfo> folderList = Launcher.getFolders();
                bubbleTextView = null;
                for (FolderInfo folderInfo : folderList) {
                    // Folders whose id differs from the container are skipped without looking at
                    // their views.
                    if (this.renameDialog.launcher.mRenameShortcut.container == folderInfo.id) {
                        View folderView =
                            this.renameDialog.launcher.mWorkspace.findViewByTag((Object) folderInfo);
                        if (folderView != null && folderView instanceof FolderIcon) {
                            Folder folder = ((FolderIcon) folderView).folder;
                            if (folder != null) {
                                CellLayout cellLayout = folder.getCellLayout();
                                if (cellLayout != null) {
                                    CellLayoutHelper shortcutsAndWidgets =
                                        cellLayout.getShortcutsAndWidgets();
                                    if (shortcutsAndWidgets != null) {
                                        for (int i2 = 0; i2 < shortcutsAndWidgets.getChildCount(); i2++) {
                                            View child = shortcutsAndWidgets.getChildAt(i2);
                                            if (child instanceof BubbleTextView) {
                                                Object tag = child.getTag();
                                                // Identity check: the view's tag must be the very
                                                // shortcut object being renamed, not just an equal
                                                // one.
                                                if (tag != null && tag ==
                                                                   this.renameDialog.launcher.mRenameShortcut) {
                                                    bubbleTextView = (BubbleTextView) child;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Empties the list returned by getFolders after the search.
                folderList.clear();
            } else {
                // The workspace lookup uses the shortcut object itself as the tag.
                bubbleTextView =
                    (BubbleTextView) this.renameDialog.launcher.mWorkspace.findViewByTag(
                        (Object) this.renameDialog.launcher.mRenameShortcut);
            }
            // When no view was found, only the stored title changes.
            if (bubbleTextView != null) {
                // In container -101 with dock labels shown, the hotseat keeps the new name as the
                // label it shows; otherwise the text is set directly.
                if (this.renameDialog.launcher.mRenameShortcut.container == -101 &&
                    this.renameDialog.launcher.getHotseat() != null &&
                    this.renameDialog.launcher.getHotseat().getLayout() != null &&
                    AppPreferences.getInstance().isShowHotseatTitle()) {
                    this.renameDialog.launcher.getHotseat().getLayout().updateSavedText(bubbleTextView, obj);
                } else {
                    bubbleTextView.setText(obj);
                }
            }
        }
        // Runs whether or not a name was entered.
        this.renameDialog.closeDialog();
    }
}
