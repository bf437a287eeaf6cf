/*
 * Launcher is the home-screen activity. It builds the view tree (drag layer, workspace, hotseat,
 * drawer, privacy view, screen manager) and wires every part to one DragController. It is also the
 * LauncherModel's callback target: the model drives it through startBinding, bindItems,
 * bindAppWidget, bindCmaWidget and then finishBindingItems. mState records whether the workspace
 * or the drawer is shown; showWorkspace and showAllApps switch it, and both feed updateRunning,
 * which starts and stops widget auto-advance. Item adds keep their target in mPendingAddInfo and
 * end in completeAdd; results that arrive while the workspace is loading wait in sPendingAddList
 * until binding finishes. Theme work runs one ThemeTask at a time, guarded by tryLockThemeTask and
 * unlockThemeTask.
 */
package com.zenlanor.cma.clauncher;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemProperties;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Advanceable;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlanor.cma.AlertDialogBuilder;
import com.zenlanor.cma.AnimatorSetWrapper;
import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.MessageDialog;
import com.zenlanor.cma.ObjectAnimatorWrapper;
import com.zenlanor.cma.ToastUtils;
import com.zenlanor.cma.ValueAnimatorWrapper;
import com.zenlanor.cma.VisibilityAnimationListener;
import com.zenlanor.cma.adapt.ShortcutEntry;
import com.zenlanor.cma.adapt.ShortcutStore;
import com.zenlanor.cma.allapp.bottom.AllAppBottomMenu;
import com.zenlanor.cma.clauncher.allapplist.AppListLayout;
import com.zenlanor.cma.clauncher.menu.SdkVersion;
import com.zenlanor.cma.clauncher.util.AnimationLock;
import com.zenlanor.cma.clauncher.leftscreen.LeftScreenContainer;
import com.zenlanor.cma.clauncher.leftscreen.MainContentContainer;
import com.zenlanor.cma.clauncher.menu.IosCustomMenu;
import com.zenlanor.cma.clauncher.screenmanager.WorkspaceListener;
import com.zenlanor.cma.clauncher.screenmanager.ScreenManagerWorkspace;
import com.zenlanor.cma.clauncher.shortcutmenu.ShortcutMenuCallbacks;
import com.zenlanor.cma.clauncher.shortcutmenu.ShortcutMenuController;
import com.zenlanor.cma.clauncher.prompt.PromptRecord;
import com.zenlanor.cma.clauncher.unread.UnreadCountListener;
import com.zenlanor.cma.clauncher.unread.UnreadObserver;
import com.zenlanor.cma.cmawidget.CmaWidgetProviderInfo;
import com.zenlanor.cma.cmawidget.manager.CmaWidgetHostManager;
import com.zenlanor.cma.cmawidget.service.ICmaWidgetService;
import com.zenlanor.cma.guide.NewFeaturePopup;
import com.zenlanor.cma.recommend.GradeActivity;
import com.zenlanor.cma.support.DisplayScaler;
import com.zenlanor.cma.support.RecentComponents;
import com.zenlanor.cma.themeapply.ApplyStatus;
import com.zenlanor.cma.themeapply.IconMaskRequest;
import com.zenlanor.cma.themeapply.PackageThemeRequest;
import com.zenlanor.cma.themeapply.ThemeReporter;
import com.zenlanor.cma.themeapply.ThemeRequest;
import com.zenlanor.cma.themeapply.ThemeResultHandler;
import com.zenlanor.cma.themeapply.ThemeTask;
import com.zenlanor.cma.theme.IconRequest;
import com.zenlanor.cma.themeapply.TypedThemeRequest;
import com.zenlanor.cma.weather.WeatherScheduler;
import com.zenlanor.cma.welcomeActivity.Whatsnews;
import com.zenlanor.elegant.theme.diy.DiyThemeImporter;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import com.nineoldandroids.view.ViewHelper;

public final class Launcher extends BaseLauncherActivity implements View.OnClickListener, View.OnLongClickListener,
        View.OnTouchListener, UnreadCountListener, LauncherCallbacks, ShortcutMenuCallbacks {
    /**
     * Copied from sDefaultPage in onCreate and afterwards written only through setScreen, which
     * holds sLock.
     */
    private static int sDefaultScreen;
    /**
     * Computed once per onCreate from the window manager; isSmallScreen returns it without needing
     * an instance.
     */
    private static boolean sIsSmallScreen;
    /**
     * Static so the getCmaWidgetService accessor can hand it out without a Launcher instance.
     */
    static ICmaWidgetService sCmaWidgetService;
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance and isInFront see null before the
     * first create and after destroy.
     */
    static Launcher sInstance;
    /**
     * Read from ScreenSettings in onCreate; getCurrentWorkspaceScreen falls back to half of it
     * when there is no workspace.
     */
    static int sScreenCount;
    /**
     * Clamped in onCreate to the last screen: a stored default of 7 with 5 screens becomes 4.
     */
    static int sDefaultPage;
    private static final Object sLock = new Object();
    /**
     * While this is null, checkForLocaleChange starts a LoadItemsTask instead of comparing locale,
     * mcc and mnc.
     */
    static LaunchInfo sLocaleConfiguration = null;
    /**
     * Folder id to FolderInfo. bindFolders replaces the contents in place, addFolder adds,
     * removeFolder removes, and getFolders returns a snapshot of the values.
     */
    public static HashMap<Long, FolderInfo> sFolders = new HashMap<>();
    /**
     * dump prints these entries, one per line, after the platform's own dump output.
     */
    static final ArrayList<String> sDumpLogs = new ArrayList<>();
    /**
     * True while long-press add-item mode is on. onLongClick sets it; exitAddItemMode clears it,
     * and onCreate and the restore path reset it. While it is set, showMenu and onPinchIn do
     * nothing.
     */
    public static boolean sAddingItem = false;
    /**
     * Once set, onCreate adds InstallWarning's view to the drag layer. onCreate sets it itself
     * when DeviceUtils reports an invalid signature.
     */
    static boolean sRequireRestart = false;
    /**
     * Activity results that arrived while isWorkspaceLoading was true. finishBindingItems
     * completes them in arrival order, then clears the list. Being static, the list is shared by
     * every Launcher instance.
     */
    private static ArrayList<PendingAddItem> sPendingAddList = new ArrayList<>();

    /**
     * The running workspace/drawer transition. Each new transition cancels it first, and
     * isInTransition reports whether it has started.
     */
    private AnimatorSetWrapper mStateAnimation;
    private LayoutInflater mInflater;
    Workspace mWorkspace;
    private ScreenManagerWorkspace mScreenManagerWorkspace;
    WorkspaceListener mScreenManagerController;
    DragLayer mDragLayer;
    DragController mDragController;
    private AppWidgetManager mAppWidgetManager;
    LauncherAppWidgetHost mAppWidgetHost;
    /**
     * The folder whose rename dialog (id 2) is pending. onPrepareDialog fills the dialog from it,
     * and onSaveInstanceState saves its id while a result is awaited.
     */
    FolderInfo mFolderInfo;
    /**
     * The shortcut whose rename dialog (id 7) is pending; onPrepareDialog copies its title into
     * the input field.
     */
    ShortcutInfo mRenameShortcut;
    Hotseat mHotseat;
    PrivacyView mPrivacyView;
    View mTopBarView;
    /**
     * The icon that just launched an app. It stays pressed until onResume releases it.
     */
    private BubbleTextView mWaitingForResume;
    ChooseApps mChooseAppsView;
    CmaWidgetHostManager mCmaWidgetHostManager;
    CmaAppWidgetHost mCmaWidgetHelper;
    private ServiceConnection mCmaWidgetConnection;
    private SharedPreferences mSharedPrefs;
    /**
     * While true, dispatchTouchEvent consumes every touch. The last fallback in onBackPressed
     * clears it.
     */
    private boolean mBlockTouch;
    /**
     * Hotseat fade animator. It is canceled before a new fade starts, so two fades never fight
     * over alpha.
     */
    private ObjectAnimatorWrapper mHotseatAnimator;
    private AnimatorSetWrapper mPrivacyAnimator;
    private DropTargetBar mDropTargetBar;
    /**
     * The bundle passed to onCreate; the debug dump in dispatchKeyEvent prints it.
     */
    private Bundle mSavedState;
    /**
     * True when onCreate restored a pending add or folder rename. The loader start then moves to
     * onResume, and completeAdd writes items to the database without adding their views.
     */
    private boolean mRestoring;
    /**
     * Set by startActivityForResult for request codes of 0 or more and by
     * showRenameShortcutDialog; cleared when a result arrives. While it is set, isWorkspaceLoading
     * reports true.
     */
    boolean mWaitingForResult;
    /**
     * Set by setLoadOnResume when the model asks for a load while the activity is paused; onResume
     * starts the loader and clears it.
     */
    private boolean mOnResumeNeedsLoad;
    /**
     * Kept by onRestoreInstanceState and handed to super only in finishBindingItems, once the
     * pages the saved hierarchy refers to exist.
     */
    private Bundle mSavedInstanceState;
    LauncherModel mModel;
    private IconCache mIconCache;
    /**
     * True until checkThemeApplied has run once without the what's-new screen showing.
     */
    private boolean mFirstStart;
    private boolean mHasNavigationBar;
    /**
     * Wall-clock time of the last auto-advance message; updateRunning subtracts it to work out how
     * much of the interval is left.
     */
    private long mAutoAdvanceSentTime;
    private BubbleReceiver mBubbleReceiver;
    public FrameLayout mWorkspaceFrame;
    public ScreenNumView mScreenNum;
    public DisplayConfig mDisplayConfig;
    public AppsCustomizeHost mAppsCustomizeHost;
    public AppsCustomizePagedView mAppsCustomizeContent;
    public int mNavigationBarHeight;
    boolean mLongPressed;
    Bitmap mWallpaperBitmap;
    public IosCustomMenu mMenuPanel;
    public ShortcutMenuController mShortcutMenu;
    public ViewGroup mAllScreenContainer;
    public FrameLayout mLeftScreenContainer;
    public MainContentContainer mMainContainer;
    public boolean mCloseMenuOnStop;
    /**
     * The same value appears as a literal where onCreate starts the what's-new activity and where
     * onActivityResult recognises its result.
     */
    private final int mWhatsNewRequestCode = 11111;
    private final int mLoadingDialogId = 6;
    /**
     * One of the LauncherState constants. It is saved as mState - 1 and decoded the same way in
     * onCreate.
     */
    private int mState = LauncherState.WORKSPACE;
    private final BroadcastReceiver mCloseSystemDialogsReceiver = new CloseSystemDialogsReceiver(this, (byte) 0);
    private final ContentObserver mWidgetObserver = new ContentChangeObserver(this);
    /**
     * Target of the add in progress: container, screen, cell, span and drop position. resetAddInfo
     * sets every field to -1 or null. A container of -1 means no add is pending, and
     * onActivityResult ignores OK results in that case.
     */
    final ItemInfo mPendingAddInfo = new ItemInfo();
    /**
     * Scratch cell array shared by every placement path. It is overwritten on each call, so read
     * it before placing another item.
     */
    private final int[] mTmpAddItemCellCoordinates = new int[2];
    /**
     * Set by the first onPrepareOptionsMenu. Below API 14, every later prepare calls showMenu, so
     * the menu key toggles the custom panels.
     */
    private boolean mMenuPrepared = false;
    /**
     * Set just before GradeActivity starts, so the next onSaveInstanceState leaves the privacy
     * view open. That save clears it again.
     */
    boolean mSkipPrivacyExit = false;
    /**
     * While true, onKeyDown and dispatchTouchEvent consume all input, and isPrivacyViewShowing
     * reports true.
     */
    boolean mPrivacyTransition = false;
    /**
     * Records where the privacy view was opened from. hidePrivacyView uses it to choose which view
     * animates back: the drawer or the top bar.
     */
    boolean mPrivacyFromAllApps = false;
    /**
     * The auto-advance state updateRunning last applied, so it only sends or removes messages when
     * the computed state changes.
     */
    private boolean mAutoAdvanceRunning = false;
    /**
     * Collects printable keys typed on the home screen for type-to-search. onResume empties it and
     * resets the selection to 0.
     */
    private SpannableStringBuilder mDefaultKeySsb = null;
    /**
     * True from creation or a deferred loader start until finishBindingItems. While it is set,
     * clicks on the all-apps button and long presses are ignored.
     */
    boolean mWorkspaceLoading = true;
    boolean mPaused = true;
    boolean mStopped = true;
    /**
     * True while the workspace state is shown; it is one of the inputs of updateRunning.
     */
    boolean mVisible = true;
    /**
     * False from screen-off until the user unlocks; LauncherBroadcastReceiver keeps it.
     */
    boolean mUserPresent = true;
    /**
     * A theme broadcast that arrived while paused; onResume runs it.
     */
    Runnable mPendingRunnable = null;
    private boolean mAttached = false;
    private boolean mReceiverRegistered = false;
    private final Intent mAppMarketIntent = null;
    /**
     * Matches request code 1 in completeAdd, the shortcut-creation result started by
     * processShortcut.
     */
    private final int mRequestCodeAdd = 1;
    /**
     * The same 20 000 ms interval appears as a literal in scheduleAutoAdvance and updateRunning.
     */
    private final int mAdvanceInterval = 20000;
    private final int mAdvanceStagger = 250;
    /**
     * -1 means no countdown was interrupted. Otherwise it holds the milliseconds left when
     * auto-advance stopped: a message sent at t=0 and stopped at t=15 000 leaves 5 000.
     */
    private long mAutoAdvanceTimeLeft = -1L;
    /**
     * Dial badge count received before the drawer had its data; bindAllApplications replays it
     * when it is above 0.
     */
    private int mPendingDialCount = 0;
    /**
     * Mms badge count deferred the same way as mPendingDialCount.
     */
    private int mPendingMmsCount = 0;
    /**
     * Host views whose provider names an Advanceable view. A non-empty map is one of the
     * conditions for auto-advance. startBinding clears it, and onDestroy clears it too.
     */
    final HashMap<View, AppWidgetProviderInfo> mWidgetsToAdvance = new HashMap<>();
    private boolean mFirstBind = true;
    /**
     * Guarded by the synchronized tryLockThemeTask and unlockThemeTask, so only one theme task
     * runs at a time.
     */
    private volatile boolean mThemeTaskRunning = false;
    /**
     * Posted 50 ms after binding finishes; onDestroy removes it from the workspace queue.
     */
    final Runnable mBuildLayersRunnable = new IdleCheckRunnable(this);
    /**
     * While set, addCustomWidget and addShortcutFromPicker do nothing, and animateWidgetAdd skips
     * its animation.
     */
    boolean mAnimationDisabled = false;
    /**
     * Set when the rate dialog is queued or shown, so onNewIntent does not queue a second one;
     * clearRateDialogFlag resets it.
     */
    boolean mShowingRateDialog = false;
    /**
     * Two slots, refilled on each MAIN intent in onNewIntent. Slot 1 holds whether this is the
     * default launcher; slot 0 is filled by the device and home-resolution checks. The rate
     * counter advances only when both are false.
     */
    private boolean[] mHomeFlags = new boolean[]{false, false};
    /**
     * Set false by setAllAppsLoading(true). The next all-apps tap then shows dialog 6 once and
     * sets it back to true.
     */
    private boolean mAllAppsLoadingShown = true;
    boolean mBindingDone = false;
    /**
     * Set through markWidgetServiceConnected. onLongClick on an empty cell enters add mode only
     * once this is true.
     */
    volatile boolean mWidgetServiceConnected = false;
    /**
     * The hotseat style last applied. onResume restyles the hotseat only when the preference now
     * differs.
     */
    private boolean mLightHotseat = false;
    /**
     * True from starting the what's-new activity until its result or a new intent. While it is
     * set, onResume hides the page dots and checkThemeApplied does nothing.
     */
    private boolean mShowingWhatsNew = false;
    private final BroadcastReceiver mReceiver = new LauncherBroadcastReceiver(this);
    /**
     * Carries message 1 (auto-advance, via sendAdvanceMessage), message 2 (sent 100 ms after
     * entering add mode) and message 53 (from incrementOpenCount). Messages 0 and 1 are removed
     * when auto-advance stops and in onDestroy.
     */
    final Handler mHandler = new LauncherHandler(this);
    private WallpaperCallback mWallpaperListener = new WallpaperChangeListener(this);
    /**
     * Started at the end of finishBindingItems and stopped in onDestroy.
     */
    UnreadObserver mUnreadObserver = new UnreadObserver(this, this);
    /**
     * One-shot hook: finishBindingItems runs it once after binding and clears it.
     */
    Runnable mOnBindingFinished = null;
    ThemeTask mThemeTask = null;
    /**
     * Last window focus state. onNewIntent treats a MAIN intent received while focused as a press
     * of home while already on the home screen.
     */
    private boolean mHasFocus = false;

    /**
     * Walks every cell group of the workspace. For each CMA widget host, it pauses the host's
     * first child (the content inflateCmaWidgetView added) when that child implements
     * AnimationPausable. Does nothing without a workspace.
     */
    static void pauseThemeViews(Launcher launcher) {
        if (launcher.mWorkspace != null) {
            for (CellLayoutHelper container : launcher.mWorkspace.getAllCellGroups()) {
                if (container != null) {
                    int childCount = container.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View child = container.getChildAt(i);
                        if (child != null && child instanceof CmaWidgetHostView) {
                            // A host holds its content at index 0, the view inflateCmaWidgetView
                            // added and tagged.
                            View content = ((CmaWidgetHostView) child).getChildAt(0);
                            if (content != null && content instanceof AnimationPausable) {
                                ((AnimationPausable) content).pauseAnimations();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirror of pauseThemeViews: the same walk calls resumeAnimations on the same content views.
     */
    static void resumeThemeViews(Launcher launcher) {
        if (launcher.mWorkspace != null) {
            for (CellLayoutHelper container : launcher.mWorkspace.getAllCellGroups()) {
                if (container != null) {
                    int childCount = container.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View child = container.getChildAt(i);
                        if (child != null && child instanceof CmaWidgetHostView) {
                            View content = ((CmaWidgetHostView) child).getChildAt(0);
                            if (content != null && content instanceof AnimationPausable) {
                                ((AnimationPausable) content).resumeAnimations();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the launcher's theme task and returns the new value, null.
     */
    static ThemeTask clearThemeTask(Launcher launcher) {
        launcher.mThemeTask = null;
        return null;
    }

    /**
     * Resets the rate-dialog flag so a later home press may queue the dialog again; returns the
     * new value, false.
     */
    static boolean clearRateDialogFlag(Launcher launcher) {
        launcher.mShowingRateDialog = false;
        return false;
    }

    /**
     * Detaches and resets the app chooser and drops the reference. showChooseApps can then build a
     * new one, and onBackPressed and showMenu no longer treat a chooser as open.
     */
    static void removeChooseApps(Launcher launcher) {
        launcher.mDragLayer.removeView(launcher.mChooseAppsView);
        launcher.mChooseAppsView.reset();
        launcher.mChooseAppsView = null;
    }

    static void handleFolderClick(Launcher launcher, FolderIcon icon) {
        launcher.handleFolderClick(icon);
    }

    /**
     * Builds the rate dialog. Its positive, negative and cancel listeners all share the same
     * PromptRecord, so each outcome updates one counter.
     */
    static void showRateDialog(Launcher launcher, PromptRecord counter) {
        new AlertDialogBuilder(launcher).setTitleRes(2131100342)
                .setMessage(launcher.getString(2131099735, launcher.getString(2131100347)))
                .setPositiveButtonRes(2131099730, new PositiveDialogListener(launcher, counter))
                .setNegativeButtonRes(2131099729, new NegativeDialogListener(launcher, counter))
                .setOnCancelListener(new CancelDialogListener(launcher, counter)).show();
        // Set after show(); onNewIntent has usually set it already when it queued the
        // RateDialogRunnable.
        launcher.mShowingRateDialog = true;
    }

    /**
     * Finishes a theme application. Nothing happens when the task was cancelled. An explicit
     * failure installs the revert listener. A success, or a missing status, applies the result
     * first to the part now on screen and then to the hidden part.
     */
    static void onThemeApplied(Launcher launcher, ThemeResultHandler handler, IconRequest result,
            String themePackage, boolean cancelled) {
        if (!cancelled) {
            ThemeRequest request = result.request;
            ApplyStatus status = result.status;
            // A null status does not count as failure: it takes the apply branch, but no report is
            // sent.
            if (status != null && !status.success) {
                handler.setOnCompleteListener(new ThemeRevertListener(launcher));
                if (request instanceof IconMaskRequest) {
                    ThemeReporter.report(launcher, false, status.reason);
                }
            } else {
                // With a theme package, its resources are imported as a DIY theme before any views
                // are re-themed.
                if (themePackage != null) {
                    new DiyThemeImporter(launcher).importFromPackage(themePackage);
                }
                // Decides which group is themed first: hotseat and workspace when the workspace
                // shows, otherwise the drawer. The other group follows after the completion
                // listener is set.
                boolean onWorkspace = launcher.isWorkspaceVisible();
                if (onWorkspace) {
                    if (launcher.mHotseat != null) {
                        launcher.mHotseat.applyTheme(handler, result);
                    }
                    if (launcher.mWorkspace != null) {
                        launcher.mWorkspace.applyTheme(handler, result);
                    }
                } else if (launcher.mAppsCustomizeHost != null) {
                    launcher.mAppsCustomizeHost.applyTheme(handler, result);
                }
                // Only an explicit success for an icon-mask request is reported; other request
                // types apply silently.
                if (status != null && status.success && request != null && request instanceof IconMaskRequest) {
                    ThemeReporter.report(launcher, true, status.reason);
                }
                // Installed after the visible part was handed to the handler and before the hidden
                // part, so the listener covers the rest of the application.
                handler.setOnCompleteListener(new ThemeAppliedListener(launcher));
                // Apply the theme to the part that is currently hidden afterwards
                if (onWorkspace) {
                    if (launcher.mAppsCustomizeHost != null) {
                        launcher.mAppsCustomizeHost.applyTheme(handler, result);
                    }
                } else {
                    if (launcher.mHotseat != null) {
                        launcher.mHotseat.applyTheme(handler, result);
                    }
                    if (launcher.mWorkspace != null) {
                        launcher.mWorkspace.applyTheme(handler, result);
                    }
                }
            }
        }
    }

    /**
     * Wraps a package name in a PackageThemeRequest and runs it through startThemeTask without
     * label effects.
     */
    static void applyPackageTheme(Launcher launcher, String packageName, String themePackage) {
        PackageThemeRequest request = new PackageThemeRequest();
        request.setPackageName(packageName);
        launcher.startThemeTask(request, themePackage, false);
    }

    /**
     * Starts an AppLoadTask with the four strings passed through unchanged. When another theme
     * task holds the lock, tryLockThemeTask shows its toast and nothing starts.
     */
    static void startThemeDownload(Launcher launcher, String s, String s1, String s2, String s3) {
        if (launcher.tryLockThemeTask()) {
            launcher.mThemeTask = new AppLoadTask(launcher, (LauncherApplication) launcher.getApplication(),
                    s, s1, s2, s3);
            // From Honeycomb on, plain execute() queues AsyncTasks on one shared serial executor,
            // so the thread pool executor is chosen to avoid waiting behind unrelated tasks.
            if (AnimationLock.hasHoneycomb()) {
                launcher.mThemeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ThemeRequest[0]);
            } else {
                launcher.mThemeTask.execute(new ThemeRequest[0]);
            }
        }
    }

    /**
     * Builds an icon-mask request. effectLabel travels to startThemeTask, and no theme package is
     * imported.
     */
    static void applyIconMask(Launcher launcher, String packageName, String maskName, boolean effectLabel) {
        IconMaskRequest request = new IconMaskRequest();
        request.setIconMask(packageName, maskName);
        launcher.startThemeTask(request, null, effectLabel);
    }

    static void addAppsToScreens(Launcher launcher, ArrayList list) {
        launcher.addAppsToScreens(list);
    }

    /**
     * Sets an app's hidden flag. A container of -200 skips the folder step; any other container is
     * looked up as a drawer folder id.
     */
    static void setAppHidden(AppInfo app, boolean hidden) {
        app.isLocked = hidden;
        if (app.container != -200L) {
            DrawerFolderInfo folder = (DrawerFolderInfo) ItemDatabase.getFoldersMap().get(app.container);
            // When hiding, the folder's copy with the same id is flagged too, so views built from
            // either object agree.
            if (hidden) {
                for (AppInfo item : folder.items) {
                    if (item.id == app.id) {
                        item.isLocked = hidden;
                    }
                }
            } else if (folder != null) {
                app.isLocked = false;
                folder.items.add(app);
                Collections.sort(folder.items, LauncherModel.ITEM_COMPARATOR);
            }
        }
    }

    /**
     * Creates the CMA widget manager and host helper and starts listening. mCmaWidgetHelper stays
     * null until this runs, so code that uses it must run after this call.
     */
    static void initCmaWidgetHost(Launcher launcher) {
        launcher.mCmaWidgetHostManager = CmaWidgetHostManager.getInstance(launcher);
        launcher.mCmaWidgetHelper = new CmaAppWidgetHost(launcher);
        launcher.mCmaWidgetHelper.startListening();
    }

    /**
     * Records that the CMA widget service is bound; returns the new value, true.
     */
    static boolean markWidgetServiceConnected(Launcher launcher) {
        launcher.mWidgetServiceConnected = true;
        return true;
    }

    /**
     * Plays a 400 ms view-animation fade from transparent to opaque; the view's visibility is not
     * changed.
     */
    static void fadeIn(View view) {
        AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(400L);
        view.startAnimation(animation);
    }

    /**
     * Applies the label colour for workspace and drawer from the text-colour preference, then
     * broadcasts action_theme_changed so listeners can follow.
     */
    static void updateTextColor(Launcher launcher) {
        int mode = AppPreferences.getInstance().getTextColorMode();
        // Mode 1 forces white: -1 as an ARGB int is opaque white.
        if (mode == 1) {
            launcher.mWorkspace.setTextColor(-1);
            launcher.mAppsCustomizeHost.setTextColor(-1);
        } else if (mode == 2) {
            int color = launcher.getResources().getColor(2131427415);
            launcher.mWorkspace.setTextColor(color);
            launcher.mAppsCustomizeHost.setTextColor(color);
        } else {
            // Pick the text color from the wallpaper brightness
            float brightness = AppPreferences.getInstance().getWallpaperColor();
            int color = launcher.getResources().getColor(2131427415);
            // Any other mode picks from the stored wallpaper brightness: 200 is above the 195
            // threshold and gets the resource colour (logged as black); 195 or less gets white.
            if (brightness > 195.0F) {
                Log.i("app2", "black");
                launcher.mWorkspace.setTextColor(color);
                launcher.mAppsCustomizeHost.setTextColor(color);
            } else {
                Log.i("app2", "white");
                launcher.mWorkspace.setTextColor(-1);
                launcher.mAppsCustomizeHost.setTextColor(-1);
            }
        }
        Intent intent = new Intent();
        intent.setAction("action_theme_changed");
        launcher.sendBroadcast(intent);
    }

    /**
     * Runs PreloadRunnable on a new plain thread, not on the handler or an executor.
     */
    static void startPreloadThread(Launcher launcher) {
        new Thread(new PreloadRunnable(launcher)).start();
    }

    /**
     * Queues the first auto-advance after the same 20 s interval updateRunning uses.
     */
    static void scheduleAutoAdvance(Launcher launcher) {
        launcher.sendAdvanceMessage(20000L);
    }

    /**
     * Starts GradeActivity only when this app's package owns the top running task. Any failure,
     * such as an empty task list, is swallowed and nothing starts.
     */
    static void showGradeIfForeground(Launcher launcher) {
        try {
            String packageName = ((ActivityManager) launcher.getSystemService("activity"))
                    .getRunningTasks(1).get(0).topActivity.getPackageName();
            if (packageName != null && packageName.equals(launcher.getApplication().getPackageName())) {
                // Set before the activity starts, so the save triggered by leaving keeps the
                // privacy view open.
                launcher.mSkipPrivacyExit = true;
                Intent intent = new Intent();
                intent.setClass(sInstance, GradeActivity.class);
                launcher.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Marks the workspace as loading again; returns the new value, true.
     */
    static boolean setWorkspaceLoading(Launcher launcher) {
        launcher.mWorkspaceLoading = true;
        return true;
    }

    /**
     * Drops the shortcut pending rename; returns the new value, null.
     */
    static ShortcutInfo clearRenameShortcut(Launcher launcher) {
        launcher.mRenameShortcut = null;
        return null;
    }

    /**
     * Restarts app-widget listening when the host exists; after onDestroy the host is null and
     * this does nothing.
     */
    static void startAppWidgetListening(Launcher launcher) {
        if (launcher.mAppWidgetHost != null) {
            launcher.mAppWidgetHost.startListening();
        }
    }

    public static ICmaWidgetService getCmaWidgetService() {
        return sCmaWidgetService;
    }

    public final CmaAppWidgetHost getCmaWidgetHelper() {
        return mCmaWidgetHelper;
    }

    public final boolean isWidgetServiceConnected() {
        return mWidgetServiceConnected;
    }

    /**
     * Null before the first onCreate and after onDestroy.
     */
    public static Launcher getInstance() {
        return sInstance;
    }

    @Override
    @TargetApi(11)
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remembers the hotseat style at creation, so onResume can tell whether the preference
        // changed.
        mLightHotseat = AppPreferences.getInstance().isHotseatLight();
        DeviceUtils.init(this);
        // A navigation bar is only counted from KitKat on. The flag decides below whether bottom
        // insets are added to the layouts.
        mHasNavigationBar = SdkVersion.isKitKatOrLater() && DeviceUtils.hasNavigationBar(this);
        mNavigationBarHeight = DeviceUtils.getNavigationBarHeight(this);
        // Published early, so helpers that call getInstance during the rest of setup see this
        // activity.
        sInstance = this;
        if (LauncherApplication.isLargeScreen()) {
            DisplayScaler.initialize(this);
        }
        // Compares the stored version name with the installed one and saves both when they differ.
        // A failed lookup leaves versionName null, which also counts as different.
        AppPreferences prefs = AppPreferences.getInstance();
        String lastVersionName = prefs.getNowVersion();
        String versionName = null;
        boolean sameVersion = false;
        try {
            versionName = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
            sameVersion = lastVersionName != null && lastVersionName.equals(versionName);
        } catch (Exception e) {
        }
        if (!sameVersion) {
            prefs.saveVersions(lastVersionName, versionName);
        }
        // Version codes are tracked the same way, independently of the names.
        AppPreferences versionPrefs = AppPreferences.getInstance();
        int lastCode = versionPrefs.getCurrentVersionCode();
        int nowCode = DeviceUtils.getVersionCode(this);
        if (lastCode != nowCode) {
            versionPrefs.saveVersionCodes(lastCode, nowCode);
        }
        mDisplayConfig = DisplayConfig.get(this);
        sIsSmallScreen = ScreenUtils.isSmallScreen(getWindowManager(), WindowManager.class);
        LauncherApplication app = (LauncherApplication) getApplication();
        // setLauncher returns the shared model and keeps this activity as its callback target;
        // onDestroy undoes it with setLauncher(null).
        mModel = app.setLauncher(this);
        mIconCache = app.iconCache;
        mDragController = new DragController(this);
        mInflater = getLayoutInflater();
        mAppWidgetManager = AppWidgetManager.getInstance(this);
        mAppWidgetHost = new LauncherAppWidgetHost(this);
        // Only a listening failure is logged; creation continues, and existing widgets may not
        // update.
        try {
            mAppWidgetHost.startListening();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These fields may still hold values from an earlier instance, so they are reset before
        // any view can read them.
        sAddingItem = false;
        mLongPressed = false;
        mWorkspaceLoading = true;
        mBlockTouch = false;
        mFirstStart = true;
        // May clear the icon cache before the loader starts, so icons are rebuilt for the new
        // locale.
        checkForLocaleChange();
        sScreenCount = ScreenSettings.getScreenCount(this);
        // Clamps the stored default page into range: a stored 6 with 4 screens gives 3.
        if ((sDefaultPage = ScreenSettings.getDefaultScreen(this)) >= sScreenCount) {
            sDefaultPage = sScreenCount - 1;
        }
        sDefaultScreen = sDefaultPage;
        // The content view must be inflated before any findViewById call below.
        setContentView(2130903112);
        mSharedPrefs = getSharedPreferences("launcher.preferences", 0);
        DragController dragController = mDragController;
        mDragLayer = (DragLayer) findViewById(2131493148);
        mWorkspace = (Workspace) mDragLayer.findViewById(2131493151);
        // From here on, the drag layer, the workspace, the drawer pages and the screen manager all
        // share dragController.
        mDragLayer.setup(this, dragController);
        mPrivacyView = (PrivacyView) mDragLayer.findViewById(2131493159);
        mPrivacyView.setListener(new ItemChangeListener(this));
        mTopBarView = findViewById(2131492898);
        mHotseat = (Hotseat) findViewById(2131493152);
        if (mHotseat != null) {
            mHotseat.setup(this);
        }
        mWorkspace.setHapticFeedbackEnabled(false);
        mWorkspace.setOnLongClickListener(this);
        mWorkspace.setDragController(dragController);
        // The workspace is registered as a drag listener, drag source, scroll view and drop
        // target. With only some of these roles, drags onto it would be ignored or would not
        // scroll pages.
        dragController.addDragListener((DragSourceListener) mWorkspace);
        mScreenNum = (ScreenNumView) findViewById(2131493153);
        // The page-dot view reads page state from the workspace; setScreenNumView links the other
        // way.
        mScreenNum.pagedView = mWorkspace;
        mWorkspace.setScreenNumView(mScreenNum);
        mDropTargetBar = (DropTargetBar) findViewById(2131493161);
        mAppsCustomizeHost = (AppsCustomizeHost) findViewById(2131493158);
        mAppsCustomizeContent = (AppsCustomizePagedView) mAppsCustomizeHost.findViewById(2131493001);
        mAppsCustomizeContent.setup(this, dragController);
        mWorkspaceFrame = (FrameLayout) findViewById(2131493155);
        dragController.addDragSource((DragScroller) mWorkspace);
        dragController.setDragLayer(mDragLayer);
        dragController.setScrollView((View) mWorkspace);
        dragController.addDropTarget((DropTarget) mWorkspace);
        mScreenManagerWorkspace = (ScreenManagerWorkspace) mDragLayer.findViewById(2131493160);
        // The screen manager is bound to the same controller and workspace, so pages dragged there
        // are reordered in the workspace.
        mScreenManagerWorkspace.bind(dragController, mWorkspace);
        dragController.addDropTarget((DropTarget) mScreenManagerWorkspace);
        dragController.addDragListener((DragSourceListener) mScreenManagerWorkspace);
        mScreenManagerController = new WorkspaceListener(mHotseat, mWorkspace, mScreenNum,
                mScreenManagerWorkspace, this);
        if (mDropTargetBar != null) {
            mDropTargetBar.setup(this, dragController);
        }
        mLeftScreenContainer = (FrameLayout) findViewById(2131493157);
        mAllScreenContainer = (ViewGroup) findViewById(2131493156);
        mMainContainer = (MainContentContainer) findViewById(2131493150);
        mMainContainer.setWorkspace(mWorkspace);
        mMainContainer.setLeftScreen((LeftScreenContainer) findViewById(2131493154));
        // The left-screen preference is applied here and re-applied in every onResume.
        if (AppPreferences.getInstance().isShowLeftScreen()) {
            mMainContainer.showLeftScreen();
        } else {
            mMainContainer.hideLeftScreen();
        }
        // Moves content above the navigation bar. Margins and paddings grow by the bar height, and
        // some heights grow by it: a bar of 96 px turns a 300 px hotseat into 396 px.
        if (mHasNavigationBar) {
            FrameLayout.LayoutParams workspaceParams = (FrameLayout.LayoutParams) mWorkspace.getLayoutParams();
            workspaceParams.setMargins(workspaceParams.leftMargin, workspaceParams.topMargin,
                    workspaceParams.rightMargin, workspaceParams.bottomMargin + mNavigationBarHeight);
            mWorkspace.setLayoutParams(workspaceParams);
            FrameLayout.LayoutParams screenNumParams = (FrameLayout.LayoutParams) mScreenNum.getLayoutParams();
            screenNumParams.setMargins(screenNumParams.leftMargin, screenNumParams.topMargin,
                    screenNumParams.rightMargin, screenNumParams.bottomMargin + mNavigationBarHeight);
            mScreenNum.setLayoutParams(screenNumParams);
            FrameLayout.LayoutParams hotseatParams = (FrameLayout.LayoutParams) mHotseat.getLayoutParams();
            hotseatParams.height += mNavigationBarHeight;
            mHotseat.setLayoutParams(hotseatParams);
            mAppsCustomizeContent.setPadding(0, 0, 0, mNavigationBarHeight);
            mAppsCustomizeHost.findViewById(2131493003).setPadding(0, 0, 0, mNavigationBarHeight);
            ((FrameLayout.LayoutParams) mAppsCustomizeHost.findViewById(2131493004).getLayoutParams()).bottomMargin =
                    mNavigationBarHeight;
            LinearLayout layout = (LinearLayout) findViewById(2131493005);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.height += mNavigationBarHeight;
            layout.setLayoutParams(layoutParams);
            layout.setPadding(0, 0, 0, layout.getPaddingBottom() + mNavigationBarHeight);
            findViewById(2131493279).setPadding(0, 0, 0, mNavigationBarHeight);
            mScreenManagerWorkspace.setPadding(0, 0, 0, mNavigationBarHeight);
            FrameLayout.LayoutParams leftParams = (FrameLayout.LayoutParams) mLeftScreenContainer.getLayoutParams();
            leftParams.height += mNavigationBarHeight;
            mLeftScreenContainer.setLayoutParams(leftParams);
            findViewById(2131493320).setPadding(0, 0, 0, mNavigationBarHeight);
            LinearLayout hideLayout = (LinearLayout) findViewById(2131493109);
            RelativeLayout.LayoutParams hideParams = (RelativeLayout.LayoutParams) hideLayout.getLayoutParams();
            hideParams.setMargins(0, 0, 0, mNavigationBarHeight);
            hideLayout.setLayoutParams(hideParams);
        }
        // Watches the widget-reset URI with mWidgetObserver until onDestroy unregisters it.
        getContentResolver().registerContentObserver(LauncherProvider.APPWIDGET_RESET_URI, true, mWidgetObserver);
        // Read before the restore block. With the reset flag set, the saved state is ignored, the
        // flag is cleared, and the theme intent at the end is skipped.
        boolean forceRestart = AppPreferences.getInstance().isReset();
        mSavedState = savedInstanceState;
        Bundle savedState = mSavedState;
        if (savedState != null) {
            AppPreferences statePrefs = AppPreferences.getInstance();
            if (!statePrefs.isReset()) {
                // The state was saved as mState - 1. The loop finds the constant whose value minus
                // one matches; without a match, or with the default, the state stays WORKSPACE.
                int stateOrdinal = savedState.getInt("launcher.state", LauncherState.WORKSPACE - 1);
                int state = LauncherState.WORKSPACE;
                int[] states = LauncherState.values();
                for (int i = 0; i < states.length; i++) {
                    if (states[i] - 1 == stateOrdinal) {
                        state = states[i];
                        break;
                    }
                }
                // Restoring into the drawer opens it without animation, and the first bind no
                // longer counts as first.
                if (state == LauncherState.APPS_CUSTOMIZE) {
                    showAllApps(false);
                    mFirstBind = false;
                }
                sAddingItem = false;
                // A saved page of -1 or absent leaves the workspace on its default page.
                int currentScreen = savedState.getInt("launcher.current_screen", -1);
                if (currentScreen >= 0) {
                    mWorkspace.setCurrentPage(currentScreen);
                    mScreenNum.setDotCount(sScreenCount, currentScreen);
                }
                // A pending add is restored only when both container and screen were saved.
                // mRestoring then defers the loader to onResume.
                long addContainer = savedState.getLong("launcher.add_container", -1L);
                int addScreen = savedState.getInt("launcher.add_screen", -1);
                if (addContainer != -1L && addScreen >= 0) {
                    mPendingAddInfo.container = addContainer;
                    mPendingAddInfo.screen = addScreen;
                    mPendingAddInfo.cellX = savedState.getInt("launcher.add_cell_x");
                    mPendingAddInfo.cellY = savedState.getInt("launcher.add_cell_y");
                    mRestoring = true;
                }
                // A pending folder rename is restored from the static folder map; mRestoring
                // defers loading as above.
                if (savedState.getBoolean("launcher.rename_folder", false)) {
                    long id = savedState.getLong("launcher.rename_folder_id");
                    mFolderInfo = LauncherModel.getFolderById(this, sFolders, id);
                    mRestoring = true;
                }
            } else {
                statePrefs.setReset(false);
            }
        }
        try {
            AppPreferences guidePrefs = AppPreferences.getInstance();
            // A stored "true" marks the user as existing before the what's-new logic decides
            // anything.
            if (guidePrefs.getCompVersion() != null && guidePrefs.getCompVersion().equals("true")) {
                guidePrefs.markOldUser();
            }
            AppPreferences componentPrefs = AppPreferences.getInstance();
            String launcherComponent = componentPrefs.getLauncherComponent() != null
                    ? componentPrefs.getLauncherComponent() : "";
            DeviceUtils.getHomeComponentName(this);
            // Without a stored launcher component, the what's-new marker is reset, so the screen
            // is shown again.
            if (launcherComponent.isEmpty()) {
                guidePrefs.setCompVersion(null);
            }
            // The current home component is stored every time, so the next start compares against
            // it.
            guidePrefs.setLauncherComponent(DeviceUtils.getHomeComponentName(this));
            // The what's-new activity starts once per marker reset. Its result returns with
            // request code 11111, and the marker is set at once, so a crash during the screen does
            // not repeat it.
            if (!(guidePrefs.getCompVersion() != null && guidePrefs.getCompVersion().equals("true"))) {
                Intent intent = new Intent();
                intent.setClass(this, Whatsnews.class);
                startActivityForResult(intent, 11111);
                guidePrefs.setCompVersion("true");
                mShowingWhatsNew = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // While restoring, the loader start moves to onResume, where mRestoring is checked.
        if (!mRestoring && mModel != null) {
            mModel.startLoader(this, true);
        }
        // Binds the CMA widget service once. The connection object is kept so onDestroy can unbind
        // it.
        if (mCmaWidgetConnection == null) {
            Intent intent = new Intent("com.zenlanor.cma.cmawidget.service");
            intent.setClassName("com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro",
                    "com.zenlanor.cma.cmawidget.service.CmaWidgetService");
            mCmaWidgetConnection = new WidgetServiceConnection(this);
            bindService(intent, mCmaWidgetConnection, 1);
        }
        // Until the model reports all apps loaded, a progress layout with a running spinner sits
        // next to the drawer content.
        if (mModel != null && !mModel.isAllAppsLoaded()) {
            ViewGroup parent = (ViewGroup) mAppsCustomizeContent.getParent();
            mInflater.inflate(2130903082, parent);
            CustomProgressBar progressBar = (CustomProgressBar) mAppsCustomizeHost.findViewById(2131493057);
            progressBar.setRunning(true);
            progressBar.setMessage(2131099666);
        }
        // The type-to-search buffer needs a selection at 0 before TextKeyListener can edit it.
        try {
            mDefaultKeySsb = new SpannableStringBuilder();
            Selection.setSelection(mDefaultKeySsb, 0);
        } catch (Exception e) {
        }
        // mCloseSystemDialogsReceiver stays registered until onDestroy.
        IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        registerReceiver(mCloseSystemDialogsReceiver, filter);
        setNeedsMenuKey(true);
        // Below API 18, AppService is started on each create.
        if (Build.VERSION.SDK_INT < 18) {
            startService(new Intent(this, AppService.class));
        }
        if (!forceRestart) {
            handleThemeIntent(getIntent());
        }
        // A failed signature check forces the warning view below.
        if (DeviceUtils.isSignatureInvalid(this)) {
            Launcher.sRequireRestart = true;
        }
        // The warning view's margins scale with density: 50 px at 240 dpi, 100 px at 480 dpi, and
        // 66 px at 320 dpi after integer division.
        if (Launcher.sRequireRestart) {
            View view = InstallWarning.createView(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0, 51);
            params.topMargin = getResources().getDisplayMetrics().densityDpi * 50 / 240;
            params.leftMargin = getResources().getDisplayMetrics().densityDpi * 50 / 240;
            mDragLayer.addView(view, params);
        }
        // The hourly weather update is scheduled anew with each start of the home screen.
        refreshWeather();
        DeviceUtils.refreshBadgeListener(this);
    }

    @Override
    public final boolean isShowingWhatsNew() {
        return mShowingWhatsNew;
    }

    /**
     * Compares the current locale string, mcc and mnc with the stored configuration. On any change
     * it stores the new values and writes them on a worker thread. While nothing is stored yet, it
     * starts LoadItemsTask instead.
     */
    final void checkForLocaleChange() {
        if (Launcher.sLocaleConfiguration == null) {
            new LoadItemsTask(this).execute();
        } else {
            Configuration configuration = getResources().getConfiguration();
            String previousLocale = Launcher.sLocaleConfiguration.locale;
            String locale = configuration.locale.toString();
            int previousMcc = Launcher.sLocaleConfiguration.mcc;
            int mcc = configuration.mcc;
            int previousMnc = Launcher.sLocaleConfiguration.mnc;
            int mnc = configuration.mnc;
            // Taken before the stored locale is overwritten: an empty previous locale means there
            // is nothing to compare against, so the icon cache is kept.
            boolean wasEmpty = TextUtils.isEmpty(previousLocale);
            if (!locale.equals(previousLocale) || mcc != previousMcc || mnc != previousMnc) {
                Launcher.sLocaleConfiguration.locale = locale;
                Launcher.sLocaleConfiguration.mcc = mcc;
                Launcher.sLocaleConfiguration.mnc = mnc;
                if (!wasEmpty) {
                    // Switching from "en_US" to "fr_FR" clears cached icons and labels so they are
                    // rebuilt in the new locale.
                    mIconCache.clearCache();
                }
                LaunchInfo localeConfiguration = Launcher.sLocaleConfiguration;
                new WorkerThread(this, "WriteLocaleConfiguration", localeConfiguration).start();
            }
        }
    }

    public final DragLayer getDragLayer() {
        return mDragLayer;
    }

    /**
     * Written under sLock; the field itself is private static.
     */
    static void setScreen(int screen) {
        synchronized (sLock) {
            sDefaultScreen = screen;
        }
    }

    /**
     * Finishes an add by request code. Returns true when the caller should delay leaving
     * spring-loaded mode. clear says whether mPendingAddInfo is reset afterwards: codes 9, 12 and
     * 20 start another step that still needs it.
     */
    private boolean completeAdd(PendingAddItem pendingAdd, View view) {
        boolean clear;
        boolean result;
        switch (pendingAdd.requestCode) {
            // Result of a shortcut-creation activity. The item lands on the pending container and
            // screen, in a folder at an explicit cell, or in a free cell.
            case 1: {
                Intent data = pendingAdd.data;
                long container = pendingAdd.container;
                int screen = pendingAdd.screen;
                int cellX = pendingAdd.cellX;
                int cellY = pendingAdd.cellY;
                int[] cellXY = mTmpAddItemCellCoordinates;
                int[] touchXY = mPendingAddInfo.dropPos;
                CellLayout layout = getCellLayout(container, screen);
                ShortcutInfo info = mModel.infoFromShortcutIntent(this, data);
                if (info != null) {
                    View shortcut = createShortcut(info);
                    boolean addedToFolder = false;
                    boolean foundCellSpan;
                    // With an explicit cell, the shortcut first tries to form a new folder with
                    // the item there, then to join an existing folder. Either way foundCellSpan is
                    // true, so a plain cell add follows when neither worked.
                    if (cellX >= 0 && cellY >= 0) {
                        cellXY[0] = cellX;
                        cellXY[1] = cellY;
                        if (mWorkspace.createFolderOnDrop(shortcut, container, layout, cellXY, 0.0F, true,
                                null, null)) {
                            addedToFolder = true;
                        } else {
                            DragObject dragObject = new DragObject();
                            dragObject.dragInfo = info;
                            addedToFolder = mWorkspace.dropIntoFolder(layout, cellXY, 0.0F,
                                    dragObject, true);
                        }
                        foundCellSpan = true;
                    } else {
                        // Without a cell, the nearest vacant 1x1 cell to the drop point is used;
                        // without a drop point, the first free 1x1 cell.
                        foundCellSpan = touchXY != null
                                ? layout.findNearestVacantArea(touchXY[0], touchXY[1], 1, 1, cellXY) != null
                                : layout.findCellForSpan(cellXY, 1, 1);
                    }
                    if (!addedToFolder) {
                        if (!foundCellSpan) {
                            showOutOfSpaceMessage();
                        } else {
                            // The database row is written even while restoring; only the view is
                            // skipped then, and the rebinding after restore shows it.
                            LauncherModel.addItemToDatabase(this, info, container, screen, cellXY[0], cellXY[1]);
                            if (!mRestoring) {
                                mWorkspace.addItemToCell(shortcut, container, screen, cellXY[0], cellXY[1], 1, 1,
                                        isWorkspaceLoading());
                            }
                        }
                    }
                }
                result = true;
                clear = true;
                break;
            }
            // Result of the app-widget configure activity; the widget id comes from the result's
            // extras.
            case 5:
                completeAddAppWidget(pendingAdd.data.getIntExtra("appWidgetId", -1), pendingAdd.container,
                        pendingAdd.screen);
                result = true;
                clear = true;
                break;
            // An activity chosen from a picker becomes a launcher shortcut. Without a cell and
            // with the page full, the add ends early with a toast.
            case 6: {
                Intent data = pendingAdd.data;
                long container = pendingAdd.container;
                int screen = pendingAdd.screen;
                int cellX = pendingAdd.cellX;
                int cellY = pendingAdd.cellY;
                int[] cellXY = mTmpAddItemCellCoordinates;
                CellLayout layout = getCellLayout(container, screen);
                if (cellX >= 0 && cellY >= 0) {
                    cellXY[0] = cellX;
                    cellXY[1] = cellY;
                } else if (!layout.findCellForSpan(cellXY, 1, 1)) {
                    showOutOfSpaceMessage();
                    clear = true;
                    result = false;
                    break;
                }
                ShortcutInfo info = mModel.getShortcutInfo(getPackageManager(), data, this, null, -1, -1);
                if (info != null) {
                    ComponentName component = data.getComponent();
                    // The picked component gets a fresh MAIN/LAUNCHER intent, so the shortcut
                    // launches the activity the way the system launcher would.
                    info.intent = new Intent("android.intent.action.MAIN");
                    info.intent.addCategory("android.intent.category.LAUNCHER");
                    info.intent.setComponent(component);
                    info.intent.setFlags(270532608);
                    info.itemType = 0;
                    info.container = -1L;
                    View shortcut = mWorkspace.createItemView(info, layout, container, screen,
                            isWorkspaceLoading(), cellX, cellY);
                    // With a source view, the new icon flies from it into its cell. This case
                    // returns false even on success, so spring-loaded mode exits without the extra
                    // delay.
                    if (view != null) {
                        animateWidgetAdd(view, shortcut, screen, shortcut);
                    }
                    clear = true;
                    result = false;
                    break;
                }
                Log.e("Launcher", "Couldn't find ActivityInfo for selected application: " + data);
                clear = true;
                result = false;
                break;
            }
            // Code 7 starts shortcut processing and resets the pending add; code 12 below does the
            // same but keeps it for the shortcut result.
            case 7:
                processShortcut(pendingAdd.data);
                clear = true;
                result = false;
                break;
            // A widget picked from the system picker either opens its configure activity or is
            // added at once. clear is false because that step still reads mPendingAddInfo.
            case 9:
                configureOrAddAppWidget(pendingAdd.data.getIntExtra("appWidgetId", -1), (AppShortcutInfo) null);
                clear = false;
                result = false;
                break;
            // Code 10 is the wallpaper chooser started from the options menu; only the pending add
            // is reset.
            case 10:
                clear = true;
                result = false;
                break;
            // A built-in CMA widget whose item class name arrives in the RETURN_RESULT extra. The
            // class is created reflectively, and any reflective failure ends in a
            // RuntimeException.
            case 11: {
                String className = pendingAdd.data.getStringExtra("android.intent.extra.RETURN_RESULT");
                long container = pendingAdd.container;
                int screen = pendingAdd.screen;
                IntentBackedItem info;
                try {
                    info = (IntentBackedItem) Class.forName(className).getDeclaredConstructor().newInstance();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    throw new RuntimeException(" this is a fatal error, you must check ");
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    throw new RuntimeException(" this is a fatal error, you must check ");
                } catch (InstantiationException e) {
                    e.printStackTrace();
                    throw new RuntimeException(" this is a fatal error, you must check ");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    throw new RuntimeException(" this is a fatal error, you must check ");
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    throw new RuntimeException(" this is a fatal error, you must check ");
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    throw new RuntimeException(" this is a fatal error, you must check ");
                }
                // The span comes from the item class itself, so a 4x2 widget needs a free 4x2
                // area.
                int[] spans = {info.getSpanX(), info.getSpanY()};
                CellLayout layout = getCellLayout(container, screen);
                int[] cellXY = mTmpAddItemCellCoordinates;
                int[] touchXY = mPendingAddInfo.dropPos;
                boolean foundCellSpan;
                if (mPendingAddInfo.cellX >= 0 && mPendingAddInfo.cellY >= 0) {
                    cellXY[0] = mPendingAddInfo.cellX;
                    cellXY[1] = mPendingAddInfo.cellY;
                    foundCellSpan = true;
                } else {
                    foundCellSpan = touchXY != null
                            ? layout.findNearestVacantArea(touchXY[0], touchXY[1], spans[0], spans[1], cellXY) != null
                            : layout.findCellForSpan(cellXY, spans[0], spans[1]);
                }
                if (!foundCellSpan) {
                    showOutOfSpaceMessage();
                } else {
                    LauncherModel.addItemToDatabase(this, info, container, screen, cellXY[0], cellXY[1]);
                    if (!mRestoring) {
                        // The host is inflated against the current page for layout params only; it
                        // is attached by addItemToCell below.
                        CmaWidgetHostView hostView = (CmaWidgetHostView) mInflater.inflate(2130903074,
                                (ViewGroup) mWorkspace.getChildAt(mWorkspace.getCurrentPage()), false);
                        View content = inflateCmaWidgetView(info, hostView);
                        mWorkspace.addItemToCell(hostView, container, screen, cellXY[0], cellXY[1], info.spanX,
                                info.spanY, isWorkspaceLoading());
                        ((ThemeRefreshCallback) content).onSetup();
                        if (view != null) {
                            animateWidgetAdd(view, hostView, screen, content);
                        }
                    }
                }
                result = true;
                clear = true;
                break;
            }
            case 12:
                processShortcut(pendingAdd.data);
                clear = false;
                result = false;
                break;
            // Code 20 configures or adds a picked CMA widget; clear is false because the configure
            // step still needs the pending target.
            case 20:
                configureOrAddCmaWidget(pendingAdd.data.getIntExtra("cmaWidgetId", -1), view);
                clear = false;
                result = false;
                break;
            // Code 21 is the CMA configure result; passing true asks the manager to update the
            // widget once placed.
            case 21:
                completeAddCmaWidget(pendingAdd.data.getIntExtra("cmaWidgetId", -1), pendingAdd.container,
                        pendingAdd.screen, true, view);
                result = true;
                clear = true;
                break;
            default:
                clear = true;
                result = false;
                break;
        }
        // Placement paths that report failure through a toast still reset here, so a later add
        // does not reuse a stale target.
        if (clear) {
            resetAddInfo();
        }
        return result;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus change, gained or lost, so the panel's toggles and slider are
        // re-read from the system each time.
        if (mMenuPanel != null) {
            mMenuPanel.refreshAirModeCircle();
            mMenuPanel.refreshMobileCircle();
            mMenuPanel.refreshWifiCircle();
            mMenuPanel.refreshBluetoothCircle();
            mMenuPanel.refreshBrightnessSeekBar();
            mMenuPanel.refreshFlashlightIcon();
            mMenuPanel.refreshLocationIcon();
            mMenuPanel.refreshRotationIcon();
            mMenuPanel.refreshSoundIcon();
        }
        super.onWindowFocusChanged(hasFocus);
        this.mHasFocus = hasFocus;
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared first, so isWorkspaceLoading now reflects only the binding state when deciding
        // below whether to queue.
        mWaitingForResult = false;
        boolean delayExitSpringLoadedMode = false;
        // The what's-new result: a result code of 1 applies the default theme, and the page dots
        // return when the workspace shows.
        if (11111 == requestCode) {
            mShowingWhatsNew = false;
            new Thread(new WhatsNewFinishedRunnable(this)).start();
            if (resultCode == 1) {
                applyDefaultTheme();
            }
            if (mState == LauncherState.WORKSPACE && mScreenNum.getVisibility() != View.VISIBLE) {
                mScreenNum.setVisibility(View.VISIBLE);
            }
        } else if (resultCode == -1 && mPendingAddInfo.container != -1L) {
            PendingAddItem pendingAdd = new PendingAddItem();
            pendingAdd.requestCode = requestCode;
            pendingAdd.data = data;
            pendingAdd.container = mPendingAddInfo.container;
            pendingAdd.screen = mPendingAddInfo.screen;
            pendingAdd.cellX = mPendingAddInfo.cellX;
            pendingAdd.cellY = mPendingAddInfo.cellY;
            if (isWorkspaceLoading()) {
                sPendingAddList.add(pendingAdd);
            } else {
                delayExitSpringLoadedMode = completeAdd(pendingAdd, null);
            }
        } else if ((requestCode == 20 || requestCode == 21) && resultCode == 0) {
            if (data != null) {
                int cmaWidgetId = data.getIntExtra("cmaWidgetId", -1);
                if (cmaWidgetId != -1 && mCmaWidgetHelper != null) {
                    mCmaWidgetHelper.deleteCmaWidgetId(cmaWidgetId);
                }
            }
        } else if ((requestCode == 9 || requestCode == 5) && resultCode == 0) {
            if (data != null) {
                int appWidgetId = data.getIntExtra("appWidgetId", -1);
                if (appWidgetId != -1) {
                    mAppWidgetHost.deleteAppWidgetId(appWidgetId);
                }
            }
        } else if (resultCode == -1 && requestCode == 14) {
            ComponentName component = data.getComponent();
            mAppsCustomizeContent.highlightComponent(component);
        }
        // Leaves spring-loaded mode after a delay: extended when completeAdd asked for it. Only
        // acts while in that state.
        exitSpringLoadedDragModeDelayed(resultCode != 0, delayExitSpringLoadedMode);
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // The page dots stay hidden under the what's-new screen.
        if (mShowingWhatsNew) {
            mScreenNum.setVisibility(View.INVISIBLE);
        }
        mPaused = false;
        mStopped = false;
        // A load deferred by restore or by setLoadOnResume starts now, and both flags are
        // consumed.
        if (mRestoring || mOnResumeNeedsLoad) {
            mWorkspaceLoading = true;
            mModel.startLoader(this, true);
            mRestoring = false;
            mOnResumeNeedsLoad = false;
        }
        if (mWaitingForResume != null) {
            mWaitingForResume.setStayPressed(false);
        }
        // The field is cleared before running, so a runnable that queues another one is not lost
        // or run twice.
        if (mPendingRunnable != null) {
            Runnable pending = mPendingRunnable;
            mPendingRunnable = null;
            pending.run();
        }
        mAppsCustomizeHost.restoreState();
        // After loading, a pre-draw listener lets the first frame of the workspace be handled once
        // it is about to draw.
        if (!mWorkspaceLoading) {
            ViewTreeObserver observer = mWorkspace.getViewTreeObserver();
            Workspace workspace = mWorkspace;
            observer.addOnPreDrawListener(new FirstDrawListener(this, workspace));
        }
        // Typed search text from the previous visit is discarded.
        mDefaultKeySsb.clear();
        mDefaultKeySsb.clearSpans();
        Selection.setSelection(mDefaultKeySsb, 0);
        if (mShortcutMenu != null && mShortcutMenu.isShowing()) {
            ShortcutMenuController.noop();
        }
        if (mWorkspace != null) {
            mWorkspace.refreshFromPrefs();
        }
        mDropTargetBar.resetDeleteTarget();
        BackgroundUtils.update(this);
        boolean light = AppPreferences.getInstance().isHotseatLight();
        // Restyles only when the stored style changed and the hotseat has a layout, and records
        // the new style.
        if (mLightHotseat != light && mHotseat != null && mHotseat.getLayout() != null) {
            mLightHotseat = light;
            if (mLightHotseat) {
                mHotseat.getLayout().applyLightStyle();
            } else {
                mHotseat.getLayout().applyDarkStyle();
            }
        }
        if (AppPreferences.getInstance().isShowHotseatBg()) {
            mHotseat.setBackgroundColor(getResources().getColor(2131427413));
        } else {
            mHotseat.setBackgroundColor(Color.TRANSPARENT);
        }
        if (AppPreferences.getInstance().isShowLeftScreen()) {
            mMainContainer.showLeftScreen();
        } else {
            mMainContainer.hideLeftScreen();
        }
        // Each time the home screen comes to the front counts as an open for the rate prompt.
        incrementOpenCount();
    }

    @Override
    protected final void onPause() {
        // Drops any drawer highlight and cancels a running drag, so no drag survives leaving the
        // home screen.
        super.onPause();
        mAppsCustomizeContent.clearHighlight();
        mPaused = true;
        mDragController.cancelDrag();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // During the privacy transition every key is consumed.
        if (mPrivacyTransition) {
            return true;
        } else if (isPrivacyViewShowing()) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                hidePrivacyView();
            }
            return true;
        } else {
            if (mAppsCustomizeContent != null) {
                mAppsCustomizeContent.clearHighlight();
            }
            int uniChar = event.getUnicodeChar();
            boolean handled = super.onKeyDown(keyCode, event);
            // Only a printable, non-whitespace character can start type-to-search.
            boolean isKeyNotWhitespace = uniChar > 0 && !Character.isWhitespace(uniChar);
            // The key reaches TextKeyListener only when super did not handle it and the input
            // method is not fullscreen. A search starts once the buffer holds text.
            if (!handled
                    && !((InputMethodManager) getSystemService("input_method")).isFullscreenMode()
                    && isKeyNotWhitespace
                    && TextKeyListener.getInstance().onKeyDown(mWorkspace, mDefaultKeySsb, keyCode, event)
                    && mDefaultKeySsb != null && mDefaultKeySsb.length() > 0) {
                // something usable has been typed - start a search
                return onSearchRequested();
            } else if (keyCode == KeyEvent.KEYCODE_MENU && event.isLongPress()) {
                // A long press of the menu key is consumed, so it does nothing.
                return true;
            }
            return handled;
        }
    }

    public final void showTopBar() {
        if (mTopBarView != null) {
            // Clears a running fade-out first, so its end listener does not hide the bar again.
            mTopBarView.clearAnimation();
            mTopBarView.setVisibility(View.VISIBLE);
        }
    }

    public final void hideTopBar() {
        if (mTopBarView != null) {
            mTopBarView.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
            // The bar stays visible while fading and becomes GONE when the animation ends.
            animation.setAnimationListener(new VisibilityAnimationListener(mTopBarView, View.GONE));
            mTopBarView.startAnimation(animation);
        }
    }

    private View createShortcut(ShortcutInfo info) {
        // The current page is only the parent used for layout params; the view is not attached
        // here.
        return createShortcut((ViewGroup) mWorkspace.getChildAt(mWorkspace.getCurrentPage()), info);
    }

    final View createShortcut(ViewGroup parent, ShortcutInfo info) {
        BubbleTextView favorite = (BubbleTextView) mInflater.inflate(2130903054, parent, false);
        favorite.bindItem(info, mIconCache);
        favorite.setOnClickListener(this);
        // true applies the rotated spacing as the gap between the icon and the label, not as top
        // padding.
        applyRotatedPadding(favorite, true);
        return favorite;
    }

    /**
     * Puts a new folder in the first free cell of the current page on the desktop container (-100)
     * and fills it with shortcuts made from the apps. A full page only shows a toast.
     */
    public final void addFolderWithApps(AppInfo[] infos, CharSequence title) {
        int[] cellXY = new int[2];
        int screen = mWorkspace.getCurrentPage();
        CellLayout layout = (CellLayout) mWorkspace.getChildAt(screen);
        if (!layout.findCellForSpan(cellXY, 1, 1)) {
            showOutOfSpaceMessage();
        } else {
            FolderIcon folderIcon = addFolder(layout, -100L, screen, cellXY[0], cellXY[1], title, "");
            for (int i = 0; i < infos.length; i++) {
                folderIcon.addItem(infos[i].toShortcutInfo());
            }
        }
    }

    public final void showAddAppsPopup(View... views) {
        showSelectApps(new ViewAnimCallback(this, views));
    }

    /**
     * Removes the given shortcuts with folder.suppressOnChange set, then clears it and adds the
     * new ones.
     */
    public static void updateFolderContents(Folder folder, ArrayList<ShortcutInfo> added,
            ArrayList<ShortcutInfo> removed) {
        FolderIcon folderIcon = folder.folderIcon;
        folder.suppressOnChange = true;
        for (ShortcutInfo info : removed) {
            folderIcon.removeItem(info);
        }
        folder.suppressOnChange = false;
        for (ShortcutInfo info : added) {
            folderIcon.addItem(info);
        }
    }

    /**
     * Converts a provider's minimum size to cells. From API 15, the default widget padding is
     * added first: 250 px plus 8 px on each side gives 266 px for CellLayout.rectToCell.
     */
    @TargetApi(15)
    final int[] getSpanForWidget(ComponentName provider, int minWidth, int minHeight) {
        Rect padding;
        if (AnimationLock.hasApi15()) {
            padding = AppWidgetHostView.getDefaultPaddingForWidget(this, provider, null);
        } else {
            padding = new Rect(0, 0, 0, 0);
        }
        int requiredWidth = padding.left + minWidth + padding.right;
        int requiredHeight = padding.top + minHeight + padding.bottom;
        return CellLayout.rectToCell(getResources(), requiredWidth, requiredHeight);
    }

    /**
     * Places a bound app widget using the same rules as shortcuts: the pending cell, the nearest
     * vacant area, or the first free span of the widget's size.
     */
    private void completeAddAppWidget(int appWidgetId, long container, int screen) {
        AppWidgetProviderInfo appWidgetInfo = mAppWidgetManager.getAppWidgetInfo(appWidgetId);
        CellLayout layout = getCellLayout(container, screen);
        int[] spans = getSpanForWidget(appWidgetInfo.provider, appWidgetInfo.minWidth, appWidgetInfo.minHeight);
        int[] cellXY = mTmpAddItemCellCoordinates;
        int[] touchXY = mPendingAddInfo.dropPos;
        boolean foundCellSpan;
        if (mPendingAddInfo.cellX >= 0 && mPendingAddInfo.cellY >= 0) {
            cellXY[0] = mPendingAddInfo.cellX;
            cellXY[1] = mPendingAddInfo.cellY;
            foundCellSpan = true;
        } else {
            foundCellSpan = touchXY != null
                    ? layout.findNearestVacantArea(touchXY[0], touchXY[1], spans[0], spans[1], cellXY) != null
                    : layout.findCellForSpan(cellXY, spans[0], spans[1]);
        }
        // Without space, the widget id is deleted on a worker thread so it is not left bound, and
        // the user gets the out-of-space toast.
        if (!foundCellSpan) {
            if (appWidgetId != -1) {
                new LauncherWidgetRemover(this, "deleteAppWidgetId", appWidgetId).start();
            }
            showOutOfSpaceMessage();
        } else {
            LauncherAppWidgetInfo launcherInfo = new LauncherAppWidgetInfo(appWidgetId);
            launcherInfo.spanX = spans[0];
            launcherInfo.spanY = spans[1];
            LauncherModel.addItemToDatabase(this, launcherInfo, container, screen, cellXY[0], cellXY[1]);
            // While restoring, only the database row is written; binding creates the view later.
            if (!mRestoring) {
                launcherInfo.hostView = mAppWidgetHost.createView(this, appWidgetId, appWidgetInfo);
                launcherInfo.hostView.setAppWidget(appWidgetId, appWidgetInfo);
                launcherInfo.hostView.setTag(launcherInfo);
                try {
                    mWorkspace.addItemToCell(launcherInfo.hostView, container, screen, cellXY[0], cellXY[1],
                            launcherInfo.spanX, launcherInfo.spanY, isWorkspaceLoading());
                } catch (Exception e) {
                }
                // Widgets with an Advanceable view join the auto-advance set, which may start the
                // timer.
                addWidgetToAutoAdvanceIfNeeded(launcherInfo.hostView, appWidgetInfo);
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // These actions go to mReceiver; mReceiverRegistered guards the unregister in
        // onDetachedFromWindow.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.USER_PRESENT");
        filter.addAction("com.zenlanor.clauncher.theme.applytheme");
        filter.addAction("com.zenlanor.clauncher.theme.defaulttheme");
        filter.addAction("com.zenlanor.clauncher.theme.applyiconmat");
        filter.addAction("cyou.cma.clauncher.theme.apply.active");
        filter.addAction("android.intent.action.WALLPAPER_CHANGED");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("com.webgenie.UPDATE_TEXT_COLOR");
        registerReceiver(mReceiver, filter);
        mReceiverRegistered = true;
        mAttached = true;
        Log.i("app2", "onAttachedToWindow");
    }

    @Override
    public final void onDetachedFromWindow() {
        // Clears the attached flag and re-evaluates auto-advance, so its messages stop with the
        // window.
        super.onDetachedFromWindow();
        mAttached = false;
        mDragLayer.clearAllResizeFrames();
        if (mReceiverRegistered) {
            unregisterReceiver(mReceiver);
            mReceiverRegistered = false;
        }
        Log.i("app2", "onDetachedFromWindow");
        updateRunning();
    }

    public final void onWindowVisibilityChanged(int visibility) {
        // Visibility 0 (View.VISIBLE) counts as attached for auto-advance; any other value stops
        // it.
        mAttached = visibility == 0;
        updateRunning();
    }

    private void sendAdvanceMessage(long delay) {
        // Removes any queued message 1 first, so only one advance message is ever pending.
        mHandler.removeMessages(1);
        Message msg = mHandler.obtainMessage(1);
        mHandler.sendMessageDelayed(msg, delay);
        mAutoAdvanceSentTime = System.currentTimeMillis();
    }

    public static final boolean isSmallScreen() {
        return sIsSmallScreen;
    }

    final void updateRunning() {
        // Auto-advance runs only while the window is attached, the workspace is the visible state,
        // the user is present and at least one widget is registered. Each of those changes must
        // call updateRunning.
        boolean autoAdvanceRunning = mAttached && mVisible && mUserPresent && !mWidgetsToAdvance.isEmpty();
        // Acts only on a change. Stopping saves the time left: sent at t=0 and stopped at t=12
        // 000, it saves 8 000 ms, and the restart waits only that long. An overdue message is
        // clamped to 0.
        if (autoAdvanceRunning != mAutoAdvanceRunning) {
            mAutoAdvanceRunning = autoAdvanceRunning;
            if (autoAdvanceRunning) {
                sendAdvanceMessage(mAutoAdvanceTimeLeft == -1L ? 20000L : mAutoAdvanceTimeLeft);
            } else {
                if (!mWidgetsToAdvance.isEmpty()) {
                    mAutoAdvanceTimeLeft = Math.max(0L,
                            20000L - (System.currentTimeMillis() - mAutoAdvanceSentTime));
                }
                mHandler.removeMessages(1);
                mHandler.removeMessages(0);
            }
        }
    }

    @SuppressLint("NewApi")
    private void addWidgetToAutoAdvanceIfNeeded(View hostView, AppWidgetProviderInfo appWidgetInfo) {
        // Needs API 14 and a provider with a set autoAdvanceViewId; the view must be found inside
        // this host and implement Advanceable.
        if (AnimationLock.hasApi14() && appWidgetInfo != null && appWidgetInfo.autoAdvanceViewId != -1) {
            View v = hostView.findViewById(appWidgetInfo.autoAdvanceViewId);
            if (v instanceof Advanceable) {
                mWidgetsToAdvance.put(hostView, appWidgetInfo);
                // From Honeycomb MR1 the view is told the host will drive it, so it does not
                // advance on its own timer.
                if (AnimationLock.hasHoneycombMr1()) {
                    ((Advanceable) v).fyiWillBeAdvancedByHostKThx();
                }
                updateRunning();
            }
        }
    }

    final void removeWidgetToAutoAdvance(View hostView) {
        // updateRunning runs only when a registered host was removed, so stale calls cost nothing.
        if (mWidgetsToAdvance.containsKey(hostView)) {
            mWidgetsToAdvance.remove(hostView);
            updateRunning();
        }
    }

    final void showOutOfSpaceMessage() {
        Toast.makeText(this, getString(2131100008), Toast.LENGTH_SHORT).show();
    }

    public final LauncherAppWidgetHost getAppWidgetHost() {
        return mAppWidgetHost;
    }

    public final LauncherModel getModel() {
        return mModel;
    }

    public final IconCache getIconCache() {
        return mIconCache;
    }

    /**
     * Closes the window's option panels and ends any wait for a result. (Named apart from
     * Context.closeSystemDialogs, which newer platforms declare.)
     */
    final void closeOptionPanels() {
        // Also ends any wait for a result, which makes isWorkspaceLoading false again unless
        // binding is still running.
        getWindow().closeAllPanels();
        mWaitingForResult = false;
    }

    /**
     * MAIN intents carry the real action in the "action" extra. A theme action switches to the
     * workspace at once, rewrites the intent's action and hands it to mReceiver as if it were a
     * broadcast.
     */
    private void handleThemeIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if ("android.intent.action.MAIN".equals(action)) {
                action = intent.getStringExtra("action");
            }
            if ("com.zenlanor.clauncher.theme.applytheme".equals(action)
                    || "com.zenlanor.clauncher.theme.defaulttheme".equals(action)
                    || "com.zenlanor.clauncher.theme.applyiconmat".equals(action)) {
                showWorkspace(false);
                intent.setAction(action);
                if (mReceiver != null) {
                    mReceiver.onReceive(this, intent);
                }
            }
        }
    }

    /**
     * Closes the chooser, the app list, the control-centre menu and any folder, then returns to
     * the workspace, all without animation.
     */
    public final void closeAllOverlays() {
        if (mChooseAppsView != null) {
            mChooseAppsView.hide(false);
        }
        if (getAppListLayout() != null) {
            getAppListLayout().animateVisibility(false);
        }
        if (mMenuPanel != null && mMenuPanel.isShowing()) {
            mMenuPanel.hide(false, -1L);
        }
        closeFolder(false);
        showWorkspace(false);
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With an invalid signature the whole intent is ignored.
        if (!DeviceUtils.isSignatureInvalid(this)) {
            mShowingWhatsNew = false;
            if (mState == LauncherState.WORKSPACE) {
                mScreenNum.setVisibility(View.VISIBLE);
            }
            // A HOME intent closes the control-centre menu at once.
            if (intent.hasCategory("android.intent.category.HOME") && mMenuPanel != null && mMenuPanel.isShowing()) {
                mMenuPanel.hide(false, -1L);
            }
            if (mChooseAppsView != null) {
                mChooseAppsView.hide(false);
            }
            if (getAppListLayout() != null) {
                getAppListLayout().animateVisibility(false);
            }
            hideSelectApps(false);
            handleThemeIntent(intent);
            // Only MAIN intents (home presses) run the reset below.
            if ("android.intent.action.MAIN".equals(intent.getAction())) {
                // also will cancel mWaitingForResult.
                closeOptionPanels();
                boolean backFromTheme = intent.getBooleanExtra("back_from_theme", false);
                // "Already on home" means the window had focus and bit 0x400000 of the intent
                // flags is clear.
                boolean alreadyOnHome = mHasFocus && (intent.getFlags() & 0x400000) != 4194304;
                Folder openFolder = mWorkspace.getOpenFolder();
                mWorkspace.resetDragLayer();
                // A second home press on the idle workspace snaps to the default page: not
                // scrolling, no folder open, not returning from a theme. It animates unless the
                // activity is stopped.
                if (alreadyOnHome && mState == LauncherState.WORKSPACE && !mWorkspace.isScrolling()
                        && openFolder == null && !backFromTheme) {
                    mWorkspace.setToDefaultScreen(!mStopped);
                }
                closeFolder(false);
                mAppsCustomizeHost.getBottomMenu().dismissDialogs();
                exitSpringLoadedDragMode();
                // from_drawer skips showWorkspace. show_anim defaults to true, but animation also
                // needs alreadyOnHome.
                if (!intent.getBooleanExtra("from_drawer", false)) {
                    boolean showAnim = intent.getBooleanExtra("show_anim", true);
                    showWorkspace(alreadyOnHome && showAnim);
                }
                ViewHelper.setAlpha(mWorkspace, 1.0F);
                View v = getWindow().peekDecorView();
                // Hides the soft keyboard when the decor view has a window token.
                if (v != null && v.getWindowToken() != null) {
                    ((InputMethodManager) getSystemService("input_method"))
                            .hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // Coming from elsewhere resets the drawer's state.
                if (!alreadyOnHome && mAppsCustomizeHost != null) {
                    mAppsCustomizeHost.resetState();
                }
                if (isPrivacyViewShowing()) {
                    mPrivacyFromAllApps = false;
                    hidePrivacyView();
                }
                boolean[] homeFlags = this.mHomeFlags;
                homeFlags[0] = false;
                homeFlags[1] = false;
                // Slot 1 is recomputed on every MAIN intent from whether this is the default
                // launcher.
                homeFlags[1] = DeviceUtils.isDefaultLauncher(this);
                // Slot 0 is true on that one device model, false while the home screen is locked,
                // and otherwise true when resolving a HOME intent gives an activity outside the
                // package "android".
                if ("Lenovo A820".equalsIgnoreCase(Build.MODEL)) {
                    homeFlags[0] = true;
                } else if (BackgroundUtils.isHomeLocked()) {
                    homeFlags[0] = false;
                } else {
                    Intent homeIntent = new Intent("android.intent.action.MAIN");
                    homeIntent.addCategory("android.intent.category.HOME");
                    try {
                        ResolveInfo resolveInfo = getPackageManager().resolveActivity(homeIntent, 0);
                        if (resolveInfo != null && resolveInfo.activityInfo != null
                                && !resolveInfo.activityInfo.packageName.equals("android")) {
                            homeFlags[0] = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Only when both slots are false does the rate counter advance. Count 3 and later
                // posts the dialog 250 ms later if the record allows it and no dialog is pending.
                if (!this.mHomeFlags[1] && !this.mHomeFlags[0]) {
                    PromptRecord counter = new PromptRecord(this);
                    int count = counter.getCount() + 1;
                    counter.setCount(count);
                    if (count >= 3 && counter.shouldShow() && !mShowingRateDialog) {
                        mShowingRateDialog = true;
                        mWorkspace.postDelayed(new RateDialogRunnable(this, counter), 250L);
                    }
                }
                // As the default launcher, the notification with this fixed id is canceled.
                if (this.mHomeFlags[1]) {
                    ((NotificationManager) getSystemService("notification")).cancel(19881215);
                }
            }
        }
    }

    @Override
    protected final void onRestoreInstanceState(Bundle savedState) {
        // Not passed to super here: finishBindingItems applies it after the items it refers to are
        // bound.
        mSavedInstanceState = savedState;
    }

    @Override
    protected final void onSaveInstanceState(Bundle outState) {
        // The current page and the state (as mState - 1) are saved; onCreate reads both back.
        outState.putInt("launcher.current_screen", mWorkspace.getCurrentPage());
        outState.putInt("launcher.state", mState - 1);
        // Leaving normally hides the privacy view before the state is saved; mSkipPrivacyExit
        // spares it once, for GradeActivity.
        if (!mSkipPrivacyExit && isPrivacyViewShowing()) {
            hidePrivacyView();
        }
        mSkipPrivacyExit = false;
        // A pending add is saved only while a result is awaited and the target is complete.
        // onCreate restores it and sets mRestoring.
        if (mPendingAddInfo.container != -1L && mPendingAddInfo.screen >= 0 && mWaitingForResult) {
            outState.putLong("launcher.add_container", mPendingAddInfo.container);
            outState.putInt("launcher.add_screen", mPendingAddInfo.screen);
            outState.putInt("launcher.add_cell_x", mPendingAddInfo.cellX);
            outState.putInt("launcher.add_cell_y", mPendingAddInfo.cellY);
        }
        // A folder rename in progress is saved by id, to be reopened on restore.
        if (mFolderInfo != null && mWaitingForResult) {
            outState.putBoolean("launcher.rename_folder", true);
            outState.putLong("launcher.rename_folder_id", mFolderInfo.id);
        }
    }

    @Override
    public final void onDestroy() {
        // Observers, receivers, the theme task and the service binding are released before
        // super.onDestroy.
        mUnreadObserver.stop();
        if (mBubbleReceiver != null) {
            unregisterReceiver(mBubbleReceiver);
            mBubbleReceiver = null;
        }
        if (mThemeTask != null) {
            mThemeTask.cancel(true);
            mThemeTask = null;
        }
        if (mCmaWidgetConnection != null) {
            unbindService(mCmaWidgetConnection);
            mCmaWidgetConnection = null;
        }
        super.onDestroy();
        // Remove all pending runnables
        mHandler.removeMessages(1);
        mHandler.removeMessages(0);
        mWorkspace.removeCallbacks(mBuildLayersRunnable);
        LauncherApplication app = (LauncherApplication) getApplication();
        // Stopping the loader and detaching from the application before clearing callbacks keeps
        // the model from binding into this instance.
        mModel.stopLoader();
        if (app != null) {
            app.setLauncher((Launcher) null);
        }
        WallpaperCache.clear();
        BackgroundUtils.release();
        try {
            // A failure to stop the widget host is only logged, so the rest of the clean-up still
            // runs.
            mAppWidgetHost.stopListening();
        } catch (Exception e) {
            Log.w("Launcher", "problem while stopping AppWidgetHost during Launcher destruction", e);
        }
        mAppWidgetHost = null;
        mWidgetsToAdvance.clear();
        TextKeyListener.getInstance().release();
        if (mModel != null) {
            mModel.clearCallbacks();
        }
        getContentResolver().unregisterContentObserver(mWidgetObserver);
        unregisterReceiver(mCloseSystemDialogsReceiver);
        ((ViewGroup) mWorkspace.getParent()).removeAllViews();
        mWorkspace.removeAllViews();
        mWorkspace = null;
        mDragController = null;
        // After this, getInstance returns null and isInFront reports false.
        sInstance = null;
        ValueAnimatorWrapper.cancelAll();
        mShortcutMenu = null;
        BackgroundUtils.release();
        removeDialog(6);
        if (mMenuPanel != null) {
            mMenuPanel.unregisterReceivers();
        }
        mMenuPanel = null;
    }

    @Override
    protected final void onRestart() {
        super.onRestart();
    }

    @Override
    protected final void onStop() {
        mStopped = true;
        // Set by prepareCustomMenu. A menu still open when the launcher stops is closed without
        // animation, and the flag is cleared either way.
        if (mCloseMenuOnStop && mMenuPanel != null) {
            mMenuPanel.hide(false, -1L);
        }
        mCloseMenuOnStop = false;
        BackgroundUtils.update(this);
        super.onStop();
    }

    public final DragController getDragController() {
        return mDragController;
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        // Remember if this start activity is a request for result
        if (requestCode >= 0) {
            mWaitingForResult = true;
        }
        try {
            // A missing activity is printed and swallowed, so callers never see the exception.
            super.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData,
            boolean globalSearch) {
        // Search always returns to the workspace first. The query falls back to the text typed
        // into the home screen.
        showWorkspace(true);
        String query = initialQuery == null ? mDefaultKeySsb.toString() : initialQuery;
        Bundle searchData;
        if (appSearchData == null) {
            searchData = new Bundle();
            searchData.putString("source", "launcher-search");
        } else {
            searchData = appSearchData;
        }
        SearchManager searchManager = (SearchManager) getSystemService("search");
        try {
            // Any failure to start search shows the launch-failed toast instead of crashing.
            searchManager.startSearch(query, selectInitialQuery, getComponentName(), searchData, globalSearch);
        } catch (Exception e) {
            Toast.makeText(this, 2131099658, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // showMenu always returns false, so the system options menu never appears; the custom
        // panels take its place.
        return showMenu();
    }

    /**
     * In the drawer, reports whether the bottom menu shows; on the workspace, whether the page
     * dots are reordering.
     */
    public final boolean isBottomMenuOpen() {
        boolean open = false;
        if (isAllAppsVisible()) {
            if (this.mAppsCustomizeHost != null) {
                AppsCustomizeHost host = this.mAppsCustomizeHost;
                if (host.bottomMenu != null) {
                    open = host.bottomMenu.isShown();
                }
            }
        } else if (mScreenNum != null) {
            open = mScreenNum.isReordering();
        }
        return open;
    }

    public final boolean isAllAppsMenuShown() {
        return isAllAppsVisible() && mAppsCustomizeHost != null ? mAppsCustomizeHost.isBottomMenuShown() : false;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = false;
        super.onPrepareOptionsMenu(menu);
        // While the drawer is opening, preparation is skipped and false hides the menu.
        if (!mAppsCustomizeHost.isOpening()) {
            boolean visible = mAppsCustomizeHost.getVisibility() != View.VISIBLE;
            menu.setGroupVisible(1, visible);
            // Below API 14, every prepare after the first toggles the custom menu, since the menu
            // key reaches this method there.
            if (!AnimationLock.hasApi14() && mMenuPrepared) {
                showMenu();
            }
            mMenuPrepared = true;
            result = true;
        }
        return result;
    }

    private boolean showMenu() {
        try {
            // The menu opens only when nothing else holds the screen: no drag, no open folder, no
            // bottom menu, no app selector.
            if ((mDragController == null || !mDragController.isDragging()) && mWorkspace.getOpenFolder() == null
                    && !isBottomMenuOpen() && getSelectAppLayout() == null) {
                if (getPopupContainer() != null) {
                    hidePopup(true);
                }
                if (mChooseAppsView == null && getAppListLayout() == null) {
                    // In the drawer, the bottom menu toggles only when customization is enabled,
                    // the data is ready and no page is moving.
                    if (isAllAppsVisible() && !mAppsCustomizeContent.isDragging()) {
                        if (AppsCustomizePagedView.isCustomizeEnabled() && mAppsCustomizeContent.isDataReady()
                                && !mAppsCustomizeContent.isPageMoving()) {
                            AllAppBottomMenu bottomMenu = mAppsCustomizeHost.getBottomMenu();
                            if (bottomMenu != null) {
                                bottomMenu.toggle();
                            }
                        }
                    } else if (!isWorkspaceLoading() && isWorkspaceVisible() && !mWorkspace.isOverviewShown()
                            && !WorkspaceListener.animating && !sAddingItem) {
                        // The panel is built once and reused; onCustomMenuDismissed drops it so
                        // the next call builds a fresh one.
                        if (this.mMenuPanel == null) {
                            this.mMenuPanel = new IosCustomMenu(this);
                        }
                        this.mMenuPanel.initViews();
                        IosCustomMenu menu = this.mMenuPanel;
                        if (!menu.isShowing()) {
                            menu.show(AnimationLock.hasApi14());
                        } else {
                            menu.reloadMenu();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case 2:
                showWorkspace(true);
                // The wallpaper chooser's result comes back as request 10; completeAdd only resets
                // the pending add for it.
                startActivityForResult(Intent.createChooser(new Intent("android.intent.action.SET_WALLPAPER"),
                        getText(2131099708)), 10);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public final boolean onSearchRequested() {
        startSearch(null, false, null, true);
        overridePendingTransition(2130968590, 2130968592);
        return true;
    }

    public final boolean isWorkspaceLoading() {
        // Also true while an activity started for a result is open. Drops, long presses and the
        // menu stay blocked until it returns.
        return mWorkspaceLoading || mWaitingForResult;
    }

    private void resetAddInfo() {
        // -1 marks each field unset, and a null drop position makes placement fall back to the
        // first free span.
        mPendingAddInfo.container = -1L;
        mPendingAddInfo.screen = -1;
        mPendingAddInfo.cellX = mPendingAddInfo.cellY = -1;
        mPendingAddInfo.spanX = mPendingAddInfo.spanY = -1;
        mPendingAddInfo.dropPos = null;
    }

    private void configureOrAddAppWidget(int appWidgetId, AppShortcutInfo info) {
        AppWidgetProviderInfo appWidget = mAppWidgetManager.getAppWidgetInfo(appWidgetId);
        // With a configure activity, the add finishes in completeAdd as request 5. Otherwise it
        // happens now, targeting the info's container and screen when given, or else the pending
        // target.
        if (appWidget.configure != null) {
            Intent intent = new Intent("android.appwidget.action.APPWIDGET_CONFIGURE");
            intent.setComponent(appWidget.configure);
            intent.putExtra("appWidgetId", appWidgetId);
            if (info != null && info.title != null) {
                info.title.isEmpty();
            }
            startActivityForResultSafely(intent, 5);
        } else {
            completeAddAppWidget(appWidgetId, info != null ? info.container : mPendingAddInfo.container,
                    info != null ? info.screen : mPendingAddInfo.screen);
            exitSpringLoadedDragModeDelayed(true, false);
        }
    }

    /**
     * Records a drop target (the cell is optional) and asks the dropped component to create a
     * shortcut; the result returns as request 1.
     */
    final void processShortcutFromDrop(ComponentName componentName, long container, int screen, int[] cell) {
        resetAddInfo();
        mPendingAddInfo.container = container;
        mPendingAddInfo.screen = screen;
        mPendingAddInfo.dropPos = null;
        if (cell != null) {
            mPendingAddInfo.cellX = cell[0];
            mPendingAddInfo.cellY = cell[1];
        }
        Intent createShortcutIntent = new Intent("android.intent.action.CREATE_SHORTCUT");
        createShortcutIntent.setComponent(componentName);
        processShortcut(createShortcutIntent);
    }

    final void addAppWidgetFromDrop(AppShortcutInfo info, long container, int screen, int[] cell) {
        resetAddInfo();
        info.container = mPendingAddInfo.container = container;
        info.screen = mPendingAddInfo.screen = screen;
        mPendingAddInfo.dropPos = null;
        if (cell != null) {
            mPendingAddInfo.cellX = cell[0];
            mPendingAddInfo.cellY = cell[1];
        }
        // Allocates and binds a widget id for the dropped provider, then configures or adds it at
        // the drop target.
        int appWidgetId = mAppWidgetHost.allocateAppWidgetId();
        AppWidgetManager.getInstance(this).bindAppWidgetId(appWidgetId, info.componentName);
        configureOrAddAppWidget(appWidgetId, info);
    }

    private void processShortcut(Intent intent) {
        String applicationName = getResources().getString(2131099821);
        String shortcutName = intent.getStringExtra("android.intent.extra.shortcut.NAME");
        // A shortcut whose NAME extra equals this string resource opens the activity picker
        // (request 6). Any other shortcut runs its creation activity (request 1).
        if (applicationName != null && applicationName.equals(shortcutName)) {
            Intent mainIntent = new Intent("android.intent.action.MAIN", null);
            mainIntent.addCategory("android.intent.category.LAUNCHER");
            Intent pickIntent = new Intent("android.intent.action.PICK_ACTIVITY");
            pickIntent.putExtra("android.intent.extra.INTENT", mainIntent);
            pickIntent.putExtra("android.intent.extra.TITLE", getText(2131100264));
            startActivityForResultSafely(pickIntent, 6);
        } else {
            startActivityForResultSafely(intent, 1);
        }
    }

    final FolderIcon addFolder(CellLayout layout, long container, int screen, int cellX, int cellY,
            CharSequence title, String hint) {
        FolderInfo folderInfo = new FolderInfo2();
        folderInfo.categoryKey = hint;
        // An empty title falls back to a default string.
        folderInfo.title = TextUtils.isEmpty(title) ? getString(2131099778) : title;
        LauncherModel.addItemToDatabase(this, folderInfo, container, screen, cellX, cellY);
        // sFolders is keyed by folderInfo.id as it stands after addItemToDatabase.
        sFolders.put(folderInfo.id, folderInfo);
        FolderIcon newFolder = FolderIcon.inflate(this, layout, folderInfo);
        mWorkspace.addItemToCell(newFolder, container, screen, cellX, cellY, 1, 1, isWorkspaceLoading());
        return newFolder;
    }

    static void removeFolder(FolderInfo folder) {
        sFolders.remove(Long.valueOf(folder.id));
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Home key events are consumed on both down and up, so the home key never reaches super
        // here.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_HOME:
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    // With the debug property set, volume down logs the launcher and model state
                    // and is consumed; otherwise it passes through.
                    if (SystemProperties.getInt("debug.launcher2.dumpstate", 0) != 0) {
                        Log.d("Launcher", "BEGIN launcher2 dump state for launcher " + this);
                        Log.d("Launcher", "mSavedState=" + mSavedState);
                        Log.d("Launcher", "mWorkspaceLoading=" + mWorkspaceLoading);
                        Log.d("Launcher", "mRestoring=" + mRestoring);
                        Log.d("Launcher", "mWaitingForResult=" + mWaitingForResult);
                        Log.d("Launcher", "mSavedInstanceState=" + mSavedInstanceState);
                        Log.d("Launcher", "sFolders.size=" + sFolders.size());
                        mModel.dumpState();
                        Log.d("Launcher", "END launcher2 dump state");
                        return true;
                    }
                    break;
                default:
                    break;
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_HOME:
                    return true;
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Leaves add-item mode and reports whether it did. It needs add mode, a shortcut menu and no
     * open folder.
     */
    public final boolean exitAddItemMode() {
        boolean exited = false;
        if (sAddingItem && mShortcutMenu != null && mWorkspace.getOpenFolder() == null) {
            // A trailing add page is deleted. When it is the current page, the workspace snaps
            // left first: with 5 pages, from index 4 it snaps to 3, then deletes 4.
            if (mWorkspace.getChildAt(mWorkspace.getChildCount() - 1) instanceof AddCellLayout) {
                int currentPage = mWorkspace.getCurrentPage();
                if (currentPage == mWorkspace.getChildCount() - 1) {
                    Workspace workspace = mWorkspace;
                    currentPage--;
                    workspace.snapToPage(currentPage);
                }
                mWorkspace.deleteScreen(mWorkspace.getChildCount() - 1);
            }
            mWorkspace.hideScreenOverview();
            sAddingItem = false;
            mShortcutMenu.hide();
            mShortcutMenu = null;
            mWorkspace.animateScreenNumVisible();
            mHotseat.exitEditMode();
            hideView(mDragLayer.findViewById(2131493149), 0);
            exited = true;
        }
        return exited;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // While touches are blocked or the privacy view animates, every touch is consumed.
        return !mBlockTouch && !mPrivacyTransition ? super.dispatchTouchEvent(ev) : true;
    }

    @Override
    public final void onBackPressed() {
        // Back closes the first open layer, in this order. With an invalid signature it does
        // nothing.
        if (!DeviceUtils.isSignatureInvalid(this)) {
            if (mMainContainer.getOpened()) {
                mMainContainer.animateClose(true);
            } else if (mChooseAppsView != null) {
                mChooseAppsView.hideAnimated();
            } else if (getAppListLayout() != null) {
                getAppListLayout().animateVisibility(false);
            } else if (getPopupContainer() != null) {
                hidePopup(true);
            } else if (mState == LauncherState.APPS_CUSTOMIZE) {
                // In the drawer: the bottom menu, then the app selector (search first), then an
                // open folder, and finally a return to the workspace unless the drawer is still
                // opening.
                if (mAppsCustomizeHost.getBottomMenu().isShown()) {
                    mAppsCustomizeHost.getBottomMenu().hideAnimated();
                } else if (!mAppsCustomizeContent.isDragging()) {
                    if (getSelectAppLayout() != null) {
                        SelectAppLayout layout = getSelectAppLayout();
                        if (layout.isSearchFocused()) {
                            layout.cancelSearch();
                        } else if (!layout.isClosing) {
                            hideSelectApps(true);
                        }
                    } else if (mAppsCustomizeContent.getOpenFolder() != null) {
                        Folder folder = mAppsCustomizeContent.getOpenFolder();
                        // closeSelectApp handles back first when the folder has a selector open; a
                        // renaming folder ends the edit, and a dirty folder stays open.
                        if (!folder.closeSelectApp()) {
                            if (folder.isRenaming()) {
                                folder.doneEditingTitle();
                            } else if (!folder.isDirty) {
                                closeFolder(true);
                            }
                        }
                    } else if (!mAppsCustomizeHost.isOpening()) {
                        showWorkspace(true);
                    }
                }
            } else if (getSelectAppLayout() != null) {
                SelectAppLayout layout = getSelectAppLayout();
                if (layout.isSearchFocused()) {
                    layout.cancelSearch();
                } else if (!layout.isClosing) {
                    hideSelectApps(true);
                }
            } else if (mWorkspace.getOpenFolder() != null) {
                Folder folder = mWorkspace.getOpenFolder();
                if (folder.isRenaming()) {
                    folder.doneEditingTitle();
                } else if (!folder.isDirty) {
                    closeFolder(true);
                }
            } else if (WorkspaceListener.animating) {
                if (!mScreenManagerWorkspace.isDragging()) {
                    mScreenManagerController.show();
                }
            } else if (mShortcutMenu != null && sAddingItem && mWorkspace.getOpenFolder() == null) {
                exitAddItemMode();
            } else if (this.mMenuPanel != null && this.mMenuPanel.isShowing()) {
                IosCustomMenu menu = this.mMenuPanel;
                if (menu.isShowing()) {
                    menu.reloadMenu();
                }
            } else {
                mWorkspace.resetDragLayer();
                mBlockTouch = false;
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // Ignore clicks when the package name is not the expected one
        try {
            String packageName = getPackageName();
            if (!packageName.contains("com.rennetec.") || !packageName.contains(".rennetec.p")) {
                return;
            }
            if (packageName.length() != 85) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Detached views and clicks during an active drag are ignored.
        if (v.getWindowToken() != null && !mWorkspace.isDragActive()) {
            Object tag = v.getTag();
            if (tag instanceof ShortcutInfo) {
                Intent intent = ((ShortcutInfo) tag).intent;
                int[] pos = new int[2];
                v.getLocationOnScreen(pos);
                ShortcutInfo shortcutInfo = (ShortcutInfo) tag;
                if (!TextUtils.isEmpty(shortcutInfo.key)) {
                    // Keyed shortcuts: "allapp" opens the drawer and "setting" opens system
                    // settings. Other keys launch like any shortcut.
                    if ("allapp".equals(shortcutInfo.key)) {
                        onClickAllAppsButton(v);
                        return;
                    }
                    if (!"mms".equals(shortcutInfo.key) && !"dial".equals(shortcutInfo.key)
                            && !"camera".equals(shortcutInfo.key) && !"browser".equals(shortcutInfo.key)) {
                        if ("setting".equals(shortcutInfo.key)) {
                            openSettings();
                            return;
                        }
                        "gallery".equals(shortcutInfo.key);
                    }
                }
                if (intent != null) {
                    // The view's screen rectangle becomes the launch source bounds: at (100, 200)
                    // and 120x140 px it gives (100, 200, 220, 340). This changes the shortcut's
                    // own intent.
                    intent.setSourceBounds(new Rect(pos[0], pos[1], pos[0] + v.getWidth(), pos[1] + v.getHeight()));
                    intent.putExtra("view_id", shortcutInfo.id);
                }
                boolean success = startActivitySafely(intent, tag);
                // A launched BubbleTextView stays pressed until onResume.
                if (success && v instanceof BubbleTextView) {
                    mWaitingForResume = (BubbleTextView) v;
                    mWaitingForResume.setStayPressed(true);
                }
                if (success && shortcutInfo.intent != null) {
                    RecentComponents.pushRecent(shortcutInfo.intent.getComponent());
                }
                if (shortcutInfo.intent != null && shortcutInfo.intent.getComponent() != null) {
                    // Opening an app resets its badge to 0; mms and dial packages are skipped
                    // inside updateBadge.
                    updateBadge(shortcutInfo.intent.getComponent().getPackageName(), -1, true);
                }
            } else if (tag instanceof FolderInfo && v instanceof FolderIcon) {
                FolderIcon folderIcon = (FolderIcon) v;
                // The folder opens 260 ms after the click, through the handler.
                mHandler.postDelayed(new FolderOpenRunnable(this, folderIcon), 260L);
            }
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    public final void onClickAllAppsButton(View v) {
        // Ignored while loading. If the drawer reported loading, dialog 6 shows once before the
        // drawer opens.
        if (!mWorkspaceLoading) {
            if (!mAllAppsLoadingShown) {
                showDialog(6);
                mAllAppsLoadingShown = true;
            }
            showAllApps(true);
        }
    }

    public final void onClickAppMarketButton(View v) {
        if (mAppMarketIntent != null) {
            startActivitySafely(mAppMarketIntent, "app market");
        }
    }

    public final void startApplicationUninstallActivity(AppInfo appInfo) {
        // When bit 1 of the app's flags is clear, the app is not offered for uninstall and only a
        // toast appears, except on that device model.
        if ((appInfo.flags & 1) == 0) {
            if (!"GT-N7100".equalsIgnoreCase(Build.MODEL)) {
                Toast.makeText(this, 2131100288, Toast.LENGTH_SHORT).show();
            }
        } else {
            String packageName = appInfo.componentName.getPackageName();
            String className = appInfo.componentName.getClassName();
            // A package with no launchable activities left is removed from the model and the
            // database directly. Otherwise the system uninstall screen opens for the package.
            if (PackageQuery.findActivitiesForPackage(this, packageName).size() == 0) {
                boolean removed = mModel.allAppsList.data.remove(appInfo);
                Log.i("app2", "removeFromUser removed=" + removed);
                if (removed) {
                    ItemDatabase.deleteItem(this, appInfo);
                }
                ArrayList<AppInfo> removedApps = new ArrayList<>();
                removedApps.add(appInfo);
                bindAppsRemoved(removedApps, true);
            } else {
                Intent intent = new Intent("android.intent.action.DELETE",
                        Uri.fromParts("package", packageName, className));
                intent.setFlags(276824064);
                startActivity(intent);
            }
        }
    }

    /**
     * Returns false and shows a toast for a null intent or a failed launch. For AppInfo or
     * ShortcutInfo tags, true only means the launch was posted 220 ms ahead; a failure inside
     * StartActivityRunnable is not seen here.
     */
    public final boolean startActivitySafely(Intent intent, Object tag) {
        boolean success = false;
        if (intent == null) {
            Toast.makeText(this, 2131099658, Toast.LENGTH_SHORT).show();
        } else {
            // CALL_PRIVILEGED is rewritten to CALL before launching.
            if ("android.intent.action.CALL_PRIVILEGED".equalsIgnoreCase(intent.getAction())) {
                intent.setAction("android.intent.action.CALL");
            }
            if (intent != null) {
                intent.getComponent();
            }
            intent.addFlags(268435456);
            try {
                if (!(tag instanceof AppInfo) && !(tag instanceof ShortcutInfo)) {
                    startActivity(intent);
                } else {
                    mHandler.postDelayed(new StartActivityRunnable(this, intent), 220L);
                }
                success = true;
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, 2131099658, Toast.LENGTH_SHORT).show();
                Log.e("Launcher", "Unable to launch. tag=" + tag + " intent=" + intent, e);
            } catch (SecurityException e) {
                Toast.makeText(this, 2131099658, Toast.LENGTH_SHORT).show();
                Log.e("Launcher", "Launcher does not have the permission to launch " + intent
                        + ". Make sure to create a MAIN intent-filter for the corresponding activity "
                        + "or use the exported attribute for this activity. " + "tag=" + tag + " intent=" + intent, e);
            } catch (Exception e) {
                Toast.makeText(this, 2131099658, Toast.LENGTH_SHORT).show();
                Log.e("Launcher", " For unknown cause, Unable to launch. " + "tag=" + tag + " intent=" + intent, e);
            }
        }
        return success;
    }

    /**
     * Same rewrite and error toasts as startActivitySafely, for activities that return a result;
     * request codes reach onActivityResult.
     */
    private void startActivityForResultSafely(Intent intent, int requestCode) {
        if (intent != null && "android.intent.action.CALL_PRIVILEGED".equalsIgnoreCase(intent.getAction())) {
            intent.setAction("android.intent.action.CALL");
        }
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, 2131099658, Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            Toast.makeText(this, 2131099658, Toast.LENGTH_SHORT).show();
            Log.e("Launcher", "Launcher does not have the permission to launch "
                    + intent
                    + ". Make sure to create a MAIN intent-filter for the "
                    + "corresponding activity or use the exported attribute for this activity.", e);
        } catch (Exception e) {
            Toast.makeText(this, 2131099658, Toast.LENGTH_SHORT).show();
            Log.e("Launcher", " For unknown cause, Unable to launch. requestCode=" + requestCode + " intent=" + intent, e);
        }
    }

    public final void onFolderIconClick(FolderIcon folderIcon) {
        handleFolderClick(folderIcon);
    }

    /**
     * Looks for an opened Folder view of this icon's info among the workspace cell groups. If the
     * info is not opened, it closes any open folder and opens this one.
     */
    private void handleFolderClick(FolderIcon folderIcon) {
        FolderInfo info = folderIcon.info;
        Folder folder = null;
        Iterator<CellLayoutHelper> iterator = mWorkspace.getAllCellGroups().iterator();
        search:
        while (iterator.hasNext()) {
            CellLayoutHelper container = iterator.next();
            int count = container.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = container.getChildAt(i);
                if (child instanceof Folder) {
                    Folder candidate = (Folder) child;
                    if (candidate.getInfo() == info && candidate.getInfo().opened) {
                        folder = candidate;
                        break search;
                    }
                }
            }
        }
        if (!info.opened) {
            if (!info.opened) {
                closeFolder(true);
                openFolder(folderIcon);
            } else if (folder != null) {
                PagedView pagedView = mWorkspace;
                int folderScreen = -1;
                ViewParent parent = folder.getParent();
                int childCount = pagedView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    if (parent == pagedView.getPageAt(i)) {
                        folderScreen = i;
                        break;
                    }
                }
                closeFolder(folder, true);
                if (folderScreen != mWorkspace.getCurrentPage()) {
                    closeFolder(true);
                    openFolder(folderIcon);
                }
            }
        }
    }

    /**
     * Scans the drag layer's children, where showSelectApps adds the layout; null means no
     * selector is open.
     */
    public final SelectAppLayout getSelectAppLayout() {
        DragLayer dragLayer = mDragLayer;
        int count = dragLayer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof SelectAppLayout) {
                return (SelectAppLayout) child;
            }
        }
        return null;
    }

    /**
     * First AnimatedPanel among the drag layer's children, or null; showPopup uses it to keep one
     * popup at a time.
     */
    public final AnimatedPanel getPopupContainer() {
        DragLayer dragLayer = mDragLayer;
        int count = dragLayer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof AnimatedPanel) {
                return (AnimatedPanel) child;
            }
        }
        return null;
    }

    private void showSelectApps(SearchCallback listener) {
        // Only one selector is built at a time; a second call while one exists does nothing.
        if (getSelectAppLayout() == null) {
            SelectAppLayout layout = (SelectAppLayout) LayoutInflater.from(this).inflate(2130903152, null);
            layout.setAppListener(listener);
            // With a navigation bar, one area grows by the bar height and another gets bottom
            // padding.
            if (mHasNavigationBar) {
                View view = layout.findViewById(2131493269);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height += mNavigationBarHeight;
                view.setLayoutParams(params);
                layout.findViewById(2131493270).setPadding(0, 0, 0, mNavigationBarHeight);
            }
            mDragLayer.addView(layout);
            layout.clearSearch();
            ArrayList<AppInfo> apps;
            // From the drawer, the visible list is used. On the workspace, the full list is copied
            // without locked apps, and a null list throws.
            if (isAllAppsVisible()) {
                apps = mModel.allAppsList.getVisibleApps();
            } else {
                ArrayList<AppInfo> sources = mModel.allAppsList.data;
                if (sources == null) {
                    throw new RuntimeException("  please provider a  valide source data ");
                }
                apps = new ArrayList<>(sources.size());
                int count = sources.size();
                for (int i = 0; i < count; i++) {
                    AppInfo app = sources.get(i);
                    if (!app.isLocked) {
                        apps.add(app);
                    }
                }
                // The copy is trimmed only when some apps were filtered out.
                if (sources.size() != apps.size()) {
                    apps.trimToSize();
                }
            }
            Collections.sort(apps, LauncherModel.APP_NAME_COMPARATOR);
            layout.setApps(null, apps);
            layout.show();
        }
    }

    private void hideSelectApps(boolean animated) {
        SelectAppLayout layout = getSelectAppLayout();
        if (layout != null) {
            layout.hide(animated);
        }
    }

    public final void closeSelectApps() {
        hideSelectApps(true);
    }

    public final void showPopup(PanelCallback popup) {
        // Ignored while a popup already shows.
        if (getPopupContainer() == null) {
            new AnimatedPanel(this, popup).show();
        }
    }

    public final void hidePopup(boolean animated) {
        AnimatedPanel popup = getPopupContainer();
        if (popup != null) {
            popup.hide(animated);
        }
    }

    public final void showNewFeaturePopup() {
        AppPreferences prefs = AppPreferences.getInstance();
        // The guide shows at most three times while the privacy first-open preference holds.
        // Counts 0, 1 and 2 show it and store 1, 2 and 3; showPrivacyView stores 3 and ends it
        // early.
        if (prefs.isPrivacyFirstOpen()) {
            int count = prefs.getShowPrivacyGuideCount();
            if (count < 3) {
                count++;
                prefs.setShowPrivacyGuideCount(count);
                showPopup((PanelCallback) new NewFeaturePopup(this));
            }
        }
    }

    final void openFolder(FolderIcon folderIcon) {
        // Only one folder opens at a time. A folder that is animating, waiting for a drop or
        // already attached is left alone.
        if (mWorkspace.getOpenFolder() == null) {
            Folder folder = folderIcon.folder;
            if (!folder.isAnimating && !folder.folderIcon.dropPending && folder.getParent() == null) {
                // Marked opened and registered as a drop target before open() runs;
                // closeFolder(Folder, boolean) reverses both.
                folder.getInfo().opened = true;
                if (folder.getParent() == null) {
                    mDragController.addDropTarget((DropTarget) folder);
                } else {
                    Log.w("Launcher", "Opening folder (" + folder + ") which already has a parent ("
                            + folder.getParent() + ").");
                }
                folder.open();
            }
        }
    }

    public final void closeFolder() {
        closeFolder(true);
    }

    /**
     * Also hides the screen manager, the app selector and any popup (the popup without animation).
     * It ends a title edit before closing.
     */
    public final void closeFolder(boolean animated) {
        mScreenManagerController.hide();
        hideSelectApps(animated);
        hidePopup(false);
        Folder folder = mWorkspace.getOpenFolder();
        if (folder != null) {
            folder.closeSelectApp();
            if (folder.isRenaming()) {
                folder.doneEditingTitle();
            }
            closeFolder(folder, animated);
        }
    }

    private void closeFolder(Folder folder, boolean animated) {
        // Skipped while the folder animates or is detached, so the drop target is removed only
        // once per open.
        if (!folder.isAnimating && folder.getParent() != null) {
            mDragController.removeDropTarget((DropTarget) folder);
            folder.close(animated);
        }
    }

    @Override
    public final boolean onLongClick(View v) {
        // Long presses are refused while the control-centre menu shows or animates, while a folder
        // is open, outside the workspace state, while hidden or while loading.
        if (mMenuPanel != null && (mMenuPanel.isShowing() || mMenuPanel.isAnimating())) {
            return false;
        }
        if (mWorkspace == null) {
            return false;
        }
        if (mWorkspace.getOpenFolder() != null) {
            return false;
        }
        if (mState != LauncherState.WORKSPACE) {
            return false;
        }
        if (mWorkspace.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (isWorkspaceLoading()) {
            return false;
        }
        if (!(v instanceof CellLayout)) {
            // A long-pressed item is mapped to the view two parents up, whose tag must be a
            // CellInfo.
            v = (View) v.getParent().getParent();
        }
        resetAddInfo();
        CellInfo longClickCellInfo = (CellInfo) v.getTag();
        // Without cell info the press is consumed and nothing else happens.
        if (longClickCellInfo == null) {
            return true;
        }
        View itemUnderLongClick = longClickCellInfo.cell;
        // Hotseat cells always allow long press; workspace cells depend on the workspace's
        // allowLongPress flag.
        boolean allowLongPress = isHotseatLayout(v) || mWorkspace.allowLongPress;
        if (allowLongPress && !mDragController.isDragging()) {
            if (itemUnderLongClick == null) {
                mWorkspace.performHapticFeedback(0, 1);
                if (!sAddingItem && !mDragController.isDragging() && mWidgetServiceConnected) {
                    if (!sAddingItem) {
                        // An add page is appended only below 9 pages: 8 pages become 9, 9 stay 9.
                        if (mWorkspace.getChildCount() < 9) {
                            mWorkspace.addAddCell();
                        }
                        mLongPressed = true;
                        sAddingItem = true;
                        Message msg = mHandler.obtainMessage();
                        msg.what = 2;
                        // Message 2 follows 100 ms after entering add mode.
                        mHandler.sendMessageDelayed(msg, 100L);
                    }
                    // The shortcut menu animates in from API 14 and appears at once below it; the
                    // hotseat enters edit mode with it.
                    this.mShortcutMenu = new ShortcutMenuController(this, this);
                    ShortcutMenuController shortcutMenu = this.mShortcutMenu;
                    if (AnimationLock.hasApi14()) {
                        shortcutMenu.show(true);
                    } else {
                        shortcutMenu.show(false);
                    }
                    mHotseat.enterEditMode();
                }
            } else if (!(itemUnderLongClick instanceof Folder) && !mLongPressed) {
                mWorkspace.startDrag(longClickCellInfo);
            }
        }
        return true;
    }

    final boolean isHotseatLayout(View layout) {
        return mHotseat != null && layout != null && layout instanceof CellLayout && layout == mHotseat.getLayout();
    }

    final Hotseat getHotseat() {
        return mHotseat;
    }

    final DropTargetBar getDropTargetBar() {
        return mDropTargetBar;
    }

    final CellLayout getCellLayout(long container, int screen) {
        // Container -101 selects the hotseat layout, or null without a hotseat. Any other
        // container selects a workspace page by index, and an out-of-range index gives null from
        // getChildAt.
        return container == -101L ? mHotseat != null ? mHotseat.getLayout() : null
                : (CellLayout) mWorkspace.getChildAt(screen);
    }

    public final Workspace getWorkspace() {
        return mWorkspace;
    }

    @Override
    protected final Dialog onCreateDialog(int id) {
        Dialog dialog;
        MessageDialog messageDialog;
        // Ids 2 and 7 are rename dialogs; 3 to 6 are message dialogs. 3 and 5 cannot be canceled,
        // and 6 also ignores outside touches.
        switch (id) {
            case 2:
                dialog = new RenameDialogHelper(this, (byte) 0).createDialog();
                break;
            case 3:
                messageDialog = new MessageDialog(this);
                dialog = messageDialog;
                messageDialog.setMessage(getString(2131100172));
                messageDialog.setCancelable(false);
                break;
            case 4:
                messageDialog = new MessageDialog(this);
                dialog = messageDialog;
                messageDialog.setMessage(getString(2131100318));
                break;
            case 5:
                messageDialog = new MessageDialog(this);
                dialog = messageDialog;
                messageDialog.setCancelable(false);
                messageDialog.setMessage(getString(2131099830));
                break;
            case 6:
                dialog = new MessageDialog(this);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                ((MessageDialog) dialog).setMessage(getString(2131099666));
                break;
            case 7:
                dialog = new RenameShortcutDialog(this, (byte) 0).createDialog();
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    protected final void onPrepareDialog(int id, Dialog dialog) {
        // Runs each time a dialog shows: the input is refilled with the current title and fully
        // selected. Failures are ignored.
        switch (id) {
            case 2:
                if (mFolderInfo != null) {
                    EditText input = (EditText) dialog.findViewById(2131493306);
                    CharSequence text = mFolderInfo.title;
                    try {
                        input.setText(text);
                        input.selectAll();
                    } catch (Exception e) {
                    }
                }
                break;
            case 7:
                if (mRenameShortcut != null) {
                    EditText input = (EditText) dialog.findViewById(2131493307);
                    CharSequence text = mRenameShortcut.title;
                    try {
                        input.setText(text);
                        input.selectAll();
                    } catch (Exception e) {
                    }
                }
                break;
            default:
                break;
        }
    }

    final void showRenameShortcutDialog(ShortcutInfo info) {
        if (info != null) {
            mRenameShortcut = info;
            // The wait flag makes isWorkspaceLoading true while the dialog is up, blocking drops
            // and long presses.
            mWaitingForResult = true;
            showDialog(7);
        }
    }

    @Override
    public final boolean isAllAppsVisible() {
        return mState == LauncherState.APPS_CUSTOMIZE;
    }

    private void setPivotsForZoom(View view) {
        // Before layout a size of 0 falls back to the drag layer's measured size. Pivot X is half
        // the smaller side and pivot Y half the larger side: 1080x1920 gives (540, 960).
        int width = view.getWidth() == 0 ? mDragLayer.getMeasuredWidth() : view.getWidth();
        int height = view.getHeight() == 0 ? mDragLayer.getMeasuredHeight() : view.getHeight();
        int maxPixels = width <= height ? height : width;
        ViewHelper.setPivotX(view, (width > height ? height : width) / 2.0F);
        ViewHelper.setPivotY(view, maxPixels / 2.0F);
    }

    private void setBlurredBackground(View view) {
        // The old bitmap reference is dropped without recycling. releaseBackground removes the
        // listener and recycles any bitmap still held.
        mWallpaperBitmap = null;
        view.setBackgroundDrawable(BackgroundUtils.getBlurredWallpaper(this));
        BackgroundUtils.addWallpaperCallback(mWallpaperListener);
    }

    public static void showView(View view, int duration) {
        // Duration 0 shows at once; otherwise the view becomes visible immediately and fades in
        // over the duration.
        if (duration == 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            Animation animation = new AlphaAnimation(0.0F, 1.0F);
            animation.setDuration(duration);
            view.startAnimation(animation);
            view.setVisibility(View.VISIBLE);
        }
    }

    public final void hideView(View view, int duration) {
        // Duration 0 hides at once; otherwise the view stays visible while fading and becomes GONE
        // at the end.
        if (duration == 0) {
            view.setVisibility(View.GONE);
        } else {
            Animation animation = new AlphaAnimation(1.0F, 0.0F);
            animation.setDuration(duration);
            animation.setAnimationListener(new VisibilityAnimationListener(view, View.GONE));
            view.startAnimation(animation);
        }
    }

    private void showAppsCustomizeHelper(boolean animated) {
        // A running transition is canceled, so the new one starts from the current scale and
        // alpha.
        if (mStateAnimation != null) {
            mStateAnimation.cancel();
            mStateAnimation = null;
        }
        Resources res = getResources();
        int duration = res.getInteger(2131558410);
        int fadeDuration = res.getInteger(2131558405);
        View toView = this.mAppsCustomizeHost;
        int startDelay = res.getInteger(2131558423);
        setPivotsForZoom(toView);
        // The blurred drawer background depends on a preference; releaseBackground clears it
        // later.
        if (AppPreferences.getInstance().isDrawerBackgroundBlurEnabled()) {
            setBlurredBackground(this.mAppsCustomizeHost.findViewById(2131492997));
        }
        if (AnimationLock.hasApi14()) {
            mWorkspace.transitionToMode(ScreenOverviewMode.OVERVIEW, animated);
        }
        // Animated, the hotseat fades out over 300 ms and its listener hides it at the end.
        // Otherwise it is hidden at once.
        if (animated) {
            if (mHotseatAnimator != null) {
                mHotseatAnimator.cancel();
                mHotseatAnimator = null;
            }
            mHotseatAnimator = ObjectAnimatorWrapper.ofFloat(mHotseat, "alpha", new float[]{1.0F, 0.0F});
            mHotseatAnimator.setDuration(300L);
            mHotseatAnimator.addListener(new HideViewAnimListener(this));
            mHotseatAnimator.start();
        } else {
            ViewHelper.setAlpha(mHotseat, 0.0F);
            mHotseat.setVisibility(View.GONE);
        }
        if (animated) {
            ValueAnimatorWrapper scaleAnim = ValueAnimatorWrapper.ofFloat(0.0F, 1.0F).setDuration(duration);
            scaleAnim.setInterpolator(new DecelerateTensionInterpolator());
            scaleAnim.addUpdateListener(new ScaleAnimListener(this, toView));
            // The drawer becomes visible at alpha 0, then scale and fade run together after the
            // start delay.
            toView.setVisibility(View.VISIBLE);
            ViewHelper.setAlpha(toView, 0.0F);
            ValueAnimatorWrapper alphaAnim = ValueAnimatorWrapper.ofFloat(0.0F, 1.0F).setDuration(fadeDuration);
            alphaAnim.setInterpolator(new DecelerateInterpolator(1.5F));
            alphaAnim.addUpdateListener(new TranslateAnimListener(this, toView));
            scaleAnim.addListener(new FadeInAnimListener(this, toView, this, scaleAnim));
            mStateAnimation = new AnimatorSetWrapper();
            mStateAnimation.setStartDelay(startDelay);
            mStateAnimation.play(scaleAnim).with(alphaAnim);
            if (toView instanceof AppsHost) {
                ((AppsHost) toView).onTransitionPrepare(mStateAnimation, false);
            }
            // The window flag is set before the transition starts.
            getWindow().setFlags(16777216, 16777216);
            mStateAnimation.start();
        } else {
            // Without animation, all transforms are reset and the drawer shows at once. The host
            // gets prepare and end together, the workspace turns invisible, and the drawer pages
            // become the drag source.
            ViewHelper.setTranslationX(toView, 0.0F);
            ViewHelper.setTranslationY(toView, 0.0F);
            ViewHelper.setScaleX(toView, 1.0F);
            ViewHelper.setScaleY(toView, 1.0F);
            toView.clearAnimation();
            toView.setVisibility(View.VISIBLE);
            if (toView instanceof AppsHost) {
                ((AppsHost) toView).onTransitionPrepare(null, false);
                ((AppsHost) toView).onTransitionEnd(null, false);
            }
            mDragLayer.clearAnimation();
            if (mWorkspace != null) {
                mWorkspace.clearAnimation();
                mWorkspace.setVisibility(View.INVISIBLE);
            }
            registerDragSource(this.mAppsCustomizeHost.pagedView);
        }
    }

    public final void registerDragSource(View view) {
        // Only DragScroller views can become the active drag source; anything else, or a missing
        // controller, is ignored.
        if (view != null && view instanceof DragScroller && mDragController != null) {
            mDragController.setActiveDragSource((DragScroller) view, view, view);
        }
    }

    final void releaseBackground() {
        // Clears the drawer and privacy backgrounds, stops wallpaper callbacks and recycles a held
        // bitmap.
        mAppsCustomizeHost.findViewById(2131492997).setBackgroundDrawable(null);
        BackgroundUtils.removeWallpaperCallback(mWallpaperListener);
        mPrivacyView.setBackgroundDrawable(null);
        if (mWallpaperBitmap != null) {
            mWallpaperBitmap.recycle();
            mWallpaperBitmap = null;
        }
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only trim level 20 trims the drawer.
        if (level == 20) {
            mAppsCustomizeHost.trimMemory();
        }
    }

    public final void showWorkspace(boolean animated) {
        int duration = getResources().getInteger(2131558408);
        // The workspace leaves overview mode even when the state is already WORKSPACE.
        if (AnimationLock.hasApi14()) {
            mWorkspace.transitionToMode(ScreenOverviewMode.NORMAL, animated, duration);
        }
        // The rest only runs when coming from another state.
        if (mState != LauncherState.WORKSPACE) {
            setNeedsMenuKey(true);
            mWorkspace.setVisibility(View.VISIBLE);
            if (mStateAnimation != null) {
                mStateAnimation.cancel();
                mStateAnimation = null;
            }
            Resources res = getResources();
            int closeDuration = res.getInteger(2131558411);
            View fromView = this.mAppsCustomizeHost;
            setPivotsForZoom(fromView);
            // Animated, the hotseat becomes visible at its current alpha and fades to 1 over 300
            // ms; otherwise it is fully shown at once.
            if (animated) {
                if (mHotseatAnimator != null) {
                    mHotseatAnimator.cancel();
                    mHotseatAnimator = null;
                }
                mHotseat.setVisibility(View.VISIBLE);
                mHotseatAnimator = ObjectAnimatorWrapper.ofFloat(mHotseat, "alpha", new float[]{0.0F, 1.0F});
                mHotseatAnimator.setDuration(300L);
                mHotseatAnimator.start();
            } else {
                mHotseat.setVisibility(View.VISIBLE);
                ViewHelper.setAlpha(mHotseat, 1.0F);
            }
            // The animated close scales the drawer from its current scale, so an interrupted open
            // reverses smoothly; FadeOutAnimListener finishes it.
            if (animated && AnimationLock.hasApi14()) {
                float startX = ViewHelper.getScaleX(fromView);
                float startY = ViewHelper.getScaleY(fromView);
                ValueAnimatorWrapper scaleAnim = ValueAnimatorWrapper.ofFloat(0.0F, 1.0F).setDuration(closeDuration);
                scaleAnim.setInterpolator(new EaseOutDecelerateInterpolator());
                scaleAnim.addUpdateListener(new ScaleXYAnimListener(this, fromView, startX, startY));
                ValueAnimatorWrapper alphaAnim = ValueAnimatorWrapper.ofFloat(0.0F, 1.0F);
                alphaAnim.setDuration(res.getInteger(2131558406));
                alphaAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                alphaAnim.addUpdateListener(new TranslateXAnimListener(this, fromView));
                if (fromView instanceof AppsHost) {
                    ((AppsHost) fromView).onTransitionPrepare(alphaAnim, true);
                }
                alphaAnim.addListener(new FadeOutAnimListener(this, fromView, this, alphaAnim));
                mStateAnimation = new AnimatorSetWrapper();
                mStateAnimation.playTogether(scaleAnim, alphaAnim);
                mStateAnimation.start();
            } else {
                // The immediate close hides the drawer, restores the workspace as drag source and
                // releases the blurred background.
                fromView.clearAnimation();
                fromView.setVisibility(View.GONE);
                if (fromView instanceof AppsHost) {
                    ((AppsHost) fromView).onTransitionPrepare(null, true);
                    ((AppsHost) fromView).onTransitionEnd(null, true);
                }
                if (mWorkspace != null) {
                    ViewHelper.setAlpha(mWorkspace, 1.0F);
                    mWorkspace.clearAnimation();
                    mWorkspace.setVisibility(View.VISIBLE);
                    registerDragSource(mWorkspace);
                }
                releaseBackground();
            }
            mScreenNum.setVisibility(View.VISIBLE);
        }
        // The state, visibility and auto-advance are updated on every call, whether or not
        // anything changed.
        mState = LauncherState.WORKSPACE;
        mVisible = true;
        updateRunning();
        getWindow().getDecorView().sendAccessibilityEvent(4);
    }

    /**
     * Returns whether the drawer was opened: it is only reachable from the workspace. (A pinch-out
     * on the workspace or the drawer opens the privacy view, showPrivacyView.)
     */
    final boolean showAllApps(boolean animated) {
        if (mState == LauncherState.WORKSPACE) {
            setNeedsMenuKey(AppsCustomizePagedView.isCustomizeEnabled());
            // Animation is used only when requested and API 14 or later is present.
            showAppsCustomizeHelper(animated && AnimationLock.hasApi14());
            mAppsCustomizeHost.requestFocus();
            mScreenNum.clearAnimation();
            mScreenNum.setVisibility(View.INVISIBLE);
            mState = LauncherState.APPS_CUSTOMIZE;
            // With the drawer covering the workspace, auto-advance stops through updateRunning.
            mVisible = false;
            updateRunning();
            closeFolder(true);
            getWindow().getDecorView().sendAccessibilityEvent(4);
            return true;
        }
        return false;
    }

    final void exitSpringLoadedDragModeDelayed(boolean successfulDrop, boolean extendedDelay) {
        if (mState == LauncherState.APPS_CUSTOMIZE_SPRING_LOADED) {
            // Only in spring-loaded mode: posts the toggle after 600 ms when an extended delay was
            // requested, otherwise after 300 ms.
            mHandler.postDelayed(new ToggleVisibilityRunnable(this, successfulDrop), extendedDelay ? 600 : 300);
        }
    }

    final void exitSpringLoadedDragMode() {
        // Returns to the drawer with animation; other states are left as they are.
        if (mState == LauncherState.APPS_CUSTOMIZE_SPRING_LOADED) {
            showAppsCustomizeHelper(true);
            mState = LauncherState.APPS_CUSTOMIZE;
        }
    }

    public final boolean isAllAppsOpen() {
        return mState == LauncherState.APPS_CUSTOMIZE;
    }

    @Override
    public final boolean setLoadOnResume() {
        // While paused, the load is deferred to onResume, and true tells the caller it was
        // deferred.
        if (mPaused) {
            mOnResumeNeedsLoad = true;
            return true;
        }
        return false;
    }

    @Override
    public final int getCurrentWorkspaceScreen() {
        // Without a workspace, the middle screen is reported: 5 screens give 2.
        return mWorkspace != null ? mWorkspace.getCurrentPage() : sScreenCount / 2;
    }

    @Override
    public final void startBinding() {
        Workspace workspace = mWorkspace;
        // Clears every page and the hotseat before the model binds again. The auto-advance set is
        // emptied because its host views are removed.
        closeFolder(true);
        mWorkspace.removeAllCellGroupChildren();
        int count = workspace.getChildCount();
        for (int i = 0; i < count; i++) {
            ((CellLayout) workspace.getChildAt(i)).removeAllViewsInLayout();
        }
        mWidgetsToAdvance.clear();
        if (mHotseat != null) {
            mHotseat.resetLayout();
        }
    }

    @Override
    public final void bindItems(ArrayList<ItemInfo> shortcuts, int start, int end) {
        Workspace workspace = mWorkspace;
        if (workspace != null) {
            for (int i = start; i < end; i++) {
                ItemInfo item = shortcuts.get(i);
                // Skip hotseat items when there is no hotseat
                if (item.container != -101L || mHotseat != null) {
                    switch (item.itemType) {
                        case 0:
                        case 1:
                            workspace.addItemToCell(createShortcut((ShortcutInfo) item), item.container, item.screen,
                                    item.cellX, item.cellY, 1, 1, false);
                            break;
                        case 2: {
                            FolderIcon newFolder = FolderIcon.inflate(this,
                                    (ViewGroup) workspace.getChildAt(workspace.getCurrentPage()), (FolderInfo) item);
                            applyRotatedPadding(newFolder.titleView, false);
                            workspace.addItemToCell(newFolder, item.container, item.screen, item.cellX, item.cellY,
                                    1, 1, false);
                            // A pending refresh is consumed here and runs on the UI thread only
                            // when the activity is resumed.
                            if (item.refreshPending) {
                                item.refreshPending = false;
                                try {
                                    if (isResumed()) {
                                        runOnUiThread(new FolderRefreshRunnable(this, newFolder));
                                    }
                                } catch (Exception e) {
                                }
                            }
                            break;
                        }
                        case 5: {
                            IntentBackedItem widgetInfo = (IntentBackedItem) item;
                            CmaWidgetHostView hostView = (CmaWidgetHostView) mInflater.inflate(2130903074,
                                    (ViewGroup) workspace.getChildAt(workspace.getCurrentPage()), false);
                            inflateCmaWidgetView(widgetInfo, hostView);
                            workspace.addItemToCell(hostView, widgetInfo.container, widgetInfo.screen, widgetInfo.cellX,
                                    widgetInfo.cellY, widgetInfo.getSpanX(), widgetInfo.getSpanY(), false);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
            // One layout pass per batch instead of one per item.
            workspace.requestLayout();
            if (mFirstBind) {
                mFirstBind = false;
            }
        }
    }

    private void applyRotatedPadding(View view, boolean compoundPadding) {
        // Only for a rotated workspace: a TextView with compound set gets the gap below its icon;
        // other views get the dimension as top padding, keeping the other sides.
        if (mWorkspace.rotated) {
            int paddingTop = getResources().getDimensionPixelSize(2131165520);
            int paddingLeft = view.getPaddingLeft();
            int paddingRight = view.getPaddingRight();
            int paddingBottom = view.getPaddingBottom();
            if (view instanceof TextView) {
                if (compoundPadding) {
                    ((TextView) view).setCompoundDrawablePadding(paddingTop);
                } else {
                    view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                }
            } else {
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
        }
    }

    private View inflateCmaWidgetView(IntentBackedItem info, CmaWidgetHostView hostView) {
        // Inflates the CMA widget content into its host. A missing layout id (-1), a failed
        // inflate or a root that is not a ThemeRefreshCallback throws a RuntimeException.
        int layoutId = info.getDefaultId();
        View hostContent;
        if (layoutId != -1) {
            try {
                hostContent = mInflater.inflate(layoutId, hostView, false);
            } catch (Exception e) {
                hostContent = null;
            }
        } else {
            hostContent = null;
        }
        if (hostContent == null) {
            throw new RuntimeException(" please provder the cma view!!! ");
        }
        if (!(hostContent instanceof ThemeRefreshCallback)) {
            throw new RuntimeException(" you outermost layer should be a instance of ICmaLayer !!! ");
        }
        if (hostContent instanceof TextView) {
            applyRotatedPadding(hostContent, true);
        }
        // Below API 14 the content is added with zero side margins and gravity 17.
        if (AnimationLock.hasApi14()) {
            hostView.addView(hostContent);
        } else {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) hostContent.getLayoutParams();
            lp.leftMargin = 0;
            lp.rightMargin = 0;
            lp.gravity = 17;
            hostView.addView(hostContent, lp);
        }
        // Both host and content carry the item as tag, so later code can read the item from either
        // view.
        hostView.setTag(info);
        hostContent.setTag(info);
        return hostContent;
    }

    private void animateWidgetAdd(View fromView, View addedView, int screen, View content) {
        // Skipped in compat animation mode, with animations disabled, or when the added view is
        // not attached.
        if (!AnimationLock.useCompatAnimation() && !mAnimationDisabled && addedView != null && addedView.getParent() != null) {
            CellLayout layout = (CellLayout) mWorkspace.getPageAt(screen);
            float scale = ViewHelper.getScaleX(layout);
            addedView.setVisibility(View.INVISIBLE);
            int[] pos = new int[2];
            layout.getLocationOnScreen(pos);
            CellLayout.LayoutParams layoutParams = (CellLayout.LayoutParams) addedView.getLayoutParams();
            // The params are set up here so the target position is known before the layout pass.
            layoutParams.setup(layout.getCellWidth(), layout.getCellHeight(), layout.getWidthGap(),
                    layout.getHeightGap());
            // The target screen position adds the page padding to the cell position, scales it by
            // the page scale and offsets by the page's screen location.
            pos[0] = (int) ((layoutParams.getX() + layout.getPaddingLeft()) * scale + pos[0]);
            pos[1] = (int) ((layout.getPaddingTop() + layoutParams.getY()) * scale + pos[1]);
            int[] fromPos = new int[2];
            fromView.getLocationInWindow(fromPos);
            // The source width relative to the target width on screen: a 200 px source, a 400 px
            // target and scale 0.5 give 200 / 200 = 1.0.
            float scaleRelativeToDragLayer = fromView.getMeasuredWidth() / (layoutParams.getWidth() * scale);
            // A TextView source is re-centred under the target: at x 100 with width 200 and a
            // target width of 400, the start becomes 100 + 100 - 200 = 0.
            if (scaleRelativeToDragLayer > scale && fromView instanceof TextView) {
                fromPos[0] = fromPos[0] + fromView.getMeasuredWidth() / 2 - layoutParams.getWidth() / 2;
                fromPos[1] = fromPos[1] + fromView.getMeasuredHeight() / 2 - layoutParams.getHeight() / 2;
            }
            mDragLayer.animateViewIntoPosition(addedView, fromPos[0], fromPos[1], pos[0], pos[1],
                    scaleRelativeToDragLayer, scale, new TextSwapAnimListener(this, addedView, content));
        }
    }

    @Override
    public final void bindFolders(HashMap<Long, FolderInfo> folders) {
        // The map is replaced in place, so holders of sFolders see the new folders.
        sFolders.clear();
        sFolders.putAll(folders);
    }

    @Override
    public final void bindAppWidget(LauncherAppWidgetInfo item) {
        Workspace workspace = mWorkspace;
        int appWidgetId = item.appWidgetId;
        AppWidgetProviderInfo appWidgetInfo = mAppWidgetManager.getAppWidgetInfo(appWidgetId);
        // A widget that fails to build or place is silently left out.
        try {
            item.hostView = mAppWidgetHost.createView(this, appWidgetId, appWidgetInfo);
            item.hostView.setAppWidget(appWidgetId, appWidgetInfo);
            item.hostView.setTag(item);
            workspace.addItemToCell(item.hostView, item.container, item.screen, item.cellX, item.cellY, item.spanX,
                    item.spanY, false);
            addWidgetToAutoAdvanceIfNeeded(item.hostView, appWidgetInfo);
            workspace.requestLayout();
        } catch (Exception e) {
        }
    }

    @Override
    public final void finishBindingItems() {
        if (mWorkspace != null) {
            // The saved hierarchy is applied now that pages exist; on Huawei devices it is
            // discarded unapplied.
            if (mSavedInstanceState != null) {
                if (!DeviceUtils.isHuaweiDevice()) {
                    super.onRestoreInstanceState(mSavedInstanceState);
                }
                mSavedInstanceState = null;
            }
            // Cleared before the pending adds are drained, so results arriving from now on
            // complete directly.
            mWorkspaceLoading = false;
            removeDialog(4);
            if (mFirstBind) {
                mFirstBind = false;
            }
            // Queued adds complete in arrival order with no source view, so they are placed
            // without the fly-in animation.
            for (int i = 0; i < sPendingAddList.size(); i++) {
                completeAdd(sPendingAddList.get(i), null);
            }
            sPendingAddList.clear();
            mWorkspace.postDelayed(mBuildLayersRunnable, 50L);
            for (CellLayoutHelper container : mWorkspace.getAllCellGroups()) {
                int count = container.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = container.getChildAt(i);
                    // The cast relies on inflateCmaWidgetView putting a ThemeRefreshCallback at
                    // index 0 of each host.
                    if (child instanceof CmaWidgetHostView) {
                        ((ThemeRefreshCallback) ((CmaWidgetHostView) child).getChildAt(0)).onSetup();
                    }
                }
            }
            mUnreadObserver.start();
            // The one-shot hook runs after the views and unread counts are live, and is cleared so
            // it runs once.
            if (mOnBindingFinished != null) {
                mOnBindingFinished.run();
                mOnBindingFinished = null;
            }
            if (mModel != null) {
                mModel.onBindingFinished(this);
            }
        }
    }

    @Override
    public final void bindAllApplications(ArrayList<TitledItemInfo> apps) {
        if (mAppsCustomizeContent != null) {
            mAppsCustomizeContent.setApps(apps);
            // Badge counts that arrived before the drawer had data are replayed now.
            if (mPendingDialCount > 0) {
                updateDialBadge(mPendingDialCount);
            }
            if (mPendingMmsCount > 0) {
                updateMmsBadge(mPendingMmsCount);
            }
        }
    }

    /**
     * Returns a fresh list of the folder values; callers may clear it without touching sFolders.
     */
    public static ArrayList<FolderInfo> getFolders() {
        Iterator<Map.Entry<Long, FolderInfo>> iterator = sFolders.entrySet().iterator();
        ArrayList<FolderInfo> folders = new ArrayList<>();
        while (iterator.hasNext()) {
            folders.add(iterator.next().getValue());
        }
        return folders;
    }

    @Override
    public final void bindAppsChanged(ArrayList<AppInfo> added, ArrayList<AppInfo> shown) {
        // added may be null; shown is dereferenced without a null check.
        if (mWorkspace != null && (added != null && added.size() > 0 || shown.size() > 0)) {
            mAppsCustomizeContent.onItemsRestored(added, shown);
        }
    }

    @Override
    public final void bindAppsAdded(ArrayList<AppInfo> apps) {
        if (apps != null && !apps.isEmpty()) {
            if (mAppsCustomizeContent != null) {
                mAppsCustomizeContent.onItemsAdded(apps);
            }
            if (getAppListLayout() != null) {
                getAppListLayout().addApps(apps);
            }
            try {
                // A copy is passed because addAppsToScreens clears the list it receives.
                addAppsToScreens((ArrayList<AppInfo>) apps.clone());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent();
            // Only the first app's package goes into the broadcast.
            intent.putExtra("key_package_name", apps.get(0).getPackageName());
            intent.setAction("com.zenlanor.cma.searchmenu.package.added");
            sendBroadcast(intent);
        }
    }

    @Override
    public final void bindAppsUpdated(ArrayList<AppInfo> apps) {
        if (mWorkspace != null) {
            try {
                mWorkspace.updateAppLabels(apps);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mAppsCustomizeContent != null) {
            mAppsCustomizeContent.refreshPendingUpdates();
        }
    }

    @Override
    public final void bindAppsRemoved(ArrayList<AppInfo> apps, boolean permanent) {
        // Workspace items are removed only for permanent removals; drawer, app list and drag
        // controller always drop the apps.
        if (permanent) {
            mWorkspace.removeItemsForApps(apps);
        }
        if (mAppsCustomizeContent != null) {
            mAppsCustomizeContent.onItemsRemoved(apps);
        }
        if (getAppListLayout() != null) {
            getAppListLayout().removeApps(apps);
        }
        mDragController.onAppsRemoved(apps);
        Intent intent = new Intent();
        intent.setAction("com.zenlanor.cma.searchmenu.package.removed");
        try {
            sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        writer.println(" ");
        writer.println("Debug logs: ");
        for (int i = 0; i < sDumpLogs.size(); i++) {
            writer.println("  " + sDumpLogs.get(i));
        }
    }

    private void resetAddInfoToDefaultScreen() {
        // Only container and screen are set; the cell and drop position keep their values.
        mPendingAddInfo.container = -100L;
        mPendingAddInfo.screen = mWorkspace.getDefaultScreen();
    }

    public final boolean isWorkspaceVisible() {
        return mState == LauncherState.WORKSPACE;
    }

    public final void openSettings() {
        Intent intent = new Intent("android.settings.SETTINGS");
        intent.setFlags(270532608);
        // The intent doubles as tag, so startActivitySafely launches it at once instead of after
        // the 220 ms delay.
        startActivitySafely(intent, intent);
    }

    /**
     * The control centre's display button opens the system display settings.
     */
    public final void openDisplaySettings() {
        Intent intent = new Intent("android.settings.DISPLAY_SETTINGS");
        intent.setFlags(270532608);
        startActivitySafely(intent, intent);
    }

    /**
     * The control-centre menu is about to show. If the launcher stops while it is open, onStop
     * closes it.
     */
    public final void prepareCustomMenu() {
        mCloseMenuOnStop = true;
    }

    /**
     * Without a blurred wallpaper the control-centre menu gets the same translucent black as the
     * app chooser.
     */
    public final void showDefaultMenuBackground() {
        View background = findViewById(R.id.custommenubg);
        if (background != null) {
            background.setBackgroundColor(Color.parseColor("#50000000"));
        }
    }

    public final void onCustomMenuHidden() {
        mCloseMenuOnStop = false;
    }

    /**
     * The menu was dismissed to be reloaded: it lets go of its receivers, and showMenu builds a
     * fresh one next time.
     */
    public final void onCustomMenuDismissed() {
        if (mMenuPanel != null) {
            mMenuPanel.unregisterReceivers();
            mMenuPanel = null;
        }
    }

    /**
     * A pinch-in on the workspace opens the screen manager, but only on the idle workspace.
     */
    public final void onPinchIn() {
        // The same idle conditions as the workspace menu: visible, loaded, not animating, not
        // adding, no open folder.
        if (isWorkspaceVisible() && !isWorkspaceLoading() && !WorkspaceListener.animating && !sAddingItem
                && mWorkspace.getOpenFolder() == null) {
            mScreenManagerController.toggle();
        }
    }

    /**
     * Whether the launcher is the visible, resumed activity.
     */
    static boolean isInFront() {
        Launcher launcher = sInstance;
        return launcher != null && !launcher.mPaused;
    }

    /**
     * True while the switch between the workspace and the drawer animates.
     */
    final boolean isInTransition() {
        return mStateAnimation != null && mStateAnimation.isStarted();
    }

    /**
     * Drops are refused while the workspace binds or an activity started for a result is open.
     */
    public final boolean isDropAllowed() {
        return !isWorkspaceLoading();
    }

    /**
     * Nothing may be dragged out of a folder onto the delete target while the home screen is
     * locked.
     */
    public final boolean isDeleteAllowed() {
        return !BackgroundUtils.isHomeLocked();
    }

    @Override
    public final void pickAppWidget() {
        // A widget id is allocated before the picker opens. Request 9 configures or adds it, and a
        // canceled result deletes it in onActivityResult.
        if (canAddToCurrentScreen()) {
            int appWidgetId = mAppWidgetHost.allocateAppWidgetId();
            Intent pickIntent = new Intent("android.appwidget.action.APPWIDGET_PICK");
            pickIntent.putExtra("appWidgetId", appWidgetId);
            pickIntent.putParcelableArrayListExtra("customInfo", new ArrayList<>());
            pickIntent.putParcelableArrayListExtra("customExtras", new ArrayList<>());
            resetAddInfoToDefaultScreen();
            startActivityForResultSafely(pickIntent, 9);
        }
    }

    /**
     * Skips the activity round trip: a request-11 item with the class name in RETURN_RESULT is
     * completed at once, flying in from the given view.
     */
    public final void addCustomWidget(String className, View view) {
        if (canAddToCurrentScreen() && !mAnimationDisabled) {
            resetAddInfoToDefaultScreen();
            PendingAddItem pendingAdd = new PendingAddItem();
            pendingAdd.requestCode = 11;
            pendingAdd.container = mPendingAddInfo.container;
            pendingAdd.screen = mPendingAddInfo.screen;
            pendingAdd.cellX = mPendingAddInfo.cellX;
            pendingAdd.cellY = mPendingAddInfo.cellY;
            Intent data = new Intent();
            data.putExtra("android.intent.extra.RETURN_RESULT", className);
            pendingAdd.data = data;
            completeAdd(pendingAdd, view);
        }
    }

    @Override
    public final void pickShortcut() {
        // The picker lists shortcut creators; request 12 then runs the chosen creator through
        // processShortcut.
        if (canAddToCurrentScreen()) {
            resetAddInfoToDefaultScreen();
            Intent pickIntent = new Intent("android.intent.action.PICK_ACTIVITY");
            pickIntent.putExtra("android.intent.extra.INTENT", new Intent("android.intent.action.CREATE_SHORTCUT"));
            startActivityForResultSafely(pickIntent, 12);
        }
    }

    @Override
    public final void addApps() {
        if (canAddToCurrentScreen()) {
            boolean hasApps;
            // With no apps at all, only a toast appears. Otherwise the target screen needs at
            // least one vacant cell before the selector opens.
            if (mModel.allAppsList.data.size() > 0) {
                hasApps = true;
            } else {
                hasApps = false;
            }
            if (!hasApps) {
                Toast.makeText(this, 2131099934, Toast.LENGTH_SHORT).show();
            }
            if (hasApps) {
                if (mWorkspace.getTargetScreen().getVacantCellCount() > 0) {
                    View[] views = {mTopBarView, mLeftScreenContainer};
                    showSelectApps(new ViewArrayAnimator(this, views));
                } else {
                    Toast.makeText(this, 2131099988, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    public final void reloadWorkspace() {
        if (mWorkspace != null) {
            // Setting the current page to itself re-snaps the workspace before the refresh runs.
            mWorkspace.setCurrentPage(mWorkspace.getCurrentPage());
        }
        mHandler.post(new RefreshRunnable(this));
    }

    public final void applyDefaultTheme() {
        TypedThemeRequest request = new TypedThemeRequest();
        request.setType("theme");
        startThemeTask(request, null, false);
    }

    @Override
    public final void refreshApps() {
        mAppsCustomizeContent.refreshApps();
    }

    /**
     * Synchronized with unlockThemeTask. A busy lock shows a toast and returns false, and the
     * caller starts nothing.
     */
    final synchronized boolean tryLockThemeTask() {
        boolean locked = false;
        if (mThemeTaskRunning) {
            ToastUtils.show(this, 2131099824, 0);
        } else {
            mThemeTaskRunning = true;
            locked = true;
        }
        return locked;
    }

    final synchronized void unlockThemeTask() {
        mThemeTaskRunning = false;
    }

    @TargetApi(11)
    private void startThemeTask(ThemeRequest request, String themePackage, boolean effectLabel) {
        // Runs a DialogLoadTask for the request, with the same executor choice as
        // startThemeDownload.
        if (tryLockThemeTask()) {
            mThemeTask = new DialogLoadTask(this, (LauncherApplication) getApplication(), effectLabel, request,
                    effectLabel, themePackage);
            if (AnimationLock.hasHoneycomb()) {
                mThemeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ThemeRequest[]{request});
            } else {
                mThemeTask.execute(new ThemeRequest[]{request});
            }
        }
    }

    public final void incrementOpenCount() {
        // The count is read before it is incremented. The prompt fires when the stored count is 5,
        // 15 or 25: the sixth resume reads 5, queues message 53 and stores 6.
        int openCount = AppPreferences.getInstance().getNotifyRateEventCount();
        if ((openCount == 5 || openCount == 15 || openCount == 25) && AppPreferences.getInstance().isNotifyUserRate()
                && AnimationLock.hasHoneycomb()) {
            // Any queued prompt is removed first, so only one is pending.
            mHandler.removeMessages(53);
            mHandler.sendEmptyMessageDelayed(53, 500L);
        }
        AppPreferences prefs = AppPreferences.getInstance();
        openCount++;
        prefs.setNotifyRateEventCount(openCount);
    }

    @Override
    protected final void onStart() {
        super.onStart();
        // When the preference says a theme was applied, the check runs inline. Otherwise a worker
        // thread first checks whether the stored theme changed under the launcher, then posts the
        // same check back to the UI thread (DelayedLoadThread -> PostLoadRunnable).
        if (getSharedPreferences("spf_theme", Context.MODE_MULTI_PROCESS).getBoolean("theme_theme_apply", false)) {
            checkThemeApplied();
        } else {
            new DelayedLoadThread(this).start();
        }
        // The bubble receiver is registered once per instance and unregistered in onDestroy.
        if (mBubbleReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro.appicon.bubble");
            filter.addAction("com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro.appicon.bubble.clear");
            mBubbleReceiver = new BubbleReceiver(this, (byte) 0);
            registerReceiver(mBubbleReceiver, filter);
        }
    }

    public final LauncherModel getLauncherModel() {
        return mModel;
    }

    public final Workspace getWorkspaceView() {
        return mWorkspace;
    }

    public final void clearFirstBind() {
        mFirstBind = false;
    }

    /**
     * Skips the picker result: a request-6 item for the component is completed at once and
     * animated from the given view.
     */
    public final void addShortcutFromPicker(ComponentName component, View view) {
        if (canAddToCurrentScreen() && !mAnimationDisabled) {
            resetAddInfoToDefaultScreen();
            PendingAddItem pendingAdd = new PendingAddItem();
            pendingAdd.requestCode = 6;
            pendingAdd.container = mPendingAddInfo.container;
            pendingAdd.screen = mPendingAddInfo.screen;
            pendingAdd.cellX = mPendingAddInfo.cellX;
            pendingAdd.cellY = mPendingAddInfo.cellY;
            Intent data = new Intent();
            data.setComponent(component);
            pendingAdd.data = data;
            completeAdd(pendingAdd, view);
        }
    }

    private boolean canAddToCurrentScreen() {
        boolean canAdd;
        // The target screen must not be the add page; otherwise a toast explains and false is
        // returned.
        if (!(mWorkspace.getTargetScreen() instanceof AddCellLayout)) {
            canAdd = true;
        } else {
            canAdd = false;
        }
        if (!canAdd) {
            ToastUtils.show(this, getString(2131100090), 1);
        }
        return canAdd;
    }

    // Called by LauncherBroadcastReceiver after a wallpaper change.
    public final void onWallpaperChanged() {
        mHandler.post(new WallpaperColorRunnable(this));
    }

    public final void refreshWeather() {
        if (mWorkspace != null) {
            for (CellLayoutHelper container : mWorkspace.getAllCellGroups()) {
                int count = container.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = container.getChildAt(i);
                    if (child instanceof CmaWidgetHostView) {
                        ((CmaWidgetHostView) child).getChildAt(0);
                    }
                }
            }
        }
        // Cancels any existing schedule before scheduling again.
        WeatherScheduler.cancel(this);
        WeatherScheduler.schedule(this);
    }

    public final void refreshCmaWidgets() {
        if (mWorkspace != null) {
            for (CellLayoutHelper container : mWorkspace.getAllCellGroups()) {
                int count = container.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = container.getChildAt(i);
                    if (child instanceof CmaWidgetHostView) {
                        ((CmaWidgetHostView) child).getChildAt(0);
                    }
                }
            }
        }
    }

    @Override
    public final void onMmsCountChanged(int count) {
        // Stored under "mms" so onItemsChanged can push it again later; then every page and the
        // drawer icon are updated.
        StringIntMap.instance.put("mms", count);
        for (CellLayoutHelper container : mWorkspace.getAllCellGroups()) {
            if (container != null) {
                container.updateMmsBadge(count);
            }
        }
        updateMmsBadge(count);
    }

    @Override
    public final void onDialCountChanged(int count) {
        // Stored under "dial" and pushed in the same way as the mms count.
        StringIntMap.instance.put("dial", count);
        for (CellLayoutHelper container : mWorkspace.getAllCellGroups()) {
            if (container != null) {
                container.updateDialBadge(count);
            }
        }
        updateDialBadge(count);
    }

    /**
     * The workspace calls this when a drop changed the items of a page (an item added from the
     * drawer or the shortcut menu, or one dropped on the home shortcut target). A shortcut that
     * just arrived shows no unread count until the next count change, so the stored mms and dial
     * counts are pushed to the pages again.
     */
    final void onItemsChanged() {
        if (mWorkspace == null) {
            return;
        }
        // Reads the stored counts under the same keys that onMmsCountChanged and
        // onDialCountChanged write.
        int mmsCount = StringIntMap.instance.get("mms");
        int dialCount = StringIntMap.instance.get("dial");
        for (CellLayoutHelper container : mWorkspace.getAllCellGroups()) {
            if (container != null) {
                container.updateMmsBadge(mmsCount);
                container.updateDialBadge(dialCount);
            }
        }
    }

    /**
     * Workspace.reorderScreens calls this before it rewrites the screen of every moved item in one
     * batch: a model load still running would bind the rows of the old order, so it is stopped.
     */
    final void prepareReorder() {
        // Stops the loader only; the reorder writes the new screens afterwards.
        if (mModel != null) {
            mModel.stopLoader();
        }
    }

    /**
     * The drawer reports whether its apps are still loading (AppsCustomizePagedView clears it once
     * removals were applied). While it loads, the next tap on the all-apps button shows the wait
     * note (dialog 6) once; see onClickAllAppsButton.
     */
    final void setAllAppsLoading(boolean loading) {
        // Stored inverted: loading means the wait note is still to show.
        mAllAppsLoadingShown = !loading;
    }

    private void updateDialBadge(int count) {
        AppsCustomizePagedView content = this.mAppsCustomizeContent;
        // Needs a drawer with apps and ready data; otherwise the count waits in mPendingDialCount
        // for bindAllApplications.
        if (content.hasApps() && content.isDataReady()) {
            ShortcutEntry entry = ShortcutStore.INSTANCE.getEntry("dial");
            if (entry != null && entry.packageName != null) {
                long itemId = content.queryAppId(entry.packageName, entry.className);
                if (itemId >= 0L) {
                    // Stored under package plus class concatenated: "pkg" and "pkg.Main" give the
                    // key "pkgpkg.Main".
                    StringIntMap.instance.put(entry.packageName + entry.className, count);
                    TitledItemInfo item = (TitledItemInfo) ItemDatabase.getItemsMap().get(itemId);
                    if (item instanceof AppInfo) {
                        View view = content.findViewForItem(item);
                        if (view instanceof PagedViewIcon) {
                            ((PagedViewIcon) view).setBadgeCount(count);
                        }
                    }
                }
            }
        } else {
            this.mPendingDialCount = count;
        }
    }

    private void updateMmsBadge(int count) {
        AppsCustomizePagedView content = this.mAppsCustomizeContent;
        // Same flow as updateDialBadge, for the "mms" entry and mPendingMmsCount.
        if (content.hasApps() && content.isDataReady()) {
            ShortcutEntry entry = ShortcutStore.INSTANCE.getEntry("mms");
            if (entry != null && entry.packageName != null) {
                long itemId = content.queryAppId(entry.packageName, entry.className);
                if (itemId >= 0L) {
                    StringIntMap.instance.put(entry.packageName + entry.className, count);
                    TitledItemInfo item = (TitledItemInfo) ItemDatabase.getItemsMap().get(itemId);
                    if (item instanceof AppInfo) {
                        View view = content.findViewForItem(item);
                        if (view instanceof PagedViewIcon) {
                            ((PagedViewIcon) view).setBadgeCount(count);
                        }
                    }
                }
            }
        } else {
            this.mPendingMmsCount = count;
        }
    }

    public final boolean showPrivacyView(boolean fromAllApps) {
        boolean shown = false;
        // Opens only once all apps are loaded, with no transition running and the view not already
        // visible.
        if (mModel != null && mModel.isAllAppsLoaded() && !mPrivacyTransition
                && (mPrivacyView == null || mPrivacyView.getVisibility() != View.VISIBLE)) {
            hidePopup(true);
            // Opening the privacy view stores a guide count of 3, so showNewFeaturePopup no longer
            // shows.
            AppPreferences.getInstance().setShowPrivacyGuideCount(3);
            if (AnimationLock.hasApi14()) {
                if (!mModel.isAllAppsLoaded()) {
                    return shown;
                }
                if (mPrivacyAnimator != null) {
                    mPrivacyAnimator.cancel();
                    mPrivacyAnimator = null;
                }
                mAppsCustomizeContent.clearHighlight();
                // The shared app list is sorted in place before the view shows it.
                PrivacyView.sortApps(mModel.allAppsList.data);
                PrivacyView privacyView = mPrivacyView;
                privacyView.setMode(2004);
                AnimatorSetWrapper animSet = new AnimatorSetWrapper();
                mPrivacyAnimator = animSet;
                mPrivacyFromAllApps = fromAllApps;
                ObjectAnimatorWrapper scaleXAnim = ObjectAnimatorWrapper.ofFloat(mPrivacyView, "scaleX",
                        new float[]{0.0F, 1.0F});
                // From the drawer, the privacy view grows with the drawer's "sa" going from 1 to
                // 2. From the workspace, the top bar grows to twice its size and fades out.
                if (fromAllApps) {
                    mPrivacyView.setHighlight(true);
                    ObjectAnimatorWrapper hostAnim = ObjectAnimatorWrapper.ofFloat(mAppsCustomizeHost, "sa",
                            new float[]{1.0F, 2.0F});
                    animSet.play(scaleXAnim).with(hostAnim);
                } else {
                    mPrivacyView.setHighlight(true);
                    View topBar = mTopBarView;
                    ObjectAnimatorWrapper topScaleX = ObjectAnimatorWrapper.ofFloat(topBar, "scaleX",
                            new float[]{1.0F, 2.0F});
                    ObjectAnimatorWrapper topScaleY = ObjectAnimatorWrapper.ofFloat(topBar, "scaleY",
                            new float[]{1.0F, 2.0F});
                    ObjectAnimatorWrapper topAlpha = ObjectAnimatorWrapper.ofFloat(topBar, "alpha",
                            new float[]{1.0F, 0.0F});
                    animSet.play(scaleXAnim).with(topScaleX).with(topScaleY).with(topAlpha);
                }
                setBlurredBackground(mPrivacyView);
                // All parts run together for 350 ms; OverlayHideAnimListener finishes the switch.
                animSet.setDuration(350L);
                animSet.addListener(new OverlayHideAnimListener(this));
                animSet.start();
            } else {
                // Below API 14, the switch is immediate. The highlight and blurred background
                // apply only when opened from the workspace.
                if (!mModel.isAllAppsLoaded()) {
                    return shown;
                }
                if (mPrivacyAnimator != null) {
                    mPrivacyAnimator.cancel();
                    mPrivacyAnimator = null;
                }
                mAppsCustomizeContent.clearHighlight();
                PrivacyView.sortApps(mModel.allAppsList.data);
                PrivacyView privacyView = mPrivacyView;
                privacyView.setMode(2004);
                mPrivacyFromAllApps = fromAllApps;
                if (fromAllApps) {
                    mPrivacyView.setHighlight(false);
                    mPrivacyView.setBackgroundDrawable(null);
                } else {
                    mPrivacyView.setHighlight(true);
                    setBlurredBackground(mPrivacyView);
                }
                mPrivacyView.setVisibility(View.VISIBLE);
                // The transition flag is held only around the visibility changes in this branch.
                mPrivacyTransition = true;
                if (mPrivacyFromAllApps) {
                    mAppsCustomizeHost.getToolbar().setAnimation(null);
                    mAppsCustomizeHost.getToolbar().setVisibility(View.INVISIBLE);
                } else {
                    mTopBarView.setAnimation(null);
                    mTopBarView.setVisibility(View.GONE);
                }
                mPrivacyTransition = false;
            }
            // The menu key is released while the privacy view shows; hidePrivacyView takes it
            // back.
            setNeedsMenuKey(false);
            shown = true;
        }
        return shown;
    }

    public final boolean isPrivacyViewShowing() {
        // True during the transition too, so keys and back presses go to the privacy handling.
        return mPrivacyView.getVisibility() == View.VISIBLE || mPrivacyTransition;
    }

    private void hidePrivacyView() {
        // Any running show animation is canceled, so hiding starts from the current state.
        if (mPrivacyAnimator != null) {
            mPrivacyAnimator.cancel();
            mPrivacyAnimator = null;
        }
        if (AnimationLock.hasApi14()) {
            AnimatorSetWrapper animSet = new AnimatorSetWrapper();
            mPrivacyAnimator = animSet;
            ObjectAnimatorWrapper scaleXAnim = ObjectAnimatorWrapper.ofFloat(mPrivacyView, "scaleX",
                    new float[]{1.0F, 0.0F});
            mAppsCustomizeHost.getBottomMenu().hide(false);
            // Reverses the show animation: the drawer's "sa" from 2 to 1, or the top bar shrinking
            // back and fading in, over 350 ms.
            if (mPrivacyFromAllApps) {
                animSet.play(ObjectAnimatorWrapper.ofFloat(mAppsCustomizeHost, "sa", new float[]{2.0F, 1.0F}))
                        .with(scaleXAnim);
            } else {
                View topBar = mTopBarView;
                ObjectAnimatorWrapper topScaleX = ObjectAnimatorWrapper.ofFloat(topBar, "scaleX",
                        new float[]{2.0F, 1.0F});
                ObjectAnimatorWrapper topScaleY = ObjectAnimatorWrapper.ofFloat(topBar, "scaleY",
                        new float[]{2.0F, 1.0F});
                ObjectAnimatorWrapper topAlpha = ObjectAnimatorWrapper.ofFloat(topBar, "alpha",
                        new float[]{0.0F, 1.0F});
                animSet.play(topScaleX).with(scaleXAnim).with(topScaleY).with(topAlpha);
            }
            animSet.setDuration(350L);
            animSet.addListener(new OverlayShowAnimListener(this));
            animSet.start();
        } else {
            if (mPrivacyFromAllApps) {
                mAppsCustomizeHost.getToolbar().setVisibility(View.VISIBLE);
            } else {
                mTopBarView.setVisibility(View.VISIBLE);
            }
            mAppsCustomizeHost.getBottomMenu().hide(false);
            mPrivacyTransition = true;
            mPrivacyView.setVisibility(View.GONE);
            mPrivacyTransition = false;
            // Below API 14, the drawer scale is reset to 1 if it changed, and its toolbar returns.
            if (mAppsCustomizeHost.getScaleFactor() != 1.0F) {
                mAppsCustomizeHost.setSa(1.0F);
                mAppsCustomizeHost.getToolbar().setVisibility(View.VISIBLE);
            }
            // When opened from the drawer, the background is left alone, because releaseBackground
            // also clears the drawer's blurred background.
            if (!mPrivacyFromAllApps) {
                releaseBackground();
            }
        }
        setNeedsMenuKey(true);
    }

    final void checkThemeApplied() {
        // Skipped entirely under the what's-new screen, so the first-start work waits for a later
        // start.
        if (!mShowingWhatsNew) {
            if (mFirstStart) {
                // The first start runs InitRunnable on a new thread; later starts only drop cached
                // wallpaper data when the wallpaper changed.
                new Thread(new InitRunnable(this)).start();
            } else if (BackgroundUtils.hasWallpaperChanged(this)) {
                BackgroundUtils.release();
                WallpaperCache.clear();
            }
            mFirstStart = false;
        }
    }

    public final void setNeedsMenuKey(boolean needsMenuKey) {
        if (needsMenuKey) {
            try {
                // The flag is looked up by name through reflection. Where the field does not
                // exist, the exception is caught and nothing changes.
                getWindow().addFlags(WindowManager.LayoutParams.class.getField("FLAG_NEEDS_MENU_KEY").getInt(null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                getWindow().clearFlags(WindowManager.LayoutParams.class.getField("FLAG_NEEDS_MENU_KEY").getInt(null));
            } catch (Exception e) {
            }
        }
    }

    public final void showChooseApps() {
        // One chooser at a time; removeChooseApps clears the field so another can be built.
        if (mChooseAppsView == null) {
            mChooseAppsView = (ChooseApps) LayoutInflater.from(this).inflate(2130903072, null);
            ArrayList<AppInfo> apps = new ArrayList<>();
            int size = mModel.allAppsList.data.size();
            for (int i = 0; i < size; i++) {
                AppInfo app = mModel.allAppsList.data.get(i);
                if (!app.isLocked) {
                    apps.add(app);
                }
            }
            // The blurred wallpaper is used when available, otherwise a translucent black.
            Drawable drawable = BackgroundUtils.getBlurredWallpaper(this);
            if (drawable != null) {
                mChooseAppsView.setBackgroundDrawable(drawable);
            } else {
                mChooseAppsView.setBackgroundColor(Color.parseColor("#50000000"));
            }
            if (mHasNavigationBar) {
                mChooseAppsView.findViewById(2131493022).setPadding(0, 0, 0, mNavigationBarHeight);
            }
            mChooseAppsView.filterItems();
            mDragLayer.addView(mChooseAppsView);
            mChooseAppsView.setListener(new ModelCallbacks(this));
            // The menu key is released while the chooser shows.
            setNeedsMenuKey(false);
            mChooseAppsView.show();
        }
    }

    /**
     * First AppListLayout among the drag layer's children, or null.
     */
    private AppListLayout getAppListLayout() {
        DragLayer dragLayer = mDragLayer;
        int count = dragLayer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof AppListLayout) {
                return (AppListLayout) child;
            }
        }
        return null;
    }

    /**
     * Spreads new apps over the pages, starting from the current page and alternating right and
     * left. The list is cleared at the end.
     */
    private void addAppsToScreens(ArrayList<AppInfo> apps) {
        if (apps != null) {
            int size = apps.size();
            if (size > 0) {
                int current = mWorkspace.getCurrentPage();
                int childCount = mWorkspace.getChildCount();
                boolean reachedStart = false;
                boolean reachedEnd = false;
                int lastScreen = current;
                int offset = 0;
                int step = 1;
                int screen;
                // Visit screens alternately to the right and to the left of the current one
                while (true) {
                    // Visit order: step 1 is the current page, 2 is one left, 3 one right, 4 two
                    // left. With 5 pages and current page 2, the order is 2, 1, 3, 0, 4.
                    int distance = step / 2;
                    if (step % 2 == 1) {
                        screen = current + distance;
                    } else {
                        screen = current - distance;
                    }
                    step++;
                    // An index past either end marks that end as reached and falls back to the
                    // last page visited.
                    if (screen >= childCount) {
                        reachedEnd = true;
                        screen = lastScreen;
                    } else if (screen < 0) {
                        reachedStart = true;
                        screen = lastScreen;
                    } else {
                        int newOffset = fillScreenWithApps((CellLayout) mWorkspace.getChildAt(screen), apps, screen,
                                offset, size);
                        // A page that took no app does not count as the last filled page.
                        if (newOffset == offset) {
                            screen = lastScreen;
                        }
                        offset = newOffset;
                    }
                    // Ends when every app is placed or both ends were reached.
                    if (offset >= size || reachedEnd && reachedStart) {
                        break;
                    }
                    lastScreen = screen;
                }
                // Nothing placed gives one toast; a partial fill gives a toast with the placed and
                // remaining counts.
                if (offset == 0) {
                    mHandler.post(new ShowToastRunnable(this));
                } else if (offset < size) {
                    mHandler.post(new ShowCountToastRunnable(this, offset, size - offset));
                }
                // The workspace moves to the last page that received apps when that is not the
                // current one.
                if (offset > 0 && screen != current && screen >= 0 && screen < childCount) {
                    mHandler.post(new SetCurrentPageRunnable(this, screen));
                }
                apps.clear();
            }
        }
    }

    /**
     * Fills free cells row by row from index. Each free cell takes the next app and is written to
     * the database on the desktop container (-100). Returns the next unplaced index: 3 free cells
     * and 5 apps from 0 return 3.
     */
    private int fillScreenWithApps(CellLayout layout, ArrayList<AppInfo> apps, int screen, int index, int count) {
        ArrayList<ShortcutInfo> added = new ArrayList<>();
        int countX = layout.getCountX();
        int countY = layout.getCountY();
        outer:
        for (int y = 0; y < countY; y++) {
            for (int x = 0; x < countX; x++) {
                // Each cell is visited once, so occupancy does not need updating while filling.
                if (!layout.isOccupied(x, y)) {
                    try {
                        AppInfo app = apps.get(index);
                        ShortcutInfo shortcut = new ShortcutInfo(app);
                        shortcut.spanX = app.spanX;
                        shortcut.spanY = app.spanY;
                        shortcut.cellX = x;
                        shortcut.cellY = y;
                        shortcut.screen = screen;
                        shortcut.itemType = 0;
                        Intent intent = app.intent;
                        shortcut.key = ShortcutStore.INSTANCE.findKey(intent.getComponent().getPackageName(),
                                intent.getComponent().getClassName());
                        LauncherModel.addItemToDatabase(this, shortcut, -100L, shortcut.screen, shortcut.cellX,
                                shortcut.cellY);
                        added.add(shortcut);
                    } catch (Exception e) {
                        // continue with the next row
                        break;
                    }
                    index++;
                    // Stops as soon as all apps are placed.
                    if (index >= count) {
                        break outer;
                    }
                }
            }
        }
        // The views are created later through the handler, after every database write for the
        // page.
        mHandler.post(new BindItemsRunnable(this, added));
        return index;
    }

    public final void addCmaWidgetFromPicker(ComponentName component, View view) {
        // Allocates a CMA widget id, targets the default screen, binds the provider, then
        // configures or adds.
        if (canAddToCurrentScreen()) {
            int cmaWidgetId = mCmaWidgetHelper.allocateCmaWidgetId();
            resetAddInfoToDefaultScreen();
            mCmaWidgetHostManager.bindCmaWidgetId(cmaWidgetId, 0, component);
            configureOrAddCmaWidget(cmaWidgetId, view);
        }
    }

    private void configureOrAddCmaWidget(int cmaWidgetId, View view) {
        CmaWidgetProviderInfo cmaWidgetInfo = mCmaWidgetHostManager.getCmaWidgetInfo(cmaWidgetId);
        // An id with no provider info is ignored.
        if (cmaWidgetInfo != null) {
            // With a configure activity, the result returns as request 21 and the widget is
            // updated once placed. Otherwise it is added now without an update.
            if (cmaWidgetInfo.configure != null) {
                Intent intent = new Intent("android.cmawidget.action.CMAWIDGET_CONFIGURE");
                intent.setComponent(cmaWidgetInfo.configure);
                intent.putExtra("cmaWidgetId", cmaWidgetId);
                startActivityForResultSafely(intent, 21);
            } else {
                completeAddCmaWidget(cmaWidgetId, mPendingAddInfo.container, mPendingAddInfo.screen, false, view);
                exitSpringLoadedDragModeDelayed(true, false);
            }
        }
    }

    private void completeAddCmaWidget(int cmaWidgetId, long container, int screen, boolean update, View view) {
        CmaWidgetProviderInfo cmaWidgetInfo = mCmaWidgetHostManager.getCmaWidgetInfo(cmaWidgetId);
        if (cmaWidgetInfo != null) {
            CellLayout layout = getCellLayout(container, screen);
            // The provider sizes are packed complex dimensions, resolved for this display.
            int minWidth = TypedValue.complexToDimensionPixelSize(cmaWidgetInfo.minWidth,
                    getResources().getDisplayMetrics());
            int minHeight = TypedValue.complexToDimensionPixelSize(cmaWidgetInfo.minHeight,
                    getResources().getDisplayMetrics());
            // Unlike app widgets, no default padding is added before converting to cells.
            Rect padding = new Rect(0, 0, 0, 0);
            int requiredWidth = minWidth + padding.left + padding.right;
            int requiredHeight = minHeight + padding.top + padding.bottom;
            int[] spans = CellLayout.rectToCell(getResources(), requiredWidth, requiredHeight);
            int[] cellXY = mTmpAddItemCellCoordinates;
            int[] touchXY = mPendingAddInfo.dropPos;
            boolean foundCellSpan;
            if (mPendingAddInfo.cellX >= 0 && mPendingAddInfo.cellY >= 0) {
                cellXY[0] = mPendingAddInfo.cellX;
                cellXY[1] = mPendingAddInfo.cellY;
                foundCellSpan = true;
            } else {
                foundCellSpan = touchXY != null
                        ? layout.findNearestVacantArea(touchXY[0], touchXY[1], spans[0], spans[1], cellXY) != null
                        : layout.findCellForSpan(cellXY, spans[0], spans[1]);
            }
            // Without space, the id is freed on a worker thread and the out-of-space toast shows.
            if (!foundCellSpan) {
                if (cmaWidgetId != -1) {
                    new DeleteWidgetThread(this, "cmaAppWidgetId", cmaWidgetId).start();
                }
                showOutOfSpaceMessage();
            } else {
                CmaWidgetInfo launcherInfo = new CmaWidgetInfo(cmaWidgetId);
                ComponentName provider = cmaWidgetInfo.provider;
                provider.getClassName();
                provider.getPackageName();
                // The provider and its package are stored on the item together with the spans.
                launcherInfo.providerName = provider;
                launcherInfo.iconPackage = provider.getPackageName();
                launcherInfo.spanX = spans[0];
                launcherInfo.spanY = spans[1];
                LauncherModel.addItemToDatabase(this, launcherInfo, container, screen, cellXY[0], cellXY[1]);
                if (!mRestoring) {
                    launcherInfo.hostView = mCmaWidgetHelper.createView(this, cmaWidgetId, cmaWidgetInfo);
                    launcherInfo.hostView.setTag(launcherInfo);
                    mWorkspace.addItemToCell(launcherInfo.hostView, container, screen, cellXY[0], cellXY[1],
                            launcherInfo.spanX, launcherInfo.spanY, isWorkspaceLoading());
                    // The cell is cleared once used, so a following add searches for a free cell
                    // instead.
                    mPendingAddInfo.cellX = mPendingAddInfo.cellY = -1;
                    if (update) {
                        mCmaWidgetHostManager.updateCmaWidget(cmaWidgetId);
                    }
                    if (view != null) {
                        animateWidgetAdd(view, launcherInfo.hostView, screen, launcherInfo.hostView);
                    }
                }
            }
        }
    }

    @Override
    public final void bindCmaWidget(CmaWidgetInfo item) {
        Workspace workspace = mWorkspace;
        int cmaWidgetId = item.appWidgetId;
        CmaWidgetProviderInfo cmaWidgetInfo = mCmaWidgetHostManager.getCmaWidgetInfo(cmaWidgetId);
        // An item whose provider is gone is skipped silently; CMA widgets are not added to
        // auto-advance.
        if (cmaWidgetInfo != null) {
            item.hostView = mCmaWidgetHelper.createView(this, cmaWidgetId, cmaWidgetInfo);
            item.hostView.setCmaWidget(cmaWidgetId, cmaWidgetInfo);
            item.hostView.setTag(item);
            workspace.addItemToCell(item.hostView, item.container, item.screen, item.cellX, item.cellY, item.spanX,
                    item.spanY, false);
            workspace.requestLayout();
        }
    }

    public final void updateBadge(String packageName, int delta, boolean reset) {
        // Not forced, so the bubble preference decides whether anything changes.
        updateBadge(packageName, delta, reset, false);
    }

    private void updateBadge(String packageName, int delta, boolean reset, boolean force) {
        String nullName = null;
        int hotseatIndex = 0;
        // Needs a package name, and either force or the bubble preference switched on.
        if (!TextUtils.isEmpty(packageName)
                && (force || Boolean.valueOf(AppPreferences.getInstance().isShowAppBubbleNotification()))) {
            ShortcutEntry mmsEntry = ShortcutStore.INSTANCE.getEntry("mms");
            String mmsPackage = mmsEntry != null ? mmsEntry.packageName : null;
            ShortcutEntry dialEntry = ShortcutStore.INSTANCE.getEntry("dial");
            String dialPackage = dialEntry != null ? dialEntry.packageName : nullName;
            // Mms and dial packages are skipped here; their counts come from onMmsCountChanged and
            // onDialCountChanged.
            if (!packageName.equals(mmsPackage) && !packageName.equals(dialPackage)) {
                Workspace workspace = mWorkspace;
                int current = StringIntMap.instance.get(packageName);
                int badgeCount;
                // Reset gives 0. Otherwise the delta is added and clamped at 0: 3 with -5 gives 0.
                if (reset) {
                    badgeCount = 0;
                } else {
                    badgeCount = current + delta;
                    if (badgeCount < 0) {
                        badgeCount = 0;
                    }
                }
                StringIntMap.instance.put(packageName, badgeCount);
                // Every workspace icon of the package gets the count, then the contents of every
                // workspace folder.
                List<View> views = workspace.findViewsByPackage(packageName);
                for (View view : views) {
                    if (view instanceof BubbleTextView) {
                        ((BubbleTextView) view).setBadgeCount(badgeCount);
                    }
                }
                views.clear();
                List<FolderInfo> folders = getFolders();
                for (FolderInfo folderInfo : folders) {
                    View view = mWorkspace.findViewByTag((Object) folderInfo);
                    if (view != null && view instanceof FolderIcon) {
                        Folder folder = ((FolderIcon) view).folder;
                        if (folder != null) {
                            CellLayout layout = folder.getCellLayout();
                            if (layout != null) {
                                CellLayoutHelper container = layout.getShortcutsAndWidgets();
                                if (container != null) {
                                    for (int i = 0; i < container.getChildCount(); i++) {
                                        View child = container.getChildAt(i);
                                        if (child instanceof BubbleTextView) {
                                            BubbleTextView bubble = (BubbleTextView) child;
                                            Object tag = bubble.getTag();
                                            if (tag != null && tag instanceof ShortcutInfo
                                                    && TextUtils.equals(((ShortcutInfo) tag).getPackageName(),
                                                            packageName)) {
                                                bubble.setBadgeCount(badgeCount);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                folders.clear();
                // Drawer icons of the package and icons inside drawer folders are updated next.
                AppsCustomizePagedView content = this.mAppsCustomizeContent;
                List<TitledItemInfo> apps = content.getApps();
                if (apps != null) {
                    for (TitledItemInfo item : apps) {
                        if (item instanceof AppInfo) {
                            if (TextUtils.equals(((AppInfo) item).getPackageName(), packageName)) {
                                View view = content.findViewForItem(item);
                                if (view != null && view instanceof PagedViewIcon) {
                                    ((PagedViewIcon) view).setBadgeCount(badgeCount);
                                }
                            }
                            continue;
                        }
                        if (item instanceof DrawerFolderInfo) {
                            View view = content.findViewForItem(item);
                            if (view != null && view instanceof FolderIcon) {
                                Folder folder = ((FolderIcon) view).folder;
                                if (folder != null) {
                                    CellLayout layout = folder.getCellLayout();
                                    if (layout != null) {
                                        CellLayoutHelper container = layout.getShortcutsAndWidgets();
                                        if (container != null) {
                                            for (int i = 0; i < container.getChildCount(); i++) {
                                                View child = container.getChildAt(i);
                                                if (child instanceof PagedViewIcon) {
                                                    PagedViewIcon icon = (PagedViewIcon) child;
                                                    Object tag = icon.getTag();
                                                    if (tag != null && tag instanceof AppInfo
                                                            && TextUtils.equals(((AppInfo) tag).getPackageName(),
                                                                    packageName)) {
                                                        icon.setBadgeCount(badgeCount);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Last, visible hotseat icons of the package.
                if (mHotseat != null && mHotseat.getLayout() != null) {
                    CellLayoutHelper container = mHotseat.getLayout().getShortcutsAndWidgets();
                    if (container != null) {
                        for (; hotseatIndex < container.getChildCount(); hotseatIndex++) {
                            View child = container.getChildAt(hotseatIndex);
                            if (child.getTag() != null && child.getTag() instanceof ShortcutInfo
                                    && TextUtils.equals(((ShortcutInfo) child.getTag()).getPackageName(), packageName)
                                    && child.getVisibility() == View.VISIBLE
                                    && child instanceof BubbleTextView) {
                                ((BubbleTextView) child).setBadgeCount(badgeCount);
                            }
                        }
                    }
                }
            }
        }
    }

    public final void clearBadges() {
        // Forced resets ignore the preference, so every badge clears even with bubbles switched
        // off; the map is emptied afterwards.
        for (String packageName : StringIntMap.instance.getMap().keySet()) {
            updateBadge(packageName, 0, true, true);
        }
        StringIntMap.instance.clear();
    }

    public final boolean canShowBadge() {
        // Badges may show only on the idle workspace: no menu animating, no shortcut menu, no
        // privacy view, no screen-manager animation.
        return mState == LauncherState.WORKSPACE && (mMenuPanel == null || !mMenuPanel.isAnimating())
                && (mShortcutMenu == null || !mShortcutMenu.isShowing())
                && (mPrivacyView == null || mPrivacyView.getVisibility() != View.VISIBLE)
                && !WorkspaceListener.animating;
    }

    /**
     * Reads locale, mcc and mnc in the order writeConfiguration writes them. A missing file or
     * short read leaves the fields not yet read unchanged. openFileInput uses the app's files
     * directory, apart from the shared preferences opened under the same name in onCreate.
     */
    static void readConfiguration(Context context, LaunchInfo configuration) {
        DataInputStream in = null;
        try {
            in = new DataInputStream(context.openFileInput("launcher.preferences"));
            configuration.locale = in.readUTF();
            configuration.mcc = in.readInt();
            configuration.mnc = in.readInt();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Writes locale, mcc and mnc in the order readConfiguration expects. After a write error the
     * file is deleted, so a later read never sees a partial record.
     */
    static void writeConfiguration(Context context, LaunchInfo configuration) {
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(context.openFileOutput("launcher.preferences", 0));
            out.writeUTF(configuration.locale);
            out.writeInt(configuration.mcc);
            out.writeInt(configuration.mnc);
            out.flush();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            context.getFileStreamPath("launcher.preferences").delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
