/*
 * Acts as the drop area that deletes or uninstalls dragged apps and shortcuts. onDropCompleted
 * sorts the dragged item into deletable or not. prepareForDrag then shows the target and registers
 * it with the drag controller. acceptDrop, onDragEnter and onDrop read the deletable flag that
 * onDropCompleted set. onDrop hands a DeleteRunnable either straight to run or to a fly-to-icon
 * animation, and completeDrop starts the uninstall or shows a toast. The target stays registered
 * until deactivate(true).
 */
package com.zenlanor.cma.clauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import com.zenlanor.cma.AppConstants;
import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.adapt.ShortcutStore;

/**
 * A drop target that is used to remove or uninstall applications and shortcuts.
 */
public class DeleteDropTarget extends LayoutDropTarget {

    /**
     * Replaced in onFinishInflate by a resource colour and applied as a SRC_ATOP filter on paint,
     * so whatever paint draws is tinted with it.
     */
    private int highlightColor = 0xffff0000;

    /**
     * Bounces rightIcon's scale from 1.9 down to 1.0 over 700 ms. showDropTarget starts it and
     * cancelAnimation stops it.
     */
    private com.nineoldandroids.animation.ObjectAnimator animator;
    /**
     * Layer 0 comes from clauncher_ic_delete_pressed and layer 1 from clauncher_ic_delete_normal.
     * resetTransition shows layer 0, and startTransition cross-fades to layer 1.
     */
    TransitionDrawable transition;

    /**
     * restorePendingView shows it and fades it back in only if it is still attached, then always
     * drops the reference.
     */
    View pendingView;
    /**
     * Set in onDropCompleted and read by acceptDrop, prepareForDrag, showDropTarget, onDragEnter
     * and onDrop.
     */
    boolean deletable;
    /**
     * The label's own colours, restored by prepareForDrag and onDragExit after onDragEnter turns
     * the text red.
     */
    ColorStateList textColors;

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteDropTarget(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Get the text color & highlight color
        textColors = label.getTextColors();
        Resources res = getResources();
        highlightColor = res.getColor(R.color.toolbar_button_red_text_color);
        paint.setColorFilter(new PorterDuffColorFilter(highlightColor, PorterDuff.Mode.SRC_ATOP));

        // Get the hover drawables
        Drawable[] d = new Drawable[2];
        d[0] = res.getDrawable(R.drawable.clauncher_ic_delete_pressed);
        d[1] = res.getDrawable(R.drawable.clauncher_ic_delete_normal);
        transition = new TransitionDrawable(d);
        transition.setCrossFadeEnabled(true);

        leftIcon.setImageDrawable(transition);
        label.setText(R.string.delete_target_delete);

        // 移除时增加scale效果
        com.nineoldandroids.animation.PropertyValuesHolder scaleX = com.nineoldandroids.animation.PropertyValuesHolder.ofFloat("scaleX", new float[] { 1.9f, 1.0f });
        com.nineoldandroids.animation.PropertyValuesHolder scaleY = com.nineoldandroids.animation.PropertyValuesHolder.ofFloat("scaleY", new float[] { 1.9f, 1.0f });
        animator = com.nineoldandroids.animation.ObjectAnimator.ofPropertyValuesHolder(rightIcon, new com.nineoldandroids.animation.PropertyValuesHolder[] { scaleX, scaleY });
        animator.setDuration(700L);
        animator.setInterpolator(new BounceInterpolator());
    }

    public final void showDropTarget() {
        // Skipped while hidden or for an item that is not deletable.
        if (getVisibility() == View.VISIBLE && deletable) {
            rightIcon.setVisibility(View.VISIBLE);
            animator.start();
        }
    }

    public final void cancelAnimation() {
        if (animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    public final boolean acceptDrop(DragObject d) {
        // Only one case is rejected: deletes are not allowed, the item comes from a Folder and
        // deletable is true. That case shows a toast and returns false; everything else is
        // accepted.
        if (!launcher.isDeleteAllowed()) {
            // 如果不允许删除，Folder中的图标不能拖动到删除区
            if (d.dragSource instanceof Folder && deletable) {
                Toast.makeText(mContext, R.string.delete_locked_launcher_toast,
                        Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    @Override
    public final void onDropCompleted(DragViewListener target, Object item) {
        // Disable the delete target if we are removing a non-deletable object.
        if (ShortcutStore.isAllApps(item)) {
            return;
        }

        // Only AppInfo and ShortcutInfo are sorted; any other item returns with deletable and
        // rightIcon left unchanged.
        if (!(item instanceof AppInfo) && !(item instanceof ShortcutInfo)) {
            return;
        }

        // Starts as true. For a shortcut, it changes only when the intent has CATEGORY_LAUNCHER
        // and a component whose class is not LAUNCHER_CLASS. A system app or the launcher package
        // gives true, and any other installed package gives false. If the package lookup fails,
        // deletable stays true and prepareForDrag is not called.
        deletable = true;
        if (item instanceof ShortcutInfo) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) item;
            ComponentName cn = null;
            if (shortcutInfo.intent != null && shortcutInfo.intent.getCategories() != null
                    && shortcutInfo.intent.getCategories().contains(
                            Intent.CATEGORY_LAUNCHER)
                    && (cn = shortcutInfo.intent.getComponent()) != null
                    && !AppConstants.LAUNCHER_CLASS.equals(cn
                            .getClassName())) {
                try {
                    ApplicationInfo info = getContext().getPackageManager()
                            .getApplicationInfo(cn.getPackageName(), 0);
                    if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ||
                            AppConstants.LAUNCHER_PACKAGE.equals(cn
                                    .getPackageName())) {
                        // System app or the launcher itself
                        deletable = true;
                    } else {
                        deletable = false;
                    }
                    prepareForDrag();
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        } else if ((target instanceof AppsCustomizePagedView ||
                target instanceof Folder) && item instanceof AppInfo) {
            // Reached only for an AppInfo dropped from AppsCustomizePagedView or a Folder. An
            // AppInfo coming from any other target stays deletable without prepareForDrag.
            if ((((AppInfo) item).flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                deletable = false;
            } else {
                deletable = true;
            }
            prepareForDrag();
        }
        // Hiding rightIcon here means showDropTarget will not bring it back for this item, since
        // it also checks deletable.
        if (!deletable) {
            rightIcon.setVisibility(View.GONE);
        }
    }

    private void prepareForDrag() {
        // Skipped only for a deletable item when deletes are not allowed. Otherwise it resets the
        // icon to layer 0, restores the label colours, removes the shadow, shows the target and
        // registers it, and sets accepting.
        if (!deletable || launcher.isDeleteAllowed()) {
            transition.resetTransition();
            label.setTextColor(textColors);
            label.setShadowLayer(0, 0, 0, 0);
            setVisibility(View.VISIBLE);

            launcher.getDragController().addDropTarget(this);
            accepting = true;
        }
    }

    @Override
    public final void onDragEnd() {
        super.onDragEnd();
        // With force false, deactivate changes nothing, so the target stays registered and visible
        // here.
        deactivate(false);
    }

    public final void deactivate(boolean force) {
        // Acts only when both accepting and force hold: it unregisters if a controller exists,
        // hides the target and its right icon, and clears accepting.
        if (accepting && force) {
            if (launcher.getDragController() != null) {
                launcher.getDragController().removeDropTarget(this);
            }
            rightIcon.setVisibility(View.GONE);
            setVisibility(View.GONE);
            accepting = false;
        }
    }

    @Override
    public final void onDragEnter(DragObject d) {
        super.onDragEnter(d);

        // Only a non-deletable item turns the label red and fades to layer 1. The open folder's
        // drag state is reset in every case.
        if (!deletable) {
            label.setTextColor(0xffff0000);
            transition.startTransition(animationDuration);
        }

        Folder folder = launcher.getWorkspace().getOpenFolder();
        if (folder != null) {
            folder.resetDragState();
        }
    }

    @Override
    public final void onDragExit(DragObject d) {
        super.onDragExit(d);
        // After a completed drop the colour is left as it is; leaving without a drop reverts the
        // label and the icon.
        if (!d.dragComplete) {
            transition.resetTransition();
            label.setTextColor(textColors);
        }
    }

    public final void restorePendingView() {
        if (pendingView != null) {
            if (pendingView.getParent() != null) {
                pendingView.setVisibility(View.VISIBLE);
                DeviceUtils.fadeView(launcher, pendingView, true);
            }
            pendingView = null;
        }
    }

    @Override
    public final void onDrop(DragObject d) {
        // A deletable item is not animated back to where it came from.
        if (deletable) {
            d.animateBack = false;
        } else {
            d.animateBack = true;
        }

        // The workspace cell being dragged, or null, is handed to DeleteRunnable.
        CellInfo info = launcher.getWorkspace().getDragInfo();
        View failureBounceView = info != null ? info.cell : null;

        // A dock item (container -101) stays in the dock, deletable or not, so the hotseat does
        // not store the order it closed up while the item was away.
        if (d.dragSource instanceof Workspace && d.dragInfo != null
                && ((ItemInfo) d.dragInfo).container == -101L) {
            launcher.getHotseat().resetOnDetach = false;
        }

        DeleteRunnable toRun = new DeleteRunnable(this, d, failureBounceView);
        if (deletable) {
            // delete immediately
            toRun.run();
        } else {
            // show the icon delete back animation
            DragLayer dragLayer = launcher.getDragLayer();
            Rect from = new Rect();
            Rect to = new Rect();
            dragLayer.getViewRectRelativeToSelf(d.dragView, from);
            dragLayer.getViewRectRelativeToSelf(leftIcon, to);

            // The target rect starts at leftIcon's padded top-left and is as wide as the
            // drawable's intrinsic width. It is then shifted so the drag view's centre lands on
            // the icon; a 120x120 drag view over a 48x48 icon shifts by -36, -36. toRun is handed
            // to animateView instead of being run here.
            int width = transition.getIntrinsicWidth();
            int height = transition.getIntrinsicHeight();
            to.set(to.left + getPaddingLeft(), to.top + getPaddingTop(), to.left
                    + getPaddingLeft() + width, to.bottom);
            to.offset(-(d.dragView.getMeasuredWidth() - width) / 2,
                    -(d.dragView.getMeasuredHeight() - height) / 2);

            dragLayer.animateView(d.dragView, from, to, 0.1f, 0.1f, 250,
                    new DecelerateInterpolator(2), new DecelerateInterpolator(1.5f),
                    toRun, false);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Going GONE also clears any view animation attached to the target.
        if (visibility == View.GONE) {
            clearAnimation();
        }
    }

    // 应用交给Launcher卸载；快捷方式对应的非系统应用弹出系统卸载界面，否则提示不能删除
    final void completeDrop(DragObject d) {
        try {
            // A dragInfo that is not an ItemInfo, or a non-AppInfo that is not a ShortcutInfo,
            // throws a ClassCastException that the outer catch prints.
            ItemInfo item = (ItemInfo) d.dragInfo;
            if (item instanceof AppInfo) {
                launcher.startApplicationUninstallActivity((AppInfo) item);
            } else {
                Launcher launcher = this.launcher;
                ShortcutInfo shortcutInfo = (ShortcutInfo) item;
                try {
                    ApplicationInfo applicationInfo = launcher.getPackageManager()
                            .getApplicationInfo(shortcutInfo.intent.getComponent().getPackageName(), 0);
                    // The delete intent's URI carries the package as its body and the class as its
                    // fragment, e.g. "package:a.b#a.b.Main", and it opens in a new task kept out
                    // of recents. The toast is skipped when Build.MODEL matches one fixed model
                    // string, ignoring case.
                    if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                            && !AppConstants.LAUNCHER_PACKAGE.equals(applicationInfo.packageName)) {
                        Intent intent = new Intent(Intent.ACTION_DELETE,
                                Uri.fromParts("package", shortcutInfo.intent.getComponent().getPackageName(),
                                        shortcutInfo.intent.getComponent().getClassName()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        launcher.startActivity(intent);
                    } else if (!"GT-N7100".equalsIgnoreCase(Build.MODEL)) {
                        Toast.makeText(launcher, R.string.delete_locked_launcher_toast,
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
