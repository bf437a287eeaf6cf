/*
 * Presents a grid of apps the user can pick from. It has a search box, cancel, clear and confirm
 * buttons, and a header and footer that slide and fade as the grid scrolls. Callers load data
 * through setApps or setAppsAndRefresh, which split the given items into already-picked entries
 * and the remaining pool before handing both to the adapter. Taps then toggle each item's selected
 * flag and keep selectedCount in step. The SearchCallback given to setAppListener hears count
 * changes, cancel and confirm, and may own the confirm button's look; show and hide drive the
 * appear and disappear animations.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.HeaderGridView;
import com.zenlanor.cma.clauncher.util.AnimationLock;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.Iterator;

public class SelectAppLayout extends FrameLayout implements View.OnClickListener,
        View.OnFocusChangeListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    /**
     * Icon cache taken from the application object at construction.
     */
    final IconCache appData;

    protected int columnCount;
    protected int rowCount;
    // height of the empty grid header
    int extraScroll;

    int topPadding;
    int sidePadding;
    private int searchPadding;

    int selectedCount = 0; // search item selected count

    /**
     * Reported to the callback with each count change; this class does not check selections
     * against it.
     */
    public int selectionLimit = 0;

    boolean searchFocused = false;

    private InputMethodManager inputMethodManager;

    /**
     * Title handed to onConfirm, as captured by cancelSearch: the typed text or the default title.
     * It is null until cancelSearch first runs.
     */
    private CharSequence searchText;
    /**
     * Static, so each new instance overwrites these strings for every instance in the process.
     */
    private static String hintText;
    private static String defaultSearchText;

    private SelectedAppAdapter appAdapter;

    Context context;

    Launcher launcher;

    private Resources resources;

    LayoutInflater inflater;
    FolderEditText searchBox;
    Button cancelButton;
    SearchCallback appListener;
    GridView appGrid;
    private ViewGroup confirmButton;
    AbsListView.LayoutParams gridLayoutParams;

    View topView;
    View bottomView;

    /**
     * Maximum header slide in pixels, 44dp converted for the screen's density.
     */
    int slideDistance;
    boolean isHiding;
    boolean isOpen; // whether the view is opened
    boolean isClosing;
    /**
     * Snapshot of AnimationLock.isEnabled() at construction; chooses whether the footer is
     * translated or padded while scrolling.
     */
    boolean overScrollEnabled;
    public Animation showAnimation;
    public Animation hideAnimation;

    // moves and fades the header and footer by the given scroll progress (0..1)
    static void updateScrollProgress(SelectAppLayout layout, float progress) {
        // Values outside 0..1 are ignored, leaving the views where the last valid call put them.
        // Example: with slideDistance 88 px and progress 0.5, dy is -44, so the header rises 44 px
        // at half opacity.
        if (progress >= 0.0F && progress <= 1.0F) {
            float dy = -progress * layout.slideDistance;
            ViewHelper.setTranslationY(layout.topView, dy);
            // The footer either moves by half of dy or gains bottom padding equal to -dy, which is
            // 44 px in that example.
            if (layout.overScrollEnabled) {
                ViewHelper.setTranslationY(layout.bottomView, dy / 2.0F);
            } else {
                layout.bottomView.setPadding(layout.sidePadding, layout.topPadding,
                        layout.sidePadding, (int) -dy);
            }
            ViewHelper.setAlpha(layout.topView, progress);
        }
    }

    public SelectAppLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The context must be the Launcher activity; any other context fails this cast.
        launcher = (Launcher) context;
        resources = context.getResources();
        inflater = LayoutInflater.from(context);
        columnCount = 4;
        rowCount = 4;
        // Screens at medium density or lower fit one row fewer.
        if (LauncherApplication.screenDensityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
            rowCount = 3;
        }
        slideDistance = DeviceUtils.dipToPx(44);
        inputMethodManager = (InputMethodManager) this.context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        hintText = resources.getString(R.string.apps_customize_search_hint);
        defaultSearchText = resources.getString(R.string.default_search_title);
        // Lets the layout itself take focus, which cancelSearch relies on to pull focus out of the
        // search box.
        setFocusableInTouchMode(true);

        showAnimation = AnimationUtils.loadAnimation(this.context,
                R.anim.search_bottom_appear);
        hideAnimation = AnimationUtils.loadAnimation(this.context,
                R.anim.search_bottom_disappear);
        appData = ((LauncherApplication) context.getApplicationContext()).iconCache;
        overScrollEnabled = AnimationLock.isEnabled();
        topPadding = resources
                .getDimensionPixelSize(R.dimen.view_pager_padding_top);
        sidePadding = DeviceUtils.dipToPx(20);
        isOpen = false;
    }

    @Override
    protected void onFinishInflate() {

        appGrid = (GridView) this.findViewById(R.id.gridview);
        appGrid.setOnItemClickListener(this);
        if (AnimationLock.isEnabled()) {
            appGrid.setOverScrollMode(OVER_SCROLL_NEVER);
        }

        searchBox = (FolderEditText) findViewById(R.id.search_box);
        searchBox.setOnFocusChangeListener(this);
        searchBox.setBackKeyListener(new SelectAppListener(this));

        cancelButton = (Button) findViewById(R.id.clear);
        cancelButton.setOnClickListener(this);

        // Starts invisible, and cancelSearch returns it to this state.
        cancelButton.setBackgroundResource(R.drawable.ic_delete_calc);
        cancelButton.setVisibility(View.INVISIBLE);

        // cancel button
        findViewById(R.id.cancel).setOnClickListener(this);
        // confirm button
        confirmButton = (ViewGroup) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        searchPadding = resources
                .getDimensionPixelSize(R.dimen.search_actionbar_padding);

        // <editor-fold desc="Search editor action listener">
        searchBox.setOnEditorActionListener(this);
        // Focusing the box selects all of its text with the cursor hidden, so typing replaces the
        // current text.
        searchBox.setSelectAllOnFocus(true);
        searchBox.setCursorVisible(false);

        int inputType = searchBox.getInputType();
        // Adds flags to the box's existing input type rather than replacing it: no suggestions,
        // and capitalised words.
        inputType = inputType | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                | InputType.TYPE_TEXT_FLAG_CAP_WORDS;
        searchBox.setInputType(inputType);
        // </editor-fold>

        topView = findViewById(R.id.folHeader);
        bottomView = findViewById(R.id.folFooter);
        // The header starts fully transparent; updateScrollProgress fades it in as the grid
        // scrolls.
        ViewHelper.setAlpha(topView, 0);

        // set grid layout params
        extraScroll = launcher.getDragLayer().getHeight()
                - (rowCount * resources
                        .getDimensionPixelSize(R.dimen.icon_row_height)
                        + appGrid.getPaddingTop() + resources
                        .getDimensionPixelSize(R.dimen.search_actionbar_height))
                - mPaddingTop;

        // extraScroll is the drag layer height left after rowCount icon rows, the grid's top
        // padding, the search action bar and this view's top padding. For example, 1200 - (4×150 +
        // 20 + 100) - 0 = 480 px. The drag layer must already be laid out when inflation finishes,
        // because its height is read only here.
        gridLayoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, extraScroll);

        // add scroll listener
        if (appGrid instanceof HeaderGridView) {
            // A blank header extraScroll pixels tall pushes the first row of apps down by that
            // amount.
            View head = new View(context);
            head.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, extraScroll));
            HeaderGridView panelWidget = (HeaderGridView) appGrid;
            panelWidget.addHeaderView(head);
            panelWidget.setScrollListener(new SelectAppScrollListener(this));
        } else {
            // Grids without header support get a standard scroll listener and no spacer.
            appGrid.setOnScrollListener(new SelectAppOnScrollListener(this));
        }
    }

    /**
     * Greys the confirm button and swaps in the disabled icon. Bounds are set by hand because
     * setCompoundDrawables draws with the drawable's own bounds. Does nothing before the button is
     * inflated.
     */
    private void disableConfirm() {
        if (confirmButton != null) {
            confirmButton.setEnabled(false); // disable if no item selected
            TextView confirmText = (TextView) confirmButton.getChildAt(0);
            confirmText.setTextColor(Color.GRAY);
            Drawable selectedIcon = resources
                    .getDrawable(R.drawable.sf_confirm_disabled);
            selectedIcon.setBounds(0, 0, selectedIcon.getIntrinsicWidth(),
                    selectedIcon.getIntrinsicHeight());
            confirmText.setCompoundDrawables(selectedIcon, null, null, null);
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
            int position, long id) {
        int pos = position;
        // Positions below columnCount belong to the header row and are ignored. The rest shift by
        // columnCount to index the adapter, so position 6 with 4 columns is adapter item 2.
        if (pos >= columnCount) {
            pos -= columnCount;

            SelectableItem info = appAdapter.getItem(pos);
            SelectAppViewHolder holder = ((SelectAppViewHolder) view.getTag());
            // Deselecting hides holder.icon and restores the badge to full opacity; selecting
            // shows holder.icon and dims the badge to 40%.
            if (info.selected) {
                selectedCount--;
                info.selected = false;
                // use visibility to remove selected icon
                holder.icon.setVisibility(View.GONE);
                ViewHelper.setAlpha(holder.badge, 1.0f);
            } else {
                selectedCount++;
                info.selected = true;
                holder.icon.setVisibility(View.VISIBLE);
                // fade out
                ViewHelper.setAlpha(holder.badge, .4f);
            }
            if (appListener != null) {
                appListener.onSelectionChanged(selectedCount, selectionLimit);
                // When the callback owns the confirm button, it is enabled with white text and the
                // enabled icon once at least one item is picked, and disabled again at zero.
                if (appListener.shouldManageConfirm()) {
                    if (selectedCount > 0) {
                        if (confirmButton != null) {
                            confirmButton.setEnabled(true);
                            TextView confirmText = (TextView) confirmButton
                                    .getChildAt(0);
                            confirmText.setTextColor(Color.WHITE);
                            Drawable selectedIcon = resources
                                    .getDrawable(R.drawable.sf_confirm_enabled);
                            selectedIcon.setBounds(0, 0,
                                    selectedIcon.getIntrinsicWidth(),
                                    selectedIcon.getIntrinsicHeight());
                            confirmText.setCompoundDrawables(selectedIcon,
                                    null, null, null);
                        }
                    } else {
                        disableConfirm();
                    }
                }
            }
        }
    }

    /**
     * With AnimationLock enabled the box is emptied; otherwise the hint string is written in as
     * real text.
     */
    public final void clearSearch() {
        if (AnimationLock.isEnabled()) {
            searchBox.setText("");
        } else
            searchBox.setText(hintText);
    }

    /**
     * Same as setAppsAndRefresh with dataChanged false.
     */
    public final void setApps(ArrayList<? extends ItemInfo> list,
            ArrayList<AppInfo> appList) {
        setAppsAndRefresh(list, appList, false);
    }

    /**
     * The adapter is created on first use. list holds items already picked and appList the pool to
     * choose from; a null or empty list passes null as the picked set. The adapter's return value
     * becomes selectedCount and is reported to the callback.
     */
    public final void setAppsAndRefresh(ArrayList<? extends ItemInfo> list,
            ArrayList<AppInfo> appList, boolean dataChanged) {
        if (appAdapter == null) {
            appAdapter = new SelectedAppAdapter(this);
            appGrid.setAdapter(appAdapter);
        }
        ArrayList<AppInfo> selected = null;
        if (list != null && list.size() > 0) {
            selected = new ArrayList<AppInfo>(list.size());
            // The first element decides the branch: an AppInfo there means the whole list is taken
            // as AppInfo entries through a shallow clone.
            if (list.get(0) instanceof AppInfo) {
                selected = (ArrayList<AppInfo>) list.clone();
            } else {
                // Otherwise every item is cast to ShortcutInfo and matched to an app by component
                // name.
                for (ItemInfo info : list) {
                    ShortcutInfo shortcutInfo = (ShortcutInfo) info;
                    boolean exists = false;
                    if (shortcutInfo.intent != null
                            && shortcutInfo.intent.getComponent() != null) {
                        for (Iterator<AppInfo> it = appList.iterator(); it
                                .hasNext();) {
                            AppInfo appInfo = it.next();
                            if (appInfo.componentName
                                    .equals(shortcutInfo.intent.getComponent())) {
                                selected.add(appInfo);
                                // remove selected item which must not be there
                                it.remove();
                                exists = true;
                                break;
                            }
                        }
                    }
                    // Shortcuts with no matching app, including those without an intent or
                    // component, are wrapped in a placeholder AppInfo flagged isShortcut.
                    if (!exists) {
                        AppInfo tempInfo = new AppInfo();
                        tempInfo.shortcutInfo = shortcutInfo;
                        tempInfo.isShortcut = true;
                        selected.add(tempInfo);
                    }
                }
            }
        }
        selectedCount = appAdapter.setApps(selected, appList, dataChanged);
        if (appListener != null) {
            appListener.onSelectionChanged(selectedCount, selectionLimit);
        }
    }

    /**
     * Empties the adapter, drops every child view and forgets the callback.
     */
    public final void release() {
        if (appAdapter != null) {
            appAdapter.clear();

        }
        this.removeAllViews();
        appListener = null;
    }

    /**
     * The new callback is told it is attached. If it manages confirm, the button starts disabled.
     */
    public final void setAppListener(SearchCallback listener) {
        this.appListener = listener;
        if (listener != null) {
            listener.onAttached();
            if (listener.shouldManageConfirm()) {
                disableConfirm();
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus in the search box matters: the hint is cleared and follow-up work is
        // posted 50 ms later.
        if (v == searchBox && hasFocus) {
            // clear hint
            searchBox.setHint("");
            searchFocused = true;
            postDelayed(new SelectAppSearchRunnable(this), 50);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.cancel:
            if (appListener != null) {
                appListener.onCancel();
            }
            break;
        case R.id.confirm:
            if (appListener != null) {
                appListener.onConfirm(appAdapter.getSelectedApps(),
                        searchText);
            }
            break;
        // The clear button ends the search rather than erasing the text.
        case R.id.clear:
            cancelSearch();
            break;
        }
    }

    public final void show() {
        // Guarded by isOpen, so repeated calls start the animation once; the launcher's menu key
        // is switched off while the layout is shown.
        if (!isOpen) {
            isOpen = true;
            launcher.setNeedsMenuKey(false);
            startAnimation(showAnimation);
        }
    }

    public final void hide(boolean animation) {
        // Ignored while an animated hide is already running.
        if (!isClosing) {
            if (animation) {
                // The animated path only starts the animation; the listener created here carries
                // the rest of the work.
                isClosing = true;
                Animation hideAnim = hideAnimation;
                hideAnim.setAnimationListener(new SelectAppAnimationListener(
                        this, animation));
                startAnimation(hideAnim);
            } else {

                // The callback is told before release, because release clears appListener.
                if (appListener != null) {
                    appListener.onHide(animation);
                }
                release();
                removeAllViews();
                // Detaches the layout from the drag layer and gives the menu key back to the
                // launcher.
                launcher.getDragLayer().removeView(this);
                launcher.setNeedsMenuKey(true);
            }
        }
    }

    public final boolean isSearchFocused() {
        return searchFocused;
    }

    /**
     * Ends editing by hiding the keyboard and restoring the hint, a plain background, a hidden
     * clear button and 10dp side padding, then records the search title.
     */
    public final void cancelSearch() {
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        searchBox.setHint(hintText);
        searchBox.setBackgroundDrawable(null);
        cancelButton.setVisibility(View.INVISIBLE);
        int max = DeviceUtils.dipToPx(10);
        searchBox.setPadding(max, 0, max, 0);
        searchBox.setCursorVisible(false);
        Editable editable = searchBox.getText();
        // Typed text becomes the title; empty text falls back to the default title string.
        if (!TextUtils.isEmpty(editable)) {
            searchText = editable;
        } else {
            searchText = defaultSearchText;
        }
        // Moving focus to the layout itself takes it from the search box, and the selection is
        // then collapsed to the start.
        requestFocus();
        Selection.setSelection(searchBox.getText(), 0, 0);
        searchFocused = false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Action id 6 ends the search and is consumed; any other action returns false so the box's
        // default handling runs.
        if (actionId == 6) {
            cancelSearch();
            return true;
        }
        return false;
    }

    public final View getBottomView() {
        return bottomView;
    }

    /**
     * Empties the adapter if one exists, leaving the views and callback in place.
     */
    public final void clearAdapter() {
        if (appAdapter != null) {
            appAdapter.clear();
        }
    }
}
