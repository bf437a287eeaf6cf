/*
 * Hosts the paged home screens, one CellLayout child per page, and handles the user's work on
 * them: paging with wallpaper parallax and page effects, swipe and pinch gestures, dragging items
 * between pages and the hotseat, making folders on drop, and switching between the normal, edit
 * and overview modes while pages are added, removed or reordered. Touch enters through
 * onInterceptTouchEvent and handleTouchMove, while a drag starts in startDrag and beginDrag and is
 * handed to the DragController. The controller then calls back onDragEnter, onDragOver,
 * onDragExit, acceptDrop, onDrop and onDragViewVisibilityChanged here. Those callbacks share state
 * in fields such as dragInfo, dropLayout, hoverLayout, activeLayout, dropCell, dragPosition and
 * scrollState: one callback sets them and a later one reads them, so the call order matters. Item
 * positions are written through LauncherModel, and the page count and default page go to settings.
 */
package com.zenlanor.cma.clauncher;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.StatusBarManager;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.zenlanor.cma.AnimationListener;
import com.zenlanor.cma.AnimatorSetWrapper;
import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.BaseAnimator;
import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.ObjectAnimatorWrapper;
import com.zenlanor.cma.ValueAnimatorWrapper;
import com.zenlanor.cma.adapt.ShortcutStore;
import com.zenlanor.cma.allapp.bottom.GroupRule;
import com.zenlanor.cma.clauncher.helper.ItemHelper;
import com.zenlanor.cma.clauncher.util.AnimationLock;
import com.zenlanor.cma.clauncher.custom.IconNameResolver;
import com.zenlanor.cma.clauncher.screenmanager.WorkspaceListener;
import com.zenlanor.cma.theme.IconRequest;
import com.zenlanor.cma.theme.MainThreadPoster;
import com.zenlanor.cma.theme.PagedViewListener;
import com.zenlanor.cma.clauncher.R;
import com.nineoldandroids.view.ViewHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

/**
 * The workspace holds the home screens. Each screen is a CellLayout with the
 * icons, folders and widgets the user can interact with.
 */
public class Workspace extends SmoothPagedView implements View.OnTouchListener, DragSourceListener, DragScroller, DragViewListener, DropTarget, PagedViewListener {
    private static float maxFlingVelocity = 6500.0F;
    /**
     * Chooses the page transition used by dispatchDraw. A value of 1 draws the pages plainly; any
     * other value asks screenEffects for a matrix per page. It is static, so every Workspace
     * shares it, and onPageChanged swaps it for a random value when the stored setting is the
     * first caption.
     */
    public static int effectStyle = 5;
    /**
     * Cleared after a swipe up opens the options menu in onInterceptTouchEvent.
     */
    public static boolean menuEnabled = true;
    /**
     * Scale given to pages in overview and add-screen layouts, and to drag bitmaps when the add
     * screen is shown.
     */
    public static float pageScale = 0.8F;
    public static float pageOffset = 0.0F;
    private static DecelerateInterpolator decelerator = new DecelerateInterpolator();
    /**
     * Rotation, in degrees, that transformPage gives the first or last page per unit of
     * overscroll. For example, a progress of -0.5 on page 0 rotates it by 11 degrees.
     */
    private static float maxRotation = 22.0F;
    /**
     * The item being dragged out of this workspace. startDrag sets it and
     * onDragViewVisibilityChanged clears it to null; it stays null when the drag came from another
     * source, and onDrop and acceptDrop branch on that.
     */
    CellInfo dragInfo;
    private IconCache appModel;
    DragController dragController;
    ScreenNumView screenNumView;
    private DragHelper dragHelper;
    /**
     * Holds the mode value passed to transitionToMode while the first layout is still pending.
     */
    int pendingScreen;
    /**
     * The running mode-switch animation. It is cancelled and replaced on each switch or overview
     * change, and clearAnimationState sets it to null, which makes isSwitchingState read false.
     */
    AnimatorSetWrapper animatorSet;
    public boolean rotated;
    int iconSize;
    int bottomPadding;
    private ObjectAnimatorWrapper scaleAnimator;
    private ObjectAnimatorWrapper outlineAnimator;
    private ValueAnimatorWrapper backgroundAnimator;
    private ValueAnimatorWrapper fadeAnimator;
    private Drawable backgroundDrawable;
    private IBinder windowToken;
    /**
     * These three keep the destination page's scroll, translation and rotation while onDrop
     * briefly puts that page in its settled position for the drop animation, so they can be put
     * back right after.
     */
    private int savedScrollX;
    private float savedRotationY;
    private float savedTranslationX;
    private float savedLayoutScaleX;
    private float savedLayoutScaleY;
    private float savedLayoutRotationY;
    private float savedLayoutTranslationX;
    private float savedLayoutTranslationY;
    /**
     * Per-page start and end values for a mode switch, indexed by page. transitionToMode fills
     * them, its animator listeners read them, and initAnimationArrays sizes them to the current
     * child count.
     */
    private float[] startTranslationXs;
    private float[] startTranslationYs;
    float[] startScaleXs;
    float[] startScaleYs;
    float[] startAlphas;
    float[] startOutlineAlphas;
    float[] startChildAlphas;
    float[] endScaleXs;
    float[] endScaleYs;
    float[] endAlphas;
    float[] endOutlineAlphas;
    float[] endChildAlphas;
    /**
     * When a foreign drag arrives while dragging is set, acceptDrop only accepts it once this
     * fraction is above 0.5.
     */
    float dragFraction;
    private AnimationListener animatorListener;
    private AnimationListener zoomOutListener;
    /**
     * Distance between the first two fingers when the second one went down; set to -1 at each
     * first touch, so the pinch-out check stays off until a second finger lands.
     */
    private float pinchStartDistance;
    private AnimationListener zoomInListener;
    Runnable pendingRunnable;
    private int displayWidth;
    private int displayHeight;
    private float touchDownX0;
    private float touchDownY0;
    private int lastPage;
    /**
     * Largest distance from a cell's centre at which a drop merges into a folder or makes one:
     * half the icon size normally, for example 50 px for a 100 px icon. onDrop narrows it to 0.4
     * of the icon size for the hotseat, and findNearestLayout sets it back to half.
     */
    private float dropRadius;
    /**
     * Item container of the view being dragged, recorded by beginDrag. showAddScreen uses it to
     * avoid offering a new page when the dragged item is the only one on the last page.
     */
    private CellLayoutHelper hoverCellGroup;
    /**
     * Temporary empty page that showAddScreen adds during a drag. onDragEnd removes it unless
     * acceptDrop has taken it over by dropping into it, which sets this field back to null first.
     */
    private CellLayout addScreenLayout;
    private VelocityTracker velocityTracker;
    private float pagingTouchSlop;
    private float density;
    private float pendingTranslationY;
    /**
     * Set while an add cell sits at the end of the pages; updateWallpaperOffset leaves that page
     * out of the wallpaper's scroll range.
     */
    private boolean addScreenAtEnd;
    int wallpaperWidth;
    int wallpaperHeight;
    public int screenMode;
    /**
     * Animated by name ("childrenOutlineAlpha") in updateDragTarget, so the setter and getter must
     * keep these names.
     */
    private float childrenOutlineAlpha = 0.0F;
    boolean drawBackground = true;
    private float backgroundAlpha = 0.0F;
    private float pageMoveProgress = 0.0F;
    private int scrollStartX = -1;
    private float transitionProgress = 1.0F;
    /**
     * Cell column and row under the drag, written by findDropCell and performReorder. A value of
     * -1 means no cell, or that the hotseat took the drop.
     */
    int[] dropCell = new int[2];
    /**
     * Last cell reported to setHoverCell; any change resets scrollState to 0.
     */
    int hoverCellX = -1;
    int hoverCellY = -1;
    /**
     * Page that gets drag feedback and reorder previews during onDragOver.
     */
    CellLayout dropLayout = null;
    /**
     * Page drawn as overlapped by the drag (setIsDragOverlapping).
     */
    private CellLayout hoverLayout = null;
    /**
     * Page that a drop lands on. updateDragTarget commits it and acceptDrop and onDrop read it;
     * onDragEnter sets it to null.
     */
    private CellLayout activeLayout = null;
    private int[] tempLocation = new int[2];
    private int[] tempXY = new int[2];
    /**
     * Centre of the drag region, first in workspace coordinates and then, after mapPointToLayout,
     * in the target page's coordinates. The array is reused on every drag event.
     */
    float[] dragPosition = new float[2];
    private float[] tempPoint = new float[2];
    private float[] layoutCenter = new float[2];
    private float[] tempPoint2 = new float[2];
    private Matrix inverseMatrix = new Matrix();
    /**
     * One of ScreenOverviewMode.NORMAL, EDIT or OVERVIEW; only transitionToMode changes it.
     */
    private int overviewState = ScreenOverviewMode.NORMAL;
    /**
     * While set, onTouch consumes page touches, paging, scroll areas and unhandled focus moves are
     * blocked, and onDragOver does nothing.
     */
    boolean dragging = false;
    private boolean needsRestore = false;
    boolean dropAnimating = false;
    /**
     * Set by onDropCompleted after a drop that is not the all-apps item while there are fewer than
     * 9 pages; onDragEnd clears it.
     */
    boolean canAddScreen = false;
    boolean scrollEnabled = true;
    private boolean inScrollArea = false;
    private final ScreenMetrics screenMetrics = new ScreenMetrics();
    Bitmap dragBitmap = null;
    private final Rect drawingRect = new Rect();
    private final int[] dragLocation = new int[2];
    private final Paint paint = new Paint();
    private final Matrix tempMatrix = new Matrix();
    private final Camera camera = new Camera();
    private final float[] tempFloats = new float[2];
    /**
     * Folder feedback state of the drag. As the code uses it, 1 means two shortcuts would merge
     * into a new folder, 2 means an existing folder is hovered to add into, and 0 and 3 mean
     * neither. setScrollState applies the side effects of each change.
     */
    private int scrollState = 0;
    /**
     * Cell at which the last reorder was scheduled; -1 after resetHoverTimers, so the next hover
     * may schedule again even on the same cell.
     */
    int lastReorderX = -1;
    int lastReorderY = -1;
    /**
     * reorderTimer runs the merge-preview setup at once (delay 0) when two shortcuts could merge;
     * hoverTimer delays a reorder by 250 ms while an occupied cell stays under the drag.
     */
    private final DragAnimator reorderTimer = new DragAnimator();
    private final DragAnimator hoverTimer = new DragAnimator();
    FolderPreviewAnimator hoverHelper = null;
    private FolderIcon hoveredFolder = null;
    /**
     * Pending-drop flags set by updateDragTarget from scrollState; createFolderOnDrop and
     * dropIntoFolder each clear their own flag when they use it.
     */
    private boolean createFolderOnDropPending = false;
    private boolean addToFolderOnDropPending = false;
    /**
     * Finger distance at the first two-finger move; 0 until that move, and reset to 0 on each
     * first touch.
     */
    private float pinchBaseline = 0.0F;
    private boolean overviewShown = false;
    /**
     * When set, transformPage skips the edge rotation of the first and last pages.
     */
    boolean skipScaling = false;
    boolean allowLongPress = true;
    /**
     * From the wallpaper-scroll preference. When false, the wallpaper stays centred at offset 0.5.
     */
    boolean parallaxWallpaper = true;
    private float snapVelocity = 600.0F;
    private int shortAnimDuration = 200;
    private int mediumAnimDuration = 300;
    private int longAnimDuration = 2000;
    private final ZoomInterpolator zoomInterpolator = new ZoomInterpolator();
    PageListener pageChangeListener = new PageListener(this);
    /** The page transition effects; effectStyle picks one. */
    private final ArrayUtils screenEffects = ArrayUtils.create(this);
    /**
     * Distance that a swipe or pinch must cover: a sixteenth of the screen height, for example 120
     * px on a 1920 px tall screen.
     */
    private float swipeThreshold;
    private WallpaperManager wallpaperManager;
    private float minScale;
    private int backgroundColor;
    /**
     * compactIfNeeded flips its sign each time it compacts the pages.
     */
    private int bottomPadding0;
    /**
     * Mirrors Launcher.sDefaultPage; setDefaultScreen changes it and saves it.
     */
    private int defaultScreen;
    Launcher launcher;

    /**
     * Plays the entry animation of each item on a page with a staggered delay. The item whose tag
     * sits at (skipCellX, skipCellY) is skipped, and items with no tag are animated too. Nothing
     * runs on low-performance devices or for a null layout. Icons, folders and widgets each have
     * their own animation call.
     */
    static void animateIconsIn(CellLayout layout, int skipCellX, int skipCellY) {
        if (!AnimationLock.isLowPerformance() && layout != null) {
            CellLayoutHelper children = layout.getShortcutsAndWidgets();
            if (children != null) {
                // Fixed seed so the staggered delays are the same every time
                Random random = new Random(15L);
                int childCount = children.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = children.getChildAt(i);
                    ItemInfo tag = (ItemInfo) child.getTag();
                    if (tag == null || tag.cellX != skipCellX || tag.cellY != skipCellY) {
                        // The remainder of a negative long is negative, so abs keeps the delay
                        // between 0 and 149 ms; for example -1234 % 150 is -34, which gives 34 ms.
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

    /**
     * Reads the grid size from the launcher and passes it to LauncherModel before any page exists.
     * It then loads the scale, colour and padding resources and builds the pages in initWorkspace.
     * The context must be the Launcher activity, since it is cast to Launcher twice.
     */
    @TargetApi(11)
    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        contentIsRefreshable = false;
        swipeThreshold = DeviceUtils.getScreenHeight(context) / 16;
        markDataReady();
        fadeInAdjacentScreens = getResources().getBoolean(2131296256);
        wallpaperManager = WallpaperManager.getInstance(context);

        int[] cellCountXY = LauncherUtils.getGridSize((Launcher) getContext());
        LauncherModel.updateGridSize(cellCountXY[0], cellCountXY[1]);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Workspace, defStyle, 0);
        Resources resources = context.getResources();
        // The resource holds a percentage; for example 80 gives a scale of 0.8.
        minScale = resources.getInteger(2131558424) / 100.0F;
        backgroundColor = resources.getColor(2131427400);
        bottomPadding0 = resources.getDimensionPixelSize(2131165755);
        // Must be set before initWorkspace, which starts currentPage at this page.
        defaultScreen = Launcher.sDefaultPage;
        a.recycle();
        setHapticFeedbackEnabled(false);
        // initWorkspace needs launcher to get its layout inflater, so this assignment has to come
        // first.
        launcher = (Launcher) context;
        initWorkspace();
        // Lets several fingers land on different children, which the two-finger pinch checks rely
        // on.
        if (AnimationLock.hasHoneycomb()) {
            setMotionEventSplittingEnabled(true);
        }
    }

    public Workspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Runs when a drop that started here ends. It allows a new page on the next drag unless the
     * item is the all-apps item or 9 pages already exist. The page refresh is posted, so it runs
     * after the current drop handling returns.
     */
    @Override
    public final void onDropCompleted(DragViewListener source, Object info) {
        if (!ShortcutStore.isAllApps(info) && getChildCount() < 9) {
            canAddScreen = true;
        }
        post(new RefreshPagesRunnable(this));
    }

    /**
     * Ends a drag: removes the temporary page if nothing was dropped into it, fixes the current
     * page and the indicator dots, and lets the hotseat hide its labels.
     */
    @Override
    public final void onDragEnd() {
        canAddScreen = false;
        if (addScreenLayout != null) {
            CellLayout layout = addScreenLayout;
            addScreenLayout = null;
            removeView(layout);
            screenNumView.setLastSlotSpecial(false);
            int current;
            // If the removed page was the current one, the index now points past the end, so the
            // last page is used instead. For example, with 4 pages plus the temporary one and page
            // 4 current, page 3 becomes current.
            if (currentPage >= getChildCount()) {
                current = getChildCount() - 1;
            } else {
                current = currentPage;
            }
            setCurrentPageIndex(current);
            screenNumView.setDotCount(getChildCount(), current);
        }
        hoverCellGroup = null;
        if (launcher.getHotseat() != null) {
            launcher.getHotseat().hideLabels();
            // The hotseat closes a gap the drag left open and stores its icons' new order.
            launcher.getHotseat().onDragEnd();
        }
    }

    /**
     * Inflates an empty page and marks it as a workspace screen. Passing attach as false lets
     * callers insert the page at a chosen index themselves.
     */
    private CellLayout createScreen(LayoutInflater layoutinflater, boolean attach) {
        CellLayout layout = (CellLayout) layoutinflater.inflate(2130903211, this, false);
        if (attach) {
            addView(layout);
        }
        layout.isWorkspaceScreen = true;
        return layout;
    }

    /**
     * Creates Launcher.sScreenCount empty pages, each set up by onViewAdded, and prepares the
     * paint, background drawable, mode-switch listeners, icon-based drop radius and touch
     * constants. currentPage starts at the default page, and Launcher is told which page is
     * current.
     */
    private void initWorkspace() {
        Context context = getContext();
        currentPage = defaultScreen;
        centerPagesVertically = false;
        Launcher.setScreen(currentPage);
        appModel = ((LauncherApplication) context.getApplicationContext()).iconCache;
        paint.setAntiAlias(true);
        setWillNotDraw(false);
        LayoutInflater layoutInflater = launcher.getLayoutInflater();
        for (int index = 0; index < Launcher.sScreenCount; index++) {
            createScreen(layoutInflater, true);
        }
        setChildrenDrawnWithCacheEnabled(true);
        try {
            // The drawable is optional: without it backgroundDrawable stays null, and
            // animateBackgroundAlpha and onDraw then do nothing.
            backgroundDrawable = getResources().getDrawable(2130837521);
        } catch (Resources.NotFoundException e) {
        }
        zoomInListener = new ScrollAnimatorListener(this);
        zoomOutListener = new EnterAnimatorListener(this);
        animatorListener = new ExitAnimatorListener(this);
        pageSnapDuration = 600;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        displayWidth = displayMetrics.widthPixels;
        displayHeight = displayMetrics.heightPixels;
        iconSize = LauncherApplication.getCellPaddingPx();
        // For example, a cell padding of 100 px gives a drop radius of 50 px.
        dropRadius = 0.5F * iconSize;
        bottomPadding = getResources().getDimensionPixelSize(2131165709);
        density = getResources().getDisplayMetrics().density;
        pagingTouchSlop = ViewConfiguration.get(mContext).getScaledPagingTouchSlop();
        velocityTracker = VelocityTracker.obtain();
    }

    /**
     * Posts ClearLauncherFlagRunnable to run 500 ms later; showScreenOverview calls this at its
     * end.
     */
    public final void runDelayed() {
        postDelayed(new ClearLauncherFlagRunnable(this), 500L);
    }

    /**
     * Accepts only CellLayout children and throws for anything else. Each added page reallocates
     * every per-page animation array, dropping their old values, so the arrays match the child
     * count. It also sends the page's intercepted touches to onTouch.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (!(child instanceof CellLayout)) {
            throw new IllegalArgumentException("A Workspace can only have CellLayout children.");
        }
        initAnimationArrays(true);
        CellLayout layout = (CellLayout) child;
        layout.setOnInterceptTouchListener(this);
        layout.setClickable(true);
        layout.prepareChildren();
        // Marks that more than one page exists, unless the page is being added as part of adding
        // an item.
        if (!Launcher.sAddingItem && getChildCount() > 1) {
            CellLayout.multiplePages = true;
        }
    }

    /**
     * Inserts a temporary empty page after the last user page during a drag, so the item can be
     * dropped on a new page. Nothing happens when there are no pages or when a temporary page
     * already exists. It is also skipped when the dragged item is the only one on the last user
     * page, since the new page would only take that item.
     */
    public final void showAddScreen() {
        boolean isLastUserScreen = false;
        if (getChildCount() != 0) {
            int userScreenCount;
            // In add-screen mode the add cell is the last child, so the new page goes just before
            // it; for example, with 5 children it is inserted at index 4 and given the overview
            // look at once.
            if (hasAddScreen()) {
                userScreenCount = getChildCount() - 1;
            } else {
                userScreenCount = getChildCount();
            }
            boolean onlyOneItem;
            if (hoverCellGroup != null) {
                onlyOneItem = hoverCellGroup.getChildCount() == 1;
                if (indexOfChild((CellLayout) hoverCellGroup.getParent()) == userScreenCount - 1) {
                    isLastUserScreen = true;
                }
            } else {
                onlyOneItem = false;
            }
            if ((!onlyOneItem || !isLastUserScreen) && addScreenLayout == null) {
                CellLayout cellLayout = (CellLayout) launcher.getLayoutInflater().inflate(2130903211, null);
                cellLayout.setOnLongClickListener(launcher);
                addView(cellLayout, userScreenCount);
                if (hasAddScreen()) {
                    ViewHelper.setScaleY(cellLayout, pageScale);
                    ViewHelper.setScaleX(cellLayout, pageScale);
                    cellLayout.enterOverviewMode();
                    cellLayout.inOverviewMode = true;
                    cellLayout.setBackgroundAlpha(0.9F);
                    ViewHelper.setTranslationY(cellLayout, getResources().getDimensionPixelSize(2131165430));
                }
                addScreenLayout = cellLayout;
                screenNumView.setLastSlotSpecial(true);
                screenNumView.setDotCount(getChildCount(), currentPage);
            }
        }
    }

    /**
     * Returns the first Folder in the drag layer whose info is marked opened, or null when there
     * is none.
     */
    public final Folder getOpenFolder() {
        DragLayer dragLayer = launcher.getDragLayer();
        int childCount = dragLayer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof Folder) {
                Folder folder = (Folder) child;
                if (folder.getInfo().opened) {
                    return folder;
                }
            }
        }
        return null;
    }

    /**
     * Applies changed settings: the page effect, and the wallpaper parallax only when that
     * preference has changed. Any open folder is then refreshed.
     */
    public final void refreshFromPrefs() {
        updateScreenEffect();
        boolean parallax = AppPreferences.getInstance().isWallpaperScrollEnabled();
        if (parallaxWallpaper != parallax) {
            parallaxWallpaper = parallax;
            updateWallpaperOffset();
        }
        Folder folder = getOpenFolder();
        if (folder != null) {
            folder.revealPendingView(true);
        }
    }

    /**
     * A non-zero touchState means a paging gesture is in progress.
     */
    final boolean isScrolling() {
        return touchState != 0;
    }

    final void addItem(View view, long container, int screen, int cellX, int cellY, int spanX, int spanY) {
        addItemToCell(view, container, screen, cellX, cellY, spanX, spanY, false);
    }

    /**
     * Places a view at a cell. Container -100 needs a valid page index, or the view is logged and
     * skipped. Container -101 ignores the screen argument and uses the hotseat's layout, with the
     * hotseat's own index for (cellX, cellY) as the screen part of the child id. Any other
     * container takes the page at screen, and nothing happens if that page does not exist.
     */
    final void addItemToCell(View view, long container, int screen, int cellX, int cellY, int spanX, int spanY, boolean insertAtFirst) {
        if (container == -100L && (screen < 0 || screen >= getChildCount())) {
            Log.e("Launcher.Workspace",
                    "The screen must be >= 0 and < " + getChildCount() + " (was " + screen + "); skipping child");
        } else {
            CellLayout layout;
            if (container == -101L) {
                layout = launcher.getHotseat().getLayout();
                view.setOnKeyListener(null);
                screen = launcher.getHotseat().toLayoutIndex(cellX, cellY);
            } else {
                if (view instanceof FolderIcon) {
                    ((FolderIcon) view).setTitleVisible(true);
                }
                layout = (CellLayout) getChildAt(screen);
            }
            if (layout != null) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
                // Existing params are reused unless they are hotseat params on a view going onto a
                // page; in that case fresh page params are made so no hotseat fields carry over.
                if (lp != null && (container == -101L || !(lp instanceof HotseatCellLayoutParams))) {
                    lp.cellX = cellX;
                    lp.cellY = cellY;
                    lp.spanX = spanX;
                    lp.spanY = spanY;
                } else {
                    lp = new CellLayout.LayoutParams(cellX, cellY, spanX, spanY);
                }
                // Negative spans on both axes turn off auto layout for the view.
                if (spanX < 0 && spanY < 0) {
                    lp.autoLayout = false;
                }
                // The widget gets the page listener before it is added, and loses it again if the
                // page refuses it.
                if (view instanceof CmaWidgetHostView) {
                    ((CmaWidgetHostView) view).pageWatcher = pageChangeListener;
                }
                if (!layout.addViewToCellLayout(view, insertAtFirst ? 0 : -1,
                        LauncherModel.getCellLayoutChildId(container, screen, cellX, cellY), lp, !(view instanceof Folder))) {
                    Log.w("Launcher.Workspace",
                            "Failed to add to item at (" + lp.cellX + "," + lp.cellY + ") to CellLayout");
                    if (view instanceof CmaWidgetHostView) {
                        ((CmaWidgetHostView) view).pageWatcher = null;
                    }
                } else if (view instanceof CmaWidgetHostView) {
                    ((CmaWidgetHostView) view).pageWatcher = pageChangeListener;
                }
                // Items get the workspace long-click handler for dragging. Folders do not, since
                // they use their own.
                if (!(view instanceof Folder)) {
                    view.setHapticFeedbackEnabled(false);
                    view.setOnLongClickListener(longClickListener);
                }
                // Views that accept drops, such as folder icons, are registered with the drag
                // controller so they receive drops.
                if (view instanceof DropTarget) {
                    dragController.addDropTarget((DropTarget) view);
                }
            }
        }
    }

    /**
     * Both fling hooks report "not handled" for every velocity, so no extra fling action happens
     * here.
     */
    @Override
    protected final boolean handleFlingLeft(float velocityX) {
        return false;
    }

    @Override
    protected final boolean handleFlingRight(float velocityX) {
        return false;
    }

    /**
     * Each page's intercept listener. It answers true in overview mode or while dragging, and
     * false otherwise.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return isOverviewMode() || dragging;
    }

    public final boolean isDragActive() {
        return dragging;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        launcher.onWindowVisibilityChanged(visibility);
    }

    /**
     * Keyboard focus moves cannot change the page in overview mode or during a drag.
     */
    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        return !isOverviewMode() && !dragging ? super.dispatchUnhandledMove(focused, direction) : false;
    }

    /**
     * Animates the view's translationY to pendingTranslationY over 150 ms. The field is set back
     * to 0 right after start, because the animator has already taken the target value.
     */
    public final void animateToPendingTranslation(View view) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", new float[]{pendingTranslationY});
        anim.setDuration(150L);
        anim.setInterpolator(decelerator);
        anim.addUpdateListener(new WorkspaceUpdateListener(this, view));
        anim.start();
        pendingTranslationY = 0.0F;
    }

    public static void resetState() {
    }

    /**
     * A mode switch has ended: its animator is let go, so isSwitchingState reads false again.
     */
    static void clearAnimationState(Workspace workspace) {
        workspace.animatorSet = null;
    }

    /**
     * The overview has closed: no page stays in overview mode, and each page draws itself again
     * without the overview decorations.
     */
    static void updateChildrenState(Workspace workspace) {
        for (int i = 0; i < workspace.getChildCount(); i++) {
            CellLayout cl = (CellLayout) workspace.getChildAt(i);
            cl.inOverviewMode = false;
            cl.invalidate();
        }
    }

    /**
     * Invalidates the view's bounds in every View ancestor. At each level the rectangle is mapped
     * through the parent's matrix, so scaled or rotated parents repaint the right area. floor and
     * ceil round outward so no partial pixel is missed. The walk stops at the first parent that is
     * not a View.
     */
    public static void invalidateInParents(View view) {
        invalidateRectInParents(view, new RectF(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
    }

    private static void invalidateRectInParents(View view, RectF rect) {
        View parent;
        for (; view.getParent() != null && view.getParent() instanceof View; view = parent) {
            parent = (View) view.getParent();
            parent.getMatrix().mapRect(rect);
            parent.invalidate((int) Math.floor(rect.left), (int) Math.floor(rect.top), (int) Math.ceil(rect.right),
                    (int) Math.ceil(rect.bottom));
        }
    }

    /**
     * While all apps is visible or the workspace is not shown, touches are reported as handled and
     * the paging code never sees them.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean handled = true;
        if (!launcher.isAllAppsVisible() && isShown()) {
            boolean gesturesDisabled = Launcher.sAddingItem;
            handled = super.onTouchEvent(motionEvent);
        }
        return handled;
    }

    /**
     * Besides letting the paged view decide about horizontal scrolls, this watches for the
     * workspace's own gestures: a one-finger swipe down or up of at least swipeThreshold, a
     * two-finger spread of more than 100 px, and a two-finger pinch of swipeThreshold. Everything
     * is intercepted while all apps is visible.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept;
        if (launcher.isAllAppsVisible()) {
            intercept = true;
        } else {
            boolean gesturesDisabled = Launcher.sAddingItem;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    // A new first touch clears both pinch references, so the pinch checks need
                    // fresh two-finger data.
                    pinchStartDistance = -1.0F;
                    pinchBaseline = 0.0F;
                    event.getPointerId(0);
                    touchDownX0 = event.getX();
                    touchDownY0 = event.getY();
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    if (touchState == 0) {
                        CellLayout current = (CellLayout) getChildAt(currentPage);
                        if (current != null && !current.isDownOnOccupiedCell()) {
                            int[] location = tempLocation;
                            getLocationOnScreen(location);
                            int pointerIndex = event.getActionIndex();
                            location[0] += (int) event.getX(pointerIndex);
                            int top = location[1];
                            location[1] = (int) event.getY(pointerIndex) + top;
                        }
                    }
                    // Swipes count only for a single finger whose pointer id is 0, measured from
                    // the first-touch position.
                    if (launcher != null && event.getPointerCount() == 1 && event.getPointerId(0) == 0) {
                        float deltaY = event.getY() - touchDownY0;
                        if (!Launcher.sAddingItem) {
                            // Swipe down: for example, with a 120 px threshold a 150 px move down
                            // acts on the swipe-down preference. Mode 1 opens all apps and mode 2
                            // expands the notification panel.
                            if (deltaY >= swipeThreshold) {
                                Launcher host = launcher;
                                switch (AppPreferences.getInstance().getSwipeDownMode()) {
                                    case 1:
                                        host.onClickAllAppsButton(null);
                                        break;
                                    case 2: {
                                        StatusBarManager statusBar = (StatusBarManager) host.getSystemService("statusbar");
                                        if (statusBar != null) {
                                            // On API 16 and lower, the older "expand" method is
                                            // called by reflection; when it succeeds, the break
                                            // leaves the mode switch. On newer versions, or when
                                            // it fails, "expandNotificationsPanel" is tried.
                                            // Exceptions and Errors are printed and not rethrown.
                                            if (Build.VERSION.SDK_INT <= 16) {
                                                try {
                                                    StatusBarManager.class.getMethod("expand").invoke(statusBar);
                                                    break;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                } catch (Error e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            try {
                                                Class<?> statusBarClass = Class.forName("android.app.StatusBarManager");
                                                if (statusBar != null) {
                                                    Method method = statusBarClass.getMethod("expandNotificationsPanel");
                                                    method.setAccessible(true);
                                                    method.invoke(statusBar);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            } catch (Error e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        break;
                                    }
                                    default:
                                        break;
                                }
                                // This leaves the ACTION_UP case, so a swipe down never also
                                // checks for a swipe up.
                                break;
                            }
                            // Swipe up opens the options menu and clears menuEnabled.
                            if (deltaY <= -swipeThreshold) {
                                launcher.openOptionsMenu();
                                menuEnabled = false;
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() == 2 && !Launcher.sAddingItem) {
                        float dx = event.getX(0) - event.getX(1);
                        float dy = event.getY(0) - event.getY(1);
                        float distance = (float) Math.sqrt(dx * dx + dy * dy);
                        // Pinch-out fires once the finger gap has grown more than 100 px since the
                        // second finger went down, and only when no drag is running: it opens the
                        // hidden apps' privacy view.
                        if (pinchStartDistance > 0.0F && distance - pinchStartDistance > 100.0F
                                && !dragController.isDragging() && launcher.showPrivacyView(false)) {
                            return true;
                        }
                        // The first two-finger move only records the baseline distance; pinch-in
                        // is measured from it.
                        if (pinchBaseline == 0.0F) {
                            pinchBaseline = distance;
                            break;
                        }
                        // Pinch-in: for example, with a baseline of 600 px and a 120 px threshold,
                        // a distance of 470 px triggers onPinchIn and the gesture is intercepted.
                        if (distance - pinchBaseline <= -swipeThreshold) {
                            launcher.onPinchIn();
                            return true;
                        }
                    }
                    break;
                // Records the spread between the first two pointers when the second finger lands;
                // the pinch-out check measures from it.
                case MotionEvent.ACTION_POINTER_DOWN: {
                    float dx = event.getX(0) - event.getX(1);
                    float dy = event.getY(0) - event.getY(1);
                    pinchStartDistance = (float) Math.sqrt(dx * dx + dy * dy);
                    break;
                }
                default:
                    break;
            }
            intercept = super.onInterceptTouchEvent(event);
        }
        return intercept;
    }

    /**
     * Moves the page indicator to sit midway between its current drag-layer position and the
     * bottom of a page shrunk by pageScale and raised by |offset|. For example, with a page 1600
     * px high, pageScale 0.8, offset 100 and the indicator at y 1700: the limit is 1600 - 160 -
     * 100 = 1340, so the indicator moves by (1340 - 1700) / 2 = -180, that is 180 px up. From
     * Honeycomb on this animates over 200 ms; before that, shift is set as bottom padding.
     */
    private void updatePagePadding(float offset) {
        float limit = getChildAt(0).getHeight() - getChildAt(0).getHeight() * (1.0F - pageScale) / 2.0F - Math.abs(offset);
        int[] location = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(screenNumView, location);
        float shift = -(limit - location[1]) / 2.0F;
        if (AnimationLock.hasHoneycomb()) {
            try {
                ObjectAnimatorWrapper anim = ObjectAnimatorWrapper.ofFloat(screenNumView, "translationY", new float[]{-shift});
                anim.setDuration(200L);
                anim.addListener(new PagePaddingStartListener(this));
                anim.setInterpolator(new LinearInterpolator());
                anim.start();
            } catch (Exception e) {
            }
        } else {
            screenNumView.setPadding(0, 0, 0, (int) shift);
            screenNumView.clearAnimation();
        }
    }

    /** Moves the page indicator back under the pages, after edit mode. */
    public final void animateScreenNumVisible() {
        if (AnimationLock.hasHoneycomb()) {
            ObjectAnimatorWrapper anim = ObjectAnimatorWrapper.ofFloat(screenNumView, "translationY", new float[]{0.0F});
            anim.setDuration(200L);
            anim.setInterpolator(new LinearInterpolator());
            anim.addListener(new PagePaddingEndListener(this));
            anim.start();
        } else {
            // Before Honeycomb the indicator was shifted with padding, so a fraction animates from
            // 1 to 0 and PaddingUpdateListener gets the starting bottom padding.
            ValueAnimatorWrapper anim = ValueAnimatorWrapper.ofFloat(1.0F, 0.0F);
            int origPadding = screenNumView.getPaddingBottom();
            anim.addUpdateListener(new PaddingUpdateListener(this, origPadding));
            anim.setDuration(200L);
            anim.start();
        }
    }

    /**
     * Scrolls only for fairly horizontal moves and ignores overview mode and drags. A move with no
     * horizontal part is ignored outright, which also avoids dividing by zero.
     */
    @Override
    protected final void handleTouchMove(MotionEvent ev) {
        if (!isOverviewMode() && !dragging) {
            float deltaX = Math.abs(ev.getX() - touchDownX0);
            float deltaY = Math.abs(ev.getY() - touchDownY0);
            if (Float.compare(deltaX, 0.0F) != 0) {
                float angle = (float) Math.atan(deltaY / deltaX);
                // The long press is cancelled once either axis passes the touch slop, whatever the
                // angle of the move.
                if (deltaX > touchSlop || deltaY > touchSlop) {
                    cancelCurrentPageLongPress();
                }
                // Steeper than 60 degrees never scrolls; between 30 and 60 degrees scrolling gets harder
                if (!(angle > 1.0471976F)) {
                    if (angle > 0.5235988F) {
                        // The move is damped by a factor from 1 to 5: at 45 degrees, (0.785 -
                        // 0.524) / 0.524 = 0.5, whose square root 0.707 times 4 plus 1 gives about
                        // 3.83.
                        super.handleTouchMove(ev, (float) Math.sqrt((angle - 0.5235988F) / 0.5235988F) * 4.0F + 1.0F);
                    } else {
                        super.handleTouchMove(ev);
                    }
                }
            }
        }
    }

    /**
     * Records the page the scroll started from, so onPageChanged can tell whether the page really
     * changed. Before Honeycomb, drawing caches stay on for the length of the scroll.
     */
    @Override
    protected final void onScrollStart() {
        super.onScrollStart();
        lastPage = currentPage;
        if (!AnimationLock.hasHoneycomb()) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                CellLayout layout = (CellLayout) getChildAt(i);
                layout.setChildrenDrawnWithCacheEnabled(true);
                layout.setChildrenDrawingCacheEnabled(true);
            }
        }
    }

    /**
     * Clears the scroll progress, runs and drops any queued pendingRunnable exactly once, and
     * tells the page listener which page is current. Before Honeycomb it turns the drawing caches
     * off again.
     */
    @Override
    protected final void onScrollEnd() {
        super.onScrollEnd();
        pageMoveProgress = 0.0F;
        scrollStartX = -1;
        if (pendingRunnable != null) {
            pendingRunnable.run();
            pendingRunnable = null;
        }
        if (pageChangeListener != null) {
            PageListener notifier = pageChangeListener;
            getPageAt(currentPage);
            notifier.setCurrentPage(currentPage);
        }
        if (!AnimationLock.hasHoneycomb()) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                CellLayout layout = (CellLayout) getChildAt(i);
                layout.setChildrenDrawnWithCacheEnabled(false);
                if (!AnimationLock.hasHoneycomb() || !Launcher.isInFront()) {
                    layout.setChildrenDrawingCacheEnabled(false);
                }
            }
        }
    }

    /**
     * When the page really changed and the effect setting is the random one (index 0), a new
     * random effect is chosen for the next scroll. The indicator and Launcher are both given
     * oldPage.
     */
    @Override
    protected final void onPageChanged(int oldPage, int newPage, int direction) {
        super.onPageChanged(oldPage, newPage, direction);
        screenNumView.setCurrentScreen(oldPage);
        if (lastPage != currentPage && screenEffects.getCurrentPage() == 0) {
            effectStyle = screenEffects.randomOffset();
        }
        Launcher.setScreen(oldPage);
    }

    public final void onHideFinished(int page) {
        snapToPage(page);
    }

    public final void setCurrentPage(int page) {
        setCurrentPageIndex(page);
        screenNumView.setCurrentScreen(page);
    }

    /**
     * The wallpaper offset is updated on each scroll frame.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        updateWallpaperOffset();
    }

    /**
     * Turns the scroll position into a horizontal wallpaper offset from 0 to 1 across the real
     * pages. Placeholder pages are left out: with both an add cell at the end and a temporary
     * page, the last two children are dropped from the range; with either one, only the last
     * child. For example, with 5 pages 1080 px wide and no placeholders the range is 4320, so a
     * scroll of 2160 gives 0.5.
     */
    private void updateWallpaperOffset() {
        if (wallpaperManager != null) {
            int lastChildPos = getChildCount() - 1;
            if (addScreenAtEnd && addScreenLayout != null && getChildCount() >= 3) {
                lastChildPos = getChildCount() - 3;
            } else if ((addScreenAtEnd || addScreenLayout != null) && getChildCount() >= 2) {
                lastChildPos = getChildCount() - 2;
            }
            int scrollRange = getChildOffset(lastChildPos) - getChildOffset(0);
            float scrollX = Math.max(0, Math.min(mScrollX, maxScrollX));
            float offset;
            if (parallaxWallpaper) {
                offset = scrollX / scrollRange;
            } else {
                offset = 0.5F;
            }
            // An infinite offset, which a non-zero scroll over a zero range gives, is not sent.
            if (!Float.isInfinite(offset)) {
                try {
                    // Values above 1 are clamped; the vertical offset is always 0. Failures are
                    // logged and not rethrown.
                    wallpaperManager.setWallpaperOffsets(windowToken, Math.min(1.0F, offset), 0.0F);
                } catch (Exception e) {
                    Log.e("Launcher.Workspace", "Error updating wallpaper offset: " + e);
                }
            }
        }
    }

    /**
     * Used as an animated property: the value goes to every page as its background alpha.
     */
    public void setChildrenOutlineAlpha(float alpha) {
        childrenOutlineAlpha = alpha;
        for (int index = 0; index < getChildCount(); index++) {
            ((CellLayout) getChildAt(index)).setBackgroundAlpha(alpha);
        }
    }

    public float getChildrenOutlineAlpha() {
        return childrenOutlineAlpha;
    }

    /**
     * Changes the workspace background alpha, cancelling any running fade first so two fades never
     * compete. Nothing happens without a background drawable or when the alpha is already at the
     * target. An animated change runs 350 ms with a decelerating curve through
     * BackgroundAlphaEndListener; otherwise it is set at once.
     */
    private void animateBackgroundAlpha(float alpha, boolean animated) {
        if (backgroundDrawable != null) {
            if (backgroundAnimator != null) {
                backgroundAnimator.cancel();
                backgroundAnimator = null;
            }
            if (fadeAnimator != null) {
                fadeAnimator.cancel();
                fadeAnimator = null;
            }
            float startAlpha = getBackgroundAlpha();
            if (alpha != startAlpha) {
                if (animated) {
                    fadeAnimator = ValueAnimatorWrapper.ofFloat(startAlpha, alpha);
                    fadeAnimator.addUpdateListener(new BackgroundAlphaEndListener(this));
                    fadeAnimator.setInterpolator(new DecelerateInterpolator(1.5F));
                    fadeAnimator.setDuration(350L);
                    fadeAnimator.start();
                } else {
                    setBackgroundAlpha(alpha);
                }
            }
        }
    }

    /**
     * Redraws only on a real change; onDraw reads the value.
     */
    public void setBackgroundAlpha(float alpha) {
        if (alpha != backgroundAlpha) {
            backgroundAlpha = alpha;
            invalidate();
        }
    }

    public float getBackgroundAlpha() {
        return backgroundAlpha;
    }

    /**
     * Beyond the parent's transform, rotates only the first page when overscrolled before it
     * (progress below 0) and the last page when overscrolled past it (progress above 0). For
     * example, a progress of -0.5 on page 0 gives 11 degrees. Camera distance is 7000 times the
     * density, so 21000 at density 3, which keeps the 3D rotation from looking exaggerated.
     */
    @Override
    protected final void transformPage(int screenCenter) {
        super.transformPage(screenCenter);
        if (!skipScaling) {
            for (int i = 0; i < getChildCount(); i++) {
                View page = getPageAt(i);
                if (page != null) {
                    float progress = getScrollProgress(screenCenter, page, i);
                    if (AnimationLock.supportsCameraDistance()) {
                        page.setCameraDistance(displayDensity * 7000.0F);
                    }
                    if (i == 0 && progress < 0.0F) {
                        ViewHelper.setRotationY(page, progress * -maxRotation);
                    } else if (i == getChildCount() - 1 && progress > 0.0F) {
                        ViewHelper.setRotationY(page, progress * -maxRotation);
                    }
                }
            }
        }
    }

    @Override
    protected final void onPageProgress(float amount) {
        dampedOverScroll(amount);
    }

    /**
     * Caches the window token for wallpaper offsets and gives it to the drag controller.
     * setDragController handles the case where the controller arrives after attach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        windowToken = getWindowToken();
        if (dragController != null) {
            dragController.setWindowToken(windowToken);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        windowToken = null;
    }

    /**
     * On the first layout with a valid current page, the wallpaper offset is set before the
     * children are laid out. A restore asked for with needsRestore is posted so it runs after this
     * layout.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (firstLayout && currentPage >= 0 && currentPage < getChildCount()) {
            updateWallpaperOffset();
        }
        super.onLayout(changed, left, top, right, bottom);
        if (needsRestore) {
            needsRestore = false;
            post(new PendingScrollRunnable(this));
        }
    }

    /**
     * The background drawable is drawn over the visible window, starting at mScrollX, so it stays
     * still while the pages scroll. An alpha of 0.6 becomes 153 of 255.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (backgroundDrawable != null && backgroundAlpha > 0.0F && drawBackground) {
            int alpha = (int) (backgroundAlpha * 255.0F);
            backgroundDrawable.setAlpha(alpha);
            backgroundDrawable.setBounds(mScrollX, 0, mScrollX + getMeasuredWidth(), getMeasuredHeight());
            backgroundDrawable.draw(canvas);
        }
        super.onDraw(canvas);
    }

    /**
     * If the cell height that the given height leaves (minus vertical padding) would fall below a
     * dimension resource, every page is compacted, rotated is set, and bottomPadding0 changes
     * sign. Nothing happens when there are no pages.
     */
    public final void compactIfNeeded(int height) {
        int i = 0;
        if (getChildCount() > 0 && ((CellLayout) getPageAt(0)).computeCellHeight(height - (mPaddingBottom + mPaddingTop))
                < getResources().getDimensionPixelSize(2131165516)) {
            rotated = true;
            bottomPadding0 = -bottomPadding0;
            for (; i < getChildCount(); i++) {
                ((CellLayout) getPageAt(i)).compact();
            }
        }
    }

    /**
     * Finds the stored effect caption in the captions array. Index 0 means random: a random effect
     * is picked, while screenEffects remembers 0 so that onPageChanged keeps picking new ones. An
     * unknown caption leaves effectStyle unchanged.
     */
    public final void updateScreenEffect() {
        String[] captions = getResources().getStringArray(2131361794);
        String effect = AppPreferences.getInstance().getEffectsSettings(ArrayUtils.getDefaultItem(captions));
        screenEffects.pageCount = captions.length;
        for (int index = 0; index < captions.length; index++) {
            if (effect.equals(captions[index])) {
                if (index == 0) {
                    effectStyle = screenEffects.randomOffset();
                } else {
                    effectStyle = index;
                }
                screenEffects.setCurrentPage(index);
            }
        }
    }

    /**
     * Effect 1 resets each page's layout scale and draws normally. Any other effect draws the
     * pages from last to first, so lower indices end up on top, each under its own matrix. A page
     * whose matrix is null is not drawn at all.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (effectStyle == 1) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                screenEffects.resetLayoutScale(child);
            }
            super.dispatchDraw(canvas);
        } else {
            long drawingTime = getDrawingTime();
            for (int i = getChildCount() - 1; i >= 0; i--) {
                Matrix matrix = screenEffects.getTransform(effectStyle, i);
                if (matrix != null) {
                    canvas.save();
                    canvas.concat(matrix);
                    drawChild(canvas, getPageAt(i), drawingTime);
                    canvas.restore();
                }
            }
        }
    }

    /**
     * An open folder takes the focus request. While all apps is visible, nothing here takes focus.
     */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        boolean result;
        if (!launcher.isAllAppsVisible()) {
            // An open folder takes the focus instead of the workspace
            Folder openFolder = getOpenFolder();
            result = openFolder != null ? openFolder.requestFocus(direction, previouslyFocusedRect)
                    : super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public int getDescendantFocusability() {
        // Blocks focus from reaching page items in overview mode.
        return isOverviewMode() ? ViewGroup.FOCUS_BLOCK_DESCENDANTS : super.getDescendantFocusability();
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // Adds nothing while all apps is visible; otherwise an open folder supplies the focusables
        // in place of the pages.
        if (!launcher.isAllAppsVisible()) {
            Folder openFolder = getOpenFolder();
            if (openFolder != null) {
                openFolder.addFocusables(views, direction);
            } else {
                super.addFocusables(views, direction, focusableMode);
            }
        }
    }

    final boolean isOverviewShown() {
        return overviewShown;
    }

    /** Takes every item off every page, before the pages are bound again. */
    final void removeAllCellGroupChildren() {
        // getAllLayouts also returns the hotseat's layout, so its items are cleared too.
        for (CellLayout layout : getAllLayouts()) {
            layout.removeAllViews();
        }
    }

    /**
     * Builds the hardware layers of the pages' items ahead of time, so the first scroll does not
     * have to draw them; nothing happens while the workspace is not attached.
     */
    final void buildPageHardwareLayers() {
        // Hardware layers need API 11 and an attached window, so otherwise this returns early. The
        // hotseat's items are built as well.
        if (getWindowToken() == null || !AnimationLock.hasHoneycomb()) {
            return;
        }
        for (CellLayout layout : getAllLayouts()) {
            CellLayoutHelper children = layout.getShortcutsAndWidgets();
            if (children != null) {
                children.setLayerType(LAYER_TYPE_HARDWARE, null);
                children.buildLayer();
            }
        }
    }

    private boolean isOverviewMode() {
        return overviewState == ScreenOverviewMode.OVERVIEW;
    }

    /**
     * screenMode is set from showScreenOverview's mode argument and set back to NORMAL by
     * hideScreenOverview.
     */
    public final boolean hasAddScreen() {
        return screenMode == ScreenMode.WITH_ADD_SCREEN;
    }

    public final void createDragBitmap(View view) {
        dragBitmap = createViewBitmap(view, new Canvas(), ScreenMetrics.shadowRadius);
    }

    public final Bitmap getDragBitmap() {
        return dragBitmap;
    }

    public final void resetDragLayer() {
        launcher.getDragLayer().clearAnimatedView();
    }

    /**
     * With force set, or on first use, every per-page array is reallocated to the child count and
     * old values are lost. Otherwise the arrays keep their size, so callers that add or remove
     * pages must force it.
     */
    private void initAnimationArrays(boolean force) {
        int count = getChildCount();
        if (force || startTranslationXs == null) {
            startTranslationXs = new float[count];
            startTranslationYs = new float[count];
            startScaleXs = new float[count];
            startScaleYs = new float[count];
            startAlphas = new float[count];
            startOutlineAlphas = new float[count];
            startChildAlphas = new float[count];
            endScaleXs = new float[count];
            endScaleYs = new float[count];
            endAlphas = new float[count];
            endOutlineAlphas = new float[count];
            endChildAlphas = new float[count];
        }
    }

    /**
     * True while the switch between the normal, edit and overview modes animates.
     */
    final boolean isSwitchingState() {
        return animatorSet != null && animatorSet.isStarted();
    }

    final void transitionToMode(int newState, boolean animated) {
        transitionToMode(newState, animated, 0);
    }

    /**
     * Switches between NORMAL, EDIT and OVERVIEW; asking for the current mode does nothing. Before
     * the first layout only the mode is recorded. Otherwise any running switch is cancelled and
     * overviewState changes at once. The per-page arrays are then filled, and the end values are
     * either applied directly or animated by two parallel animators: scale with zoomInterpolator
     * and alpha with a decelerating curve. Their listeners read the arrays.
     */
    final void transitionToMode(int newState, boolean animated, int delay) {
        if (overviewState != newState) {
            if (firstLayout) {
                needsRestore = false;
                pendingScreen = newState;
            } else {
                if (animatorSet != null) {
                    animatorSet.cancel();
                }
                animatorSet = new AnimatorSetWrapper();
                int oldState = overviewState;
                boolean oldStateIsNormal = oldState == ScreenOverviewMode.NORMAL;
                boolean oldStateIsOverview = oldState == ScreenOverviewMode.OVERVIEW;
                overviewState = newState;
                boolean stateIsNormal = newState == ScreenOverviewMode.NORMAL;
                boolean stateIsEdit = newState == ScreenOverviewMode.EDIT;
                boolean stateIsOverview = newState == ScreenOverviewMode.OVERVIEW;
                float finalScale = 1.0F;
                // Pages get a fully opaque background only in edit mode.
                float finalBackgroundAlpha = stateIsEdit ? 1.0F : 0.0F;
                if (newState != ScreenOverviewMode.NORMAL) {
                    // For example, a minScale of 0.8 gives 0.8 in EDIT, 0.7 in OVERVIEW and 1 in
                    // NORMAL.
                    finalScale = minScale - (stateIsOverview ? 0.1F : 0.0F);
                }
                initAnimationArrays(false);
                int duration = getResources().getInteger(2131558425);
                for (int i = 0; i < getChildCount(); i++) {
                    CellLayout cl = (CellLayout) getChildAt(i);
                    if (cl != null) {
                        float initialAlpha = ViewHelper.getAlpha(cl);
                        float finalAlphaMultiplier = 1.0F;
                        // Outside edit mode, with adjacent-page fading on, pages other than the
                        // current one end up transparent.
                        float finalAlpha = fadeInAdjacentScreens && !stateIsEdit && i != currentPage ? 0.0F : 1.0F;
                        // Between overview and normal, other pages stay hidden for the whole
                        // animation, while the current page stays visible with its outline
                        // multiplier at 0.
                        if (oldStateIsOverview && stateIsNormal || oldStateIsNormal && stateIsOverview) {
                            if (i != currentPage && animated) {
                                initialAlpha = 0.0F;
                                finalAlpha = 0.0F;
                            } else {
                                finalAlpha = 1.0F;
                                finalAlphaMultiplier = 0.0F;
                            }
                        }
                        startChildAlphas[i] = initialAlpha;
                        endChildAlphas[i] = finalAlpha;
                        if (animated) {
                            startTranslationXs[i] = ViewHelper.getTranslationX(cl);
                            startTranslationYs[i] = ViewHelper.getTranslationY(cl);
                            startScaleXs[i] = ViewHelper.getScaleX(cl);
                            startScaleYs[i] = ViewHelper.getScaleY(cl);
                            startAlphas[i] = cl.getBackgroundAlpha();
                            startOutlineAlphas[i] = cl.getBackgroundAlphaMultiplier();
                            endScaleXs[i] = finalScale;
                            endScaleYs[i] = finalScale;
                            endAlphas[i] = finalBackgroundAlpha;
                            endOutlineAlphas[i] = finalAlphaMultiplier;
                        } else {
                            ViewHelper.setScaleX(cl, finalScale);
                            ViewHelper.setScaleY(cl, finalScale);
                            cl.setBackgroundAlpha(finalBackgroundAlpha);
                            cl.setBackgroundAlphaMultiplier(finalAlphaMultiplier);
                            // Without an animation, the end listener is called directly, once per
                            // page, so the end-of-switch work still runs.
                            zoomInListener.onEnd(null);
                        }
                    }
                }
                if (animated) {
                    ValueAnimatorWrapper anim = ValueAnimatorWrapper.ofFloat(0.0F, 1.0F).setDuration(duration);
                    anim.setInterpolator(zoomInterpolator);
                    anim.addUpdateListener(new ModeTransitionListener(this));
                    ValueAnimatorWrapper alphaAnim = ValueAnimatorWrapper.ofFloat(0.0F, 1.0F).setDuration(duration);
                    alphaAnim.setInterpolator(new DecelerateInterpolator(2.0F));
                    alphaAnim.addUpdateListener(new ModeTransitionUpdateListener(this));
                    animatorSet.playTogether(anim, alphaAnim);
                    animatorSet.setStartDelay(delay);
                    animatorSet.addListener(zoomInListener);
                    animatorSet.start();
                }
                // Edit mode sets the workspace background at once to a percentage resource (for
                // example 50 gives 0.5); the other modes fade it to 0.
                if (stateIsEdit) {
                    animateBackgroundAlpha(getResources().getInteger(2131558407) / 100.0F, false);
                } else {
                    animateBackgroundAlpha(0.0F, true);
                }
            }
        }
    }

    /**
     * Draws the visible part of an item into c, shifted by half the padding on each side so a
     * shadow fits around it. Widgets are drawn whole inside their drawing rect. For a TextView
     * only its top compound drawable is drawn, at its intrinsic size. Other views are drawn
     * clipped; a folder icon hides its title while it is drawn and shows it again afterwards.
     */
    private void drawViewToCanvas(View v, Canvas c, int padding) {
        Rect clipRect = drawingRect;
        v.getDrawingRect(clipRect);
        if (v instanceof PagedViewWidget) {
            c.translate(-v.getScrollX() + padding / 2, -v.getScrollY() + padding / 2);
            c.clipRect(clipRect, Region.Op.REPLACE);
            v.draw(c);
        } else if (v instanceof TextView) {
            Drawable d = ((TextView) v).getCompoundDrawables()[1];
            clipRect.set(0, 0, d.getIntrinsicWidth() + padding, d.getIntrinsicHeight() + padding);
            c.translate(padding / 2, padding / 2);
            d.draw(c);
        } else {
            boolean textVisible;
            if (v instanceof FolderIcon) {
                if (((FolderIcon) v).titleView.getVisibility() == View.VISIBLE) {
                    ((FolderIcon) v).setTitleVisible(false);
                    textVisible = true;
                } else {
                    textVisible = false;
                }
            } else if (v instanceof BubbleTextView) {
                BubbleTextView tv = (BubbleTextView) v;
                // The clip ends just above the label, 3 px into the top padding. For example, with
                // extended top padding 20 and first line top 80, the bottom is 80 + 17 = 97.
                int top = tv.getExtendedPaddingTop() - 3;
                clipRect.bottom = tv.getLayout().getLineTop(0) + top;
                textVisible = false;
            } else {
                if (v instanceof TextView) {
                    TextView tv = (TextView) v;
                    int top = tv.getExtendedPaddingTop() - tv.getCompoundDrawablePadding();
                    clipRect.bottom = tv.getLayout().getLineTop(0) + top;
                }
                textVisible = false;
            }
            c.translate(-v.getScrollX() + padding / 2, -v.getScrollY() + padding / 2);
            // REPLACE drops any clip the canvas already had, so only the item's rect limits
            // drawing.
            c.clipRect(clipRect, Region.Op.REPLACE);
            v.draw(c);
            if (textVisible) {
                ((FolderIcon) v).setTitleVisible(true);
            }
        }
    }

    /**
     * The bitmap is the view's size plus padding on each axis, and the padding is split around the
     * item. A widget host draws only its first child. The canvas lets go of the bitmap afterwards;
     * before Honeycomb a null bitmap cannot be set, so an empty one takes its place.
     */
    private Bitmap createViewBitmap(View v, Canvas c, int padding) {
        Bitmap b = Bitmap.createBitmap(v.getWidth() + padding, v.getHeight() + padding, Bitmap.Config.ARGB_8888);
        c.setBitmap(b);
        drawViewToCanvas(v instanceof CmaWidgetHostView ? ((CmaWidgetHostView) v).getChildAt(0) : v, c, padding);
        if (AnimationLock.hasHoneycomb()) {
            c.setBitmap(null);
        } else {
            c.setBitmap(BitmapUtils.getEmptyBitmap());
        }
        return b;
    }

    /**
     * Starts dragging an item from a page or the hotseat. It is ignored while the workspace is
     * loading, or when the view is not in touch mode or has no tag. The view is hidden and its
     * cells freed first, so reordering treats the spot as empty. dragInfo keeps it for onDrop and
     * onDragViewVisibilityChanged, which put it back when needed.
     */
    final void startDrag(CellInfo cellInfo) {
        if (!launcher.isWorkspaceLoading()) {
            View child = cellInfo.cell;
            if (child.isInTouchMode() && child.getTag() != null) {
                dragInfo = cellInfo;
                child.setVisibility(View.GONE);
                // Two parents up: the item container first, then its CellLayout.
                CellLayout layout = (CellLayout) child.getParent().getParent();
                layout.markCellsAsUnoccupiedForView(child);
                child.clearFocus();
                child.setPressed(false);
                if (layout instanceof CustomHotseat) {
                    launcher.getHotseat().markPendingIndex(child);
                }
                dragBitmap = createViewBitmap(child, new Canvas(), ScreenMetrics.shadowRadius);
                beginDrag(child, this, hasAddScreen());
            }
        }
    }

    /**
     * Builds the drag bitmap, scaled and with shadow and colour tint, and works out where it sits
     * in the drag layer. Icons and folders get an offset and a visible region as well. Everything
     * is then passed to DragController.startDrag, and the local bitmap is recycled right after
     * that call returns.
     */
    public final void beginDrag(View v, DragViewListener source, boolean scaled) {
        Resources resources = getResources();
        int padding = ScreenMetrics.shadowRadius;
        Canvas canvas = new Canvas();
        float scale;
        // Bitmaps shrink to pageScale only when the caller asks for scaling and the add-screen
        // mode is on.
        if (scaled && hasAddScreen()) {
            scale = Workspace.pageScale;
        } else {
            scale = 1.0F;
        }
        int color = getResources().getColor(android.R.color.white);
        Bitmap bitmap;
        if (v instanceof TextView) {
            Drawable d = ((TextView) v).getCompoundDrawables()[1];
            // For example, a 96 px drawable with 8 px padding at scale 0.8 gives round(104 * 0.8)
            // = 83 px per side.
            bitmap = Bitmap.createBitmap(Math.round((d.getIntrinsicWidth() + padding) * scale),
                    Math.round((d.getIntrinsicHeight() + padding) * scale), Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(Math.round((v.getWidth() + padding) * scale),
                    Math.round((v.getHeight() + padding) * scale), Bitmap.Config.ARGB_8888);
        }
        canvas.setBitmap(bitmap);
        canvas.save();
        canvas.scale(scale, scale);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        drawViewToCanvas(v, canvas, padding);
        canvas.restore();
        // In debug mode the shadow and the multiply tint are skipped.
        if (!DeviceUtils.debugMode) {
            screenMetrics.drawShadow(bitmap, canvas, color);
            canvas.drawColor(backgroundColor, PorterDuff.Mode.MULTIPLY);
        }
        if (AnimationLock.hasHoneycomb()) {
            canvas.setBitmap(null);
        } else {
            canvas.setBitmap(BitmapUtils.getEmptyBitmap());
        }
        int dragWidth = bitmap.getWidth();
        dragLocation[0] = 0;
        dragLocation[1] = 0;
        float layerScale = launcher.getDragLayer().getDescendantCoordRelativeToSelf(v, dragLocation);
        int locationX = dragLocation[0];
        // Centres the bitmap over the view: for example, a 120 px view at layer scale 1 with a 128
        // px bitmap starts 4 px left of the view.
        int offsetX = (Math.round(v.getWidth() * layerScale) - dragWidth) / 2 + locationX;
        int top = Math.round(dragLocation[1] - padding * layerScale / 2.0F);
        // Adds the page's translationY (two parents up), since pages are shifted vertically in
        // overview.
        int offsetY = (int) (ViewHelper.getTranslationY((View) v.getParent().getParent()) + top);
        Point dragOffset = null;
        Rect dragVisible = null;
        // Icons get a visible region of one icon square, centred across the bitmap and placed at
        // the top padding. Folders get the full width and the preview height. Other views, such as
        // widgets, get no offset or region.
        if (!(v instanceof BubbleTextView) && !(v instanceof PagedViewIcon)) {
            if (v instanceof FolderIcon) {
                int previewSize = Math.round(resources.getDimensionPixelSize(2131165518) * layerScale);
                dragOffset = new Point(Math.round(-layerScale * padding / 2.0F), Math.round((previewSize - padding * layerScale) / 2.0F));
                int previewHeight = Math.round(resources.getDimensionPixelSize(2131165250) * layerScale);
                dragVisible = new Rect(0, 0, Math.round(v.getWidth() * layerScale), previewHeight);
            }
        } else {
            int iconWidth = Math.round(LauncherApplication.getCellPaddingPx() * layerScale);
            int previewSize = Math.round(resources.getDimensionPixelSize(2131165518) * layerScale);
            int paddingTop = Math.round(v.getPaddingTop() * layerScale);
            int left = Math.round((dragWidth - iconWidth) * layerScale / 2.0F);
            offsetY += paddingTop;
            dragOffset = new Point(Math.round(-layerScale * padding / 2.0F), Math.round((previewSize - padding * layerScale) / 2.0F));
            dragVisible = new Rect(left, paddingTop, left + iconWidth, iconWidth + paddingTop);
        }
        if (v instanceof BubbleTextView) {
            ((BubbleTextView) v).clearCachedIcon();
        }
        if (!AnimationLock.hasHoneycomb() && v.getParent() != null && source == this) {
            v.clearAnimation();
        }
        dragController.startDrag(bitmap, offsetX, offsetY, source, v.getTag(), dragOffset, dragVisible);
        if (v.getParent() instanceof CellLayoutHelper) {
            hoverCellGroup = (CellLayoutHelper) v.getParent();
        }
        bitmap.recycle();
    }

    /**
     * Creates a shortcut view, places it in the 1x1 cell described in the comment below, and saves
     * it. A shortcut with no key but a component gets a key from ShortcutStore; when one is found
     * and the view is a BubbleTextView, the view takes the icon resource the resolver gives for
     * that key.
     */
    final View createItemView(ShortcutInfo info, CellLayout layout, long container, int screen, boolean insertAtFirst, int cellX, int cellY) {
        View child = launcher.createShortcut(layout, info);
        int[] coordinates = new int[2];
        // The item takes the free cell nearest to the one asked for, or that cell when none is free.
        layout.cellToPoint(cellX, cellY, coordinates);
        // The search starts from the cell's centre in pixels, so findNearestVacantArea measures
        // from the middle of the asked-for cell.
        coordinates[0] += layout.getCellWidth() / 2;
        coordinates[1] += layout.getCellHeight() / 2;
        if (layout.findNearestVacantArea(coordinates[0], coordinates[1], 1, 1, coordinates) == null) {
            coordinates[0] = cellX;
            coordinates[1] = cellY;
        }
        boolean isNeedRename = false;
        if (info instanceof ShortcutInfo && TextUtils.isEmpty(info.key)) {
            Intent intent = info.intent;
            if (intent != null && intent.getComponent() != null) {
                String assignName = ShortcutStore.INSTANCE.findKey(intent.getComponent().getPackageName(),
                        intent.getComponent().getClassName());
                if (!TextUtils.isEmpty(assignName)) {
                    info.key = assignName;
                    isNeedRename = true;
                }
            }
        }
        addItemToCell(child, container, screen, coordinates[0], coordinates[1], 1, 1, insertAtFirst);
        if (isNeedRename && child instanceof BubbleTextView) {
            int res = IconNameResolver.getInstance().getIconResource(info.key);
            if (res != IconNameResolver.NO_RESOURCE) {
                ((BubbleTextView) child).setIconResource(res);
            }
        }
        LauncherModel.addOrMoveItemInDatabase(launcher, info, container, screen, coordinates[0], coordinates[1]);
        return child;
    }

    /**
     * Decides whether a drop may land. It is refused during launcher transitions, while hidden, or
     * for CellPositionInfo data. Drags from this workspace skip the checks that follow. For other
     * sources it needs an active layout; the hotseat decides for itself, and otherwise the drop is
     * accepted for a merge, a folder, or a reorder that finds room. When no room is found, the
     * out-of-space message is shown.
     */
    @Override
    public final boolean acceptDrop(DragObject d) {
        boolean accept;
        if (launcher.isInTransition()) {
            accept = false;
        } else if (!isShown()) {
            accept = false;
        } else if (d.dragInfo instanceof CellPositionInfo) {
            accept = false;
        } else {
            CellLayout layout = activeLayout;
            if (d.dragSource != this) {
                if (layout == null) {
                    return false;
                }
                // A foreign drag that arrives while dragging is set is accepted only past the
                // halfway fraction.
                if (dragging && !(dragFraction > 0.5F)) {
                    return false;
                }
                dragPosition = computeDragPosition(d.x, d.y, d.xOffset, d.yOffset, d.dragView, dragPosition);
                if (launcher.isHotseatLayout(layout)) {
                    return launcher.getHotseat().canAcceptDrop(d);
                }
                mapPointToLayout(layout, dragPosition, null);
                int spanX;
                int spanY;
                // Spans come from the local drag when there is one, else from the dragged item's
                // info.
                if (dragInfo != null) {
                    CellInfo info = dragInfo;
                    spanX = info.spanX;
                    spanY = info.spanY;
                } else {
                    ItemInfo dragItemInfo = (ItemInfo) d.dragInfo;
                    spanX = dragItemInfo.spanX;
                    spanY = dragItemInfo.spanY;
                }
                dropCell = findDropCell((int) dragPosition[0], (int) dragPosition[1], spanX, spanY, layout, dropCell);
                float distance = layout.getDistanceFromCell(dragPosition[0], dragPosition[1], dropCell);
                if (canMergeItems((ItemInfo) d.dragInfo, layout, dropCell, distance, true)) {
                    return true;
                }
                if (canDropIntoFolder(d.dragInfo, layout, dropCell, distance)) {
                    return true;
                }
                int[] resultSpan = new int[2];
                // The last argument picks a performReorder mode (3 here, 2 and 1 in onDrop). A
                // negative cell in the result means there was no room.
                dropCell = layout.performReorder((int) dragPosition[0], (int) dragPosition[1], spanX, spanY, spanX, spanY,
                        null, dropCell, resultSpan, 3);
                boolean foundCell = dropCell[0] >= 0 && dropCell[1] >= 0;
                if (!foundCell) {
                    boolean isHotseat = launcher.isHotseatLayout(layout);
                    if (dropCell != null && isHotseat) {
                        launcher.getHotseat();
                    }
                    launcher.showOutOfSpaceMessage();
                    return false;
                }
            }
            // Dropping onto the temporary page makes it permanent: it stops being addScreenLayout,
            // so onDragEnd keeps it, and the new page count is saved. For example, 6 children in
            // add-screen mode save 5.
            if (addScreenLayout == layout) {
                addScreenLayout = null;
                screenNumView.setLastSlotSpecial(false);
                if (getChildCount() > 0) {
                    int screenCount = hasAddScreen() ? getChildCount() - 1 : getChildCount();
                    ScreenSettings.setScreenCount(launcher, screenCount);
                }
            }
            accept = true;
        }
        return accept;
    }

    /**
     * True when a dropped shortcut within dropRadius of the cell centre would merge with the
     * shortcut there into a new folder. For example, with a radius of 50 a distance of 30
     * qualifies. It is refused for the all-apps item, for an occupant that a reorder has moved to
     * a different alternate cell, for the dragged view itself and for an occupant keyed "allapp".
     * Only item types 0 and 1 count as shortcuts. With checkPending set, it also needs
     * createFolderOnDropPending.
     */
    private boolean canMergeItems(ItemInfo item, CellLayout layout, int[] cell, float distance, boolean checkPending) {
        boolean result = false;
        if (!(distance > dropRadius) && !ShortcutStore.isAllApps(item)) {
            View oldView = layout.getChildAt(cell[0], cell[1]);
            if (oldView != null) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) oldView.getLayoutParams();
                if (lp.useAlternate && (lp.alternateCellX != lp.cellX || lp.alternateCellY != lp.cellY)) {
                    return result;
                }
            }
            boolean inSameSpot = dragInfo != null && oldView == dragInfo.cell;
            if (oldView != null && !inSameSpot && (!checkPending || createFolderOnDropPending)) {
                boolean oldViewIsShortcut = oldView.getTag() instanceof ShortcutInfo
                        && !"allapp".equals(((ShortcutInfo) oldView.getTag()).key);
                boolean droppingShortcut = item.itemType == 0 || item.itemType == 1;
                if (oldViewIsShortcut && droppingShortcut) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * True when the cell within dropRadius holds a folder icon that accepts the item, unless that
     * folder has been moved aside by a reorder.
     */
    private boolean canDropIntoFolder(Object item, CellLayout layout, int[] cell, float distance) {
        boolean result;
        if (distance > dropRadius) {
            result = false;
        } else {
            View oldView = layout.getChildAt(cell[0], cell[1]);
            if (oldView != null) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) oldView.getLayoutParams();
                if (lp.useAlternate && (lp.alternateCellX != lp.cellX || lp.alternateCellY != lp.cellY)) {
                    return false;
                }
            }
            result = oldView instanceof FolderIcon && ((FolderIcon) oldView).acceptDrop(item);
        }
        return result;
    }

    /**
     * Replaces the occupant with a new folder holding both shortcuts. It needs the drop within
     * dropRadius, a different cell from where the drag began (on the same page), and the pending
     * flag, which is used up once those checks pass. The folder takes its title and key from
     * FolderCategoryMatcher for the dropped app's package, or a default title and an empty key
     * when no category matches.
     */
    final boolean createFolderOnDrop(View view, long container, CellLayout layout, int[] cell, float distance, boolean external, DragView dragView, Runnable postAnimationRunnable) {
        boolean created;
        if (distance > dropRadius) {
            created = false;
        } else {
            View oldView = layout.getChildAt(cell[0], cell[1]);
            boolean inSameSpot = false;
            if (dragInfo != null) {
                CellLayout draggedScreenLayout = getLayoutContaining(dragInfo.cell);
                inSameSpot = dragInfo.cellX == cell[0] && dragInfo.cellY == cell[1] && draggedScreenLayout == layout;
            }
            if (oldView != null && !inSameSpot && createFolderOnDropPending) {
                createFolderOnDropPending = false;
                int screen = cell == null ? dragInfo.screen : indexOfChild(layout);
                boolean oldViewIsShortcut = oldView.getTag() instanceof ShortcutInfo;
                boolean droppingShortcut = view.getTag() instanceof ShortcutInfo;
                if (oldViewIsShortcut && droppingShortcut) {
                    ShortcutInfo droppedInfo = (ShortcutInfo) view.getTag();
                    ShortcutInfo oldInfo = (ShortcutInfo) oldView.getTag();
                    // For a drag from here, the original view is removed from its page; an
                    // external item has no view on a page.
                    if (!external) {
                        getLayoutContaining(dragInfo.cell).removeView(dragInfo.cell);
                    }
                    Rect folderViewRect = new Rect();
                    // The occupant's rect is read before the view is removed, so the animation can
                    // start from where it was.
                    float scaleRelativeToDragLayer = launcher.getDragLayer().getViewRectRelativeToSelf(oldView, folderViewRect);
                    layout.removeView(oldView);
                    GroupRule group = FolderCategoryMatcher.findCategory(droppedInfo.getPackageName());
                    FolderIcon fi = launcher.addFolder(layout, container, screen, cell[0], cell[1],
                            group == null ? getResources().getString(2131099778) : group.title, group == null ? "" : group.categoryKey);
                    // Both items now live inside the folder, so their page cells are set to -1.
                    oldInfo.cellX = -1;
                    oldInfo.cellY = -1;
                    droppedInfo.cellX = -1;
                    droppedInfo.cellY = -1;
                    if (dragView != null) {
                        fi.animateItemToFolder(oldInfo, oldView, droppedInfo, dragView, folderViewRect, scaleRelativeToDragLayer, postAnimationRunnable);
                    } else {
                        fi.addItem(oldInfo);
                        fi.addItem(droppedInfo);
                    }
                    created = true;
                } else {
                    created = false;
                }
            } else {
                created = false;
            }
        }
        return created;
    }

    /**
     * Adds the dragged item to the folder in the target cell. It needs the drop within dropRadius
     * and a pending add-to-folder flag, which is used up here. For a drag from here, the original
     * view is removed from its page once the folder takes the item.
     */
    final boolean dropIntoFolder(CellLayout layout, int[] cell, float distance, DragObject d, boolean external) {
        boolean dropped;
        if (distance > dropRadius) {
            dropped = false;
        } else {
            View oldView = layout.getChildAt(cell[0], cell[1]);
            if (!addToFolderOnDropPending) {
                dropped = false;
            } else {
                addToFolderOnDropPending = false;
                if (oldView instanceof FolderIcon) {
                    FolderIcon fi = (FolderIcon) oldView;
                    if (fi.acceptDrop(d.dragInfo)) {
                        fi.onDrop(d);
                        if (!external) {
                            getLayoutContaining(dragInfo.cell).removeView(dragInfo.cell);
                        }
                        return true;
                    }
                }
                dropped = false;
            }
        }
        return dropped;
    }

    /**
     * Completes a drop on activeLayout. A foreign drop on the hotseat goes to the hotseat. Other
     * foreign drops make a new item: widgets and components animate in and finish in
     * WidgetDropRunnable, while shortcuts and folders get a new view that is placed, saved and
     * animated. A drop of an item dragged from here moves it, merges it into a folder, or puts it
     * back when no cell is free. The drag bitmap is released at the end.
     */
    @Override
    @TargetApi(12)
    public final void onDrop(DragObject d) {
        dragPosition = computeDragPosition(d.x, d.y, d.xOffset, d.yOffset, d.dragView, dragPosition);
        CellLayout targetLayout = activeLayout;
        boolean isHotseat = launcher.isHotseatLayout(targetLayout);
        if (targetLayout != null) {
            if (isHotseat) {
                View hotseatView = launcher.getHotseat();
                float[] pos = dragPosition;
                // Converts to hotseat coordinates plus bottomPadding, and narrows dropRadius to
                // 0.4 of the icon size, for example 40 px for a 100 px icon.
                pos[0] -= (float) hotseatView.getLeft();
                pos[1] = pos[1] - hotseatView.getTop() + bottomPadding;
                dropRadius = 0.4F * iconSize;
            } else {
                mapPointToLayout(targetLayout, dragPosition, null);
            }
        }
        if (d.dragSource != this) {
            if (isHotseat) {
                launcher.getHotseat().addDroppedItem(d.dragInfo, d);
                // -1 marks the drop as handled by the hotseat.
                dropCell[0] = -1;
                dropCell[1] = -1;
            } else {
                int[] touchXY = {(int) dragPosition[0], (int) dragPosition[1]};
                Object draggedItem = d.dragInfo;
                DropCompleteRunnable onDropRunnable = new DropCompleteRunnable(this, d);
                ItemInfo info = (ItemInfo) draggedItem;
                int spanX = info.spanX;
                int spanY = info.spanY;
                if (dragInfo != null) {
                    spanX = dragInfo.spanX;
                    spanY = dragInfo.spanY;
                }
                long container;
                if (launcher.isHotseatLayout(targetLayout)) {
                    container = -101L;
                } else {
                    container = -100L;
                }
                int screen = indexOfChild(targetLayout);
                // Only in normal mode does the workspace snap to the target page; edit and
                // overview stay where they are.
                if (!launcher.isHotseatLayout(targetLayout) && screen != currentPage
                        && overviewState != ScreenOverviewMode.EDIT && overviewState != ScreenOverviewMode.OVERVIEW) {
                    snapToPage(screen);
                }
                if (info instanceof ComponentItemInfo) {
                    ComponentItemInfo pendingInfo = (ComponentItemInfo) draggedItem;
                    boolean findNearestVacantCell;
                    // Only pending items of type 1 can merge or go into a folder; every other
                    // pending item looks for room.
                    if (pendingInfo.itemType == 1) {
                        dropCell = findDropCell(touchXY[0], touchXY[1], spanX, spanY, targetLayout, dropCell);
                        float distance = targetLayout.getDistanceFromCell(dragPosition[0], dragPosition[1], dropCell);
                        if (canMergeItems((ItemInfo) d.dragInfo, targetLayout, dropCell, distance, true)
                                || canDropIntoFolder(d.dragInfo, targetLayout, dropCell, distance)) {
                            findNearestVacantCell = false;
                        } else {
                            findNearestVacantCell = true;
                        }
                    } else {
                        findNearestVacantCell = true;
                    }
                    ItemInfo dropItemInfo = (ItemInfo) d.dragInfo;
                    if (findNearestVacantCell && findNearestVacantCell) {
                        int minSpanX = dropItemInfo.spanX;
                        int minSpanY = dropItemInfo.spanY;
                        int[] resultSpan = new int[2];
                        // The reorder may shrink the item down to its minimum span; the spans it
                        // grants are written back into the item.
                        dropCell = targetLayout.performReorder((int) dragPosition[0], (int) dragPosition[1], minSpanX, minSpanY,
                                info.spanX, info.spanY, null, dropCell, resultSpan, 2);
                        dropItemInfo.spanX = resultSpan[0];
                        dropItemInfo.spanY = resultSpan[1];
                    }
                    WidgetDropRunnable widgetDropRunnable = new WidgetDropRunnable(this, pendingInfo, dropItemInfo, container, screen, targetLayout);
                    int cellX = dropCell[0];
                    int cellY = dropCell[1];
                    RectF inset = new RectF();
                    targetLayout.regionToRect(cellX, cellY, spanX, spanY, inset);
                    if (pendingInfo instanceof AppShortcutInfo) {
                        AppShortcutInfo widgetInfo = (AppShortcutInfo) pendingInfo;
                        Rect padding;
                        if (AnimationLock.supportsWidgetPadding()) {
                            padding = AppWidgetHostView.getDefaultPaddingForWidget(mContext, widgetInfo.componentName, null);
                        } else {
                            padding = new Rect(0, 0, 0, 0);
                        }
                        // A widget's default padding is taken off the cell rect, so the drag view
                        // shrinks to the area the widget will fill.
                        inset.top += (float) padding.top;
                        inset.left += (float) padding.left;
                        inset.right -= (float) padding.right;
                        inset.bottom -= (float) padding.bottom;
                    }
                    int[] location = {(int) inset.left, (int) inset.top};
                    // Coordinates are read while the page is at its mode's end scale, so the
                    // animation aims at the page's settled size.
                    prepareLayoutForDrop(targetLayout);
                    float dropTargetScale = launcher.getDragLayer().getDescendantCoordRelativeToSelf(targetLayout, location);
                    restoreLayoutTransform(targetLayout);
                    // For example, a 200x100 cell area and a 400x200 drag view give min(0.5, 0.5)
                    // = 0.5.
                    float cellLayoutScale = Math.min(inset.width() / d.dragView.getMeasuredWidth(),
                            inset.height() / d.dragView.getMeasuredHeight());
                    // Account for the difference in scale between the drag view and the cell area
                    location[0] = (int) (location[0] - (d.dragView.getMeasuredWidth() - inset.width() * dropTargetScale) / 2.0F);
                    location[1] = (int) (location[1] - (d.dragView.getMeasuredHeight() - inset.height() * dropTargetScale) / 2.0F);
                    launcher.getDragLayer().animateViewIntoPosition(d.dragView, location, dropTargetScale * cellLayoutScale, widgetDropRunnable);
                } else {
                    int itemType = getItemType(info);
                    View view;
                    switch (itemType) {
                        case 0:
                        case 1:
                            // Items with origin 1 are copied into a new ShortcutInfo with id -1
                            // and origin 2, so the source object is left as it is; the drag object
                            // is pointed at the copy.
                            if (info.origin == 1) {
                                info = new ShortcutInfo((AppInfo) info);
                                info.id = -1L;
                                info.origin = 2;
                                info.container = container;
                                info.itemType = itemType;
                                if (d != null) {
                                    d.dragInfo = info;
                                }
                            } else {
                                info.container = container;
                            }
                            view = launcher.createShortcut(targetLayout, (ShortcutInfo) info);
                            break;
                        case 2: {
                            FolderInfo folderInfo;
                            // A drawer folder becomes a new user folder. Its children are saved
                            // after the folder itself, using pendingItemsSave.
                            if (info instanceof DrawerFolderInfo) {
                                FolderInfo2 newFolder = ((DrawerFolderInfo) info).toUserFolderInfo();
                                folderInfo = newFolder;
                                newFolder.pendingItemsSave = true;
                                newFolder.id = -1L;
                                newFolder.origin = 2;
                                info.itemType = itemType;
                                newFolder.container = container;
                                if (d != null) {
                                    d.dragInfo = folderInfo;
                                }
                                info = folderInfo;
                            } else {
                                folderInfo = (FolderInfo) info;
                            }
                            view = FolderIcon.inflate(launcher, targetLayout, folderInfo);
                            break;
                        }
                        default:
                            throw new IllegalStateException("Unknown item type: " + info.itemType);
                    }
                    dropCell = findDropCell(touchXY[0], touchXY[1], spanX, spanY, targetLayout, dropCell);
                    float distance = targetLayout.getDistanceFromCell(dragPosition[0], dragPosition[1], dropCell);
                    d.postAnimationRunnable = onDropRunnable;
                    if (!createFolderOnDrop(view, container, targetLayout, dropCell, distance, true, d.dragView, d.postAnimationRunnable)
                            && !dropIntoFolder(targetLayout, dropCell, distance, d, true)) {
                        // Places the new item with 1x1 spans, reordering neighbours as needed.
                        dropCell = targetLayout.performReorder((int) dragPosition[0], (int) dragPosition[1], 1, 1, 1, 1,
                                null, dropCell, null, 2);
                        ItemHelper.bindView(view, info);
                        addItemToCell(view, container, screen, dropCell[0], dropCell[1], info.spanX, info.spanY, false);
                        CellLayout.relayoutChild(view);
                        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
                        targetLayout.getShortcutsAndWidgets().measureChild(view);
                        LauncherModel.addOrMoveItemInDatabase(launcher, info, container, screen, lp.cellX, lp.cellY);
                        launcher.onItemsChanged();
                        if (info instanceof FolderInfo2) {
                            FolderInfo2 folderInfo = (FolderInfo2) info;
                            Launcher.sFolders.put(folderInfo.id, folderInfo);
                            // A newly created folder's items are not in the database yet
                            if (folderInfo.pendingItemsSave) {
                                folderInfo.pendingItemsSave = false;
                                for (int idx = 0; idx < folderInfo.children.size(); idx++) {
                                    ShortcutInfo item = folderInfo.children.get(idx);
                                    item.id = -1L;
                                    // Each child is saved into the folder's container with screen
                                    // 0 and cell -1.
                                    LauncherModel.addOrMoveItemInDatabase(launcher, item, folderInfo.id, 0, -1, -1);
                                }
                            }
                        }
                        if (d != null && d.dragView != null) {
                            prepareLayoutForDrop(targetLayout);
                            launcher.getDragLayer().animateViewIntoPosition(d.dragView, view, onDropRunnable);
                            restoreLayoutTransform(targetLayout);
                        }
                        ItemHelper.onItemChanged(launcher, info);
                    }
                }
            }
        } else if (dragInfo != null) {
            View child = dragInfo.cell;
            int moveToScreen;
            if (targetLayout != null) {
                boolean hasMovedLayouts;
                if (getLayoutContaining(child) != targetLayout) {
                    hasMovedLayouts = true;
                } else {
                    hasMovedLayouts = false;
                }
                long container;
                if (isHotseat) {
                    container = -101L;
                } else {
                    container = -100L;
                }
                if (isHotseat) {
                    launcher.getHotseat().onDrop(d, hasMovedLayouts, dragInfo);
                    dragBitmap = null;
                    dropCell[0] = -1;
                    dropCell[1] = -1;
                    return;
                }
                int screen;
                // A negative cell from the earlier drag events keeps the item's original page.
                if (dropCell[0] < 0) {
                    screen = dragInfo.screen;
                } else {
                    screen = indexOfChild(targetLayout);
                }
                int droppedSpanX;
                if (dragInfo != null) {
                    droppedSpanX = dragInfo.spanX;
                } else {
                    droppedSpanX = 1;
                }
                int droppedSpanY;
                if (dragInfo != null) {
                    droppedSpanY = dragInfo.spanY;
                } else {
                    droppedSpanY = 1;
                }
                dropCell = findDropCell((int) dragPosition[0], (int) dragPosition[1], droppedSpanX, droppedSpanY, targetLayout, dropCell);
                float distance = targetLayout.getDistanceFromCell(dragPosition[0], dragPosition[1], dropCell);
                AnimatedDropListener folderDropRunnable = new AnimatedDropListener(this);
                // No folder is created while the drag sits in a page-edge scroll area.
                if (!inScrollArea && createFolderOnDrop(child, container, targetLayout, dropCell, distance, false, d.dragView, folderDropRunnable)) {
                    return;
                }
                // Set before dropIntoFolder, which passes d on to the folder.
                d.postAnimationRunnable = folderDropRunnable;
                if (dropIntoFolder(targetLayout, dropCell, distance, d, false)) {
                    return;
                }
                ItemInfo itemInfo = (ItemInfo) d.dragInfo;
                int minSpanX = itemInfo.spanX;
                int minSpanY = itemInfo.spanY;
                int[] resultSpan = new int[2];
                // Passing the dragged child lets the reorder ignore the cells it occupies itself.
                dropCell = targetLayout.performReorder((int) dragPosition[0], (int) dragPosition[1], minSpanX, minSpanY,
                        droppedSpanX, droppedSpanY, child, dropCell, resultSpan, 1);
                boolean foundCell = dropCell[0] >= 0 && dropCell[1] >= 0;
                if (currentPage != screen && !isHotseat) {
                    snapToPage(screen);
                    moveToScreen = screen;
                } else {
                    moveToScreen = -1;
                }
                if (foundCell) {
                    // Moving to another page or the hotseat detaches the view from its old parent
                    // and adds it to the new layout.
                    if (hasMovedLayouts) {
                        CellLayout parentLayout = getLayoutContaining(child);
                        if (parentLayout != null) {
                            parentLayout.removeView(child);
                        } else if (child.getParent() != null) {
                            ((ViewGroup) child.getParent()).removeView(child);
                        }
                        addItem(child, container, screen, dropCell[0], dropCell[1], dragInfo.spanX, dragInfo.spanY);
                    }
                    ItemInfo item = (ItemInfo) child.getTag();
                    CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                    // The alternate cell is set equal to the real one, so the view no longer looks
                    // displaced to canMergeItems and canDropIntoFolder.
                    lp.cellX = lp.alternateCellX = dropCell[0];
                    lp.cellY = lp.alternateCellY = dropCell[1];
                    lp.spanX = itemInfo.spanX;
                    lp.spanY = itemInfo.spanY;
                    lp.autoLayout = true;
                    child.setId(LauncherModel.getCellLayoutChildId(container, dragInfo.screen, dropCell[0], dropCell[1]));
                    if (container != -101L && child instanceof LauncherAppWidgetHostView) {
                        LauncherAppWidgetHostView hostView = (LauncherAppWidgetHostView) child;
                        AppWidgetProviderInfo widgetInfo = hostView.getAppWidgetInfo();
                        // A resizable widget gets a resize check, posted to run after this drop.
                        if (AnimationLock.supportsCameraDistance() && widgetInfo.resizeMode != 0) {
                            WidgetResizeCallback resizeCallback = new WidgetResizeCallback(this, item, hostView, targetLayout);
                            post(new DeferredRunnable(this, resizeCallback));
                        }
                    }
                    LauncherModel.moveItemInDatabase(launcher, item, container, screen, lp.cellX, lp.cellY);
                } else {
                    // No room: the item stays at its old cell, and the cells freed by startDrag
                    // are marked occupied again.
                    CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                    if (lp instanceof HotseatCellLayoutParams) {
                        launcher.getHotseat().reorderIcons();
                    }
                    dropCell[0] = lp.cellX;
                    dropCell[1] = lp.cellY;
                    ((CellLayout) child.getParent().getParent()).markCellsAsOccupiedForView(child);
                }
            } else {
                moveToScreen = -1;
            }
            child.getParent().getParent();
            ResetDragStateRunnable onCompleteRunnable = new ResetDragStateRunnable(this);
            dropAnimating = true;
            if (d.dragView.isDrawn()) {
                // The drop animation uses the default duration on the same page and 300 ms when
                // going to another page.
                int duration = moveToScreen < 0 ? -1 : 300;
                if (moveToScreen >= 0) {
                    // The destination page is briefly given its settled scroll, translation and
                    // rotation, so the animation aims at the item's final place; the saved values
                    // are restored right after.
                    savedScrollX = getScrollX();
                    CellLayout moveToLayout = (CellLayout) getChildAt(moveToScreen);
                    savedTranslationX = ViewHelper.getTranslationX(moveToLayout);
                    savedRotationY = ViewHelper.getRotationY(moveToLayout);
                    int moveToScreenStart = getChildOffset(moveToScreen) - getRelativeChildOffset(moveToScreen);
                    if (AnimationLock.supportsSetScrollX()) {
                        setScrollX(moveToScreenStart);
                    }
                    ViewHelper.setTranslationX(moveToLayout, 0.0F);
                    ViewHelper.setRotationY(moveToLayout, 0.0F);
                }
                launcher.getDragLayer().animateViewIntoPosition(d.dragView, child, duration, onCompleteRunnable);
                if (moveToScreen >= 0) {
                    CellLayout moveToLayout = (CellLayout) getChildAt(moveToScreen);
                    if (AnimationLock.supportsSetScrollX()) {
                        setScrollX(savedScrollX);
                    }
                    ViewHelper.setTranslationX(moveToLayout, savedTranslationX);
                    ViewHelper.setRotationY(moveToLayout, savedRotationY);
                }
            } else {
                // If the drag view was never drawn, the item simply reappears without animation.
                child.setVisibility(View.VISIBLE);
            }
            CellLayout.relayoutChild(child);
        }
        dragBitmap = null;
    }

    /**
     * Gives a view added elsewhere the same long-click and drop-target setup that addItemToCell
     * performs.
     */
    public final void setupChildView(View view) {
        if (!(view instanceof Folder)) {
            view.setHapticFeedbackEnabled(false);
            view.setOnLongClickListener(longClickListener);
        }
        if (view instanceof DropTarget) {
            dragController.addDropTarget((DropTarget) view);
        }
    }

    /**
     * A new drag over the workspace clears both pending folder flags and activeLayout, and the
     * current page becomes both the drop and hover target.
     */
    @Override
    public final void onDragEnter(DragObject d) {
        createFolderOnDropPending = false;
        addToFolderOnDropPending = false;
        activeLayout = null;
        CellLayout layout = getCurrentLayout();
        setDragTargetLayout(layout);
        setHoverLayout(layout);
    }

    /**
     * Runs as the drag leaves the workspace, just before a drop, and commits activeLayout. In a
     * scroll area that is the page being scrolled to, or else the hovered page; otherwise it is
     * dropLayout. scrollState 1 or 2 becomes the matching pending flag that onDrop uses. Drop and
     * hover targets are then cleared, and outside of paging, overview, dragging and add-screen
     * mode the outlines fade out over 375 ms.
     */
    private void updateDragTarget() {
        if (inScrollArea) {
            if (isPageMoving()) {
                activeLayout = (CellLayout) getPageAt(getNextPage());
            } else {
                activeLayout = hoverLayout;
            }
        } else {
            activeLayout = dropLayout;
        }
        if (scrollState == 1) {
            createFolderOnDropPending = true;
        } else if (scrollState == 2) {
            addToFolderOnDropPending = true;
        }
        clearDropState();
        setDragTargetLayout((CellLayout) null);
        setHoverLayout((CellLayout) null);
        dragHelper.indicator.hide();
        if (!pageMoving && !isOverviewMode() && !dragging && !hasAddScreen()) {
            if (scaleAnimator != null) {
                scaleAnimator.cancel();
            }
            if (outlineAnimator != null) {
                outlineAnimator.cancel();
            }
            if (AnimationLock.hasHoneycomb()) {
                outlineAnimator = ObjectAnimatorWrapper.ofFloat(this, "childrenOutlineAlpha", new float[]{0.0F});
                outlineAnimator.setDuration(375L);
                outlineAnimator.setStartDelay(0L);
                outlineAnimator.start();
            }
        }
    }

    @Override
    public final void onDragExit(DragObject d) {
        updateDragTarget();
    }

    /**
     * Switching pages reverts the old page's temporary reorder and tells both pages about exit and
     * entry. Hover timers are reset and the hover cell is cleared, which sets scrollState back to
     * 0 when the cell changes.
     */
    private void setDragTargetLayout(CellLayout layout) {
        if (dropLayout != null) {
            dropLayout.revertTempState();
            dropLayout.onDragExit();
        }
        dropLayout = layout;
        if (dropLayout != null) {
            dropLayout.onDragEnter();
        }
        resetHoverTimers(true);
        cancelHoverTimers();
        setHoverCell(-1, -1);
    }

    private void setHoverLayout(CellLayout layout) {
        if (hoverLayout != null) {
            hoverLayout.setIsDragOverlapping(false);
        }
        hoverLayout = layout;
        if (hoverLayout != null) {
            hoverLayout.setIsDragOverlapping(true);
        }
        invalidate();
    }

    /**
     * Any change of hovered cell ends folder feedback by going back to state 0.
     */
    private void setHoverCell(int x, int y) {
        if (x != hoverCellX || y != hoverCellY) {
            hoverCellX = x;
            hoverCellY = y;
            setScrollState(0);
        }
    }

    /**
     * Applies the side effects of a new folder state; setting the same state does nothing. State 0
     * clears the folder ring, resets the last reorder cell and cancels the merge preview. State 2
     * resets and cancels both timers while keeping the hovered folder. State 1 clears the folder
     * ring and cancels only the hover timer. State 3 clears the folder ring and the merge preview.
     */
    final void setScrollState(int state) {
        if (state != scrollState) {
            if (state == 0) {
                clearFolderHover();
                resetHoverTimers(false);
                cancelHoverTimers();
            } else if (state == 2) {
                resetHoverTimers(true);
                cancelHoverTimers();
            } else if (state == 1) {
                clearFolderHover();
                resetHoverTimers(true);
            } else if (state == 3) {
                clearFolderHover();
                cancelHoverTimers();
            }
            scrollState = state;
        }
    }

    /**
     * Closes the merge preview and cancels reorderTimer; hoverTimer is not touched.
     */
    private void cancelHoverTimers() {
        if (hoverHelper != null) {
            hoverHelper.animateClose();
        }
        reorderTimer.cancel();
    }

    private void clearFolderHover() {
        if (hoveredFolder != null) {
            hoveredFolder.ringAnimator.animateClose();
            hoveredFolder = null;
        }
    }

    private void resetHoverTimers(boolean cancelTimer) {
        if (cancelTimer) {
            hoverTimer.cancel();
        }
        lastReorderX = -1;
        lastReorderY = -1;
    }

    /**
     * Converts a workspace point into page coordinates in place: scroll is added, the page's left
     * and top are subtracted, and the result goes through the inverse of the page's transform, so
     * scaled pages in overview map correctly. For example, with scroll 2160, page left 2160 and an
     * untransformed page, x 300 stays 300. A null matrix means the page's own inverse is computed
     * into inverseMatrix.
     */
    @TargetApi(11)
    private void mapPointToLayout(View layout, float[] p, Matrix m) {
        if (m == null) {
            if (AnimationLock.hasHoneycomb()) {
                layout.getMatrix().invert(inverseMatrix);
            }
            m = inverseMatrix;
        }
        p[0] = p[0] + mScrollX - layout.getLeft();
        p[1] = p[1] + mScrollY - layout.getTop();
        m.mapPoints(p);
    }

    /**
     * Returns the first page that contains the point after mapping. Failing that, it returns the
     * page whose transformed centre is nearest by squared distance. Each pass also sets dropRadius
     * back to half the icon size.
     */
    @TargetApi(11)
    private CellLayout findNearestLayout(float originX, float originY) {
        int childCount = getChildCount();
        CellLayout minDistLayout = null;
        float minDist = Float.MAX_VALUE;
        for (int i = 0; i < childCount; i++) {
            CellLayout layout = (CellLayout) getChildAt(i);
            float[] p = {originX, originY};
            if (AnimationLock.hasHoneycomb()) {
                layout.getMatrix().invert(inverseMatrix);
            }
            mapPointToLayout(layout, p, inverseMatrix);
            if (p[0] >= 0.0F && p[0] <= layout.getWidth() && p[1] >= 0.0F && p[1] <= layout.getHeight()) {
                return layout;
            }
            float[] center = layoutCenter;
            center[0] = layout.getWidth() / 2;
            center[1] = layout.getHeight() / 2;
            if (AnimationLock.hasHoneycomb()) {
                layout.getMatrix().mapPoints(center);
            }
            center[0] -= (float) (mScrollX - layout.getLeft());
            center[1] -= (float) (mScrollY - layout.getTop());
            dropRadius = 0.5F * iconSize;
            p[0] = originX;
            p[1] = originY;
            float dx = p[0] - center[0];
            float dy = p[1] - center[1];
            float dist = dx * dx + dy * dy;
            if (dist < minDist) {
                minDist = dist;
                minDistLayout = layout;
            }
        }
        return minDistLayout;
    }

    /**
     * Gives the centre of the drag region in workspace coordinates: the touch point plus two
     * dimension offsets, minus where the finger is inside the drag view, plus half the region. For
     * example, x 500, an offset of 40 and a 96 px region with a zero dimension offset give 508.
     */
    private float[] computeDragPosition(int dragX, int dragY, int offsetX, int offsetY, DragView dragView, float[] result) {
        if (result == null) {
            result = new float[2];
        }
        int x = getResources().getDimensionPixelSize(2131165582) + dragX;
        int y = getResources().getDimensionPixelSize(2131165583) + dragY;
        result[0] = x - offsetX + dragView.getDragRegion().width() / 2;
        result[1] = y - offsetY + dragView.getDragRegion().height() / 2;
        return result;
    }

    /**
     * Widgets, pending items and multi-cell items cannot go into the hotseat.
     */
    private static boolean isMultiCellDrag(DragObject d, ItemInfo item) {
        return d.dragInfo instanceof PendingAddItemInfo || d.dragInfo instanceof AppShortcutInfo || item.spanX > 1 || item.spanY > 1;
    }

    /**
     * Runs on every drag move, except in a scroll area or while dragging. It first picks the
     * target: the hotseat when the point is inside it and the item may go there, otherwise the
     * nearest page in overview or the current page. On a page it finds the nearest cell and runs
     * the folder feedback: merge preview, folder ring, or a delayed reorder. The hotseat does its
     * own move handling.
     */
    @Override
    public final void onDragOver(DragObject d) {
        if (!inScrollArea && !dragging) {
            Rect r = new Rect();
            ItemInfo item = (ItemInfo) d.dragInfo;
            if (item != null) {
                if (item.spanX < 0 || item.spanY < 0) {
                    throw new RuntimeException("Improper spans found");
                }
                dragPosition = computeDragPosition(d.x, d.y, d.xOffset, d.yOffset, d.dragView, dragPosition);
                if (isOverviewMode()) {
                    CellLayout newLayout;
                    // In overview, the multi-cell test applies only to items from other sources.
                    if (launcher.getHotseat() != null && !(d.dragSource != this && isMultiCellDrag(d, item))) {
                        launcher.getHotseat().getHitRect(r);
                        if (r.contains(d.x, d.y)) {
                            newLayout = launcher.getHotseat().getLayout();
                        } else {
                            newLayout = null;
                        }
                    } else {
                        newLayout = null;
                    }
                    if (newLayout == null) {
                        newLayout = findNearestLayout((float) d.x, (float) d.y);
                    }
                    if (newLayout != dropLayout) {
                        if (dropLayout instanceof CustomHotseat) {
                            launcher.getHotseat().onDragExit();
                        }
                        setDragTargetLayout(newLayout);
                        setHoverLayout(newLayout);
                        // In edit mode, DragHelper's indicator is shown for pages and hidden over
                        // the hotseat.
                        if (overviewState == ScreenOverviewMode.EDIT) {
                            if (launcher.isHotseatLayout(newLayout)) {
                                dragHelper.indicator.hide();
                            } else {
                                dragHelper.showFor(dropLayout);
                            }
                        }
                    }
                } else {
                    CellLayout newLayout;
                    if (launcher.getHotseat() != null && !isMultiCellDrag(d, item)) {
                        launcher.getHotseat().getHitRect(r);
                        if (launcher.getHotseat().isShown() && r.contains(d.x, d.y)) {
                            newLayout = launcher.getHotseat().getLayout();
                        } else {
                            newLayout = null;
                        }
                    } else {
                        newLayout = null;
                    }
                    if (newLayout == null) {
                        newLayout = getCurrentLayout();
                    }
                    if (newLayout != dropLayout) {
                        if (dropLayout instanceof CustomHotseat) {
                            launcher.getHotseat().onDragExit();
                        }
                        setDragTargetLayout(newLayout);
                        setHoverLayout(newLayout);
                    }
                }
                if (dropLayout != null) {
                    if (launcher.isHotseatLayout(dropLayout)) {
                        launcher.getHotseat().onDragMove(d);
                    } else {
                        mapPointToLayout(dropLayout, dragPosition, null);
                        View dragChild;
                        if (dragInfo == null) {
                            dragChild = null;
                        } else {
                            dragChild = dragInfo.cell;
                        }
                        ItemInfo info = (ItemInfo) d.dragInfo;
                        int spanX = item.spanX;
                        int spanY = item.spanY;
                        dropCell = findDropCell((int) dragPosition[0], (int) dragPosition[1], spanX, spanY, dropLayout, dropCell);
                        int dropCellX = dropCell[0];
                        int dropCellY = dropCell[1];
                        setHoverCell(dropCell[0], dropCell[1]);
                        float distance = dropLayout.getDistanceFromCell(dragPosition[0], dragPosition[1], dropCell);
                        View dropChild = dropLayout.getChildAt(dropCell[0], dropCell[1]);
                        CellLayout layout = dropLayout;
                        int[] cell = dropCell;
                        boolean userFolderPending = canMergeItems(info, layout, cell, distance, false);
                        // An idle drag that could merge two shortcuts runs the merge setup at
                        // once, unless one is already pending.
                        if (scrollState == 0 && userFolderPending && !reorderTimer.isPending()) {
                            reorderTimer.setListener(new DropTargetSetupTask(this, layout, cell[0], cell[1]));
                            reorderTimer.schedule(0L);
                        } else {
                            boolean willAddToFolder = canDropIntoFolder(info, layout, cell, distance);
                            if (willAddToFolder && scrollState == 0) {
                                hoveredFolder = (FolderIcon) dropChild;
                                hoveredFolder.onDragEnter((Object) info);
                                if (layout != null) {
                                    layout.clearDragOutlines();
                                }
                                setScrollState(2);
                            } else {
                                if (scrollState == 2 && !willAddToFolder) {
                                    setScrollState(0);
                                }
                                if (scrollState == 1 && !userFolderPending) {
                                    setScrollState(0);
                                }
                            }
                        }
                        // A free spot shows the drop outline. An occupied one, while idle or in
                        // state 3 and with no reorder pending, schedules a reorder 250 ms later,
                        // but only for a new cell.
                        boolean nearestDropOccupied = dropLayout.isNearestDropLocationOccupied((int) dragPosition[0],
                                (int) dragPosition[1], item.spanX, item.spanY, dragChild, dropCell);
                        if (!nearestDropOccupied) {
                            dropLayout.visualizeDropLocation(dragChild, dragBitmap, (int) dragPosition[0], (int) dragPosition[1],
                                    dropCell[0], dropCell[1], item.spanX, item.spanY, d.dragView.getDragOffset(),
                                    d.dragView.getDragRegion());
                        } else if ((scrollState == 0 || scrollState == 3) && !hoverTimer.isPending()
                                && (lastReorderX != dropCellX || lastReorderY != dropCellY)) {
                            ReorderRunnable hoverRunnable = new ReorderRunnable(this, dragPosition, spanX, spanY, item.spanX,
                                    item.spanY, d.dragView, dragChild);
                            hoverTimer.setListener(hoverRunnable);
                            hoverTimer.schedule(250L);
                        }
                        // While folder feedback is showing, or the spot is free, any temporary
                        // reorder is undone.
                        if ((scrollState == 1 || scrollState == 2 || !nearestDropOccupied) && dropLayout != null) {
                            dropLayout.revertTempState();
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports the whole display as the hit rect, whatever the workspace's position.
     */
    @Override
    public void getHitRect(Rect outRect) {
        outRect.set(0, 0, displayWidth, displayHeight);
    }

    /**
     * Items with origin 1 keep type 0, while type 1 becomes type 2, which onDrop builds as a
     * folder. For example, an origin-1 item of type 1 returns 2.
     */
    public static int getItemType(ItemInfo item) {
        int type = item.itemType;
        if (item.origin == 1) {
            if (item.itemType == 0) {
                type = 0;
            } else if (item.itemType == 1) {
                type = 2;
            }
        }
        return type;
    }

    /**
     * While dragging, saves the page's transform and sets its scale to the current mode's end
     * scale from the arrays. The arrays must already cover this page's index.
     */
    public final void prepareLayoutForDrop(CellLayout layout) {
        if (dragging) {
            int screen = indexOfChild(layout);
            savedLayoutScaleX = ViewHelper.getScaleX(layout);
            savedLayoutScaleY = ViewHelper.getScaleY(layout);
            savedLayoutTranslationX = ViewHelper.getTranslationX(layout);
            savedLayoutTranslationY = ViewHelper.getTranslationY(layout);
            savedLayoutRotationY = ViewHelper.getRotationY(layout);
            ViewHelper.setScaleX(layout, endScaleXs[screen]);
            ViewHelper.setScaleY(layout, endScaleYs[screen]);
        }
    }

    public final void restoreLayoutTransform(CellLayout layout) {
        if (dragging) {
            savedLayoutScaleX = ViewHelper.getScaleX(layout);
            savedLayoutScaleY = ViewHelper.getScaleY(layout);
            savedLayoutTranslationX = ViewHelper.getTranslationX(layout);
            savedLayoutTranslationY = ViewHelper.getTranslationY(layout);
            savedLayoutRotationY = ViewHelper.getRotationY(layout);
            ViewHelper.setScaleX(layout, savedLayoutScaleX);
            ViewHelper.setScaleY(layout, savedLayoutScaleY);
            ViewHelper.setTranslationX(layout, savedLayoutTranslationX);
            ViewHelper.setTranslationY(layout, savedLayoutTranslationY);
            ViewHelper.setRotationY(layout, savedLayoutRotationY);
        }
    }

    /**
     * During a scroll, this is the page being scrolled to rather than the page it started from.
     */
    private CellLayout getCurrentLayout() {
        return (CellLayout) getChildAt(nextPage == -1 ? currentPage : nextPage);
    }

    public final CellInfo getDragInfo() {
        return dragInfo;
    }

    static int[] findDropCell(int pixelX, int pixelY, int spanX, int spanY, CellLayout layout, int[] result) {
        return layout.findNearestArea(pixelX, pixelY, spanX, spanY, result);
    }

    /**
     * Must be called before drags begin, since it creates the DragHelper that the drag callbacks
     * use. It passes on the window token if attach came first, and sizes the wallpaper to twice
     * the short side or the long side, whichever is larger, by the long side: 1080x1920 gives
     * 2160x1920.
     */
    final void setDragController(DragController dragController) {
        dragHelper = new DragHelper(launcher);
        this.dragController = dragController;
        if (this.dragController.getWindowToken() == null && windowToken != null) {
            this.dragController.setWindowToken(windowToken);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        if (AnimationLock.supportsRealMetrics()) {
            launcher.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        } else {
            launcher.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
        int max = Math.max(metrics.widthPixels, metrics.heightPixels);
        wallpaperWidth = Math.max((int) (Math.min(metrics.widthPixels, metrics.heightPixels) * 2.0F), max);
        wallpaperHeight = max;
    }

    /**
     * Finishes a drag that started here, once the drag view settles on some target. On failure the
     * item goes back to its page and its cells are occupied again. On success at another target,
     * the view is removed from its layout and unregistered as a drop target. A
     * HomeShortcutDropTarget in drag mode with drop mode 1005 goes round the loop once more as a
     * failure. In the end the item is shown again if it failed or was cancelled, and the drag
     * state and dragInfo are cleared.
     */
    @Override
    public final void onDragViewVisibilityChanged(View target, DragObject d, boolean success) {
        while (true) {
            if (!success) {
                if (dragInfo != null) {
                    updateDragTarget();
                    if (!launcher.isHotseatLayout(target)) {
                        CellLayout layout = (CellLayout) getChildAt(dragInfo.screen);
                        CellLayout.relayoutChild(dragInfo.cell);
                        layout.markCellsAsOccupiedForView(dragInfo.cell);
                    }
                }
                break;
            }
            if (target == this || target instanceof DeleteDropTarget || dragInfo == null) {
                break;
            }
            if (target instanceof HomeShortcutDropTarget) {
                HomeShortcutDropTarget dropTarget = (HomeShortcutDropTarget) target;
                if (dropTarget.inDragMode && dropTarget.getDropMode() == 1005) {
                    // Handle this drop as a failed one
                    success = false;
                    continue;
                }
            }
            CellLayout layout = getLayoutContaining(dragInfo.cell);
            if (layout != null) {
                layout.removeView(dragInfo.cell);
                if (target instanceof HomeShortcutDropTarget) {
                    launcher.onItemsChanged();
                }
            }
            if (dragInfo.cell instanceof DropTarget) {
                dragController.removeDropTarget((DropTarget) dragInfo.cell);
            }
            if (dragInfo.cell instanceof CmaWidgetHostView) {
                ((CmaWidgetHostView) dragInfo.cell).getChildAt(0);
            }
            break;
        }
        if (!success || d.cancelled && dragInfo.cell != null) {
            dragInfo.cell.setVisibility(View.VISIBLE);
            if (launcher.isHotseatLayout((View) dragInfo.cell.getParent().getParent())) {
                launcher.getHotseat().refreshChildTags();
            }
        }
        clearDropState();
        dragBitmap = null;
        dragInfo = null;
        if (DeviceUtils.debugMode) {
            DeviceUtils.saveViewAsPng(d.dragView, "DragView");
        }
    }

    @Override
    public final boolean isDropEnabled() {
        // While the drawer covers the workspace, drops go to the drawer (its own isDropEnabled).
        return launcher != null && launcher.isDropAllowed() && !launcher.isAllAppsVisible();
    }

    /**
     * Saves only the items flagged requiresDbUpdate, clearing the flag so each is written once.
     */
    final void resetItemLocations(CellLayout layout) {
        int childCount = layout.getShortcutsAndWidgets().getChildCount();
        int container = launcher.isHotseatLayout(layout) ? -101 : -100;
        for (int i = 0; i < childCount; i++) {
            ItemInfo info = (ItemInfo) layout.getShortcutsAndWidgets().getChildAt(i).getTag();
            if (info != null && info.requiresDbUpdate) {
                info.requiresDbUpdate = false;
                LauncherModel.moveItemInDatabase(launcher, info, container, info.screen, info.cellX, info.cellY);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        Launcher.setScreen(currentPage);
    }

    /**
     * Page scrolls asked for by a drag are blocked in overview or while dragging, but an open
     * folder's drag state is reset either way.
     */
    @Override
    public final void scrollLeft() {
        if (!isOverviewMode() && !dragging) {
            super.scrollLeft();
        }
        Folder folder = getOpenFolder();
        if (folder != null) {
            folder.resetDragState();
        }
    }

    @Override
    public final void scrollRight() {
        if (!isOverviewMode() && !dragging) {
            super.scrollRight();
        }
        Folder folder = getOpenFolder();
        if (folder != null) {
            folder.resetDragState();
        }
    }

    /**
     * Decides whether hovering at a screen edge during a drag should page over. It refuses for the
     * all-apps item, while WorkspaceListener animates, over the hotseat, while dragging or with a
     * folder open, and for an out-of-range target. In add-screen mode the last child is also
     * refused: with 5 children, moving right from page 3 to 4 is not allowed. Direction 0 targets
     * the previous page.
     */
    @Override
    public final boolean onEnterScrollArea(DragObject d, int x, int y, int direction) {
        boolean result = true;
        boolean entered = false;
        if (!ShortcutStore.isAllApps(dragInfo != null && dragInfo.cell != null ? (ItemInfo) dragInfo.cell.getTag() : (ItemInfo) d.dragInfo)
                && !WorkspaceListener.animating) {
            if (launcher.getHotseat() != null) {
                Rect r = new Rect();
                launcher.getHotseat().getHitRect(r);
                if (r.contains(x, y)) {
                    return entered;
                }
            }
            if (!dragging && getOpenFolder() == null) {
                int page = (direction == 0 ? -1 : 1) + getNextPage();
                int childCount = getChildCount();
                if (hasAddScreen() && (page == childCount || page == childCount - 1)) {
                    return entered;
                }
                // The scroll-area state is entered, and the drop target dropped, even when the
                // target page is out of range and false is returned.
                inScrollArea = true;
                setDragTargetLayout((CellLayout) null);
                if (page >= 0 && page < childCount) {
                    setHoverLayout((CellLayout) getChildAt(page));
                    invalidate();
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
            entered = result;
        }
        return entered;
    }

    /**
     * Leaving the edge area makes the current or next page the drop and hover target again.
     */
    @Override
    public final boolean onExitScrollArea() {
        boolean result;
        if (inScrollArea) {
            invalidate();
            CellLayout layout = getCurrentLayout();
            setDragTargetLayout(layout);
            setHoverLayout(layout);
            result = true;
            inScrollArea = false;
        } else {
            result = false;
        }
        return result;
    }

    private void clearDropState() {
        setHoverLayout((CellLayout) null);
        inScrollArea = false;
    }

    /**
     * Searches the pages and then the hotseat; returns null if no layout holds the view.
     */
    private CellLayout getLayoutContaining(View child) {
        for (CellLayout layout : getAllLayouts()) {
            if (layout.getShortcutsAndWidgets().indexOfChild(child) >= 0) {
                return layout;
            }
        }
        return null;
    }

    /**
     * Pages in index order, with the hotseat's layout last when there is one.
     */
    private ArrayList<CellLayout> getAllLayouts() {
        ArrayList<CellLayout> layouts = new ArrayList<>();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            layouts.add((CellLayout) getChildAt(i));
        }
        if (launcher.getHotseat() != null) {
            layouts.add(launcher.getHotseat().getLayout());
        }
        return layouts;
    }

    final ArrayList<CellLayoutHelper> getAllCellGroups() {
        ArrayList<CellLayoutHelper> cellGroups = new ArrayList<>();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            cellGroups.add(((CellLayout) getChildAt(i)).getShortcutsAndWidgets());
        }
        if (launcher.getHotseat() != null) {
            cellGroups.add(launcher.getHotseat().getLayout().getShortcutsAndWidgets());
        }
        return cellGroups;
    }

    /**
     * Compares tags by identity, not equals, so only the very same info object matches.
     */
    public final View findViewByTag(Object tag) {
        for (CellLayoutHelper cellGroup : getAllCellGroups()) {
            int count = cellGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = cellGroup.getChildAt(i);
                if (child.getTag() == tag) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Unregisters every item on the pages and hotseat that is a drop target from the drag
     * controller.
     */
    final void refreshIcons() {
        for (CellLayoutHelper group : getAllCellGroups()) {
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = group.getChildAt(i);
                if (view instanceof DropTarget) {
                    dragController.removeDropTarget((DropTarget) view);
                }
            }
        }
    }

    /**
     * Returns null for an empty package name or on any exception. Matches come from the current
     * page, then the hotseat, then neighbouring pages outwards.
     */
    public final List<View> findViewsByPackage(String packageName) {
        List<View> views;
        if (TextUtils.isEmpty(packageName)) {
            views = null;
        } else {
            try {
                ArrayList<CellLayoutHelper> cellGroups = getCellGroupsByDistance();
                views = new ArrayList<>();
                for (CellLayoutHelper cellGroup : cellGroups) {
                    int childCount = cellGroup.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View view = cellGroup.getChildAt(i);
                        if (view != null) {
                            Object tag = view.getTag();
                            if (tag != null && tag instanceof ShortcutInfo && packageName.equals(((ShortcutInfo) tag).getPackageName())) {
                                views.add(view);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                views = null;
            }
        }
        return views;
    }

    /**
     * Takes off the pages every shortcut and widget of the apps' packages, page by page in posted
     * steps.
     */
    final void removeItemsForApps(ArrayList<AppInfo> apps) {
        AppWidgetManager widgets = AppWidgetManager.getInstance(getContext());
        // Collecting package names into a set means each removal step checks a package only once.
        HashSet<String> packageNames = new HashSet<>();
        int size = apps.size();
        for (int i = 0; i < size; i++) {
            packageNames.add(apps.get(i).componentName.getPackageName());
        }
        for (CellLayout layout : getAllLayouts()) {
            CellLayoutHelper helper = layout.getShortcutsAndWidgets();
            if (helper != null) {
                post(new RemovePackageItemsRunnable(this, helper, packageNames, widgets, layout));
            }
        }
    }

    /**
     * Refreshes the icon and title of app shortcuts (type 0, MAIN action, with a component) whose
     * component matches one of the apps. Hotseat labels go through updateSavedText. Inside
     * folders, matching children are updated and the folder is laid out again once if any changed.
     */
    final void updateAppLabels(ArrayList<AppInfo> apps) {
        for (CellLayoutHelper cellGroup : getAllCellGroups()) {
            int childCount = cellGroup.getChildCount();
            for (int j = 0; j < childCount; j++) {
                View view = cellGroup.getChildAt(j);
                Object tag = view.getTag();
                if (tag instanceof ShortcutInfo) {
                    ShortcutInfo info = (ShortcutInfo) tag;
                    Intent intent = info.intent;
                    ComponentName name = intent.getComponent();
                    if (info.itemType == 0 && "android.intent.action.MAIN".equals(intent.getAction()) && name != null) {
                        int appCount = apps.size();
                        for (int k = 0; k < appCount; k++) {
                            AppInfo app = apps.get(k);
                            if (app.componentName.equals(name)) {
                                info.icon = appModel.getIcon(info.intent);
                                info.title = app.title;
                                ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null,
                                        new BitmapIconDrawable(info.getIcon(appModel)), null, null);
                                if (info.container == -101L) {
                                    launcher.getHotseat().getLayout().updateSavedText((TextView) view, info.title);
                                } else {
                                    ((TextView) view).setText(info.title);
                                }
                            }
                        }
                    }
                } else if (tag instanceof FolderInfo) {
                    Folder folder = ((FolderIcon) view).folder;
                    ArrayList<ShortcutInfo> contents = ((FolderInfo2) (FolderInfo) tag).children;
                    int contentCount = contents.size();
                    boolean updated = false;
                    for (int k = 0; k < contentCount; k++) {
                        ShortcutInfo info = contents.get(k);
                        Intent intent = info.intent;
                        if (intent != null) {
                            ComponentName name = intent.getComponent();
                            int appCount = apps.size();
                            for (int l = 0; l < appCount; l++) {
                                AppInfo app = apps.get(l);
                                if (app.componentName.equals(name)) {
                                    updated = true;
                                    info.title = app.title;
                                    info.icon = appModel.getIcon(intent);
                                    TextView textView = (TextView) folder.getViewForInfo(info);
                                    textView.setCompoundDrawablesWithIntrinsicBounds(null,
                                            new BitmapIconDrawable(info.getIcon(appModel)), null, null);
                                    textView.setText(info.title);
                                }
                            }
                        }
                    }
                    if (updated) {
                        folder.relayout();
                    }
                }
            }
        }
    }

    /**
     * Ignored in overview mode. Without animation, the indicator is moved without its own
     * animation.
     */
    final void setToDefaultScreen(boolean animate) {
        if (!isOverviewMode()) {
            if (animate) {
                snapToPage(defaultScreen);
            } else {
                setCurrentPageIndex(defaultScreen);
                screenNumView.setCurrentScreen(defaultScreen, false);
            }
        }
    }

    @Override
    public final void onFlingToDelete() {
    }

    @Override
    public final void onScreenSelected(int page) {
    }

    /**
     * One-based for the reader: page index 2 of 5 gives 3 and 5 to the format string.
     */
    @Override
    protected final String getPageDescription() {
        int page;
        if (nextPage != -1) {
            page = nextPage;
        } else {
            page = currentPage;
        }
        String format = mContext.getString(2131100340);
        return String.format(format, page + 1, getChildCount());
    }

    @Override
    public final void getLocationInDragLayer(int[] loc) {
        launcher.getDragLayer().getLocationInDragLayer(this, loc);
    }

    /**
     * Themes the hotseat first, then the current page, then neighbouring pages outwards. The
     * indicator update is posted through the poster.
     */
    @Override
    public final void applyTheme(MainThreadPoster poster, IconRequest iconRequest) {
        for (CellLayoutHelper cellGroup : getCellGroupsAroundCurrent()) {
            if (cellGroup != null) {
                cellGroup.applyTheme(poster, iconRequest);
            }
        }
        if (screenNumView != null) {
            poster.post(new UpdatePageCountRunnable(this));
        }
    }

    /**
     * Gives the titles of the icons, folders and widgets the colour, page by page from the current
     * one outwards.
     */
    public final void setTextColor(int pendingFlags) {
        for (CellLayoutHelper cellGroup : getCellGroupsByDistance()) {
            if (cellGroup != null) {
                int childCount = cellGroup.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    View cell = cellGroup.getChildAt(j);
                    if (cell != null) {
                        Object tag = cell.getTag();
                        if (tag instanceof ShortcutInfo) {
                            BubbleTextView textView = (BubbleTextView) cell;
                            // Each item's update is posted to its own container instead of being
                            // run here.
                            cellGroup.post(new UpdateIconRunnable(cellGroup, textView, pendingFlags));
                        } else if (tag instanceof FolderInfo) {
                            FolderIcon icon = (FolderIcon) cell;
                            cellGroup.post(new FolderIconUpdateRunnable(cellGroup, icon, pendingFlags));
                        } else if (cell instanceof CmaWidgetHostView) {
                            cellGroup.post(new UpdateWidgetRunnable(cellGroup, cell, pendingFlags));
                        }
                    }
                }
            }
        }
    }

    /**
     * For example, with page 2 current out of 5, the order is hotseat, 2, 1, 3, 0, 4.
     */
    final ArrayList<CellLayoutHelper> getCellGroupsAroundCurrent() {
        ArrayList<CellLayoutHelper> cellGroups = new ArrayList<>();
        int childCount = getChildCount();
        int current = getCurrentPage();

        // Hotseat first
        if (launcher.getHotseat() != null && launcher.getHotseat().getLayout() != null) {
            cellGroups.add(launcher.getHotseat().getLayout().getShortcutsAndWidgets());
        }

        // Then the current screen
        if (current < childCount && getChildAt(current) != null) {
            cellGroups.add(((CellLayout) getChildAt(current)).getShortcutsAndWidgets());
        }

        // Then the screens before and after, nearest first
        int beforeIndex = current - 1;
        int afterIndex = current + 1;
        while (beforeIndex >= 0 || afterIndex < childCount) {
            if (beforeIndex >= 0 && getChildAt(beforeIndex) != null) {
                cellGroups.add(((CellLayout) getChildAt(beforeIndex)).getShortcutsAndWidgets());
            }
            if (afterIndex < childCount && getChildAt(afterIndex) != null) {
                cellGroups.add(((CellLayout) getChildAt(afterIndex)).getShortcutsAndWidgets());
            }
            beforeIndex--;
            afterIndex++;
        }
        return cellGroups;
    }

    /**
     * For example, with page 2 current out of 5, the order is 2, hotseat, 1, 3, 0, 4.
     */
    private ArrayList<CellLayoutHelper> getCellGroupsByDistance() {
        ArrayList<CellLayoutHelper> cellGroups = new ArrayList<>();
        int childCount = getChildCount();
        int current = getCurrentPage();

        // Current screen first
        if (current < childCount && getChildAt(current) != null) {
            cellGroups.add(((CellLayout) getChildAt(current)).getShortcutsAndWidgets());
        }

        // Then the hotseat
        if (launcher.getHotseat() != null && launcher.getHotseat().getLayout() != null) {
            cellGroups.add(launcher.getHotseat().getLayout().getShortcutsAndWidgets());
        }

        // Then the screens before and after, nearest first
        int beforeIndex = current - 1;
        int afterIndex = current + 1;
        while (beforeIndex >= 0 || afterIndex < childCount) {
            if (beforeIndex >= 0 && getChildAt(beforeIndex) != null) {
                cellGroups.add(((CellLayout) getChildAt(beforeIndex)).getShortcutsAndWidgets());
            }
            if (afterIndex < childCount && getChildAt(afterIndex) != null) {
                cellGroups.add(((CellLayout) getChildAt(afterIndex)).getShortcutsAndWidgets());
            }
            beforeIndex--;
            afterIndex++;
        }
        return cellGroups;
    }

    /**
     * Appends an empty page and saves the new count; low-performance devices also sync their
     * pages.
     */
    public final void addNewScreen() {
        int screenCount = getChildCount();
        CellLayout screenLayout = createScreen(launcher.getLayoutInflater(), false);
        addView(screenLayout, screenCount);
        screenLayout.setOnLongClickListener(launcher);
        updateScreenCount(false);
        if (AnimationLock.isLowPerformance()) {
            syncPages();
        }
    }

    /**
     * With an add cell, the last child is not counted: 6 children give 5 pages.
     */
    private void updateScreenCount(boolean hasAddCell) {
        Launcher.sScreenCount = hasAddCell ? getChildCount() - 1 : getChildCount();
        screenNumView.setDotCount(getChildCount(), currentPage);
        ScreenSettings.setScreenCount(launcher, Launcher.sScreenCount);
    }

    public final void deleteScreen(int screen) {
        removeScreen(screen, false);
    }

    /**
     * Deletes a page and its items. With hasAddCell, the last child cannot be removed. Removal
     * operations for the page's items and shift operations for later pages are collected before
     * the view goes, while indices are still valid. For example, removing page 1 of 5 while on
     * page 3 makes page 2 current. The default page moves the same way, and removing page 0 when
     * it is the default keeps 0. The database work runs on the worker thread.
     */
    public final void removeScreen(int screen, boolean hasAddCell) {
        int newDefaultScreen = 0;
        int screenCount = getChildCount();
        if (screen >= 0 && screen < (hasAddCell ? screenCount - 1 : screenCount)) {
            int cellCount = LauncherModel.getCellCountX() * LauncherModel.getCellCountY();
            ArrayList<ContentProviderOperation> operationList = new ArrayList<>((int) (cellCount * screenCount * 0.6));
            ArrayList<ItemInfo> modelItems = new ArrayList<>(cellCount);
            CellLayout layout = (CellLayout) getChildAt(screen);
            layout.collectRemovalOps(operationList, modelItems);
            if (screen < screenCount - 1) {
                for (int i = screen + 1; i < screenCount; i++) {
                    ((CellLayout) getChildAt(i)).collectShiftOps(operationList);
                }
            }
            removeView(layout);
            int newCurrentScreen = currentPage;
            if (screen <= newCurrentScreen) {
                newCurrentScreen--;
            }
            if (newCurrentScreen < 0) {
                newCurrentScreen = 0;
            }
            if (currentPage != newCurrentScreen) {
                setCurrentPageIndex(newCurrentScreen);
            }
            int newMaxScreen;
            if (hasAddCell) {
                newMaxScreen = screenCount - 2;
            } else {
                newMaxScreen = screenCount - 1;
            }
            if (currentPage > newMaxScreen) {
                currentPage = newMaxScreen;
            }
            updateScreenCount(hasAddCell);
            initAnimationArrays(true);
            int oldDefaultScreen = defaultScreen;
            if (screen <= oldDefaultScreen) {
                oldDefaultScreen--;
            }
            if (oldDefaultScreen >= 0) {
                newDefaultScreen = oldDefaultScreen;
            }
            if (defaultScreen != newDefaultScreen) {
                setDefaultScreen(newDefaultScreen);
            }
            // The page's items leave the model and the database on the worker thread.
            LauncherModel.runOnWorkerThread(new RemoveItemsRunnable(launcher.getModel(), modelItems, launcher, operationList));
        }
    }

    public final int getDefaultScreen() {
        return defaultScreen;
    }

    /**
     * Ignores out-of-range or unchanged pages. Otherwise it updates the launcher, the dots and the
     * "default_screen" value in "screen_setting", written with commit so it is saved before
     * returning.
     */
    public final void setDefaultScreen(int screen) {
        int childCount = getChildCount();
        if (screen >= 0 && screen < childCount && screen != defaultScreen) {
            int oldDefaultScreen = Launcher.sDefaultPage;
            Launcher.sDefaultPage = screen;
            defaultScreen = screen;
            if (screenNumView != null) {
                screenNumView.setDotCount(getChildCount(), currentPage);
            }
            SharedPreferences.Editor editor = launcher.getSharedPreferences("screen_setting",
                    Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).edit();
            editor.putInt("default_screen", screen);
            editor.commit();
        }
    }

    /**
     * Enters overview: settles on the target page, sets screenMode, and resets touch tracking so
     * an ongoing gesture cannot scroll. Nothing happens when that page does not exist. Animated,
     * ScaleInUpdateListener runs for 200 ms; otherwise every page is scaled, shifted by the
     * spacing and styled at once. Both paths move the page indicator.
     */
    public final void showScreenOverview(int mode, boolean animate) {
        int i = 0;
        setCurrentPageIndex(nextPage != -1 ? nextPage : currentPage);
        if ((CellLayout) getChildAt(currentPage) != null) {
            overviewShown = true;
            screenMode = mode;
            touchState = 0;
            activePointerId = -1;
            int screenCount = getChildCount();
            Resources res = getResources();
            float overviewSpacing = res.getDimensionPixelSize(2131165430);
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            animatorSet = new AnimatorSetWrapper();
            if (animate) {
                ValueAnimatorWrapper scaleAnimIn = ValueAnimatorWrapper.ofFloat(0.0F, 1.0F).setDuration(200L);
                scaleAnimIn.setInterpolator(new LinearInterpolator());
                scaleAnimIn.addUpdateListener(new ScaleInUpdateListener(this, screenCount, overviewSpacing));
                animatorSet.playTogether(new BaseAnimator[]{scaleAnimIn});
                animatorSet.addListener(animatorListener);
                updatePagePadding(overviewSpacing * 2.0F);
                animatorSet.start();
            } else {
                updatePagePadding(overviewSpacing * 2.0F);
                int screenWidth = res.getDisplayMetrics().widthPixels;
                int screenHeight = res.getDisplayMetrics().heightPixels;
                for (; i < screenCount; i++) {
                    CellLayout cl = (CellLayout) getChildAt(i);
                    cl.inOverviewMode = true;
                    // On 320x480 screens before Honeycomb, pages use 0.86 by 0.88 in place of
                    // pageScale.
                    if (!AnimationLock.hasHoneycomb() && screenWidth == 320 && screenHeight == 480) {
                        ViewHelper.setScaleY(cl, 0.88F);
                        ViewHelper.setScaleX(cl, 0.86F);
                    } else {
                        ViewHelper.setScaleY(cl, pageScale);
                        ViewHelper.setScaleX(cl, pageScale);
                    }
                    ViewHelper.setTranslationY(cl, overviewSpacing);
                    cl.setBackgroundAlpha(1.0F);
                    cl.enterOverviewMode();
                }
            }
            runDelayed();
        }
    }

    /**
     * Leaves overview over 200 ms, starting from page 0's current scale, translation and alpha, so
     * an interrupted animation continues from where it is. Nothing is animated when the overview
     * is not shown, but addScreenAtEnd is cleared either way.
     */
    final void hideScreenOverview() {
        float currentTranslationY = 0.0F;
        addScreenAtEnd = false;
        if (overviewShown) {
            overviewShown = false;
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            screenMode = ScreenMode.NORMAL;
            animatorSet = new AnimatorSetWrapper();
            int screenCount = getChildCount();
            float currentScale = 1.0F;
            float currentBgAlpha;
            if (screenCount > 0) {
                CellLayout cl = (CellLayout) getChildAt(0);
                currentScale = ViewHelper.getScaleX(cl);
                currentTranslationY = ViewHelper.getTranslationY(cl);
                currentBgAlpha = cl.getBackgroundAlpha();
            } else {
                currentBgAlpha = 0.0F;
            }
            ValueAnimatorWrapper scaleAnimOut = ValueAnimatorWrapper.ofFloat(0.0F, 1.0F).setDuration(200L);
            scaleAnimOut.setInterpolator(new LinearInterpolator());
            scaleAnimOut.addUpdateListener(new ScaleOutUpdateListener(this, screenCount, currentScale, currentTranslationY, currentBgAlpha));
            animatorSet.playTogether(new BaseAnimator[]{scaleAnimOut});
            animatorSet.addListener(zoomOutListener);
            animatorSet.start();
        }
    }

    /**
     * Appends an AddCellLayout as the last child; updateScreenIndicesAndSave leaves it out of the
     * count.
     */
    public final void addAddCell() {
        int screenCount = getChildCount();
        addScreenAtEnd = true;
        AddCellLayout layout = (AddCellLayout) launcher.getLayoutInflater().inflate(2130903210, this, false);
        addView(layout, screenCount);
        layout.setOnLongClickListener(launcher);
        updateScreenIndicesAndSave();
    }

    /**
     * Inserts a new page just before the last child, which is taken to be the add cell, and styles
     * it like the other overview pages.
     */
    public final void addScreenBeforeAdd() {
        int screenCount = getChildCount();
        CellLayout layout = createScreen(launcher.getLayoutInflater(), false);
        addView(layout, screenCount - 1);
        layout.setOnLongClickListener(launcher);
        updateScreenIndicesAndSave();
        layout.invalidate();
        Display defaultDisplay;
        if (!AnimationLock.hasHoneycomb() && (defaultDisplay = launcher.getWindowManager().getDefaultDisplay()).getWidth() == 320
                && defaultDisplay.getHeight() == 480) {
            ViewHelper.setScaleY(layout, 0.88F);
            ViewHelper.setScaleX(layout, 0.86F);
        } else {
            ViewHelper.setScaleY(layout, pageScale);
            ViewHelper.setScaleX(layout, pageScale);
        }
        layout.enterOverviewMode();
        layout.inOverviewMode = true;
        layout.setBackgroundAlpha(0.9F);
        ViewHelper.setTranslationY(layout, getResources().getDimensionPixelSize(2131165430));
    }

    public final void addScreenAfterReset() {
        int screenCount = getChildCount();
        addScreenAtEnd = false;
        CellLayout layout = createScreen(launcher.getLayoutInflater(), false);
        addView(layout, screenCount);
        layout.setOnLongClickListener(launcher);
        updateScreenCount(false);
        layout.invalidate();
        ViewHelper.setScaleY(layout, pageScale);
        ViewHelper.setScaleX(layout, pageScale);
        layout.enterOverviewMode();
        layout.inOverviewMode = true;
        layout.setBackgroundAlpha(0.9F);
        ViewHelper.setTranslationY(layout, getResources().getDimensionPixelSize(2131165430));
    }

    public final void addAddCellLayout() {
        int screenCount = getChildCount();
        addScreenAtEnd = true;
        AddCellLayout layout = (AddCellLayout) launcher.getLayoutInflater().inflate(2130903210, this, false);
        addView(layout, screenCount);
        layout.setOnLongClickListener(launcher);
        updateScreenCount(true);
        layout.invalidate();
        ViewHelper.setScaleY(layout, pageScale);
        ViewHelper.setScaleX(layout, pageScale);
        layout.enterOverviewMode();
        layout.setBackgroundAlpha(0.9F);
        ViewHelper.setTranslationY(layout, getResources().getDimensionPixelSize(2131165430));
    }

    /**
     * Counts every child but the last. Any current page past sScreenCount - 2 becomes sScreenCount
     * - 1; for example, with 6 children, page 5 becomes 4.
     */
    private void updateScreenIndicesAndSave() {
        Launcher.sScreenCount = getChildCount() - 1;
        if (currentPage > Launcher.sScreenCount - 2) {
            currentPage = Launcher.sScreenCount - 1;
        }
        screenNumView.setDotCount(getChildCount(), currentPage);
        ScreenSettings.setScreenCount(launcher, Launcher.sScreenCount);
    }

    public final void setScreenNumView(ScreenNumView screenNumView) {
        this.screenNumView = screenNumView;
        this.screenNumView.setDotCount(Launcher.sScreenCount, currentPage);
    }

    /**
     * Reorders the pages. order[i] is the old index of the page to place at position i, and
     * newScreens[i] is its new page number; for example, order {1, 0, 2} with newScreens {0, 1, 2}
     * swaps the first two. Move operations are collected while getPageAt still sees the old
     * positions. The views are then detached and attached again in the new order. The database
     * batch runs on this thread, and failures are printed.
     */
    public final void reorderScreens(int[] order, int[] newScreens) {
        int childCount = getChildCount();
        launcher.prepareReorder();
        int cellCount = LauncherModel.getCellCountX() * LauncherModel.getCellCountY();
        ArrayList<ContentProviderOperation> operations = new ArrayList<>((int) (childCount * cellCount * 0.8));
        int length = order.length;
        for (int i = 0; i < length; i++) {
            if (order[i] != newScreens[i]) {
                ((CellLayout) getPageAt(order[i])).collectMoveOps(operations, newScreens[i]);
            }
        }
        int count = getChildCount();
        View[] children = new View[count];
        for (int i = 0; i < count; i++) {
            children[i] = getChildAt(i);
        }
        detachAllViewsFromParent();
        for (int i = 0; i < order.length; i++) {
            View child = children[order[i]];
            attachViewToParent(child, i, child.getLayoutParams());
        }
        requestLayout();
        invalidate();
        try {
            getContext().getContentResolver()
                    .applyBatch("com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro.settings",
                    operations);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final CellLayout getCurrentScreen() {
        return (CellLayout) getChildAt(currentPage);
    }

    public final CellLayout getTargetScreen() {
        return (CellLayout) getChildAt(getNextPage());
    }

    /**
     * When paging starts (state 1) and the control-centre guide preference is on, a guide task is
     * posted to the main thread 500 ms later.
     */
    @Override
    protected final void onScrollStateChanged(int scrollState) {
        super.onScrollStateChanged(scrollState);
        if (scrollState == 1) {
            AppPreferences appPreferences = AppPreferences.getInstance();
            if (launcher != null && appPreferences.isShowControlCenterGuide()) {
                new Handler(Looper.getMainLooper()).postDelayed(new StartCustomTaskRunnable(this), 500L);
            }
        }
    }
}
