/*
 * Base screen for a theme's details. It builds the shared views and the download bar, leaves
 * extras, preferences, data binding and layout to subclasses, and drives downloads through worker
 * threads and a DetailsHandler. onCreate runs initPreferences, initViews and loadExtras in that
 * order and only then uses themeInfo, so themeInfo must be set by the end of those steps. Each
 * download path sends message 9 to the handler, cancels other downloads in ThemeDownloader and
 * starts a thread that receives this activity. A finished theme sends message 3 and is stored with
 * status 2 in ThemeDataStore.
 */
package com.zenlanor.elegant.widget;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.cache.naming.FileNameGenerator;
import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.LayoutRes;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.data.ThemeDataStore;
import com.zenlanor.elegant.download.ThemeDownloader;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.theme.StateActivity;
import com.zenlanor.elegant.util.StoreSettings;

import java.io.File;
import java.util.ArrayList;

/**
 * 主题详情页面基类.
 */
public abstract class BaseDetailsActivity extends StateActivity {

    //初始化各类变量
    protected boolean isLoading = false;
    protected boolean downloadStarted = false;
    protected boolean isPaused = false;
    protected boolean noMoreData = false;
    public ThemeInfoModel themeInfo = null;
    protected String resourceDir = "";
    protected String downloadPath = null;
    long lastClickTime = 0;

    protected TextView titleView;
    public View topBar;

    long downloadStartTime = 0;

    DetailsHandler messageHandler = null;
    boolean isBusy = false;
    ListDialog progressDialog;

    /**
     * Two slots, created at the end of onCreate.
     */
    protected long[] progressValues;

    //设置布局下载栏中的按钮
    public DownLoadItemBottom downloadBar;
    boolean showPrimaryAction = false;
    boolean showSecondaryAction = false;

    String thumbnailUrl;
    private String firstImageUrl;

    /**
     * <p>子类构造函数</p>
     */
    public BaseDetailsActivity() {
    }

    // Lifecycle methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            //设置布局文件
            setContentView(LayoutRes.themeDetails);
            // The handler is created before any step that can send it a message.
            messageHandler = new DetailsHandler(this);

            //初始化put参数
            initPreferences();
            //初始化基本的各类View
            initViews();

            //载入额外的各类参数，内容由各个子类实现
            loadExtras();

            // An OutOfMemoryError while setting up the download bar is swallowed here, so the
            // resource directory is still prepared. Outside this block the same error closes the
            // activity.
            try {
                //设置布局下载栏中的按钮
                downloadBar = (DownLoadItemBottom) findViewById(IdRes.downloadBottom);
                //初始化下载按钮
                downloadBar.init(getApplicationContext(), true, new ActionClickListener(this), new SimpleClickListener(this));

                getApplicationContext();
                // The share icon appears only while the bar is idle and at least one of the two
                // flags is true. Both flags start false, so any change to them has to happen
                // before this point.
                downloadBar.setShareButton(new DialogClickListener(this), showPrimaryAction, showSecondaryAction);

                //获取预览图片
                if (themeInfo != null && !TextUtils.isEmpty(themeInfo.url) && !"invalid_url".equals(themeInfo.url)) {
                    // The preview URL is taken only when themeInfo exists and its url is neither
                    // empty nor the literal "invalid_url".
                    thumbnailUrl = themeInfo.url;
                    // The first image is taken only when the preview list is not empty.
                    if (!themeInfo.previews.isEmpty()) {
                        firstImageUrl = themeInfo.previews.get(0).path;
                    }
                }

                // Details load off the main thread, and the runnable receives this activity.
                new Thread(new DetailsLoadRunnable(this)).start();

            } catch (OutOfMemoryError e) {
            }

            //准备主题资源目录
            prepareResourceDir();
            progressValues = new long[2];
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // Running out of memory anywhere else in setup closes the screen.
            finish();
        }
    }

    //初始化基本的各类View
    public void initViews() {
        //标题视图
        topBar = findViewById(IdRes.topBar);
        titleView = (TextView) findViewById(IdRes.titleText);

        ((ImageView) findViewById(IdRes.backButton)).setOnClickListener(
                new BackClickListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        // The progress dialog is dismissed before finishing so that it does not outlive the
        // activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs in onCreate after initViews, and must leave themeInfo non-null, because
     * prepareResourceDir reads its packageName right after.
     */
    protected abstract void loadExtras();

    /**
     * Runs before initViews, so the views are not yet looked up.
     */
    protected abstract void initPreferences();

    protected abstract void bindDataViews();

    protected abstract void setupLayout();

    /**
     * <p>计算主题资源目录路径，并启动检查线程</p>
     */
    protected final void prepareResourceDir() {
        //主题资源的存放目录
        resourceDir = ThemeUtils.getResourceDir(this,
                ".ThemeResources")
                + File.separator + themeInfo.packageName;
        // The path is the ".ThemeResources" directory plus the package name. It is stored in
        // resourceDir before the check thread starts.
        new ThemeFileCheckThread(this).start();
    }

    //开始下载资源
    protected final void startResourceTask() {
        // Marks the activity busy and sends message 9, then cancels running downloads before
        // DownloadThread starts.
        isBusy = true;
        Message msg = Message.obtain();
        msg.what = 9;
        messageHandler.sendMessage(msg);
        ThemeDownloader.cancelDownloads();
        new DownloadThread(this).start();
    }

    //重新开始下载
    void restartDownload() {
        // Works like startResourceTask, but it also marks the download started and shows the
        // loading state, and then starts ThemeStatusThread.
        downloadStarted = true;
        downloadBar.showLoadingState();
        isBusy = true;
        Message msg = Message.obtain();
        msg.what = 9;
        messageHandler.sendMessage(msg);
        ThemeDownloader.cancelDownloads();
        new ThemeStatusThread(this).start();
    }

    //点击下载主题
    protected final void handleDownloadClick() {
        //主题资源的存放目录
        String themeDir =
                ThemeUtils.getResourceDir(getApplicationContext(),
                        ".ThemeResources");

        // The directory is checked or created first, and a failure only shows a toast.
        if (!ThemeUtils.prepareDirectory(themeDir)) {
            WallpaperManager2.getInstance().showToast(this, StringIds.storageUnavailable);
        }

        //如果文件夹可用
        else {
            // The local file name is derived from the download URL, so the same URL always maps to
            // the same file.
            String id = FileNameGenerator.generate(themeInfo.downloadUrl);

            //设置主题资源路径
            String themePath = themeDir + File.separator + themeInfo.packageName;
            File themeFile = new File(themePath, id + ".amr");
            // A file that is already present is used without a download: the theme is prepared,
            // saved with status 2, and message 3 is sent.
            if (themeFile.exists()) {
                ThemeUtils.prepareTheme(themeInfo, themePath);
                themeInfo.status = 2;
                ThemeDataStore.saveTheme(this, themeInfo);
                Message msg = Message.obtain();
                msg.what = 3;
                messageHandler.sendMessage(msg);
            } else {
                //如果可以从Google Play下载，直接跳转到Google Play
                if (Boolean.parseBoolean(themeInfo.fromMarket)
                        && ThemeUtils.isPackageInstalled(this, "com.android.vending")) {
                    // When fromMarket parses as true and com.android.vending is installed, its
                    // asset browser opens the theme url and the method returns. If that activity
                    // is missing, the code falls through to a direct download.
                    try {
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(themeInfo.url));
                        marketIntent
                                .setClassName("com.android.vending",
                                        "com.android.vending"
                                                + ".AssetBrowserActivity");
                        marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(marketIntent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        // ignored
                    }
                }

                downloadStarted = true;
                downloadBar.showLoadingState();
                isBusy = true;
                Message msg = Message.obtain();

                msg.what = 9;
                messageHandler.sendMessage(msg);

                // Status 3 is saved before the download thread starts, and onThemeDownloaded later
                // sets 2.
                themeInfo.status = 3;
                ThemeDataStore.saveTheme(this, themeInfo);

                String resourceDir =
                        themeDir + File.separator + themeInfo.packageName;

                ThemeUtils.prepareTheme(themeInfo, resourceDir);
                ThemeDownloader.cancelDownloads();
                // ThemeVerifyThread starts only after other downloads are cancelled and the theme
                // directory is prepared.
                new ThemeVerifyThread(this).start();
            }
        }
    }

    protected final void onThemeDownloaded(String resourceDir) {
        // The new-theme bubble is added only when the manager's loading flag is false.
        if (WallpaperManager2.getInstance().loading.get() == false) {
            // marks the theme as new on the My Themes button
            StoreSettings.addBubbleTheme(getApplicationContext(), themeInfo.packageName);
        }

        Message msg = Message.obtain();
        msg.what = 3;
        // The handler receives the resource directory together with message 3.
        msg.obj = resourceDir;
        messageHandler.sendMessage(msg);

        //更改当前主题包的状态
        themeInfo.status = 2;
        // After the status update, all stored themes are queried and saved again through
        // ThemeUtils.
        ThemeDataStore.update(getApplicationContext(), themeInfo);
        ArrayList<ThemeInfoModel> themeList = ThemeDataStore.query(
                this, null, null);
        //刷新主题列表
        ThemeUtils.saveThemes(getApplicationContext(), themeList);
    }

    protected final void startProgressThread(final int code) {
        // Starts ErrorStatusThread with the given code.
        new ErrorStatusThread(this, code).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 801 from request 291 is passed on to this activity's caller, and then this screen
        // closes.
        if (requestCode == 291 && resultCode == 801) {
            setResult(801);
            finish();
        }
    }

}
