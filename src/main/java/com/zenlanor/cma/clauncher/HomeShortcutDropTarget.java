/*
 * Acts as a drop target on the home shortcut bar whose role changes with each drag: remove,
 * uninstall, create folder or edit. onDropCompleted picks a mode from the dragged item and from
 * whether the all-apps view is visible, and applyMode sets the label, the icon transition and the
 * drag-controller registration for that mode. Drag enter and exit toggle the hover state, which
 * fades the pressed icon layer and recolours the label; in create-folder mode, hovering also posts
 * a delayed task. onDrop marks the drag object for deletion or uninstall according to the mode,
 * then animates the drag view onto the icon before ShortcutDropTask runs. dropMode, hovered,
 * currentTransition and accepting are shared by all of these callbacks.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.adapt.ShortcutStore;

public class HomeShortcutDropTarget extends LayoutDropTarget {
    /**
     * The drag object that is hovering in create-folder mode; onDragEnter sets it, onDragExit
     * clears it and folderOpenRunnable reads it.
     */
    DragObject pendingDragItem;
    TransitionDrawable removeTransition;
    /**
     * The transition for the current mode, set by applyMode; it is null until applyMode first
     * runs, which is why onDragEnter and onDragExit check it.
     */
    TransitionDrawable currentTransition;
    public boolean inDragMode;
    /**
     * Holds one of the codes 1002 to 1005 listed at applyMode; it stays 0 until the first
     * applyMode, and onDrop then takes its keep-item branch.
     */
    int dropMode;
    
    private TransitionDrawable folderTransition;
    private TransitionDrawable uninstallTransition;
    private TransitionDrawable appInfoTransition;

    private int highlightColor = Color.BLUE;

    /**
     * True while a drag is over the target; applyMode reads it so that a new mode can start
     * directly in the pressed look.
     */
    boolean hovered = false;

    public HomeShortcutDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeShortcutDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        Resources r = getResources();
        highlightColor = r.getColor(R.color.homeshortcutbar_text_pressed);
        // SRC_ATOP keeps the shape that paint draws and replaces its colour with highlightColor.
        paint.setColorFilter(new PorterDuffColorFilter(highlightColor, PorterDuff.Mode.SRC_ATOP));

        // A zero radius and a transparent colour turn off the label's text shadow.
        label.setShadowLayer(0.0f, 0.0f, 0.0f, Color.TRANSPARENT);

        // Layer 0 is the normal image and layer 1 is the pressed image that a hovering drag fades
        // in. Cross-fading hides layer 0 as layer 1 appears, so the icon does not show both at once.
        removeTransition = new TransitionDrawable(new Drawable[] {
                r.getDrawable(R.drawable.home_bar_remove_normal),
                r.getDrawable(R.drawable.home_bar_remove_pressed)
        });
        removeTransition.setCrossFadeEnabled(true);
        
        folderTransition = new TransitionDrawable(new Drawable[] {
                r.getDrawable(R.drawable.home_bar_create_folder_normal),
                r.getDrawable(R.drawable.home_bar_create_folder_pressed)
        });
        folderTransition.setCrossFadeEnabled(true);
        
        uninstallTransition = new TransitionDrawable(new Drawable[] {
                r.getDrawable(R.drawable.home_bar_uninstall_normal),
                r.getDrawable(R.drawable.home_bar_uninstall_pressed)
        });
        uninstallTransition.setCrossFadeEnabled(true);
        
        appInfoTransition = new TransitionDrawable(new Drawable[] {
                r.getDrawable(R.drawable.home_bar_app_info_normal),
                r.getDrawable(R.drawable.home_bar_app_info_pressed)
        });
        appInfoTransition.setCrossFadeEnabled(true);
        
    }

    public final void attachToLauncher(Launcher launcher, DragController dragController) {
        // Registers the target for drag callbacks; the launcher field must be set before the first
        // drag, because onDropCompleted and onDragEnd dereference it.
        dragController.addDragListener((DragSourceListener) this);
        this.launcher = launcher;
    }

    @Override
    public final void onDropCompleted(DragViewListener source, Object mInfo) {
        // All-apps items and cell-position items leave the current mode unchanged.
        if (ShortcutStore.isAllApps(mInfo) || mInfo instanceof CellPositionInfo) {
            return;
        }

        // While inDragMode, only a folder dragged with all-apps visible falls through; a shortcut
        // may switch to edit mode if the preference allows it, and anything else keeps the current
        // mode.
        if (inDragMode && (!launcher.isAllAppsVisible() || !(mInfo instanceof FolderInfo))) {
            if (mInfo instanceof ShortcutInfo && AppPreferences.getInstance().isShowEditInDropbar()) {
                applyMode(1005);
            }
            return;
        }
        hovered = false;
        // A folder with all-apps hidden gives 1002; a folder with all-apps visible gives 1003, or
        // keeps 1004 when inDragMode; any other item gives 1002 with all-apps hidden and 1004 with
        // it visible. applyMode stores the result in the field.
        int dropMode = 1004;
        if (mInfo instanceof FolderInfo) {
            if (launcher.isAllAppsVisible()) {
                if (!inDragMode) {
                    dropMode = 1003;
                }
            } else {
                dropMode = 1002;
            }
        } else if (!launcher.isAllAppsVisible()) {
            dropMode = 1002;
        }
        applyMode(dropMode);
    }

    /** Shows the target as hovered: its label takes the hover colour. */
    static void updateHoverState(HomeShortcutDropTarget target) {
        target.hovered = true;
        target.label.setTextColor(target.getResources().getColor(R.color.homeshortcutbar_textcolor));
    }

    /**
     * Counterpart of hideIfShown: the target shows again in the mode it has and takes drops;
     * with animate it fades in.
     */
    final void show(boolean animate) {
        // Checking accepting stops show from adding the target to the controller a second time
        // while it is still registered.
        if (!accepting) {
            accepting = true;
            launcher.getDragController().addDropTarget((DropTarget) this);
        }
        setVisibility(View.VISIBLE);
        if (animate) {
            DeviceUtils.fadeView(launcher, this, true);
        }
    }

    public final int getDropMode() {
        return dropMode;
    }

    // 1002 remove, 1003 uninstall, 1004 create folder, 1005 edit
    private void applyMode(int mode) {
        switch (mode) {
            case 1002:
                label.setText(R.string.remove_drop_target_label);
                currentTransition = removeTransition;
                break;
            case 1003:
                label.setText(R.string.uninstall_drop_target_label);
                currentTransition = uninstallTransition;
                break;
            case 1004:
                label.setText(R.string.folder_name);
                currentTransition = folderTransition;
                break;
            case 1005:
                label.setText(R.string.edit_drop_target_label);
                currentTransition = appInfoTransition;
                break;
        }
        accepting = true;
        dropMode = mode;
        // Reset first so the icon always starts from the normal layer. When the pointer is
        // already over the bar, a zero-length transition jumps straight to the pressed layer
        // without animating.
        currentTransition.resetTransition();

        if (hovered) {
            currentTransition.startTransition(0);
        }
        leftIcon.setImageDrawable(currentTransition);
        label.setTextColor(hovered ? getResources().getColor(R.color.homeshortcutbar_textcolor)
                : Color.WHITE);
        setVisibility(View.VISIBLE);
        // Makes the target visible and registers it, so that the next drag can be delivered to it
        // in this mode.
        launcher.getDragController().addDropTarget((DropTarget) this);
    }

    @Override
    public final void onDragEnd() {
        hideIfShown(false);
        // Cleared after the hide call, so the next applyMode starts on the normal layer with the
        // white label.
        hovered = false;
    }

    /**
     * Does nothing unless animate is true and the target is accepting. onDragEnd passes false, so
     * the target stays while the bar fades out or a drop onto it animates; the bar's hide listener
     * passes true once the bar is hidden, which hides and unregisters the target.
     */
    public final void hideIfShown(boolean animate) {
        if (accepting && animate) {
            accepting = false;
            // Resetting here means the next show starts from the normal layer.
            currentTransition.resetTransition();
            launcher.getDragController().removeDropTarget((DropTarget) this);
            setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean acceptDrop(DragObject dragObject) {
        // Every drop is accepted whatever the mode; onDrop decides what the drop does.
        return true;
    }

    @Override
    public final void onDragOver(DragObject dragObject) {
        super.onDragOver(dragObject);
    }

    @Override
    public final void onDragEnter(DragObject dragObject) {
        hovered = true;
        super.onDragEnter(dragObject);
        // Any folder that is open has its drag state reset once the drag reaches the bar.
        Folder folder = launcher.getWorkspace().getOpenFolder();
        if (folder != null) {
            folder.resetDragState();
        }
        if (null != currentTransition) {
            // Fades to the pressed layer over animationDuration.
            currentTransition.startTransition(animationDuration);
        }

        // In create-folder mode, hovering for 800 ms builds a folder from the dragged view. onDragExit
        // cancels this if the item is released sooner.
        switch (dropMode) {
            case 1004:
                pendingDragItem = dragObject;
                postDelayed(folderOpenRunnable, 800L);
                break;
            default:
                break;
        }
        label.setTextColor(getResources().getColor(R.color.homeshortcutbar_textcolor));
    }

    private Runnable folderOpenRunnable = new Runnable() {
        public void run() {
            // The drag may have been cancelled during the 800 ms delay, so check before the
            // hovered item is taken as dropped here.
            if (!pendingDragItem.cancelled && null != launcher) {
                new ShortcutDropCompleteTask(HomeShortcutDropTarget.this).run();
            }
        }
    };

    @Override
    public final void onDragExit(DragObject dragObject) {
        hovered = false;
        super.onDragExit(dragObject);

        // Only create-folder mode posts the runnable, so only that mode needs to remove it.
        if (dropMode == 1004) {
            pendingDragItem = null;
            removeCallbacks(folderOpenRunnable);
        }

        // Restores the white label that applyMode uses for the unhovered case.
        label.setTextColor(Color.WHITE);
        if (null != currentTransition) {
            currentTransition.resetTransition();
        }
    }

    @Override
    public final void onDrop(final DragObject dragObject) {
        // Uninstall both deletes and uninstalls the item, remove only deletes it, and
        // create-folder, edit or an unset mode keep it.
        if (dropMode == 1003) {
            dragObject.deleteAfterDrop = true;
            dragObject.uninstallAfterDrop = true;
        } else if (dropMode == 1002) {
            dragObject.deleteAfterDrop = true;
        } else {
            dragObject.deleteAfterDrop = false;
        }
        // Called before the task or the animation starts, while the drop is being handled.
        dropTargetBar.suppressHide();
        Runnable animationEndRunnable = new Runnable() {
            public void run() {
                new ShortcutDropTask(HomeShortcutDropTarget.this, dragObject).run();
            }
        };

        // Create-folder runs the task at once, without the fly-to-icon animation.
        if (dropMode == 1004) {
            animationEndRunnable.run();
            return;
        }
        final DragLayer dragLayer = launcher.getDragLayer();
        final Rect from = new Rect();
        final Rect to = new Rect();
        dragLayer.getViewRectRelativeToSelf(dragObject.dragView, from);
        dragLayer.getViewRectRelativeToSelf(leftIcon, to);
        int width = currentTransition.getIntrinsicWidth();
        int height = currentTransition.getIntrinsicHeight();
        // The end rect starts at the icon's padded left and top, is as wide as the transition
        // drawable and reaches the icon's bottom.
        to.set(to.left + getPaddingLeft(), to.top + getPaddingTop(), to.left + getPaddingLeft()
                + width, to.bottom);
        // Centres the drag view over the icon: with a drag view 120 wide and a drawable 48 wide,
        // the shift is -(120-48)/2 = -36.
        to.offset(-(dragObject.dragView.getMeasuredWidth() - width) / 2,
                -(dragObject.dragView.getMeasuredHeight() - height) / 2);

        // Moves the drag view onto the icon over 250 ms; when the animation ends,
        // animationEndRunnable runs ShortcutDropTask.
        dragLayer.animateView(dragObject.dragView, from, to, 0.1f, 0.1f, 250,
                new DecelerateInterpolator(2f), new DecelerateInterpolator(1.5f),
                animationEndRunnable, false);
    }

    private static boolean isFromWorkspaceOrFolder(DragObject d) {
        // True only for items that were dragged from the workspace or from a folder.
        return d.dragSource instanceof Workspace || d.dragSource instanceof Folder;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Clears any view animation, such as a fade started by show, once the target is gone.
        if (visibility == View.GONE)
            clearAnimation();
    }

    // Removes the dropped item from the launcher and its database once the drop animation ends
    final void deleteDroppedItem(DragObject d) {
        // The cast requires dragInfo to be an ItemInfo.
        ItemInfo item = (ItemInfo) d.dragInfo;
        // Shortcuts from the workspace or a folder, and intent-backed items from the workspace,
        // only need their database row deleted, which the else branch does; other items go to the
        // type-specific cases, and items that match none of them are left as they are.
        if (!(isFromWorkspaceOrFolder(d) && d.dragInfo instanceof ShortcutInfo)
                && !(d.dragSource instanceof Workspace && d.dragInfo instanceof IntentBackedItem)) {
            if (d.dragSource instanceof Workspace && d.dragInfo instanceof CmaWidgetInfo) {
                // The row is deleted first; the widget id is then released on a separate thread,
                // and only when the host exists.
                LauncherModel.deleteItemFromDatabase(launcher, item);
                final CmaWidgetInfo cmaWidgetInfo = (CmaWidgetInfo) item;
                final CmaAppWidgetHost cmaWidgetHost = launcher.getCmaWidgetHelper();
                if (cmaWidgetHost != null) {
                    new CmaWidgetDeleteThread(this, "deleteCmaWidgetId", cmaWidgetHost, cmaWidgetInfo).start();
                }
            } else if (d.dragSource instanceof Workspace && d.dragInfo instanceof FolderInfo) {
                FolderInfo folderInfo = (FolderInfo) item;
                // The folder is removed through Launcher, and then its contents are deleted from
                // the database.
                Launcher.removeFolder(folderInfo);
                LauncherModel.deleteFolderContentsFromDatabase(launcher, folderInfo);
            } else if (isFromWorkspaceOrFolder(d) && d.dragInfo instanceof LauncherAppWidgetInfo) {
                LauncherAppWidgetInfo widgetInfo = (LauncherAppWidgetInfo) item;
                // Stops auto-advance for the widget's view and drops the view reference before the
                // row and the widget id are deleted.
                launcher.removeWidgetToAutoAdvance(widgetInfo.hostView);
                widgetInfo.hostView = null;
                LauncherModel.deleteItemFromDatabase(launcher, item);
                final LauncherAppWidgetInfo appWidgetInfo = (LauncherAppWidgetInfo) item;
                final LauncherAppWidgetHost appWidgetHost = launcher.getAppWidgetHost();
                if (appWidgetHost != null) {
                    new AppWidgetDeleteThread(this, "deleteAppWidgetId", appWidgetHost, appWidgetInfo).start();
                }
            }
        } else {
            LauncherModel.deleteItemFromDatabase(launcher, item);
        }
    }
}
