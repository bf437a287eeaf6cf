/*
 * Slides a four-button menu in and out over the all-apps screen and runs the chosen action once
 * the menu is gone. toggle opens the menu with a 300 ms animation, and any button tap closes it.
 * The tapped view is kept in clickedView across the close, so handleClick can act on it after the
 * slide finishes. The animating flag, set here and cleared by the listener classes, turns every
 * show, hide and click request into a no-op while a slide runs. As MenuCallbacks it also serves
 * the classify panel, starting AutoClassifyTask or SaveLayoutTask.
 */
package com.zenlanor.cma.allapp.bottom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nineoldandroids.view.ViewHelper;
import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.AlertDialogBuilder;
import com.zenlanor.cma.ValueAnimatorWrapper;
import com.zenlanor.cma.clauncher.AppSortHelper;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.clauncher.util.AnimationLock;
import com.zenlanor.cma.clauncher.menu.searchmenu.SearchMenu;

public class AllAppBottomMenu extends LinearLayout implements
        View.OnClickListener, MenuCallbacks {

    /**
     * The inflating context, cast to Launcher; the animation listeners and background tasks reach
     * the launcher's views and model through this field.
     */
    Launcher launcher;
    /**
     * View that the animation updaters move upward in step with the menu; it must be set through
     * setSlidingView before the menu is first shown or hidden.
     */
    View     slidingView;
    View     arrangeButton;
    View     sortButton;
    View     hideButton;
    View     searchButton;
    Dialog   sortDialog;
    Dialog   hideDialog;

    /**
     * When true, toggle refuses to open or close the menu; hide and the button clicks do not check
     * it.
     */
    public boolean locked = false;

    /**
     * Button that started the current close, or null when the close came from toggle; handleClick
     * reads it after the hide finishes.
     */
    View       clickedView;
    /**
     * True from the start of a show or hide animation until its listener's onEnd; while it is
     * true, toggle, hide and onClick return at once.
     */
    boolean    animating;
    Resources  resources;

    /**
     * Must be inflated with a Launcher context, because the cast below throws otherwise.
     */
    public AllAppBottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        launcher = (Launcher) context;
        resources = getResources();
    }

    /**
     * Wires all four buttons to this view; the layout must contain each of the four ids, or the
     * listener calls hit a null view.
     */
    @Override
    protected void onFinishInflate() {
        arrangeButton = findViewById(R.id.menu_arrange);
        sortButton = findViewById(R.id.menu_sort);
        hideButton = findViewById(R.id.menu_hide);
        searchButton = findViewById(R.id.menu_search);
        arrangeButton.setOnClickListener(this);
        sortButton.setOnClickListener(this);
        hideButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    public final void setSlidingView(View view) {
        slidingView = view;
    }

    /**
     * The tap is not acted on here: it is stored and the menu slides out, and the action runs from
     * handleClick when the hide ends.
     */
    @Override
    public void onClick(View v) {
        if (animating) return;

        clickedView = v;
        hide(true);
    }

    /**
     * Opens a closed menu or closes an open one without running any action; it does nothing while
     * locked, while the launcher has a popup, or mid-animation.
     */
    public final void toggle() {
        if (locked
                || launcher.getPopupContainer() != null
                || animating) {
            return;
        }

        // Cleared so that a close started here does not replay an earlier button tap.
        clickedView = null;
        if (isShown()) {
            hide(true);
        } else {
            int distance = resources
                    .getDimensionPixelSize(R.dimen.menu_sliding_distance);
            // Set before start so that a second toggle during the 300 ms slide is rejected;
            // ShowAnimListener.onEnd resets it.
            animating = true;

            ValueAnimatorWrapper anim = ValueAnimatorWrapper.ofInt(0, distance);
            anim.setDuration(300l);
            anim.addUpdateListener(new ShowAnimUpdater(this, distance));
            anim.addListener(new ShowAnimListener(this));
            anim.start();
        }
    }

    public final void hideAnimated() {
        hide(true);
    }

    /**
     * With animated true, the close takes 300 ms and HideAnimListener finishes it; with false, the
     * same end steps run at once. Either way handleClick follows, so a stored tap still fires.
     */
    public final void hide(boolean animated) {
        if (animating || !isShown()) {
            return;
        }

        int distance = resources
                .getDimensionPixelSize(R.dimen.menu_sliding_distance);

        if (animated) {
            animating = true;
            ValueAnimatorWrapper anim = ValueAnimatorWrapper.ofInt(distance, 0);
            anim.setDuration(300l);
            anim.addUpdateListener(new HideAnimUpdater(this, distance));
            anim.addListener(new HideAnimListener(this));
            anim.start();
        } else {
            // Without the animator nothing else moves the sliding view back, so its offset is
            // reset to 0 here.
            ViewHelper.setTranslationY(slidingView, 0);
            launcher.hideView(launcher.mAppsCustomizeHost.contentView, 0);
            setVisibility(View.GONE);
            launcher.mAppsCustomizeContent.setClickEnabledAfter(0);
            animating = false;
            handleClick();
            clearAnimation();
        }
    }

    /**
     * Runs the action for clickedView and does nothing when it is null; an id outside the four
     * cases is also ignored.
     */
    final void handleClick() {
        if (clickedView == null)
            return;

        switch (clickedView.getId()) {
        case R.id.menu_hide:
            // The panel gets this menu as its MenuCallbacks, so its rows call classifyApps or
            // restoreDefaultLayout and then dismissPopup.
            hideDialog = new AlertDialogBuilder(mContext)
                    .setTitleRes(R.string.auto_class)
                    .setView(new BottomMenuPanel(mContext, this))
                    .setNegativeButtonRes(R.string.str_btn_cancel, new DismissClickListener(this))
                    .show();
            // The dismiss listener nulls hideDialog, so dismissPopup and dismissDialogs only
            // touch a dialog that is still open.
            hideDialog.setOnDismissListener(new HideDialogDismissListener(this));
            break;
        case R.id.menu_sort:
            AppPreferences settings = AppPreferences.getInstance();
            String currentSort = settings.getAllAppSort();
            // The stored sort mode becomes the preselected row; SortOptionClickListener maps the
            // picked row back through AppSortHelper.SORT_MODES.
            int checked = AppSortHelper.indexOfSortMode(currentSort);
            sortDialog = new AlertDialogBuilder(mContext)
                    .setTitleRes(R.string.sort_dialog_title)
                    .setSingleChoiceItems(checked, new SortOptionClickListener(this, settings))
                    .setNegativeButtonRes(R.string.str_btn_cancel, null).create();
            sortDialog.setOnDismissListener(new SortDialogDismissListener(this));
            sortDialog.show();
            break;
        case R.id.menu_arrange:
            // Only the drawer page currently on screen is handed to the add-apps popup.
            View view = launcher.mAppsCustomizeContent.getChildAt(launcher.mAppsCustomizeContent.getCurrentPage());
            launcher.showAddAppsPopup(new View[] { view });
            break;
        case R.id.menu_search:
            Intent intent = new Intent(mContext, SearchMenu.class);
            Activity a = (Activity) mContext;
            a.startActivity(intent);
            // Zero resource ids turn off the activity transition, so the search screen appears
            // without animation.
            a.overridePendingTransition(0, 0);
            break;
        }
    }

    /**
     * Called by BottomMenuPanel after a row is picked; it closes only the hide dialog that holds
     * the panel.
     */
    @Override
    public final void dismissPopup() {
        if (hideDialog != null) hideDialog.dismiss();
    }

    /**
     * Closes whichever of the two dialogs is open; their dismiss listeners null the fields
     * afterward.
     */
    public final void dismissDialogs() {
        if (hideDialog != null) {
            hideDialog.dismiss();
        }

        if (sortDialog != null) {
            sortDialog.dismiss();
        }
    }

    /**
     * When AnimationLock.supportsExecutor reports true, the task runs on the shared thread pool;
     * otherwise it runs through plain execute. The single null argument is not read by the task.
     */
    @SuppressLint("NewApi")
    @Override
    public final void classifyApps() {
        if (AnimationLock.supportsExecutor()) {
            new AutoClassifyTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[] { null });
        } else {
            new AutoClassifyTask(this).execute(new Object[] { null });
        }
    }

    /**
     * Same dispatch as classifyApps, but for SaveLayoutTask, which moves apps out of classify
     * folders and rewrites the stored layout.
     */
    @SuppressLint("NewApi")
    @Override
    public final void restoreDefaultLayout() {
        if (AnimationLock.supportsExecutor()) {
            new SaveLayoutTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[] { null });
        } else {
            new SaveLayoutTask(this).execute(new Object[] { null });
        }
    }

}
