/*
 * Pages recommended themes through a ViewPager, three per page, each as an image card with a
 * title. The constructor computes one card size from the screen width, plus three LayoutParams
 * that differ only in their margins. setThemes swaps in a new list. Because getItemPosition always
 * returns POSITION_NONE, each notifyDataSetChanged makes the pager rebuild its pages through
 * instantiateItem and destroyItem. Tapping a card opens ThemePreviewDetailActivity for that theme
 * and finishes the current activity.
 */
package com.zenlanor.elegant.theme.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.custom.RecyclingImageView;
import com.zenlanor.elegant.DrawableIds;
import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.LayoutRes;
import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.theme.ThemePreviewDetailActivity;
import com.zenlanor.elegant.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题预览推荐主题的 ViewPager 的 Adapter。
 */
public class ThemePreviewRecommendAdapter extends PagerAdapter implements View.OnClickListener {

    private Activity activity;
    private RelativeLayout.LayoutParams leftParams, rightParams, centerParams;
    /**
     * Starts empty so getCount works before setThemes. setThemes replaces this reference rather
     * than copying the list.
     */
    private List<ThemeInfoModel> themes = new ArrayList<ThemeInfoModel>();

    public ThemePreviewRecommendAdapter(Activity activity) {
        this.activity = activity;

        float f = ThemeUtils.getDensity(activity);
        // Example with density 3 on a 1080 px screen: totalW is 1080 − 60 = 1020, pageW is 340 and
        // pageH is 340·384/224 ≈ 582.9, cast to 582. pageSpace is 18 px and leftSpace is 12 px.
        float screenWidth = ScreenUtils.getScreenWidth(activity);
        float totalW = screenWidth - 20 * f;
        float pageW = totalW / 3;
        float pageH = pageW * 384 / 224;

        int pageSpace = Math.round(3 * 2 * f);
        int leftSpace = Math.round(2 * 2 * f);

        // The left card has the outer margin on its left and the right card on its right. The
        // center card has the smaller gap on both sides.
        leftParams = new RelativeLayout.LayoutParams((int) pageW, (int) pageH);
        leftParams.setMargins(pageSpace, 0, 0, 0);

        rightParams = new RelativeLayout.LayoutParams((int) pageW, (int) pageH);
        rightParams.setMargins(0, 0, pageSpace, 0);

        centerParams = new RelativeLayout.LayoutParams((int) pageW, (int) pageH);
        centerParams.setMargins(leftSpace, 0, leftSpace, 0);
    }

    /**
     * 设置主题列表。
     */
    public final void setThemes(List<ThemeInfoModel> themes) {
        // Null or empty input keeps the current themes. Otherwise the given list is held by
        // reference.
        if (themes != null && !themes.isEmpty()) {
            this.themes = themes;
            notifyDataSetChanged();
        }
    }

    /**
     * @see PagerAdapter#destroyItem(ViewGroup, int, Object)
     */
    public void destroyItem(ViewGroup view, int position, Object object) {
        // Removal is by the page view itself, since container indices need not match positions.
        if (view != null) {
            view.removeView((View) object);
        }
    }

    /**
     * @see PagerAdapter#getItemPosition(Object)
     */
    public int getItemPosition(Object object) {
        // Every page is reported as gone, so the pager recreates all pages after each data change.
        return POSITION_NONE;
    }

    /**
     * 每页显示 3 个主题，根据主题总数计算页数。
     * @see PagerAdapter#getCount()
     */
    public int getCount() {
        // Pages are the ceiling of size/3. For example, 7 themes give 2 + 1 = 3 pages, 1 to 3
        // themes give one page, and none gives zero.
        int count = 0;
        int size = themes.size();
        if (size == 0) {
            count = 0;
        } else if (size <= 3) {
            count = 1;
        } else {
            int remainder = size % 3;
            count = remainder > 0 ? size / 3 + 1 : size / 3;
        }
        return count;
    }

    /**
     * @see PagerAdapter#isViewFromObject(View, Object)
     */
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    /**
     * @see PagerAdapter#instantiateItem(ViewGroup, int)
     */
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(activity, LayoutRes.recommend_page, null);
        // Appended to the container; destroyItem removes it by reference.
        container.addView(view);

        // 左侧主题
        final View leftContainer = view.findViewById(IdRes.recommend_left);
        // Each of the three containers holds children with the same ids, so lookups start from
        // that container to reach its own card.
        final RecyclingImageView imageView = (RecyclingImageView) leftContainer.findViewById(IdRes.recommend_image);
        final TextView titleView = (TextView) leftContainer.findViewById(IdRes.recommend_title);
        // The image and its clickable background share one LayoutParams instance, which the same
        // position on every other page also shares.
        imageView.setLayoutParams(leftParams);
        final View bg = leftContainer.findViewById(IdRes.recommend_bg);
        bg.setLayoutParams(leftParams);

        // 中间主题
        final View centerContainer = view.findViewById(IdRes.recommend_center);
        final RecyclingImageView imageView2 = (RecyclingImageView) centerContainer.findViewById(IdRes.recommend_image);
        final TextView titleView2 = (TextView) centerContainer.findViewById(IdRes.recommend_title);
        imageView2.setLayoutParams(centerParams);
        final View bg2 = centerContainer.findViewById(IdRes.recommend_bg);
        bg2.setLayoutParams(centerParams);

        // 右侧主题
        final View rightContainer = view.findViewById(IdRes.recommend_right);
        final RecyclingImageView imageView3 = (RecyclingImageView) rightContainer.findViewById(IdRes.recommend_image);
        final TextView titleView3 = (TextView) rightContainer.findViewById(IdRes.recommend_title);
        imageView3.setLayoutParams(rightParams);
        final View bg3 = rightContainer.findViewById(IdRes.recommend_bg);
        bg3.setLayoutParams(rightParams);

        // Page p shows themes 3p, 3p+1 and 3p+2. With 7 themes, page 2 has left index 6 and center
        // index 7 ≥ 7, so the center and right cards are both hidden.
        int leftIndex = position * 3;
        bindItem(bg, titleView, imageView, leftIndex);

        int centerIndex = leftIndex + 1;
        // A missing center theme means the right one is missing too, so both are hidden together.
        // Visibility is set explicitly on every path.
        if (centerIndex >= themes.size()) {
            centerContainer.setVisibility(View.INVISIBLE);
            rightContainer.setVisibility(View.INVISIBLE);
        } else {
            centerContainer.setVisibility(View.VISIBLE);
            bindItem(bg2, titleView2, imageView2, centerIndex);

            int rightIndex = centerIndex + 1;
            if (rightIndex >= themes.size()) {
                rightContainer.setVisibility(View.INVISIBLE);
            } else {
                rightContainer.setVisibility(View.VISIBLE);
                bindItem(bg3, titleView3, imageView3, rightIndex);
            }
        }

        return view;
    }

    /**
     * The background view, not the image, carries the click listener and the theme tag that
     * onClick reads.
     */
    private void bindItem(View bg, TextView titleView, RecyclingImageView imageView, int index) {
        imageView.a();

        ThemeInfoModel info = themes.get(index);
        bg.setTag(info);
        bg.setOnClickListener(this);
        titleView.setText(info.title);

        // All three positions load at the size of leftParams. That equals the center and right
        // sizes, since the three differ only in margins.
        WallpaperManager2.getInstance().displayImage(
                info, imageView, DrawableIds.preview_placeholder, 0, leftParams.width, leftParams.height);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The tag is the one set by bindItem. putParcelable compiles only because ThemeInfoModel
        // is Parcelable.
        ThemeInfoModel info = (ThemeInfoModel) v.getTag();
        bundle.putParcelable("theme_info", info);
        bundle.putString("title", info.title);
        Intent intent = new Intent(activity, ThemePreviewDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // The current activity finishes after starting the detail screen, so it does not stay on
        // the back stack.
        activity.finish();
    }

}
