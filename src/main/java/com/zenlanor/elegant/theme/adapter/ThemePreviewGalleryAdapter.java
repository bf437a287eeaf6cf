/*
 * Feeds a Gallery with a theme's preview images, one image view per position. The constructor
 * fixes one target size: the full screen, or else a 424:756 frame that fits the height left after
 * the fixed bars of the preview screen. getView loads each preview at that size, remote ones into
 * a per-theme cache file and local ones from their own path. preloadImages calls
 * removeImageFromCache for each preview path at that same size.
 */
package com.zenlanor.elegant.theme.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.android.volley.custom.RecyclingImageView;
import com.zenlanor.elegant.DimenIds;
import com.zenlanor.elegant.DrawableIds;
import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.util.ScreenUtils;

import java.io.File;

/**
 * 主题预览大图的Adapter
 */
public final class ThemePreviewGalleryAdapter extends BaseAdapter {

    private Context context;
    private int imageWidth = 0;
    private int imageHeight = 0;
    private Gallery.LayoutParams galleryParams;
    /**
     * Source of the previews. getCount treats a null theme or a null preview list as empty.
     */
    private ThemeInfoModel theme = null;
    private int placeholderRes;

    @Override
    public final Object getItem(int i) {
        return getPreview(i);
    }

    public ThemePreviewGalleryAdapter(Activity activity, ThemeInfoModel info, boolean isPreviewFullScreen) {
        this.context = activity;
        theme = info;

        if (isPreviewFullScreen) {
            imageHeight = ScreenUtils.getScreenHeight(context);
            imageWidth = ScreenUtils.getScreenWidth(context);
            placeholderRes = DrawableIds.preview_placeholder;
            galleryParams = new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT);
        } else {
            placeholderRes = DrawableIds.preview_placeholder;

            // The height left for the image is the screen height minus the sum of four dimensions
            // and 64dp (128·density/2).
            float spaceW = activity.getResources().getDimension(DimenIds.icon_size)
                    + activity.getResources().getDimension(DimenIds.preview_title_height)
                    + activity.getResources().getDimension(DimenIds.preview_bar_height)
                    + activity.getResources().getDimension(DimenIds.preview_padding);

            float padding = 128 * ThemeUtils.getDensity(activity);
            padding /= 2;
            spaceW += padding;
            imageHeight = ScreenUtils.getScreenHeight(context) - (int) spaceW;
            // Example: a 1920 px height, dimensions summing to 400 px and density 3 give spaceW
            // 400 + 192 = 592. That makes imageHeight 1328 and imageWidth 1328·424/756 = 744 after
            // integer division.
            imageWidth = imageHeight * 424 / 756;

            galleryParams = new Gallery.LayoutParams(imageWidth, imageHeight);
        }
    }

    @Override
    public final int getCount() {
        return theme != null && theme.previews != null ? theme.previews.size() : 0;
    }

    private ThemeInfoModel.Preview getPreview(int index) {
        int size = theme.previews.size();
        // An index outside the list gives a new Preview with an empty path instead of an
        // exception.
        if (size == 0 || !(index >= 0 && index < size)) {
            return new ThemeInfoModel.Preview("");
        }
        return theme.previews.get(index);
    }

    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        // A new view is created on each call, and the recycled view argument is not used.
        RecyclingImageView imageView = new RecyclingImageView(context);
        imageView.a();
        imageView.setLayoutParams(galleryParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // Remote previews come from the per-theme file once the download has put them there;
        // local paths are shown only if the file exists.
        if (URLUtil.isValidUrl(getPreview(i).path)) {
            File cacheFile = ThemeUtils.getPreviewFile(context, theme.packageName, getPreview(i).path);
            WallpaperManager2.getInstance().displayImageToFile(
                    getPreview(i), imageView, placeholderRes, 0, imageWidth, imageHeight, cacheFile);
        } else {
            File file = new File(getPreview(i).path);
            // If the local file is missing, nothing is loaded into the view.
            if (file.exists()) {
                WallpaperManager2.getInstance().displayImageToFile(
                        getPreview(i), imageView, placeholderRes, 0, imageWidth, imageHeight, file);
            }
        }

        return imageView;
    }


    /**
     * Does nothing when the theme or its preview list is null. Otherwise it uses the imageWidth
     * and imageHeight that getView passes when displaying.
     */
    public final void preloadImages() {
        if (theme != null && theme.previews != null) {
            for (ThemeInfoModel.Preview preview : theme.previews) {
                WallpaperManager2.getInstance().removeImageFromCache(preview.path, imageWidth, imageHeight);
            }
        }
    }
}
