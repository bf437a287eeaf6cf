/*
 * Shows an open folder: a home-screen folder of shortcuts, or a drawer folder (itemType 1) of apps
 * plus an add button. bind fills the CellLayout from the FolderInfo. open and close attach it to
 * the launcher's drag layer and animate it out of, and back into, the folder icon while the view
 * behind is scaled and faded. Items change through drag callbacks (onLongClick, onDragOver,
 * onDrop, onDragViewVisibilityChanged) and through the FolderInfo listener callbacks onItemAdded
 * and onItemRemoved. arrangeItems re-packs the grid in row-major order and stores moved cells.
 * When a home folder drops to one item or none, replaceFolderWithItem replaces the folder with
 * that item.
 */
package com.zenlanor.cma.clauncher;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.clauncher.helper.ItemHelper;
import com.zenlanor.cma.clauncher.menu.SettingsShortcutMenu;
import com.zenlanor.cma.clauncher.util.AnimationLock;
import com.zenlanor.cma.support.FlipAnimation;
import com.zenlanor.cma.support.RecentComponents;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import com.nineoldandroids.view.ViewHelper;

public class Folder extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener,
        View.OnLongClickListener, TextView.OnEditorActionListener, DragViewListener, DropTarget, FolderListener {

    /**
     * Reset to 0 by cancelPendingRunnable when the drag-border hint is cancelled.
     */
    int pendingState;

    /**
     * Scroll position to apply on the next opening: prepareScroll sets it, scrollToPendingOffset
     * uses it when positive, and finishScroll sets it back to 0.
     */
    int scrollOffset;

    protected Launcher launcher;
    private Drawable dragDrawable;
    /**
     * Info of the item picked up from this folder by a long press, or null when no such drag is
     * running. getItemViews(false) and onItemRemoved skip it, and onDrop compares the dropped info
     * with it.
     */
    private ItemInfo dragInfo;
    /**
     * The grid view taken out by onLongClick; onDrop adds it back at dragOriginCell when the item
     * is dropped on this folder again.
     */
    private View dragView;
    protected int maxVisibleRows;
    /**
     * Start translation and scale worked out by runOpenAnimation. close reuses them so the folder
     * shrinks back onto the icon it grew from.
     */
    private float initialTranslationX;
    private float initialTranslationY;
    private float initialScale;
    /**
     * Info of a drawer folder's add button, made once in bind and placed in the grid only while
     * the folder is open.
     */
    private AppInfo addItemInfo;
    /**
     * The add button's view while it is in the grid. addAppView sets it; onCloseComplete removes
     * the view and sets this back to null.
     */
    View addIcon;
    private boolean addIconHidden;
    /**
     * Set once deletion of an empty drawer folder has started, so deleteIfEmpty and
     * onDragViewVisibilityChanged do not start it twice.
     */
    private boolean addItemPending;
    /**
     * A view added with pendingReveal set; it stays invisible until revealPendingView shows it.
     * Only the last such view is kept.
     */
    private View pendingRevealView;
    private RelativeLayout folderContainer;
    SelectAppList selectAppList;
    /**
     * Delayed task that shows the drag-border hint; cancelPendingRunnable takes it off the queue.
     */
    DragLayerPollRunnable pendingRunnable;
    FolderEditText titleEditText;
    protected View scrimView;
    /**
     * The view behind the folder (drawer content or the workspace's parent). animateClose hides it
     * while the folder is open and animateOpen brings it back.
     */
    protected View originView;
    /**
     * Home folders only: an extra view in the drag layer that carries the blurred wallpaper while
     * the folder is open.
     */
    protected View backgroundView;
    protected Drawable blurBackground;
    /**
     * While set, replaceFolderWithItem does nothing.
     */
    boolean isAnimating;
    boolean dropPending;
    /**
     * Read from an integer resource; the animations run for this value, or for 100 or 50 ms less.
     */
    private int animDuration;
    /**
     * Taken from LauncherApplication.getCellPaddingPx(). It sets the add button's bitmap side,
     * half of it extends getHitRect, and prepareScroll subtracts it.
     */
    private int iconSize;
    /**
     * Black at alpha 0x61 (about 38%), used when a blurred background is shown; scrimColor (alpha
     * 0x44, about 27%) is used without one.
     */
    protected int dragScrimColor;
    protected int scrimColor;
    private int previewPadding;

    private final IconCache iconCache;
    private final LayoutInflater inflater;
    protected Resources resources;
    protected boolean useBlur;

    public GestureDetector gestureDetector;
    InputMethodManager inputMethodManager;
    public boolean isOpen;
    private boolean isEditingTitle;
    /**
     * Set for 400 ms after the back key ended the title editing (FolderOpenCallback), so that the
     * same key press does not close the folder as well.
     */
    boolean isDirty;
    /**
     * Set while the items are taken out in one go (Launcher.updateFolderContents), so that the
     * folder is not replaced by its last item before the new ones are added.
     */
    boolean suppressOnChange;
    /**
     * Static, so they are read from resources once and shared by every folder.
     */
    private static String defaultTitle;
    private static String defaultHint;
    protected DragScrollView scrollView;
    protected DragController dragController;
    FolderIcon folderIcon;
    protected FolderInfo folderInfo;
    protected CellLayout cellLayout;
    /**
     * Fixed at 3, and setGridForItemCount always uses it, so the grid is always three columns
     * wide.
     */
    protected int columnCount;
    /**
     * Set when a re-pack is put off while the folder is open; onCloseComplete runs it and clears
     * the flag.
     */
    private boolean needsRebuild = false;
    /**
     * Cache filled by getItemViews; it is read from the grid again only when itemsChanged is set.
     */
    public ArrayList<View> itemViews = new ArrayList<View>();

    // Starts the delayed animation of every item except the one at the given cell.
    static void animateOtherItems(Folder folder, int cellX, int cellY) {
        // Does nothing in low-performance mode. Each type of child has its own animation, and
        // children of other types are left alone.
        if (!AnimationLock.isLowPerformanceMode() && folder.cellLayout != null) {
            CellLayoutHelper children = folder.cellLayout.getShortcutsAndWidgets();
            if (children != null) {
                // The fixed seed gives the same delay sequence on every call. The remainder lies
                // in -149..149, so each delay is 0..149 ms.
                Random random = new Random(15L);
                int childCount = children.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = children.getChildAt(i);
                    ItemInfo tag = (ItemInfo) child.getTag();
                    if (tag == null || tag.cellX != cellX || tag.cellY != cellY) {
                        long delay = Math.abs(random.nextLong() % 150L);
                        if (child instanceof PagedViewIcon) {
                            ((PagedViewIcon) child).playIconAnimation(delay);
                        }
                        if (child instanceof FolderIcon) {
                            ((FolderIcon) child).startDelayedOpen(delay);
                        }
                        if (child instanceof BubbleTextView) {
                            ((BubbleTextView) child).playIconAnimation(delay);
                        }
                        if (child instanceof CmaWidgetHostView) {
                            ((CmaWidgetHostView) child).playIconAnimation(delay);
                        }
                    }
                }
            }
        }
    }

    // Shifts the items between the empty cell and the target cell by one position; empty follows the moved gap.
    static void reorderItems(Folder folder, int[] empty, int[] target) {
        View targetView = folder.cellLayout.getChildAt(target[0], target[1]);
        // Does nothing when the target cell is empty or holds the add button, so items never shift
        // past the button.
        if (targetView != null && !((ItemInfo) targetView.getTag()).isAddButton) {
            // A target later in row-major order than the gap moves items back one cell; an earlier
            // target moves them forward one cell.
            boolean forward = target[1] > empty[1] || (target[1] == empty[1] && target[0] > empty[0]);
            if (forward) {
                // If the gap is in the last column, the scan starts on the next row. Example, 3
                // columns, gap (2,0), target (1,1): (0,1) moves to (2,0), then (1,1) moves to
                // (0,1), and empty ends at (1,1).
                for (int y = empty[0] >= folder.cellLayout.getCountX() - 1 ? empty[1] + 1 : empty[1]; y <= target[1]; y++) {
                    int x = y == empty[1] ? empty[0] + 1 : 0;
                    int endX = y < target[1] ? folder.cellLayout.getCountX() - 1 : target[0];
                    for (; x <= endX; x++) {
                        View child = folder.cellLayout.getChildAt(x, y);
                        // The gap follows a child only when the move succeeds; if a move fails,
                        // the next child is tried against the same gap.
                        if (folder.cellLayout.animateChildToPosition(child, empty[0], empty[1], 300, true, true)) {
                            empty[0] = x;
                            empty[1] = y;
                        }
                    }
                }
            } else {
                // Mirror of the forward case: a gap in column 0 starts the scan on the row above,
                // and rows are walked right to left.
                for (int y = empty[0] == 0 ? empty[1] - 1 : empty[1]; y >= target[1]; y--) {
                    int x = y == empty[1] ? empty[0] - 1 : folder.cellLayout.getCountX() - 1;
                    int endX = y > target[1] ? 0 : target[0];
                    for (; x >= endX; x--) {
                        View child = folder.cellLayout.getChildAt(x, y);
                        if (folder.cellLayout.animateChildToPosition(child, empty[0], empty[1], 300, true, true)) {
                            empty[0] = x;
                            empty[1] = y;
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the current cell of every item except the add button. Passing true keeps the item
     * being dragged in the list if its view is still in the grid.
     */
    static void saveItemPositions(Folder folder) {
        ArrayList list = folder.getItemViews(true);
        for (int i = 0; i < list.size(); i++) {
            ItemInfo tag = (ItemInfo) ((View) list.get(i)).getTag();
            if (!tag.isAddButton) {
                // A drawer folder (type 1) holds drawer apps, stored in the drawer's table.
                if (folder.folderInfo.itemType == 1) {
                    AppInfo appInfo = (AppInfo) tag;
                    int rowOffset = tag.cellY * folder.cellLayout.getCountX();
                    // Drawer items store a 1-based row-major rank instead of a cell. Example, 3
                    // columns, cell (1,2): 1 + 2*3 + 1 = 8.
                    appInfo.rank = tag.cellX + rowOffset + 1;
                    ItemDatabase.moveItem(folder.launcher, appInfo, folder.folderInfo.id, false);
                } else {
                    LauncherModel.moveItemInDatabase(folder.launcher, tag, folder.folderInfo.id, 0, tag.cellX, tag.cellY);
                }
            }
        }
    }

    public Folder(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setAlwaysDrawnWithCacheEnabled(false);
        inflater = LayoutInflater.from(context);
        iconCache = ((LauncherApplication) context.getApplicationContext()).iconCache;
        gestureDetector = new GestureDetector(mContext, new FolderGestureListener(this));
        resources = getResources();
        columnCount = 3;
        maxVisibleRows = 3;
        // Both branches give the same row limit, so density changes nothing here.
        if (LauncherApplication.screenDensityDpi == 160 || LauncherApplication.screenDensityDpi == 120) {
            maxVisibleRows = 3;
        }
        isOpen = false;
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        animDuration = resources.getInteger(2131558422);
        iconSize = LauncherApplication.getCellPaddingPx();
        dragScrimColor = Color.parseColor("#61000000");
        scrimColor = Color.parseColor("#44000000");
        if (defaultTitle == null) {
            defaultTitle = resources.getString(2131099778);
        }
        if (defaultHint == null) {
            defaultHint = resources.getString(2131099775);
        }
        // The context must be the Launcher activity; any other context fails this cast.
        launcher = (Launcher) context;
        setFocusableInTouchMode(true);
        useBlur = AnimationLock.isAnimationEnabled();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        cellLayout = (CellLayout) findViewById(R.id.folder_content);
        // The grid starts empty; bind and arrangeItems size it for the item count.
        cellLayout.setGridSize(0, 0);
        cellLayout.setFolder(this);
        if (AnimationLock.shouldDisableSplitting()) {
            cellLayout.getShortcutsAndWidgets().setMotionEventSplittingEnabled(false);
        }

        folderContainer = (RelativeLayout) findViewById(R.id.folder_container);
        scrollView = (DragScrollView) findViewById(R.id.scroll_view);
        scrollView.setOpenFolder(this);

        titleEditText = (FolderEditText) findViewById(R.id.folder_name);
        // The back key while the title is being edited goes to FolderOpenCallback instead of
        // closing the folder (see isDirty).
        titleEditText.setBackKeyListener(new FolderOpenCallback(this));
        titleEditText.setOnFocusChangeListener(this);
        previewPadding = resources.getDimensionPixelSize(2131165589);
        titleEditText.setOnEditorActionListener(this);
        // Selecting all text on focus lets a new name replace the old one in one step.
        titleEditText.setSelectAllOnFocus(true);
        titleEditText.setInputType(titleEditText.getInputType()
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    }

    public final CellLayout getCellLayout() {
        return cellLayout;
    }

    @Override
    public void onClick(final View v) {
        // Clicks are ignored unless the app runs under its expected package name.
        try {
            String pkgName = launcher.getPackageName();
            if (!pkgName.contains(".rennetec.") || !pkgName.endsWith("rennetec.pro")
                    || pkgName.length() != 85 || !TextUtils.equals(pkgName,
                    "com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro")) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Object tag = v.getTag();
        // Drawer folders hold AppInfo tags; home folders hold ShortcutInfo tags, so the cast below
        // depends on the folder type.
        if (folderInfo.itemType == 1) {
            final AppInfo appInfo = (AppInfo) tag;
            if (appInfo.isAddButton) {
                // The add button plays the loaded animation first and runs the update task when it
                // ends; with animations off, the task runs at once.
                Runnable openRunnable = new FolderUpdateRunnable(Folder.this);
                if (AnimationLock.isAnimationEnabled()) {
                    ObjectAnimator drawerItemOpenAnim = (ObjectAnimator) AnimatorInflater.loadAnimator(mContext, 2130968610);
                    drawerItemOpenAnim.setTarget(v);
                    drawerItemOpenAnim.addListener(new FolderRepeatListener(this, openRunnable));
                    drawerItemOpenAnim.start();
                } else {
                    openRunnable.run();
                }
            } else {
                int[] pos = new int[2];
                v.getLocationOnScreen(pos);
                // The icon's on-screen bounds go with the intent so the launched activity can
                // animate from the icon.
                appInfo.intent.setSourceBounds(new Rect(pos[0], pos[1], pos[0] + v.getWidth(), pos[1] + v.getHeight()));
                launcher.startActivitySafely(appInfo.intent, appInfo);
                // Clears the app's "new" marking in the drawer once it has been launched.
                launcher.mAppsCustomizeContent.clearItemNewState(v, appInfo);
            }
        } else {
            ShortcutInfo shortcutInfo = (ShortcutInfo) tag;
            // Only a shortcut keyed "setting" opens SettingsShortcutMenu; every other shortcut
            // starts its own intent and is pushed to the recent list.
            if (TextUtils.isEmpty(shortcutInfo.key) || !"setting".equals(shortcutInfo.key)) {
                int[] pos = new int[2];
                v.getLocationOnScreen(pos);
                shortcutInfo.intent.setSourceBounds(new Rect(pos[0], pos[1], pos[0] + v.getWidth(), pos[1] + v.getHeight()));
                // The component is read before launching so it can be recorded afterward.
                ComponentName component = shortcutInfo.intent.getComponent();
                launcher.startActivitySafely(shortcutInfo.intent, shortcutInfo);
                RecentComponents.pushRecent(component);

            } else {
                Launcher launcher = this.launcher;
                Intent intent = new Intent(launcher, SettingsShortcutMenu.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launcher.startActivitySafely(intent, shortcutInfo);
            }
        }
    }

    /**
     * Closes the app picker if it is shown, brings back the grid and title, and returns whether
     * there was one to close.
     */
    public final boolean closeSelectApp() {
        if (selectAppList != null) {
            requestFocus();
            cellLayout.setVisibility(View.VISIBLE);
            titleEditText.setVisibility(View.VISIBLE);
            removeView(selectAppList);
            selectAppList.clear();
            selectAppList.removeAllViews();
            selectAppList = null;
            return true;
        }
        return false;
    }

    /**
     * Shows the app picker in place of the grid, once. It is only valid for drawer folders, since
     * it casts folderInfo to DrawerFolderInfo.
     */
    protected final void showSelectAppList() {
        if (selectAppList == null) {
            cellLayout.setVisibility(View.GONE);
            titleEditText.setVisibility(View.GONE);
            selectAppList = (SelectAppList) LayoutInflater.from(mContext).inflate(2130903140, null);
            addView(selectAppList);

            ArrayList<AppInfo> infos = launcher.getModel().allAppsList.getVisibleApps();
            Collections.sort(infos, LauncherModel.APP_NAME_COMPARATOR);
            ArrayList<AppInfo> currentInfos = ((DrawerFolderInfo) folderInfo).items;
            String format = getResources().getString(2131099668);
            // The title gets the folder's count and the total. Example: 4 apps in the folder and
            // 20 visible apps gives 4 and 24.
            String appsCount = String.format(format, currentInfos.size(), infos.size() + currentInfos.size());
            selectAppList.setTitle(appsCount);
            selectAppList.setApps(currentInfos, infos);
            // The callback gets the same format string so the title can be refreshed as the choice
            // changes.
            selectAppList.setCallback(new FolderNameFormatListener(this, format));
        }
    }

    /**
     * Compares the chosen apps with the folder's contents and sends only the differences on.
     * Drawer folders compare AppInfo with contains; home folders first turn the choice into
     * ShortcutInfo and compare in syncShortcuts.
     */
    protected final void updateItems(final ArrayList<AppInfo> infos) {
        if (folderInfo.itemType == 1) {
            final ArrayList<AppInfo> currentInfos = ((DrawerFolderInfo) folderInfo).items;
            ArrayList<AppInfo> addInfos = new ArrayList<AppInfo>();
            for (AppInfo info : infos) {
                // contains goes by AppInfo.equals, so an app counts as present according to that
                // method.
                if (!currentInfos.contains(info)) {
                    addInfos.add(info);
                }
            }

            final ArrayList<AppInfo> removeInfos = new ArrayList<AppInfo>();
            for (AppInfo info : currentInfos) {
                if (!infos.contains(info)) {
                    removeInfos.add(info);
                }
            }
            // Nothing is sent when the choice matches the folder exactly.
            if (addInfos.size() > 0 || removeInfos.size() > 0) {
                launcher.mAppsCustomizeContent.updateFolderContents(Folder.this, addInfos, removeInfos);
            }
        } else {
            final ArrayList<ShortcutInfo> currentInfos = ((FolderInfo2) folderInfo).children;
            ArrayList<ShortcutInfo> shortcutInfos = new ArrayList<ShortcutInfo>(infos.size());
            for (AppInfo info : infos) {
                if (info.isShortcut) {
                    shortcutInfos.add(info.shortcutInfo);
                } else {
                    // Apps that are not already shortcuts are turned into ShortcutInfo for the
                    // home folder.
                    shortcutInfos.add(info.toShortcutInfo());
                }
            }
            syncShortcuts(Folder.this, currentInfos, shortcutInfos);
        }

    }

    /**
     * Same add/remove diff as the drawer branch of updateItems, but matched with containsShortcut;
     * the update is skipped when both lists are empty.
     */
    private static void syncShortcuts(Folder folder, ArrayList<ShortcutInfo> currentInfos,
                                      ArrayList<ShortcutInfo> toInfos) {
        ArrayList<ShortcutInfo> addInfos = new ArrayList<ShortcutInfo>();
        for (ShortcutInfo info : toInfos) {
            if (!containsShortcut(currentInfos, info)) {
                addInfos.add(info);
            }
        }

        final ArrayList<ShortcutInfo> removeInfos = new ArrayList<ShortcutInfo>();
        for (ShortcutInfo info : currentInfos) {
            if (!containsShortcut(toInfos, info)) {
                removeInfos.add(info);
            }
        }
        if (addInfos.size() > 0 || removeInfos.size() > 0) {
            Launcher.updateFolderContents(folder, addInfos, removeInfos);
        }
    }

    /**
     * Matches by component when the info has one, by title when it has none but has a title, and
     * never when it has neither. Example: no component and a null title takes the first branch,
     * the inner test fails every time, and false is returned.
     */
    private static boolean containsShortcut(ArrayList<ShortcutInfo> infos, ShortcutInfo info) {
        final ComponentName componentName = info.intent.getComponent();
        for (ShortcutInfo cur : infos) {
            if (componentName != null || info.title == null) {
                if (componentName != null && componentName.equals(cur.intent.getComponent())) {
                    return true;
                }
            } else if (info.title.equals(cur.title)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onLongClick(final View view) {
        Object object = view.getTag();

        // Long presses on any other kind of tag are consumed without starting a drag.
        if (!(object instanceof ShortcutInfo) && !(object instanceof AppInfo)) {
            return true;
        }
        ItemInfo info = (ItemInfo) object;

        // Outside touch mode the press is not consumed and no drag starts.
        if (!view.isInTouchMode()) {
            return false;
        }

        if (folderInfo.itemType == 1) {
            launcher.mAppsCustomizeContent.beginDragOfView(view);
            final CellLayoutHelper cellLayoutHelper = cellLayout.getShortcutsAndWidgets();
            for (int i = 0; i < cellLayoutHelper.getChildCount(); i++) {
                cellLayoutHelper.getChildAt(i).invalidate();
            }
        }
        // The drag bitmap is made and the drag started while the view is still in the grid; it is
        // taken out further down.
        launcher.getWorkspace().createDragBitmap(view);
        launcher.getWorkspace().beginDrag(view, this, false);
        // The top compound drawable is kept as the dragged icon.
        dragDrawable = ((TextView) view).getCompoundDrawables()[1];
        // dragInfo is set before folderInfo.removeItem below, so the onItemRemoved callback for
        // this item finds it equal to dragInfo and leaves the grid alone.
        dragInfo = info;
        // The origin cell is kept so that onDrop can put the item back there.
        dragOriginCell[0] = info.cellX;
        dragOriginCell[1] = info.cellY;
        dragView = view;
        scrollView.enableDragScroll();
        // The border hint is shown after 500 ms only while no FolderIcon is busy and the
        // preference asks for it.
        if (!FolderIcon.isBusy() && AppPreferences.getInstance().isDragBorderTip()) {
            pendingRunnable = new DragLayerPollRunnable(this);
            DragLayerPollRunnable r = pendingRunnable;
            postDelayed(r, 500);
        }
        cellLayout.removeView(dragView);
        folderInfo.removeItem(dragInfo);
        isDragging = true;
        dragCancelled = false;
        return true;
    }

    /**
     * Cancels the hint, resets pendingState and turns the hint preference off. It does nothing if
     * no hint task was ever made.
     */
    private void cancelPendingRunnable() {
        if (pendingRunnable != null) {
            removeCallbacks(pendingRunnable);
            launcher.getDragLayer().cancelDragHint();
            pendingState = 0;
            AppPreferences.getInstance().disableDragBorderTip();
        }
    }

    public final boolean isRenaming() {
        return isEditingTitle;
    }

    /**
     * Hides the keyboard and saves the typed title; empty text saves defaultTitle. Focus moves
     * back to the folder and the selection collapses to the start.
     */
    public final void doneEditingTitle() {
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        titleEditText.setHint(defaultHint);
        CharSequence newTitle = titleEditText.getText();
        if (!TextUtils.isEmpty(newTitle)) {
            folderInfo.setTitle(newTitle);
        } else {
            folderInfo.setTitle(defaultTitle);
        }

        LauncherModel.updateItem(launcher, folderInfo);
        requestFocus();
        Selection.setSelection(titleEditText.getText(), 0, 0);
        isEditingTitle = false;
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            doneEditingTitle();
            return true;
        }
        return false;
    }

    /**
     * Every touch is consumed so it never reaches the views behind the folder.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        return true;
    }

    // Set when a dragged item is put back in its own cell, so onItemAdded does not add a second view for it.
    boolean dropCompleted = false;
    int[] targetCell = new int[2];
    private int[] lastTargetCell = new int[2];
    int[] dragOriginCell = new int[2];

    // Timers for reordering while hovering and for handling a drag that left the folder.
    private DragAnimator hoverTimer = new DragAnimator();
    private DragAnimator dropTimer = new DragAnimator();

    private boolean isDragging = false;
    private boolean pendingClose = false;
    private boolean wasDropped = false;
    private boolean dragCancelled = false;

    public final void setDragController(final DragController dragController) {
        this.dragController = dragController;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(final AccessibilityEvent event) {
        // Returns true without adding anything, so the folder's children add no text to the event.
        return true;
    }

    final FolderInfo getInfo() {
        return folderInfo;
    }

    /**
     * Sets up the views from folderInfo. arrangeItems runs first to size the grid for the items,
     * and again after adding them to re-pack into row-major order. The drawer add button is only
     * created here; open places it.
     */
    final void bind(final FolderInfo folderInfo) {
        this.folderInfo = folderInfo;
        if (folderInfo.itemType == 1) {
            ArrayList<AppInfo> appInfos = ((DrawerFolderInfo) folderInfo).items;
            Collections.sort(appInfos, LauncherModel.ITEM_COMPARATOR);
            arrangeItems(appInfos.size());
            for (int i = 0; i < appInfos.size(); i++) {
                addAppView(appInfos.get(i));
            }
            arrangeItems(appInfos.size());
            addItemInfo = createAddItem();
        } else {
            ArrayList<ShortcutInfo> shortcutInfos = ((FolderInfo2) folderInfo).children;

            arrangeItems(shortcutInfos.size());
            for (int i = 0; i < shortcutInfos.size(); i++) {
                addShortcutView(shortcutInfos.get(i));
            }
            arrangeItems(shortcutInfos.size());
        }
        // Marks the getItemViews cache as stale, since views were just added.
        itemsChanged = true;
        updateFocusOrder();
        // From here on, changes to folderInfo arrive through onItemAdded, onItemRemoved and
        // onFolderChanged.
        this.folderInfo.addListener(this);
        updateTitle();
    }

    /**
     * Builds the add button's info with an empty title and a square bitmap of side iconSize. An
     * Error while decoding leaves the button without a bitmap.
     */
    private AppInfo createAddItem() {
        AppInfo item = new AppInfo();
        item.title = "";
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(resources, 2130837703);
            bitmap = Bitmap.createScaledBitmap(bitmap, iconSize, iconSize, true);
            item.iconBitmap = bitmap;
        } catch (Error e) {
            e.printStackTrace();
        }
        item.isAddButton = true;
        return item;
    }

    private void updateTitle() {
        // A title equal to defaultTitle counts as unnamed: the field is left empty when animations
        // are on, and shows the hint text when they are off.
        if (folderInfo.title != null && !defaultTitle.contentEquals(folderInfo.title)) {
            titleEditText.setText(folderInfo.title);
        } else {
            if (AnimationLock.isAnimationEnabled()) {
                titleEditText.setText("");
            } else {
                titleEditText.setText(defaultHint);
            }
        }
    }

    static Folder inflate(final Context context) {
        return (Folder) LayoutInflater.from(context).inflate(2130903192, null);
    }

    /**
     * Scales the container from 1 to 0.82 and fades it out. It is applied to originView, hiding
     * what is behind the folder. Without animation it sets the end state directly and puts the
     * blurred background, if any, on backgroundView and the matching scrim color; with animation
     * FolderBackgroundEndListener runs when the scale ends.
     */
    final void animateClose(final View container, final boolean animate) {
        if (animate) {
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.82f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.82f);
            ObjectAnimator apaa = ObjectAnimator.ofPropertyValuesHolder(container, scaleX, scaleY);
            apaa.setDuration(animDuration - 100);
            apaa.addListener(new FolderBackgroundEndListener(this));
            ObjectAnimator alphaOut = ObjectAnimator.ofFloat(container, "alpha", 1f, 0f);
            alphaOut.setDuration(animDuration - 100);
            alphaOut.setInterpolator(new AccelerateInterpolator());

            AnimatorSet set = new AnimatorSet();
            set.playTogether(apaa, alphaOut);
            set.start();
        } else {
            ViewHelper.setScaleX(container, 0.82f);
            ViewHelper.setScaleY(container, 0.82f);
            ViewHelper.setAlpha(container, 0.0f);
            if (blurBackground != null) {
                if (backgroundView != null) {
                    backgroundView.setBackgroundDrawable(blurBackground);
                }
                scrimView.setBackgroundColor(dragScrimColor);
            } else {
                scrimView.setBackgroundColor(scrimColor);
            }

        }
    }

    /**
     * Reverse of animateClose: brings originView back to full size and opacity. Without animation
     * it also takes backgroundView and the scrim out of the drag layer; with animation
     * FolderRemoveViewsListener runs when the scale ends.
     */
    final void animateOpen(final View container, final boolean animate) {
        if (animate) {
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.82f, 1.0f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.82f, 1.0f);
            ObjectAnimator scaleFolder = ObjectAnimator.ofPropertyValuesHolder(container, scaleX, scaleY);
            scaleFolder.setInterpolator(new DecelerateInterpolator());
            scaleFolder.setDuration(animDuration - 100);
            scaleFolder.addListener(new FolderRemoveViewsListener(this));

            ObjectAnimator alphaIn = ObjectAnimator.ofFloat(container, "alpha", 0f, 1f);
            alphaIn.setDuration(animDuration - 100);
            alphaIn.setInterpolator(new AccelerateInterpolator());

            AnimatorSet set = new AnimatorSet();
            set.playTogether(scaleFolder, alphaIn);
            set.start();
        } else {
            ViewHelper.setScaleX(container, 1.0f);
            ViewHelper.setScaleY(container, 1.0f);
            ViewHelper.setAlpha(container, 1.0f);
            if (backgroundView != null) {
                backgroundView.setBackgroundDrawable(null);
                launcher.getDragLayer().removeView(backgroundView);
            }
            launcher.getDragLayer().removeView(scrimView);
        }
    }

    public final void open() {
        // A drawer folder shows its add button after its apps while it is open; closing takes it
        // away again (onCloseComplete).
        if (folderInfo.itemType == 1 && addIcon == null && addItemInfo != null) {
            // One extra slot is sized for the add button, which goes after the last app.
            setGridForItemCount(getItemCount() + 1);
            cellLayout.placeInNextCell(addItemInfo);
            addAppView(addItemInfo);
            itemsChanged = true;
            updateScrollHeight();
        }

        if (AnimationLock.isAnimationEnabled()) {
            runOpenAnimation(true);
        } else {
            runOpenAnimation(false);
        }
    }

    /**
     * Adds the folder to the drag layer and, when animating, grows folderContainer out of the
     * folder icon. Without animation it applies the final state straight away.
     */
    private void runOpenAnimation(final boolean animate) {
        if (AppPreferences.getInstance().isShowFolderBg()) {
            folderContainer.setBackgroundResource(2130837712);
        } else {
            folderContainer.setBackgroundResource(2130838206);
        }
        if (folderInfo.itemType == 1) {
            originView = launcher.mAppsCustomizeHost.contentView;
        } else {
            originView = (android.view.View) launcher.getWorkspace().getParent();
        }

        revealPendingView(false);
        isOpen = true;
        folderIcon.invalidate();

        DragLayer dragLayer = launcher.getDragLayer();

        if (folderInfo.itemType != 1) {
            backgroundView = new View(launcher);
            // Each view is inserted below the drag layer's top two children; added in order, the
            // background ends below the scrim, and the scrim below the folder.
            dragLayer.addView(backgroundView, dragLayer.getChildCount() - 2);
        }

        scrimView = new View(launcher);

        dragLayer.addView(scrimView, dragLayer.getChildCount() - 2);
        dragLayer.addView(this, dragLayer.getChildCount() - 2);
        updateScrollHeight();
        ViewHelper.setAlpha(this, 1.0f);
        if (animate) {
            int width = cellLayout.getDesiredWidth();
            int height;
            // The height used for centring is capped at maxVisibleRows rows, like the scroll
            // view's height in updateScrollHeight.
            if (cellLayout.getCountY() > maxVisibleRows) {
                height = cellLayout.getHeightForRows(maxVisibleRows);
            } else {
                height = cellLayout.getDesiredHeight();
            }
            // If the icon is not two levels deep in the view tree, the folder stays attached but
            // is neither animated nor made ready.
            if (folderIcon.getParent() == null || folderIcon.getParent().getParent() == null) {
                return;
            }

            View currentView = (View) folderIcon.getParent().getParent();
            float originalIconTranslationY = ViewHelper.getTranslationY(currentView);
            float originalIconScaleX = currentView.getScaleX();

            int transX;
            int transY;
            // Start scale is the icon preview's drawn size over the folder width. Example: preview
            // 120 px at icon scale 1 and width 600 px gives 0.2.
            float resultScale = ((float) folderIcon.getPreviewSize() * originalIconScaleX / width);

            initialScale = resultScale;

            dragLayer.getLocationInDragLayer(folderIcon.getIconView(), tmpLocation);

            // The page's vertical translation is added so the start point matches where the icon
            // is drawn.
            tmpLocation[1] += originalIconTranslationY;

            int iconSize = (int) (originalIconScaleX * folderIcon.getIconView().getMeasuredWidth());
            int iconCenterX = tmpLocation[0] + iconSize / 2;
            int iconCenterY = tmpLocation[1] + iconSize / 2;
            int titleBarHeight = previewPadding + this.resources.getDimensionPixelSize(2131165586);

            int scaledParentPadding = (dragLayer.getWidth() - width) / 2;
            int scaledVerticalPadding = (dragLayer.getHeight() - getPaddingBottom() - getPaddingTop() - (titleBarHeight + height)) / 2 + titleBarHeight;
            // The translation moves the centred folder's centre onto the icon's centre. Example:
            // drag layer 1080 wide, width 600 gives padding 240; icon centre x 200 gives transX =
            // 200 - 240 - 300 = -340.
            transX = iconCenterX + -scaledParentPadding - width / 2;
            transY = iconCenterY + -scaledVerticalPadding - height / 2;
            initialTranslationX = transX;
            initialTranslationY = transY;
            PropertyValuesHolder sX = PropertyValuesHolder.ofFloat("scaleX", initialScale, 1.0f);
            PropertyValuesHolder sY = PropertyValuesHolder.ofFloat("scaleY", initialScale, 1.0f);
            PropertyValuesHolder tX = PropertyValuesHolder.ofFloat("translationX", initialTranslationX, 0.0f);
            PropertyValuesHolder tY = PropertyValuesHolder.ofFloat("translationY", initialTranslationY, 0.0f);

            ObjectAnimator scalePop = ObjectAnimator.ofPropertyValuesHolder(folderContainer, sX, sY, tX, tY);

            scalePop.setDuration(animDuration);
            scalePop.setInterpolator(new AccelerateDecelerateInterpolator());
            scalePop.addListener(new FolderOpenListener(this, animate));
            scalePop.start();
        } else {
            // Same steps FolderOpenListener is given for the animated path: blur is prepared,
            // labels are cleared and restored, drops are routed to the scroll view and originView
            // is hidden.
            prepareBlurBackground();
            clearLabels();
            folderIcon.invalidate();
            dragController.setDropTargetChangeListener((DropTargetChangeListener) scrollView);
            animateClose(originView, animate);
            scrollToPendingOffset();
            isOpen = false;
            restoreLabels();
        }
    }

    protected final void prepareBlurBackground() {
        // The wallpaper blur is taken only when animations were enabled at construction time.
        if (useBlur) {
            blurBackground = BackgroundUtils.getBlurredWallpaper(launcher);
        }
    }

    /**
     * The pending scroll has been made: the next opening starts at the top again.
     */
    static void finishScroll(Folder folder) {
        folder.scrollOffset = 0;
    }

    public final void scrollToPendingOffset() {
        if (scrollOffset > 0) {
            // Posting runs the scroll after the current layout pass.
            postDelayed(new FolderScrollRunnable(this), 0);
        }
    }

    private final int[] tmpLocation = new int[2];

    /**
     * Empties the title, hint and every item label; restoreLabels puts them back.
     */
    final void clearLabels() {
        titleEditText.setHint("");
        titleEditText.setText("");

        CellLayoutHelper parent = cellLayout.getShortcutsAndWidgets();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setText("");
            }
        }
    }

    final void restoreLabels() {
        titleEditText.setHint(defaultHint);
        updateTitle();

        CellLayoutHelper parent = cellLayout.getShortcutsAndWidgets();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            CharSequence charSequence;
            // BubbleTextView children carry ShortcutInfo and all others are treated as AppInfo;
            // any other tag fails the cast. Titles are set as plain String copies.
            if (child instanceof BubbleTextView) {
                charSequence = ((ShortcutInfo) child.getTag()).title;
                charSequence = TextUtils.isEmpty(charSequence) ? "" : ((CharSequence) (charSequence.toString()));
            } else {
                charSequence = ((AppInfo) child.getTag()).title;
                charSequence = TextUtils.isEmpty(charSequence) ? "" : ((CharSequence) (charSequence.toString()));
            }
            ((TextView) child).setText(charSequence);
        }
    }

    /**
     * Animated: shrinks folderContainer back to the scale and offset saved by runOpenAnimation,
     * and FolderCloseListener finishes the work. Not animated: hides the folder, scrolls to the
     * top, brings originView back and runs onCloseComplete at once.
     */
    public final void close(final boolean animate) {
        if (animate) {
            // With one value each, scaleX and scaleY animate from their current values to
            // initialScale.
            PropertyValuesHolder sX = PropertyValuesHolder.ofFloat("scaleX", initialScale);
            PropertyValuesHolder sY = PropertyValuesHolder.ofFloat("scaleY", initialScale);
            PropertyValuesHolder tX = PropertyValuesHolder.ofFloat("translationX", 0, initialTranslationX);
            PropertyValuesHolder tY = PropertyValuesHolder.ofFloat("translationY", 0, initialTranslationY);

            ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(folderContainer, sX, sY, tX, tY);

            oa.setInterpolator(new DecelerateInterpolator());
            isOpen = true;

            oa.addListener(new FolderCloseListener(this, animate));
            oa.setDuration(animDuration - 50);
            oa.start();
        } else {
            ViewHelper.setAlpha(this, 0.0f);
            scrollView.scrollTo(0, 0);
            clearLabels();
            if (addIcon != null) {
                addIcon.setVisibility(View.GONE);
            }
            // Drawer clicks are locked here; an empty drawer folder is then deleted, otherwise
            // clicks are enabled again after 180 ms.
            launcher.mAppsCustomizeContent.lockClicks();
            animateOpen(originView, animate);
            folderInfo.opened = false;
            isOpen = false;
            onCloseComplete();
            folderIcon.invalidate();
            folderIcon.onFolderClosed();

            if (folderInfo.itemType == 1) {
                if (!deleteIfEmpty()) {
                    launcher.mAppsCustomizeContent.setClickEnabledAfter(180);
                }
            }
        }
    }

    @Override
    public final boolean acceptDrop(final DragObject d) {
        // Drawer folders accept every drop; home folders accept only items whose itemType is 0 or
        // 1.
        int type = ((ItemInfo) d.dragInfo).itemType;
        return (folderInfo.itemType == 1) ? true : ((type == 0 || type == 1) ? true
                : false);
    }

    /**
     * Puts the info in the first free cell that fits its span; on failure the info's cell is left
     * as it was.
     */
    private boolean placeItem(ItemInfo info) {
        int[] pos = new int[2];
        if (cellLayout.findCellForSpan(pos, info.spanX, info.spanY)) {
            info.cellX = pos[0];
            info.cellY = pos[1];
            return true;
        }
        return false;
    }

    /**
     * Makes a shortcut view and adds it at the stored cell. An occupied or out-of-grid cell is
     * replaced by the first free one; if none is free, no view is added and false is returned.
     */
    private boolean addShortcutView(ShortcutInfo shortcutInfo) {
        BubbleTextView textView = (BubbleTextView) inflater.inflate(2130903054, this, false);
        textView.bindItem(shortcutInfo, iconCache);
        textView.setOnClickListener(this);
        textView.setOnLongClickListener(this);

        boolean placed = true;
        if (cellLayout.getChildAt(shortcutInfo.cellX, shortcutInfo.cellY) != null
                || shortcutInfo.cellX < 0 || shortcutInfo.cellY < 0
                || shortcutInfo.cellX >= cellLayout.getCountX()
                || shortcutInfo.cellY >= cellLayout.getCountY()) {
            placed = placeItem(shortcutInfo);
        }
        if (placed) {
            CellLayout.LayoutParams lp = new CellLayout.LayoutParams(shortcutInfo.cellX, shortcutInfo.cellY, shortcutInfo.spanX, shortcutInfo.spanY);
            ItemHelper.bindView(textView, shortcutInfo);
            cellLayout.addViewToCellLayout(textView, -1, (int) shortcutInfo.id, lp, true);
            // A pending-reveal item is added invisible and shown later by revealPendingView.
            if (shortcutInfo.pendingReveal) {
                shortcutInfo.pendingReveal = false;
                textView.setVisibility(View.INVISIBLE);
                pendingRevealView = textView;
            }
        }
        return placed;
    }

    /**
     * Same placement rules as addShortcutView, for drawer apps.
     */
    private boolean addAppView(AppInfo appInfo) {

        PagedViewIcon textView = (PagedViewIcon) inflater.inflate(2130903061, this, false);

        textView.applyFromAppInfo(appInfo);
        textView.setCompoundDrawablePadding(resources.getDimensionPixelSize(2131165521));
        textView.setOnClickListener(this);

        // The add button gets no long-click listener and stays undraggable; its view is kept in
        // addIcon.
        if (!appInfo.isAddButton) {
            textView.setOnLongClickListener(this);
            textView.dragEnabled = true;
        } else {
            addIcon = textView;
        }


        boolean placed = true;
        if (cellLayout.getChildAt(appInfo.cellX, appInfo.cellY) != null
                || appInfo.cellX < 0 || appInfo.cellY < 0
                || appInfo.cellX >= cellLayout.getCountX()
                || appInfo.cellY >= cellLayout.getCountY()) {
            placed = placeItem(appInfo);
        }
        if (placed) {
            CellLayout.LayoutParams lp = new CellLayout.LayoutParams(appInfo.cellX, appInfo.cellY, appInfo.spanX, appInfo.spanY);
            cellLayout.addViewToCellLayout(textView, -1, (int) appInfo.id, lp, true);
            if (appInfo.pendingReveal) {
                appInfo.pendingReveal = false;
                textView.setVisibility(View.INVISIBLE);
                pendingRevealView = textView;
            }
        }
        return placed;
    }

    /**
     * Shows the waiting view, faded in over 350 ms if asked. A view that is no longer attached is
     * only forgotten.
     */
    public final void revealPendingView(final boolean animate) {
        if (pendingRevealView != null) {
            if (pendingRevealView.getParent() != null) {
                pendingRevealView.setVisibility(View.VISIBLE);
                if (animate) {
                    DeviceUtils.fadeViewWithDuration(launcher, pendingRevealView, true, 350);
                }
            }
            pendingRevealView = null;
        }
    }

    @Override
    public final void onDragEnter(final DragObject d) {
        // The -1 cell makes the first onDragOver count as a new target. Cancelling dropTimer means
        // re-entering within 500 ms undoes the exit.
        lastTargetCell[0] = -1;
        lastTargetCell[1] = -1;
        dropTimer.cancel();
    }

    public final void cancelDropTimer() {
        dropTimer.cancel();
    }

    @Override
    public final void onDragOver(final DragObject d) {
        int x = d.x;
        int y = d.y;
        int xOffset = d.xOffset;
        int yOffset = d.yOffset;
        DragView dragView = d.dragView;
        // The point used is the centre of the dragged region in drag-layer coordinates.
        float[] r = {
                x - xOffset + (dragView.getDragRegion().width() / 2), y - yOffset + (dragView.getDragRegion().height() / 2)
        };
        // The scroll offset is handed to the grid so the nearest cell matches what is on screen.
        cellLayout.scrollOffsetY = scrollView.getScrollY();
        targetCell = cellLayout.findNearestArea((int) r[0], (int) r[1], 1, 1, targetCell);
        // The 150 ms hover timer is restarted only when the target cell changes, so hovering still
        // over one cell lets it fire once.
        if (targetCell[0] != lastTargetCell[0] || targetCell[1] != lastTargetCell[1]) {
            hoverTimer.cancel();
            hoverTimer.setListener(hoverListener);
            hoverTimer.schedule(150);
            lastTargetCell[0] = targetCell[0];
            lastTargetCell[1] = targetCell[1];
        }
    }

    /**
     * Closes the folder and clears the drag state, and sets needsRebuild so onCloseComplete
     * re-packs the grid.
     */
    public final void resetDragState() {
        scrollView.setBackgroundDrawable(null);
        launcher.closeFolder();
        cancelPendingRunnable();
        dragInfo = null;
        dragView = null;
        dropCompleted = false;
        needsRebuild = true;
    }

    @Override
    public final void onDragExit(final DragObject d) {
        // A drag that leaves before it ends starts the 500 ms dropTimer, after which dropListener
        // runs unless onDragEnter cancels it.
        if (!d.dragComplete) {
            dropTimer.setListener(dropListener);
            dropTimer.schedule(500);
        }
        scrollView.stopAutoScroll();
        hoverTimer.cancel();
    }

    @Override
    public final void onDragViewVisibilityChanged(final View mDragView, final DragObject d, final boolean visible) {

        // Ignored drags change nothing, not even the drag flags.
        if (d.ignored) {
            return;
        }
        ItemInfo itemInfo = (ItemInfo) d.dragInfo;

        if (folderInfo.itemType == 1) {
            AppsCustomizePagedView drawerView = launcher.mAppsCustomizeContent;

            // Drawer: if the drawer did not complete the drop and the drag ended elsewhere (not
            // visible, or on a LayoutDropTarget or the drawer), the folder icon handles the drop.
            // A closed folder also queues a refresh to run on completion.
            if (!drawerView.completeDrop(d)) {
                if (!visible || mDragView instanceof LayoutDropTarget || mDragView instanceof AppsCustomizePagedView) {
                    if (!folderInfo.opened) {
                        d.dragCompletion = new PagedViewRefreshRunnable(this, visible, drawerView);
                    }
                    folderIcon.onDrop(d);
                    if (dropTimer.isPending()) {
                        wasDropped = true;
                    }
                }
            } else if (getItemCount() == 0 || (addIconHidden && getItemCount() == 1)) {
                if (!drawerView.folderCreated && !addItemPending) {
                    if (!launcher.getModel().allAppsList.containsShortcut(folderInfo)) {
                        ItemDatabase.deleteItem(launcher, folderInfo);
                    }
                    addItemPending = true;
                    folderIcon.setEnabled(false);
                    drawerView.lockClicks();

                    drawerView.removeFolderIcon(folderIcon);
                }
            }
            drawerView.folderCreated = false;
            ItemHelper.onItemChanged(launcher, itemInfo);

        } else {

            // Home folder: drops on DeleteDropTarget, or on HomeShortcutDropTarget in drag mode
            // with drop mode 1005, go to the folder icon.
            if (mDragView instanceof DeleteDropTarget) {
                folderIcon.onDrop(d);
            } else if (mDragView instanceof HomeShortcutDropTarget && ((HomeShortcutDropTarget) mDragView).inDragMode && ((HomeShortcutDropTarget) mDragView).getDropMode() == 1005) {
                folderIcon.onDrop(d);
            } else {
                // A drag still visible here, and not cancelled, may leave the folder with one
                // item, so replaceFolderWithItem is tried.
                if (visible) {
                    if (!dragCancelled) {
                        replaceFolderWithItem();
                    }
                } else {
                    folderIcon.onDrop(d);
                    if (dropTimer.isPending()) {
                        wasDropped = true;
                    }
                }
            }
        }

        // For a drop outside the folder: an exit still waiting on dropTimer is cut short and the
        // folder closed; otherwise an empty folder is closed and any other is re-packed.
        if (mDragView != this) {
            if (dropTimer.isPending()) {
                dropTimer.cancel();
                resetDragState();
                arrangeItems(getItemCount());
            } else {
                if (getItemCount() == 0) {
                    launcher.closeFolder();
                } else {
                    arrangeItems(getItemCount());
                }
            }
        }

        // The drag flags are cleared here for every drop target, and the final cleanup runs 300 ms
        // later.
        pendingClose = false;
        isDragging = false;

        scrollView.setBackgroundDrawable(null);
        cancelPendingRunnable();
        dragCancelled = false;
        dragInfo = null;
        dragView = null;
        dropCompleted = false;
        postDelayed(new FolderCleanupRunnable(this), 300);
    }

    /**
     * Only marks a running drag; onDragViewVisibilityChanged then skips replaceFolderWithItem.
     */
    public final void cancelDrag() {
        if (isDragging) {
            dragCancelled = true;
        }
    }


    @Override
    public final boolean isDropEnabled() {
        return true;
    }

    /**
     * Re-packs the grid: takes the item views in row-major order, resizes the grid for itemCount,
     * clears it and adds each view to the next vacant cell, closing any gaps. Example, 3 columns:
     * items at (0,0), (2,0), (0,1) end at (0,0), (1,0), (2,0).
     */
    private void arrangeItems(final int itemCount) {
        // The views come from the getItemViews cache, which is read again only when itemsChanged
        // is set; callers that changed the grid set it first.
        ArrayList<View> list = getItemViews(true);
        setGridForItemCount(itemCount);
        int[] pos = new int[2];
        if (list == null) {
            list = getItemViews(true);
        }

        cellLayout.removeAllViews();

        for (int j = 0; j < list.size(); j++) {
            View child = list.get(j);
            cellLayout.findNextVacantCell(pos);
            ItemInfo info = (ItemInfo) child.getTag();

            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            lp.cellX = pos[0];
            lp.cellY = pos[1];

            // Only items whose cell changed are written back, and the add button is never stored.
            if (info.cellX != pos[0] || info.cellY != pos[1]) {
                info.cellX = pos[0];
                info.cellY = pos[1];
                if (!info.isAddButton) {
                    if (folderInfo.itemType == 1) {
                        ItemDatabase.moveItem(launcher, (AppInfo) info, folderInfo.id, false);
                    } else {
                        LauncherModel.addOrMoveItemInDatabase(launcher, info, folderInfo.id, 0, info.cellX, info.cellY);
                    }

                }
            }
            cellLayout.addViewToCellLayout(child, -1, (int) info.id, lp, true);
        }
        // Views were moved, so the next getItemViews call reads the grid again.
        itemsChanged = true;
    }

    public final void relayout() {
        arrangeItems(getItemCount());
        folderIcon.invalidate();
    }

    AnimationEndListener hoverListener = new FolderLayoutCallback(this);
    AnimationEndListener dropListener = new FolderRefreshCallback(this);

    /**
     * More rows than maxVisibleRows gives the scroll view a fixed height for that many rows so the
     * rest scrolls; otherwise it wraps its content.
     */
    private void updateScrollHeight() {
        android.view.ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
        int h;
        if (cellLayout.getCountY() > maxVisibleRows) {
            h = cellLayout.getHeightForRows(maxVisibleRows);
        } else {
            h = -1;
        }

        if (h > 0) {
            layoutParams.height = h;
        } else {
            layoutParams.height = -2;
        }
    }

    private void setGridForItemCount(final int itemCount) {
        int c = columnCount;
        // Rows are the item count divided by the column count, rounded up. Example: 7 items gives
        // 3 rows, 6 gives 2, 0 gives 0.
        int r = itemCount % c == 0 ? itemCount / c : itemCount / c + 1;
        cellLayout.setGridSize(c, r);
    }

    /**
     * Counts every child in the grid, including the add button while it is shown.
     */
    public final int getItemCount() {
        return cellLayout.getShortcutsAndWidgets().getChildCount();
    }

    private View getItemAt(final int index) {
        return cellLayout.getShortcutsAndWidgets().getChildAt(index);
    }

    /**
     * Finishes closing: the folder is detached and its drag state is cleared. The drawer add
     * button is removed and the grid is re-packed without it. Any re-pack deferred by onItemRemoved is
     * applied here.
     */
    protected final void onCloseComplete() {
        DragLayer parent = (DragLayer) getParent();

        if (parent != null) {
            parent.removeView(this);
        }
        dragController.setDropTargetChangeListener((DropTargetChangeListener) null);
        scrollView.stopAutoScroll();
        scrollView.scrollTo(0, 0);
        cancelPendingRunnable();
        // The add button only exists while the folder is open, so it is taken out and the grid
        // re-packed without it.
        if (folderInfo.itemType == 1 && addIcon != null) {
            itemsChanged = true;
            cellLayout.removeView(addIcon);
            arrangeItems(getItemCount());
            addIcon = null;
            addIconHidden = false;
        }

        clearFocus();
        folderIcon.requestFocus();

        if (needsRebuild) {
            arrangeItems(getItemCount());
            needsRebuild = false;
        }

        // A folder left with one item or none is replaced, unless a drag is under way (then
        // pendingClose is set) or a drop was just handled.
        if (getItemCount() <= 1) {
            if ((!isDragging && !wasDropped)) {
                replaceFolderWithItem();
            } else if (isDragging) {
                pendingClose = true;
            }
        }

        wasDropped = false;
        launcher.mAppsCustomizeContent.flushPendingChanges();
    }

    /**
     * Starts removal of an empty drawer folder when no drag is running and no removal has started.
     * The database row is kept when allAppsList.containsShortcut reports the folder. Returns
     * whether removal started.
     */
    protected final boolean deleteIfEmpty() {
        if (!isDragging && !addItemPending && getItemCount() == 0) {

            if (!launcher.getModel().allAppsList.containsShortcut(folderInfo)) {
                ItemDatabase.deleteItem(launcher, folderInfo);
            }

            addItemPending = true;
            launcher.mAppsCustomizeContent.lockClicks();

            launcher.mAppsCustomizeContent.removeFolderIcon(folderIcon);

            return true;
        }
        return false;
    }

    /**
     * Auto-scrolling is allowed only during a drag and only when the rows do not all fit.
     */
    public final boolean canScrollDuringDrag() {
        if (isDragging && cellLayout.getCountY() > maxVisibleRows) {
            return true;
        }
        return false;
    }

    /**
     * Replaces a home folder holding one item or none with that item, or with nothing. Drawer
     * folders, running animations and folders with more items are left alone.
     */
    private void replaceFolderWithItem() {
        if (folderInfo.itemType == 1 || isAnimating || getItemCount() > 1) {
            return;
        }

        ItemInfo item = null;
        if (getItemCount() == 1) {
            ArrayList<ShortcutInfo> children = ((FolderInfo2) folderInfo).children;
            item = children.get(0);
        }

        final CellLayout cellLayout = launcher.getCellLayout(folderInfo.container, folderInfo.screen);
        final CellLayoutHelper shortcuts = cellLayout.getShortcutsAndWidgets();
        final int index = shortcuts.indexOfChild(folderIcon);

        // Nothing happens if the folder icon is not in the layout for its container and screen.
        if (index >= 0) {
            if (AnimationLock.isAnimationEnabled()) {
                FlipAnimation mFlipAnimation = new FlipAnimation(
                        folderIcon.getMeasuredWidth() / 2.0f);
                mFlipAnimation.setAnimationListener(new FolderRemoveAnimationListener(this, cellLayout));
                mFlipAnimation.setDuration(200);
                folderIcon.startAnimation(mFlipAnimation);
            } else {
                // Hotseat layouts take the icon out with removeViewInLayout; other layouts with
                // removeView.
                if (cellLayout instanceof CustomHotseat) {
                    cellLayout.removeViewInLayout(folderIcon);
                } else {
                    cellLayout.removeView(folderIcon);
                }
            }

            if (folderIcon instanceof DropTarget) {
                dragController.removeDropTarget((DropTarget) folderIcon);
            }

            Launcher.removeFolder(folderInfo);
            // The remaining item is moved to the folder's cell in the database before the folder's
            // contents are deleted.
            if (item != null) {
                LauncherModel.addOrMoveItemInDatabase(launcher, item, folderInfo.container, folderInfo.screen, folderInfo.cellX, folderInfo.cellY);
            }
            LauncherModel.deleteFolderContentsFromDatabase(launcher, folderInfo);
            this.cellLayout.removeAllViews();

            itemsChanged = true;

            // The item gets a new icon at the folder's cell and span on the workspace.
            if (item != null) {
                View newIcon = launcher.createShortcut(cellLayout, (ShortcutInfo) item);
                ItemHelper.bindView(newIcon, item);
                launcher.getWorkspace().addItem(newIcon, folderInfo.container, folderInfo.screen, folderInfo.cellX, folderInfo.cellY, folderInfo.spanX, folderInfo.spanY);
                ItemHelper.onItemChanged(launcher, item);
            }
        }
    }

    private void updateFocusOrder() {
        View firstChild = getItemAt(getItemCount() - 1);
        View lastChild = getItemAt(getItemCount() - 1);
        if (firstChild != null) {
            titleEditText.setNextFocusDownId(lastChild.getId());
            titleEditText.setNextFocusRightId(lastChild.getId());
            titleEditText.setNextFocusLeftId(firstChild.getId());
            titleEditText.setNextFocusUpId(firstChild.getId());
        }
    }

    @Override
    public final void onDrop(final DragObject d) {
        ItemInfo info;
        if (d.dragInfo instanceof AppInfo) {
            info = (AppInfo) d.dragInfo;
            // Dropped apps always take a single cell here.
            info.spanX = 1;
            info.spanY = 1;
        } else {
            info = (ShortcutInfo) d.dragInfo;
        }
        // Dropping the item that was taken out of this folder puts its view back at its origin
        // cell.
        if (info == dragInfo) {
            scrollView.stopAutoScroll();
            ItemInfo info2 = (ItemInfo) dragView.getTag();
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) dragView.getLayoutParams();
            info2.cellX = lp.cellX = dragOriginCell[0];
            info2.cellY = lp.cellY = dragOriginCell[1];
            cellLayout.addViewToCellLayout(dragView, -1, (int) info.id, lp, true);
            if (d.dragView.isDrawn()) {
                int r = lp.cellY;
                int la = cellLayout.getHeightForRows(r);
                int sy = scrollView.getScrollY();
                // The view is animated into place only when its row top is not above the current
                // scroll position. Example: row 2 with 100 px rows gives 200; scrollY 250 skips
                // the animation and just shows the view.
                boolean up = !(sy > la);
                if (up) {
                    launcher.getDragLayer().animateViewIntoPosition(d.dragView, dragView, new FolderPlaceRunnable(this, lp));
                } else {
                    dragView.setVisibility(View.VISIBLE);
                }
            } else {
                dragView.setVisibility(View.VISIBLE);
            }

            itemsChanged = true;
            // The grid is re-packed after the view is put back, so the item may not stay in its
            // origin cell.
            arrangeItems(getItemCount());
            // Tells onItemAdded, which runs for this same drop, that the view already exists.
            dropCompleted = true;
        }

        // The info is added in every case. For a new item, the folder's listener then calls onItemAdded.
        folderInfo.addItem(info);
    }

    /**
     * Stores a scroll offset for the next opening when the given rows reach below the current
     * scroll: their height less iconSize.
     */
    public final void prepareScroll(final int rows) {
        int r = cellLayout.getHeightForRows(rows);
        int sy = scrollView.getScrollY();
        if (r > sy) {
            scrollOffset = r - iconSize;
        }
    }

    /**
     * Drawer folders only: appends the app and stores it in this folder. Home folders ignore the
     * call.
     */
    public final void addItem(final ItemInfo dropInfo) {
        if (folderInfo.itemType == 1) {
            DrawerFolderInfo drawerFolderInfo = (DrawerFolderInfo) folderInfo;
            AppInfo info = (AppInfo) dropInfo;
            drawerFolderInfo.items.add(info);
            ItemDatabase.moveItem(mContext, info, folderInfo.id, true);
        }
    }

    /**
     * Drawer folders only: removes the app from the list; the database is not touched here.
     */
    public final void removeItem(final ItemInfo dropInfo) {
        if (folderInfo.itemType == 1) {
            DrawerFolderInfo drawerFolderInfo = (DrawerFolderInfo) folderInfo;
            AppInfo info = (AppInfo) dropInfo;
            drawerFolderInfo.items.remove(info);
        }
    }

    /**
     * Rebuilds the drawer folder's views from its items and puts the add button back.
     */
    public final void rebuild() {
        if (folderInfo.itemType == 1) {

            // Clears both the helper's children and the layout's cells before rebuilding.
            cellLayout.getShortcutsAndWidgets().removeAllViews();
            cellLayout.removeAllViews();
            ArrayList<AppInfo> items = ((DrawerFolderInfo) folderInfo).items;
            // One slot beyond the items is kept for the add button.
            setGridForItemCount(items.size() + 1);
            for (int i = 0; i < items.size(); i++) {
                AppInfo item = items.get(i);
                int columns = cellLayout.getCountX();
                // Each item gets its row-major cell from its list index. Example, 3 columns: index
                // 4 gives (1,1).
                int xPos = i % columns;
                int yPos = i / columns;
                item.cellX = xPos;
                item.cellY = yPos;
                addAppView(item);
            }
            cellLayout.placeInNextCell(addItemInfo);
            // The add button's view is added again only if it exists, which is while the folder is
            // open.
            if (addIcon != null) {
                CellLayout.LayoutParams lp = new CellLayout.LayoutParams(addItemInfo.cellX, addItemInfo.cellY, 1, 1);
                cellLayout.addViewToCellLayout(addIcon, -1, (int) addItemInfo.id, lp, true);
            }
            itemsChanged = true;
            arrangeItems(getItemCount());

            updateScrollHeight();
        }
    }

    @Override
    public final void onItemAdded(final ItemInfo dropInfo) {

        itemsChanged = true;

        // When onDrop has already put the view back, dropCompleted skips adding, storing and
        // notifying.
        if (!dropCompleted) {
            // With no free cell, the grid is re-packed with room for one more item and the
            // placement tried again.
            if (!placeItem(dropInfo)) {
                arrangeItems(getItemCount() + 1);
                placeItem(dropInfo);
            }
            if (folderInfo.itemType == 1) {
                addAppView((AppInfo) dropInfo);
            } else {
                addShortcutView((ShortcutInfo) dropInfo);
            }

            if (folderInfo.itemType == 1) {
                ItemDatabase.moveItem(launcher, (AppInfo) dropInfo, folderInfo.id, true);
            } else {
                LauncherModel.addOrMoveItemInDatabase(launcher, dropInfo, folderInfo.id, 0, dropInfo.cellX, dropInfo.cellY);
            }

            ItemHelper.onItemChanged(launcher, dropInfo);
        }
    }

    @Override
    public final void onItemRemoved(final ItemInfo info) {
        itemsChanged = true;

        // The dragged item's view was already removed by onLongClick, so its removal is ignored.
        if (info != dragInfo) {
            View child = getViewForInfo(info);
            cellLayout.removeView(child);
            // While the folder is open, the re-pack waits for onCloseComplete; a closed folder is
            // re-packed at once.
            if (isOpen) {
                needsRebuild = true;
            } else {
                arrangeItems(getItemCount());
            }
            if (getItemCount() <= 1 && !suppressOnChange) {
                replaceFolderWithItem();
            }
            ItemHelper.onItemChanged(launcher, info);
        }
    }

    /**
     * Finds the view whose tag is this exact object, scanning row by row; returns null if none
     * matches.
     */
    public final View getViewForInfo(final ItemInfo info) {
        CellLayout cl = cellLayout;
        for (int j = 0; j < cl.getCountY(); j++) {
            for (int i = 0; i < cl.getCountX(); i++) {
                View c = cl.getChildAt(i, j);
                if (c != null) {
                    if (c.getTag() == info) {
                        return c;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public final void onFolderChanged() {
        updateFocusOrder();
    }

    boolean itemsChanged = false;

    @Override
    public final void onTitleChanged(CharSequence text) {

    }

    /**
     * Builds the list row by row only when itemsChanged is set. The flag takes effect only on a
     * rebuild: a later call with the other flag gets the same list until itemsChanged is set
     * again.
     */
    public final ArrayList<View> getItemViews(boolean allItems) {
        if (itemsChanged) {
            CellLayout cl = cellLayout;
            itemViews.clear();
            for (int j = 0; j < cl.getCountY(); j++) {
                for (int i = 0; i < cl.getCountX(); i++) {
                    View c = cl.getChildAt(i, j);
                    if (c != null) {
                        ItemInfo info = (ItemInfo) c.getTag();
                        // With allItems false, the view of the item being dragged is left out.
                        if (info != dragInfo || allItems) {
                            itemViews.add(c);
                        }
                    }
                }
            }
            itemsChanged = false;
        }
        return itemViews;
    }

    @Override
    public final void getLocationInDragLayer(int[] coords) {
        // Reports the scroll view's position, so getHitRect is measured from the scroll view.
        launcher.getDragLayer().getLocationInDragLayer(scrollView, coords);
    }

    /**
     * The area that takes drops, relative to the scroll view (getLocationInDragLayer): the bottom
     * edge is extended by half an icon so the area where a drag auto-scrolls reaches below the
     * visible content. A drag that leaves it leaves the folder.
     */
    @Override
    public final void getHitRect(Rect r) {
        // Example: iconSize 40 and a scroll view 600 high gives a hit rect 620 high.
        int h = iconSize / 2;
        r.set(0, 0, scrollView.getWidth(), h + scrollView.getHeight());
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // Gaining focus on the title starts editing and clears the hint; losing focus does not end
        // it, only doneEditingTitle does.
        if (v == titleEditText && hasFocus) {
            titleEditText.setHint("");
            isEditingTitle = true;
        }
    }
}
