/*
 * Shows theme records as a list of rows with three cells each, and handles their preview and
 * download/apply buttons. getCount turns the item count into rows, getView reuses a ThemeRowHolder
 * per row and calls bindCell for each filled column, and bindCell picks the badge state from the
 * model's status and whether its archive exists on disk. Clicks read the model back from the view
 * tag; a download passes a ThemeDownloadCallback to ThemeUtils.startDownload, which later updates
 * that same model and the theme store. setItems appends records, and onItemsSet copies stored
 * download state onto them.
 */
package com.zenlanor.elegant.theme.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.custom.RecyclingImageView;
import com.zenlanor.elegant.DimenIds;
import com.zenlanor.elegant.DrawableIds;
import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.LayoutRes;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.data.ThemeDataStore;
import com.zenlanor.elegant.download.DownloadCallback;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.theme.ThemePreviewDetailActivity;
import com.zenlanor.elegant.util.ScreenUtils;
import com.lib.cache.naming.FileNameGenerator;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public final class ThemeGridAdapter extends ListBaseAdapter<ThemeInfoModel> implements View.OnClickListener {

  /**
   * Package-private so ThemeDownloadCallback can use it as the context for store writes and
   * toasts.
   */
  Activity                   activity;
  /**
   * Checked once here; the paid icon is shown only when the Play Store package is installed.
   */
  private boolean            hasVending     = false;
  private int                gridPadding    = 0;
  /**
   * Column sizes are computed once and shared by every row, for both the thumbnail and the click
   * area of each cell.
   */
  private RelativeLayout.LayoutParams firstColumnParams;
  private RelativeLayout.LayoutParams middleColumnParams;
  private RelativeLayout.LayoutParams lastColumnParams;
  private HashMap<String, String>     extras         = new HashMap<String, String>();

  public ThemeGridAdapter(Activity activity) {
    this.activity = activity;
    final float appDensity = ThemeUtils.getDensity(this.activity);
    // Three equal columns fill the screen width minus 20dp of margins: 6dp at each outer edge plus
    // 4dp on both sides of the middle cell (6+4+4+6). At 1080px and density 3, width = (1080 - 60)
    // / 3 = 340px.
    float width = (ScreenUtils.getScreenWidth(this.activity) - 20.0F * appDensity) / 3.0F;
    // thumbnails keep a 224:384 aspect ratio
    float height = 384.0F * width / 224.0F + 1.0F;
    
    int edge = Math.round(6.0F * appDensity);
    firstColumnParams = new RelativeLayout.LayoutParams((int)width, (int)height);
    firstColumnParams.setMargins(edge, 0, 0, 0);
    
    lastColumnParams = new RelativeLayout.LayoutParams((int)width, (int)height);
    lastColumnParams.setMargins(0, 0, edge, 0);
    
    int space = Math.round(appDensity * 4.0F);
    middleColumnParams = new RelativeLayout.LayoutParams((int)width, (int)height);
    middleColumnParams.setMargins(space, 0, space, 0);
    
    hasVending = ThemeUtils.isPackageInstalled(this.activity, "com.android.vending");
    gridPadding = activity.getResources().getDimensionPixelSize(DimenIds.themeRowPadding);
  }

  @Override
  public int getCount() {
    // three themes per row
    int count = 0;
    if (items != null && !items.isEmpty()) {
      int dataCount = items.size();
      // A partial last row is added only while fewer than 30 items are held: 10 items give 4 rows,
      // but 31 items give 10 rows, so the 31st item is not shown. Null or empty items give 0 rows.
      if (dataCount % 3 > 0 && dataCount < 30) {
        count = dataCount / 3 + 1;
      } else {
        count = dataCount / 3;
      }
    }
    return count;
  }

  /**
   * Rows have no single model, so the row position itself is returned.
   */
  @Override
  public Object getItem(int position) {
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ThemeRowHolder rowHolder;
    // New rows inflate once and cache every cell view in a ThemeRowHolder kept as the tag;
    // recycled rows reuse it, so everything set below must be reset on each bind.
    if (convertView == null) {
      convertView = View.inflate(activity, LayoutRes.themeGridRow, null);
      rowHolder = new ThemeRowHolder();
      rowHolder.rowLayout = (LinearLayout) convertView.findViewById(IdRes.rowContainer);
      
      rowHolder.firstCell = convertView.findViewById(IdRes.firstCell);
      rowHolder.firstImage = (RecyclingImageView) rowHolder.firstCell.findViewById(IdRes.themeThumb);
      rowHolder.firstTitle = (TextView) rowHolder.firstCell.findViewById(IdRes.themeTitle);
      rowHolder.firstBadge = (RelativeLayout) rowHolder.firstCell.findViewById(IdRes.themeActionButton);
      rowHolder.firstBadge.setVisibility(View.VISIBLE);
      rowHolder.firstClickArea = rowHolder.firstCell.findViewById(IdRes.themeClickArea);
      
      rowHolder.secondCell = convertView.findViewById(IdRes.secondCell);
      rowHolder.secondImage = (RecyclingImageView) rowHolder.secondCell.findViewById(IdRes.themeThumb);
      rowHolder.secondTitle = (TextView) rowHolder.secondCell.findViewById(IdRes.themeTitle);
      rowHolder.secondBadge = (RelativeLayout) rowHolder.secondCell.findViewById(IdRes.themeActionButton);
      rowHolder.secondBadge.setVisibility(View.VISIBLE);
      rowHolder.secondClickArea = rowHolder.secondCell.findViewById(IdRes.themeClickArea);
      
      rowHolder.thirdCell = convertView.findViewById(IdRes.thirdCell);
      rowHolder.thirdImage = (RecyclingImageView) rowHolder.thirdCell.findViewById(IdRes.themeThumb);
      rowHolder.thirdTitle = (TextView) rowHolder.thirdCell.findViewById(IdRes.themeTitle);
      rowHolder.thirdBadge = (RelativeLayout) rowHolder.thirdCell.findViewById(IdRes.themeActionButton);
      rowHolder.thirdBadge.setVisibility(View.VISIBLE);
      rowHolder.thirdClickArea = rowHolder.thirdCell.findViewById(IdRes.themeClickArea);
      
      // Thumbnail and click area share one LayoutParams per column, so the touch target matches
      // the image.
      rowHolder.firstImage.setLayoutParams(firstColumnParams);
      rowHolder.secondImage.setLayoutParams(middleColumnParams);
      rowHolder.thirdImage.setLayoutParams(lastColumnParams);
      
      rowHolder.firstClickArea.setLayoutParams(firstColumnParams);
      rowHolder.secondClickArea.setLayoutParams(middleColumnParams);
      rowHolder.thirdClickArea.setLayoutParams(lastColumnParams);
      
      convertView.setTag(rowHolder);
    } else {
      rowHolder = (ThemeRowHolder) convertView.getTag();
    }
    
    // The first row has no top padding; every other row is padded above and below.
    if (position == 0) {
      rowHolder.rowLayout.setPadding(0, 0, 0, gridPadding);
    } else {
      rowHolder.rowLayout.setPadding(0, gridPadding, 0, gridPadding);
    }

    // Row r covers items 3r to 3r+2. The first cell is always bound, relying on getCount never
    // giving a row past the last item; with 7 items, row 2 binds item 6 and hides cells two and
    // three.
    int realIndex = position * 3;
    bindCell(rowHolder.firstBadge, rowHolder.firstTitle, rowHolder.firstImage, rowHolder.firstClickArea, realIndex);
    
    realIndex += 1;
    // INVISIBLE rather than GONE keeps the remaining cells in their columns; recycled rows need
    // the VISIBLE calls to show them again.
    if (realIndex >= items.size()) {
      rowHolder.secondCell.setVisibility(View.INVISIBLE);
      rowHolder.thirdCell.setVisibility(View.INVISIBLE);
    } else {
      rowHolder.secondCell.setVisibility(View.VISIBLE);
      bindCell(rowHolder.secondBadge, rowHolder.secondTitle, rowHolder.secondImage, rowHolder.secondClickArea, realIndex);
      
      realIndex += 1;
      if (realIndex >= items.size()) {
        rowHolder.thirdCell.setVisibility(View.INVISIBLE);
      } else {
        rowHolder.thirdCell.setVisibility(View.VISIBLE);
        bindCell(rowHolder.thirdBadge, rowHolder.thirdTitle, rowHolder.thirdImage, rowHolder.thirdClickArea, realIndex);
      }
    }
    return convertView;
  }

  /**
   * Null or empty input changes nothing and sends no refresh. Later batches skip records already
   * present by equals, while duplicates inside the first batch are kept.
   */
  @Override
  public void setItems(List<ThemeInfoModel> items) {
    if (items != null && !items.isEmpty()) {
      if (this.items.isEmpty()) {
        this.items.addAll(items);
        notifyDataSetChanged();
      } else {
        for (ThemeInfoModel item : items) {
          if (!this.items.contains(item))
            this.items.add(item);
        }
        notifyDataSetChanged();
      }
    }
  }

  /**
   * Copies status, localPath and type from a stored list onto shown records matched by equals.
   * Unmatched records, or all of them when the stored list is empty, get status 0 and type "AMR"
   * but keep their localPath. A null list or empty grid does nothing.
   */
  @Override
  public void onItemsSet(List<ThemeInfoModel> items) {
    if (items != null && !this.items.isEmpty()) {
      boolean compareNull = items.isEmpty();
      for (ThemeInfoModel item : this.items) {
        int index = compareNull ? -1 : items.indexOf(item);
        if (index != -1) {
          ThemeInfoModel five = items.get(index);
          item.status = five.status;
          item.localPath = five.localPath;
          item.type = five.type;
        } else {
          item.status = 0;
          item.type = "AMR";
        }
      }
      notifyDataSetChanged();
    }
  }
  
  /**
   * Both the badge and the click area carry the model in their tags, so onClick finds the theme
   * without a position.
   */
  private void bindCell(RelativeLayout badge, TextView titleText, RecyclingImageView imageView, View clickArea, int realIndex) {
    ThemeInfoModel itemData = items.get(realIndex);
    badge.setOnClickListener(this);
    badge.setTag(itemData);
    
    if (itemData.status == 3) {
      ImageView icon = (ImageView) badge.findViewById(IdRes.actionIcon);
      if (icon != null) icon.setImageResource(DrawableIds.iconDownload);
      TextView textView = (TextView) badge.findViewById(IdRes.actionText);
      if (textView != null) textView.setText(StringIds.labelPending);
      badge.setEnabled(true);
    } else {

      // The archive is looked for at the stored localPath first, then at the path ThemeUtils
      // derives from package name and download URL.
      File zipFile = null;
      if (!TextUtils.isEmpty(itemData.localPath)) {
        zipFile = new File(itemData.localPath);
      }
      if (zipFile == null || !zipFile.exists()) {
        zipFile = ThemeUtils.getThemeFile(activity, itemData.packageName, itemData.downloadUrl);
      }
      // Without an archive on disk the download badge is shown whatever the status; the paid icon
      // needs isPaid to parse as "true" and the store app installed.
      if (itemData.status == 0 || zipFile == null || !zipFile.exists()) {

        ImageView icon = (ImageView) badge.findViewById(IdRes.actionIcon);
        if (Boolean.parseBoolean(itemData.isPaid) && hasVending) {
          icon.setImageResource(DrawableIds.iconPaid);
        } else {
          icon.setImageResource(DrawableIds.iconDownload);
        }

        TextView textView = (TextView) badge.findViewById(IdRes.actionText);
        if (textView != null) textView.setText(StringIds.labelDownload);
        badge.setEnabled(true);

      } else {
        // With the archive present, status 5 shows the current label on a disabled badge; other
        // statuses show the apply label.
        if (itemData.status == 5) {
          ImageView icon = (ImageView) badge.findViewById(IdRes.actionIcon);
          if (icon != null) icon.setImageResource(DrawableIds.iconCurrent);
          TextView textView = (TextView) badge.findViewById(IdRes.actionText);
          if (textView != null) textView.setText(StringIds.labelCurrent);
          badge.setEnabled(false);
        } else {
          showInstalledState(badge);
        }
      }
    }
    clickArea.setOnClickListener(this);
    clickArea.setTag(itemData);
    titleText.setText(itemData.title);
    // The placeholder clears a recycled cell's old thumbnail before the new one loads; the first
    // column's size serves all columns since they are equal.
    imageView.setImageResource(DrawableIds.thumbPlaceholder);
    WallpaperManager2.getInstance().displayImage(itemData, imageView, 0, 0, firstColumnParams.width, firstColumnParams.height);
  }
  
  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == IdRes.themeClickArea) {
      // preview
      Bundle bundle = new Bundle();
      ThemeInfoModel toPreview = (ThemeInfoModel) v.getTag();
      bundle.putParcelable("theme_info", toPreview);
      bundle.putString("title", toPreview.title);
      Intent localIntent = new Intent(activity, ThemePreviewDetailActivity.class);
      localIntent.putExtras(bundle);
      localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // Request code 291 identifies this preview in the activity's result callback.
      activity.startActivityForResult(localIntent, 291);

    } else if (id == IdRes.themeActionButton) {
      // download or apply
      ThemeInfoModel itemData = (ThemeInfoModel) v.getTag();
      // Only status 2 (apply) and 0 (download) act; other statuses ignore the tap.
      switch (itemData.status) {
      case 2:
        ThemeUtils.applyTheme(activity, itemData);
        break;
      case 0:

        // Unavailable storage or a directory that cannot be prepared ends in a toast with the
        // model unchanged.
        if (!ThemeUtils.isSdCardAvailable()) {
          WallpaperManager2.getInstance().showToast(activity, StringIds.msgNoStorage);
        } else {
          String localDownloadPath = ThemeUtils.getResourceDir(activity, ".ThemeResources");
          if (ThemeUtils.prepareDirectory(localDownloadPath)) {

            // The archive name comes from the download URL and is also given to the callback,
            // which ignores events for other names.
            String zipName = FileNameGenerator.generate(itemData.downloadUrl);
            String fullPath = localDownloadPath + File.separator + itemData.packageName;
            // The expected archive is <storage>/.ThemeResources/<packageName>/<hashed url>.amr. If it
            // already exists, the theme is marked installed without downloading again.
            File file = new File(fullPath, zipName + ".amr");
            if (file.exists()) {
              ThemeUtils.bindLocalPath(itemData, fullPath);
              itemData.status = 2;
              ThemeDataStore.saveTheme(activity, itemData);
              // v is the badge itself, so it switches to apply at once without a full adapter
              // refresh.
              showInstalledState(v);
              
            } else {
              DownloadCallback callback = new ThemeDownloadCallback(this, itemData, zipName);
              // If the download cannot start, the badge stays enabled with the failure label and
              // status stays 0, so a second tap retries.
              if (!ThemeUtils.startDownload(activity, itemData, callback)) {
                ImageView icon = (ImageView) v.findViewById(IdRes.actionIcon);
                if (icon != null) icon.setImageResource(DrawableIds.iconDownload);
                TextView textView = (TextView) v.findViewById(IdRes.actionText);
                if (textView != null) textView.setText(StringIds.labelDownloadFailed);
                v.setEnabled(true);
              }
            }
          } else {
            WallpaperManager2.getInstance().showToast(activity, StringIds.msgDownloadError);
          }
        }
        break;
      }
    }
  }
  
  /**
   * Used both while binding and right after a local archive is found.
   */
  private static void showInstalledState(View view) {
    ImageView icon = (ImageView) view.findViewById(IdRes.actionIcon);
    if (icon != null) icon.setImageResource(DrawableIds.iconApply);
    TextView textView = (TextView) view.findViewById(IdRes.actionText);
    if (textView != null) textView.setText(StringIds.labelApply);
    view.setEnabled(true);
  }
}
