/*
 * Adapter for the MyThemes grid. It shows one cell per stored theme, with a fixed default-theme
 * cell at position 0 and a more-themes cell at the end. Every cell is a DownLoadItemBottom2 view
 * whose holder carries the listeners. For a theme cell, getView shows the preview, picks the
 * action button from status and edit mode, and checks whether the theme file exists. When the file
 * is missing, it marks the theme status 3, shows a greyscale preview and any saved progress, and
 * starts a download whose callback later updates the cell, the store and the grid.
 */
package com.zenlanor.elegant.theme;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.lib.cache.naming.FileNameGenerator;
import com.zenlanor.elegant.DrawableIds;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.download.ThemeDownloader;
import com.zenlanor.elegant.model.ThemeImageRequest;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.util.FileUtils;
import com.zenlanor.elegant.util.ScreenUtils;
import com.zenlanor.elegant.widget.DownLoadItemBottom2;

import java.io.File;
import java.io.IOException;

/**
 * 主题列表的Adapter
 */
public final class ThemeGridAdapter extends BaseAdapter {
    /**
     * outer class instance
     */
    final MyThemes themes;
    /**
     * 预览图的宽度
     */
    int itemWidth = 0;
    /**
     * 预览图的高度
     */
    int itemHeight = 0;
    /**
     * 这个是处理列表条目预览图的比例，根据屏幕的比例
     **/
    private AbsListView.LayoutParams layoutParams;

    /**
     * 構造器
     * 
     * @param themes
     *            MyThemes 实例
     */
    public ThemeGridAdapter(final MyThemes themes) {
        super();
        this.themes = themes;
        // 計算列表分辨率
        final DisplayMetrics mets = new DisplayMetrics();
        final Display display = themes.getWindowManager()
                .getDefaultDisplay();
        display.getMetrics(mets);

        float density = ThemeUtils.getDensity(this.themes);
        // Three columns share the screen width after removing 8 dp and 12 dp of spacing; on a 1080
        // px screen at density 3 that is (1080 − 24 − 36) / 3 = 340 px.
        itemWidth = (int) ((mets.widthPixels - 8.0f * density - density * 12.0f) / 3.0f);

        // The height keeps a 224:384 preview ratio plus one pixel: 340 × 384 / 224 = 582 with
        // integer division, then 583.
        itemHeight = itemWidth * 384 / 224 + 1;
        // Each cell fills its column and is 51 dp taller than the preview height.
        layoutParams = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, itemHeight
                        + ScreenUtils.dpToPx(this.themes.getApplicationContext(), 51.0f));
    }

    @Override
    public final int getCount() {
        // The two extra slots are the default theme at 0 and the more-themes cell at size + 1;
        // stored theme i appears at position i + 1.
        return themes.themeList.size() + 2;
    }

    @Override
    public final Object getItem(final int index) {
        return (ThemeInfoModel) themes.themeList.get(index);
    }

    @Override
    public final long getItemId(final int id) {
        return id;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View listItem = convertView;
        ThemeItemHolder holder;

        // A new cell creates its view and holder together and stores the holder as the view's tag;
        // a recycled cell reads the holder back from that tag.
        if (listItem == null) {
            holder = new ThemeItemHolder(themes);
            try {
                listItem = new DownLoadItemBottom2(this.themes
                        .getApplicationContext());

                holder.dialog = (DownLoadItemBottom2) listItem;
                holder.dialog.setLayoutParams(layoutParams);
                listItem.setTag(holder);
            } catch (OutOfMemoryError ex) {
                // throw away
            }

        } else {
            holder = (ThemeItemHolder) listItem.getTag();
        }
        // The position is set on every bind because a recycled holder may have shown another row.
        holder.position = position;

        if (position == 0) {
            // 启用中
            if (themes.isDefaultTheme) {
                holder.dialog.showPlayButton();
                holder.dialog.setPrimaryButtonState(1, holder.actionListener);
            } else {
                holder.dialog.hideActionButton();
                holder.dialog.setSecondaryButtonState(1, holder.actionListener);
            }
            DownLoadItemBottom2 itemView = holder.dialog;
            itemView.titleText.setVisibility(View.VISIBLE);
            itemView.titleText.setText(StringIds.defaultTheme);
            Drawable drawable = itemView.getResources().getDrawable(DrawableIds.defaultThemePreview);
            itemView.progressImage.setVisibility(View.VISIBLE);
            itemView.progressImage.setImageDrawable(drawable);
            itemView.thumbnail.setVisibility(View.GONE);
            holder.dialog.hidePreparing();
        } else if (position == themes.themeList.size() + 1) {
            holder.dialog.hideActionButton();
            holder.dialog.hidePreparing();
            DownLoadItemBottom2 itemView = holder.dialog;
            itemView.titleText.setText(StringIds.moreThemes);
            itemView.titleText.setVisibility(View.GONE);
            itemView.progressImage.setVisibility(View.GONE);
            itemView.thumbnail.setVisibility(View.VISIBLE);
            holder.dialog.setPrimaryButtonState(0, holder.actionListener);
        } else {
            // Theme rows are shifted by one because position 0 is the default theme.
            ThemeInfoModel item = (ThemeInfoModel) themes.themeList.get(position - 1);
            File previewPic = null;
            // The preview is shown only when there is a preview URL. If that URL is not an
            // existing local file, the file is looked for as resource dir / package name /
            // generated name + ".jpg".
            if (item.previewUrl != null) {
                previewPic = new File(item.previewUrl);
                if (!previewPic.exists()) {
                    String path = ThemeUtils.getResourceDir(themes,
                            ".ThemeResources");
                    previewPic = new File(
                            path
                            + File.separator
                            + item.packageName
                            + File.separator
                            + FileNameGenerator
                            .generate(item.previewUrl) + ".jpg");
                }
                DownLoadItemBottom2 itemView = holder.dialog;
                itemView.titleText.setVisibility(View.VISIBLE);
                itemView.titleText.setText(item.title);
                itemView.titleText.setVisibility(View.VISIBLE);
                itemView.progressImage.setVisibility(View.VISIBLE);
                itemView.progressImage.setTag(item.previewUrl);
                ThemeImageRequest imageRequest = new ThemeImageRequest(itemView.progressImage, item.previewUrl,
                        itemWidth, itemHeight, DrawableIds.previewPlaceholder);
                // The thumbnail is requested at the computed cell size, with a placeholder
                // drawable until it loads.
                WallpaperManager2.getInstance().displayThumbnail(imageRequest, previewPic, 48);
                itemView.thumbnail.setVisibility(View.GONE);
            }

            item = (ThemeInfoModel) themes.themeList.get(position - 1);
            // Status 5 shows the play button. Status 3, or any status outside edit mode, hides the
            // action button. Otherwise edit mode shows it with this position and the holder's
            // click listener.
            if (item.status == 5) {
                holder.dialog.showPlayButton();
            } else if (item.status == 3
                    || !themes.editMode) {
                holder.dialog.hideActionButton();
            } else {
                holder.dialog.showActionButton(position, holder.clickListener);
            }

            item = (ThemeInfoModel) themes.themeList.get(position - 1);
            File file;

            // DIY themes use the download URL itself as a local path, while other themes are
            // looked up by package name and URL. A null file means the theme is not downloaded.
            if (TextUtils.equals(item.type, "DIY")) {
                // DIY
                file = new File(item.downloadUrl);
            } else {
                file = ThemeUtils.findThemeFile(themes, item.packageName, item.downloadUrl);
            }
            // 已经下载好了
            if (file != null) {
                holder.dialog.hidePreparing();
                // A found file moves any status other than 5 to 2, so a row marked 3 while
                // downloading becomes 2 once the file is present.
                if (item.status != 5) {
                    // 不是diy主题
                    item.status = 2;
                }
            } else {
                // With no file, the theme is marked 3 and the code below asks for its download.
                item.status = 3;

                Bitmap previewBgBitmap = themes.loadThumbnail(item);
                // 遮罩：生成灰度预览图
                if (previewBgBitmap != null) {
                    DownLoadItemBottom2 itemView = holder.dialog;
                    try {
                        itemView.backgroundBitmap = previewBgBitmap.copy(Bitmap.Config.ARGB_4444, true);
                        itemView.progressBitmap = Bitmap.createBitmap(previewBgBitmap.getWidth(),
                                previewBgBitmap.getHeight(), Bitmap.Config.ARGB_4444);
                        itemView.progressCanvas = new Canvas(itemView.progressBitmap);
                        Paint paint = new Paint();
                        ColorMatrix matrix = new ColorMatrix();
                        matrix.setSaturation(0.0f);
                        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
                        itemView.progressCanvas.drawBitmap(previewBgBitmap, 0.0f, 0.0f, paint);
                    } catch (OutOfMemoryError e) {
                        // throw away
                    }
                }

                // 填充数据
                holder.dialog.showPreparing();
                String thempath;
                // The path is built first under external storage. If no temp file exists there,
                // the path under ThemeUtils' storage path is used instead. The chosen path is also
                // where the download is saved.
                thempath = ThemeUtils.getThemePath(Environment
                        .getExternalStorageDirectory()
                        .getAbsolutePath(), item.packageName);
                File temp = new File(thempath
                        + "/" + "temp");
                if (!temp.exists()) {
                    thempath = ThemeUtils.getThemePath(ThemeUtils
                            .getStoragePath(themes),
                            item.packageName);
                    temp = new File(thempath
                            + "/" + "temp");
                }

                // A temp file holds saved progress, which is shown before the download resumes; an
                // IOException only prints a stack trace, and no progress is shown.
                if (temp.exists()) {
                    long[] progress = new long[2];
                    try {
                        if (temp.exists()) {
                            progress = FileUtils.readProgress(temp);
                        }
                        // readProgress gives [current, total]; updateProgress takes the total
                        // first.
                        holder.dialog.updateProgress(progress[1], progress[0]);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                themes.getApplicationContext();
                // The callback gets this adapter, the item and the holder, so it can update this
                // cell's progress and redraw the grid.
                ThemeDownloader.download(
                        "theme",
                        item.downloadUrl, thempath,
                        new ThemeDownloadCallback(this, item, holder));
            }
            // A downloaded theme with status 5 gets primary state 1, any other downloaded theme
            // gets secondary state 1, and a theme that is not downloaded gets secondary state 0.
            if (file != null) {
                if (item.status == 5) {
                    holder.dialog.setPrimaryButtonState(1, holder.actionListener);
                } else {
                    // 已下载，但没有启用
                    holder.dialog.setSecondaryButtonState(1, holder.actionListener);
                }
            } else {
                holder.dialog.setSecondaryButtonState(0,
                        holder.actionListener);
            }
        }
        return listItem;
    }
}
