/*
 * Handles download events for one theme archive started from ThemeGridAdapter, acting only when an
 * event's file name equals the one given at construction. Success saves the model with status 2
 * and rewrites the saved theme list; failure deletes its record, refreshes the grid and shows an
 * error toast.
 */
package com.zenlanor.elegant.theme.adapter;

import android.text.TextUtils;

import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.data.ThemeDataStore;
import com.zenlanor.elegant.download.DownloadCallback;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.util.StoreSettings;

import java.util.ArrayList;

final class ThemeDownloadCallback extends DownloadCallback {
  
  private ThemeInfoModel model;
  private String expectedName = null;
  final ThemeGridAdapter owner;
  
  public ThemeDownloadCallback(ThemeGridAdapter adapter, ThemeInfoModel model, String name) {
    owner = adapter;
    this.model = model;
    this.expectedName = name;
  }
  
  @Override
  public void onComplete(Object data, String fileName) {
    if (TextUtils.equals(fileName, expectedName)) {
      // The bubble-theme entry is skipped while WallpaperManager2 reports loading.
      if (!WallpaperManager2.getInstance().loading.get()) {
        StoreSettings.addBubbleTheme(owner.activity, model.packageName);
      }

      model.status = 2;
      ThemeDataStore.update(owner.activity, model);
      String selection = null;
      String[] selectionArgs = null;
      // A null selection reads every stored theme, including the one just updated.
      ArrayList<ThemeInfoModel> all = ThemeDataStore.query(owner.activity, selection, selectionArgs);
      ThemeUtils.saveThemes(owner.activity, all);
    }
  }

  @Override
  public void onProgress(long totalSize, long bytesWritten, long speedTime,
      String fileName) {
    
  }

  @Override
  public void onFailure(int statusCode, String fileName) {
    if (!TextUtils.equals(fileName, expectedName)) {
      return;
    }
    // Status 0 lets the rebinding grid show the download badge again.
    model.status = 0;
    ThemeDataStore.deleteTheme(owner.activity, model.packageName);
    owner.notifyDataSetChanged();
    WallpaperManager2.getInstance().showToast(owner.activity, StringIds.msgDownloadError);
  }

  @Override
  public void onError(int statusCode, String fileName) {
    if (TextUtils.equals(fileName, expectedName)) {

    }
  }
}
