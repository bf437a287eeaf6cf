/*
 * Hosts one theme or wallpaper list fragment, chosen by the integer "frgment_type" extra. onCreate
 * reads the extras before calling super.onCreate, so the type is set before the base class does
 * its own creation. initData builds the matching fragment and adds it to the fragment container.
 * For types 16 and 64 the activity also watches a wallpaper URI, and when that data changes a
 * top-tab fragment reloads its theme list.
 */
package com.zenlanor.elegant.theme;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.theme.fragment.ThemeBaseFragment;
import com.zenlanor.elegant.theme.fragment.ThemeSubjectDetailFragment;
import com.zenlanor.elegant.theme.fragment.ThemeSubjectListFragment;
import com.zenlanor.elegant.theme.fragment.ThemeTopTabFragment;
import com.zenlanor.elegant.wallpaper.fragment.WallpaperPicksTabFragment;

/**
 * 主题Activity
 */
public class ThemeDetailsActivity extends BaseActivity {
    /**
     * 当前fragment
     */
    private ThemeBaseFragment<?> currentFragment;
    /**
     * 类型
     */
    private int fragmentType;
    /**
     * extras
     */
    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        extras = getIntent().getExtras();
        // With no extras the activity finishes, but creation still continues with fragmentType 0,
        // which matches no case in initData, so no fragment is added.
        if (extras == null) {
            finish();
        }
        fragmentType = extras != null ? extras.getInt("frgment_type") : 0;
        super.onCreate(savedInstanceState);
    }

    @Override
    public final Uri getObservedUri() {
        // Only types 64 and 16 watch the wallpaper URI; every other type returns null and watches
        // nothing.
        if (fragmentType == 64
                || fragmentType == 16) {
            return WallpaperManager2.getInstance().getWallpaperUri(this, false, 291);
        }
        return null;
    }

    @Override
    public final void onDataChanged() {
        // Only a ThemeTopTabFragment, which is what type 16 creates, can take a list update; the
        // themes are fetched again with the flag set to true.
        if (currentFragment != null && currentFragment instanceof ThemeTopTabFragment) {
            ((ThemeTopTabFragment) currentFragment).updateList(WallpaperManager2.getInstance().getThemes(this, true));
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        String title = getIntent().getStringExtra("title");
        // The title extra replaces the title text only when it is non-empty.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        findViewById(IdRes.titleExtraView).setVisibility(View.VISIBLE);
    }

    @Override
    public final void initData() {
        switch (fragmentType) {
            // fragmentType is non-zero only when extras existed, so extras is never null in these
            // branches. Type 16 receives the extras with "loading" set to true, type 48 gets no
            // arguments, and type 64 receives the extras with requestType 7.
            case 16:
                currentFragment = new ThemeTopTabFragment();
                extras.putBoolean("loading", true);
                currentFragment.setArguments(extras);
                break;

            case 48:
                currentFragment = new ThemeSubjectListFragment();
                break;

            case 64:
                currentFragment = new ThemeSubjectDetailFragment();
                extras.putInt("requestType", 7);
                currentFragment.setArguments(extras);
                break;

            case 32:
                // The wallpaper fragment builds its own arguments from 3, and only the category
                // child name is copied into them, and only if it has arguments.
                currentFragment = WallpaperPicksTabFragment.newInstance(3);
                Bundle arguments = currentFragment.getArguments();
                if (arguments != null) {
                    arguments.putString("CategoryChildName", extras.getString("CategoryChildName"));
                }
                break;
            default:
                currentFragment = null;
                break;

        }
        // 添加fragment
        if (currentFragment != null) {
            // The fragment is added, not replaced, and the transaction is committed right away.
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction trx = fm.beginTransaction();
            trx.add(IdRes.fragmentContainer, currentFragment);
            trx.commit();
        }
    }
}
