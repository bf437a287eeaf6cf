/*
 * Detail screen for one theme, passed as the "theme_info" parcelable extra. initPreferences reads
 * that theme, and onCreate finishes the activity when it is still null after base creation.
 * loadExtras fills the small preview gallery, the title, description, size and author, and sends a
 * related-themes request whose listener fills the recommendation pager. Tapping the selected item
 * of the small gallery opens a full-screen gallery, and tapping it again there, or pressing Back,
 * closes it. Deletion goes through a confirm dialog: its negative button either uninstalls an
 * installed DIY package or deletes the theme's files, sends broadcasts and closes the screen.
 */
package com.zenlanor.elegant.theme;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lib.cache.naming.FileNameGenerator;
import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.model.CountryModel;
import com.zenlanor.elegant.theme.adapter.ThemePreviewGalleryAdapter;
import com.zenlanor.elegant.theme.adapter.ThemePreviewRecommendAdapter;
import com.zenlanor.elegant.util.StoreSettings;
import com.zenlanor.elegant.widget.BaseDetailsActivity;
import com.zenlanor.elegant.widget.ConfirmDialog;
import com.zenlanor.elegant.widget.ConfirmDialogListener;
import com.zenlanor.elegant.widget.ThemeGallery;

import java.text.DecimalFormat;

public class ThemePreviewDetailActivity extends BaseDetailsActivity implements AdapterView.OnItemClickListener, ConfirmDialogListener {
    /**
     * The small gallery; its selection is copied to and from detailGallery when the full-screen
     * view opens and closes.
     */
    private ThemeGallery themeGallery;
    private ThemePreviewGalleryAdapter themeAdapter;
    /**
     * The full-screen gallery; its adapter is created the first time it is opened.
     */
    ThemeGallery detailGallery;
    private ThemePreviewGalleryAdapter detailAdapter;
    ScrollView scrollView;
    /**
     * Registered in onCreate for package removals and unregistered in onDestroy.
     */
    private PackageRemovedReceiver packageReceiver;
    RelativeLayout recommendLayout;
    ThemePreviewRecommendAdapter recommendAdapter;
    /**
     * Kept so onDestroy can cancel the related-themes request.
     */
    private com.android.volley.toolbox.JsonObjectRequest request;
    /**
     * The delete-confirmation dialog shown by bindDataViews, with this activity as its listener;
     * onPause dismisses it.
     */
    ConfirmDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (themeInfo == null) {
            finish();
            return;
        }
        // Uses the same generated name of the download URL that deleteTheme later sends as the
        // broadcast key.
        downloadPath = FileNameGenerator.generate(themeInfo.downloadUrl);
        packageReceiver = new PackageRemovedReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        // With the "package" scheme the filter matches package-removed broadcasts, which carry
        // package URIs.
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
    }

    @Override
    public final Uri getObservedUri() {
        return WallpaperManager2.getInstance().getWallpaperUri(this, false, 291);
    }

    @Override
    public final void onDataChanged() {
        // When the watched wallpaper data changes, the resource directory is prepared again unless
        // the theme is downloaded (2) or active (5).
        if (themeInfo.status != 2
                && themeInfo.status != 5) {
            prepareResourceDir();
        }
    }

    @Override
    public final void initViews() {
        super.initViews();
        findViewById(IdRes.previewExtraView).setVisibility(View.GONE);
    }

    @Override
    protected final void loadExtras() {
        // 下面的简单预览
        themeGallery = (ThemeGallery) findViewById(IdRes.previewGallery);
        themeAdapter = new ThemePreviewGalleryAdapter(this, themeInfo, false);
        themeGallery.setAdapter(themeAdapter);
        themeGallery.setSpacing(64);
        themeGallery.setOnItemClickListener(this);
        themeGallery.setSelection(0);

        // 上面的详细预览
        detailGallery = (ThemeGallery) findViewById(IdRes.fullPreviewGallery);
        detailGallery.disableTransforms();
        detailGallery.setOnItemClickListener(this);

        // 标题
        TextView titleTextView = (TextView) findViewById(IdRes.themeTitleText);
        titleTextView.setText(themeInfo.title);
        titleView.setText(themeInfo.title);

        // -描述
        TextView descTextView = (TextView) findViewById(IdRes.themeDescriptionText);
        if (TextUtils.isEmpty(themeInfo.description)) {
            descTextView.setText(StringIds.noDescription);
        } else {
            descTextView.setText(themeInfo.description);
        }

        // 大小
        TextView size = (TextView) findViewById(IdRes.themeSizeText);
        String sizeText = null;
        final String fullSize = themeInfo.size;
        if (fullSize != null && fullSize.length() != 0) {
            // The size is in bytes and shown in MB with one decimal, for example 3145728 / 1024 /
            // 1024 gives "3.0MB". A null or empty size leaves the text null.
            final double s = Double.parseDouble(fullSize);
            DecimalFormat df = new DecimalFormat("#0.0");
            sizeText = df.format(s / 1024d / 1024d) + "MB";
        }
        size.setText(sizeText);

        // -作者
        TextView author = (TextView) findViewById(IdRes.themeAuthorText);
        // An empty author hides both the label and the value.
        if (TextUtils.isEmpty(themeInfo.author)) {
            findViewById(IdRes.themeAuthorLabel).setVisibility(View.GONE);
            author.setVisibility(View.GONE);
        } else {
            author.setText(themeInfo.author);
        }

        recommendLayout = (RelativeLayout) findViewById(IdRes.recommendLayout);
        final ViewPager pager = (ViewPager) findViewById(IdRes.recommendPager);
        recommendAdapter = new ThemePreviewRecommendAdapter(this);
        pager.setAdapter(recommendAdapter);
        CountryModel country = WallpaperManager2.getInstance().getCountry(getApplicationContext());

        final String fmt = "pageSize=%s&density=%s&language=%s&country=%s&id=%s&channelId=%s";
        // Asks for 9 related themes, sending the screen density, the country's language and
        // country codes, this theme's id and the channel id; "launcherType=lite" is added only
        // when WallpaperManager2 reports enabled.
        String params = String.format(fmt, "9", String.valueOf(ThemeUtils.getDensityDpi(this)), country.languageCode,
                country.countryCode, String.valueOf(themeInfo.id), ThemeUtils.getChannelId(this));

        StringBuffer sb = new StringBuffer();
        sb.append("http://api.themes.example/client/theme/new/relatedThemes.do?");
        sb.append(params);
        if (WallpaperManager2.getInstance().isEnabled(this)) {
            sb.append("&launcherType=lite");
        }
        String url = sb.toString();

        // request
        request = new com.android.volley.toolbox.JsonObjectRequest(1, url, new ThemeListResponseListener(this, url), null);
        // Without a network the answer may come from the cache.
        boolean shouldCache = !ThemeUtils.isNetworkAvailable(this);
        // add
        WallpaperManager2.getInstance().addRequest(this, request, -1, shouldCache);

        scrollView = (ScrollView) findViewById(IdRes.detailScrollView);
    }

    @Override
    protected final void initPreferences() {
        themeInfo = getIntent().getParcelableExtra("theme_info");
    }

    @Override
    protected final void setupLayout() {
        ThemeUtils.applyTheme(this, themeInfo);
    }

    @Override
    protected final void bindDataViews() {
        // One dialog is reused; its listener, title and message are set again on each call before
        // it is shown.
        if (loadingDialog == null) {
            loadingDialog = new ConfirmDialog(this);
        }
        loadingDialog.setListener(this);
        loadingDialog.setTitle(StringIds.deleteThemeTitle);
        loadingDialog.setMessage(StringIds.deleteThemeMessage);
        loadingDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Deletes the theme files and its stored directory, then sends a bubble-refresh broadcast and
     * a delete broadcast keyed by the generated download file name, and closes the screen.
     */
    public final void deleteTheme() {
        ThemeUtils.deleteThemeFiles(this.getApplicationContext(), themeInfo);
        // 删除主题目录
        StoreSettings.deleteThemeDir(this.getApplicationContext(), themeInfo.packageName);
        // 发送通知,刷新气泡
        sendBroadcast(new Intent("com.zenlanor.elegant.BubbleTheme"));
        // 发送通知,刷新我的
        Intent intent = new Intent("com.zenlanor.elegant.delete");
        intent.putExtra("key", FileNameGenerator.generate(themeInfo.downloadUrl));
        sendBroadcast(intent);
        finish();
    }

    @Override
    public final void onNegativeClick() {
        String pkgName = themeInfo.packageName;
        // 不以"com.theme.launcher.android."开头的包名补全前缀
        if (!themeInfo.packageName.startsWith("com.theme.launcher.android.")) {
            // A package name without that prefix gets the fixed "...theme.v" prefix added, so
            // "abc" becomes that prefix followed by abc.
            pkgName = "com.zenlanor.cma.clauncher.theme.v" + themeInfo.packageName;
        }
        boolean installed = ThemeUtils.isPackageInstalled(this, pkgName);
        // Only an installed DIY package is uninstalled; in every other case the files are deleted
        // and the screen closes.
        if (installed && TextUtils.equals(themeInfo.type, "DIY")) {
            ThemeUtils.uninstallPackage(this, pkgName);
        } else {
            deleteTheme();
        }
    }

    @Override
    public final void onPositiveClick() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on an item that is not selected only selects it; a tap on the selected item opens
        // or closes the full-screen view, depending on which gallery was tapped.
        final int selectedPosition = parent.getSelectedItemPosition();
        if (selectedPosition != position) {
            parent.setSelection(position);
        } else {
            final int parentId = parent.getId();
            if (parentId == IdRes.fullPreviewGallery) {
                hideDetailGallery();
            } else if (parentId == IdRes.previewGallery) {
                // Opening swaps which gallery takes input, hides the top bar, scroll view and
                // download bar, shows the full gallery and sets full screen.
                themeGallery.setEnabled(false);
                detailGallery.setEnabled(true);
                // 隐藏views
                topBar.setVisibility(View.INVISIBLE);
                scrollView.setVisibility(View.INVISIBLE);
                downloadBar.setVisibility(View.INVISIBLE);
                // 显示
                detailGallery.setVisibility(View.VISIBLE);
                // The adapter is built on first open, or again if it is empty, and then starts at
                // the small gallery's selection; later opens keep the full gallery's own position.
                if (detailAdapter == null || detailAdapter.isEmpty()) {
                    detailAdapter = new ThemePreviewGalleryAdapter(this, themeInfo, true);
                    detailGallery.setAdapter(detailAdapter);
                    int position2 = themeGallery.getSelectedItemPosition();
                    detailGallery.setSelection(position2);
                }
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * Clears the full-screen flag through the window attributes and also clears LAYOUT_NO_LIMITS.
     * The hidden views come back 50 ms later through PreviewViewsRevealTask, and the small gallery
     * takes the full gallery's position.
     */
    private void hideDetailGallery() {
        themeGallery.setEnabled(true);
        detailGallery.setEnabled(false);

        // leave full screen
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        Handler h = new Handler();
        h.postDelayed(new PreviewViewsRevealTask(this), 50);
        // show下面的画廊
        themeGallery.setSelection(detailGallery.getSelectedItemPosition());
    }

    @Override
    public void onBackPressed() {
        // detail gallery
        if (detailGallery.getVisibility() == View.VISIBLE && detailAdapter != null) {
            hideDetailGallery();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each gallery adapter's preloadImages is called before the reference is cleared.
        if (detailAdapter != null) {
            detailAdapter.preloadImages();
            detailAdapter = null;
        }
        if (themeAdapter != null) {
            themeAdapter.preloadImages();
            themeAdapter = null;
        }
        if (recommendAdapter != null) {
            recommendAdapter = null;
        }

        // Cancelling a Volley request stops its response from being delivered to the listener
        // after the screen is gone.
        if (request != null) {
            request.cancel();
            request = null;
        }

        if (packageReceiver != null) {
            unregisterReceiver(packageReceiver);
        }
    }

}
