/*
 * Feeds the main wallpaper list, two wallpapers to a row, each cell a thumbnail with a badge over
 * it. The constructor works out the cell size and the four sets of margins, and reads the name of
 * the applied wallpaper once. bindThumbnail marks the applied wallpaper with the selected badge.
 * Other cells show an unselected badge only while selectionMode is on, and that badge is tagged
 * with its item index. The hosting activity handles thumbnail clicks and long clicks and badge
 * clicks, and it drives setSelectionMode, setItems, which replaces the whole list, and removeItem.
 */
package com.zenlanor.elegant.wallpaper.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.custom.RecyclingImageView;
import com.lib.cache.naming.FileNameGenerator;
import com.zenlanor.elegant.DimenIds;
import com.zenlanor.elegant.DrawableIds;
import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.LayoutRes;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.model.ThemeImageRequest;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.zenlanor.elegant.theme.adapter.ListBaseAdapter;
import com.zenlanor.elegant.util.StoreSettings;
import com.zenlanor.elegant.util.ScreenUtils;
import com.zenlanor.elegant.wallpaper.WallPaperNativeActivity;

import java.io.File;
import java.util.List;

/**
 * 壁纸主界面所使用的Adapter，每行显示两个{@link WallPaperUnit}
 */
public final class WallPaperNativeAdapter extends ListBaseAdapter<WallPaperUnit> {
  // 标记是否进入多选状态
  private boolean selectionMode = false;
  // 需要设置显示视图的上下文
  private WallPaperNativeActivity activity;
  // ThumbnailViews的Index为0，2，4，6，8...所指定的layoutParams
  private LayoutParams leftParams;
  // ThumbnailViews的Index为1，3，5，7，9，11...所指定的layoutParams
  private LayoutParams rightParams;
  // 当前壁纸地址
  private String currentWallpaper;
  /**
   * Same as leftParams and rightParams plus the top margin, used only for the first row.
   */
  private LayoutParams leftTopParams;
  private LayoutParams rightTopParams;

  /**
   * @param activity
   *          ，需要设置显示视图的上下文
   */
  public WallPaperNativeAdapter(WallPaperNativeActivity activity) {
    super();
    this.activity = activity;
    int topSpace = activity.getResources().getDimensionPixelSize(DimenIds.topSpacing);
    int sideSpace = activity.getResources().getDimensionPixelSize(DimenIds.sideSpacing);
    int gapSpace = activity.getResources().getDimensionPixelSize(DimenIds.gapSpacing);
    // 每个ThumbnailView的宽度为屏幕宽度减去两侧边距和中间间隔后的一半
    itemWidth = (ScreenUtils.getScreenWidth(activity) - sideSpace * 2 - gapSpace) / 2;
    // ratio, itemWidth and itemHeight are declared at the bottom but initialised right after
    // super(), so these assignments are not overwritten. Example: itemWidth 510 gives (int) 453.33
    // = 453.
    itemHeight = (int) (itemWidth * ratio);
    LayoutParams temp = new MarginLayoutParams(itemWidth, itemHeight);
    ((MarginLayoutParams) temp).leftMargin = sideSpace;
    leftParams = new LinearLayout.LayoutParams(new MarginLayoutParams(temp));
    temp = new MarginLayoutParams(itemWidth, itemHeight);
    ((MarginLayoutParams) temp).leftMargin = sideSpace;
    ((MarginLayoutParams) temp).topMargin = topSpace;
    leftTopParams = new LinearLayout.LayoutParams(new MarginLayoutParams(temp));
    temp = new MarginLayoutParams(itemWidth, itemHeight);
    ((MarginLayoutParams) temp).leftMargin = gapSpace;
    ((MarginLayoutParams) temp).rightMargin = sideSpace;
    rightParams = new LinearLayout.LayoutParams(new MarginLayoutParams(temp));
    temp = new MarginLayoutParams(itemWidth, itemHeight);
    ((MarginLayoutParams) temp).leftMargin = gapSpace;
    ((MarginLayoutParams) temp).rightMargin = sideSpace;
    ((MarginLayoutParams) temp).topMargin = topSpace;
    rightTopParams = new LinearLayout.LayoutParams(new MarginLayoutParams(temp));
    // Read once, so a wallpaper applied later shows no badge until a new adapter is made.
    currentWallpaper = StoreSettings.getAppliedWallpaperName(this.activity);
  }

  @Override
  public int getCount() {
    // Equals the item count rounded up to whole rows: 7 items give 7 / 2 + 7 % 2 % 2 = 3 + 1 = 4
    // rows.
    return items != null && !items.isEmpty() ? (items.size() <= 2 ? 1 : (items.size() % 2 > 0 ? items.size() / 2 + items.size() % 2 % 2 : items
        .size() / 2)) : 0;
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    NativeViewHolder holder;
    if (convertView == null) {
      holder = new NativeViewHolder();
      convertView = View.inflate(activity, LayoutRes.nativeItem, null);
      // 初始化item所用的控件
      holder.container = (RelativeLayout) convertView.findViewById(IdRes.nativeContainer);
      holder.thumbnail = (RecyclingImageView) convertView.findViewById(IdRes.nativeThumbnail);
      holder.badge = (ImageView) convertView.findViewById(IdRes.badge);
      holder.secondContainer = (RelativeLayout) convertView.findViewById(IdRes.secondContainer);
      holder.secondThumbnail = (RecyclingImageView) convertView.findViewById(IdRes.nativeSecondThumbnail);
      holder.secondBadge = (ImageView) convertView.findViewById(IdRes.secondBadge);
      convertView.setTag(holder);
    } else
      holder = (NativeViewHolder) convertView.getTag();

    // Layout params are reset on every call, so only the row at position 0 keeps the top margin.
    if (position == 0) {
      holder.container.setLayoutParams(leftTopParams);
      holder.secondContainer.setLayoutParams(rightTopParams);
    } else {
      holder.container.setLayoutParams(leftParams);
      holder.secondContainer.setLayoutParams(rightParams);
    }
    // 位于ListView某个位置的ThumbnailView的Index
    final int index = position * 2;
    bindThumbnail(holder.thumbnail, holder.badge, index);
    // 位于ListView某个位置的ThumbnailView的右侧ThumbnailView的Index
    final int secondIndex = index + 1;
    // With an odd count the last row's right container is INVISIBLE, keeping its space so the left
    // cell stays in place.
    if (secondIndex < items.size()) {
      holder.secondContainer.setVisibility(View.VISIBLE);
      bindThumbnail(holder.secondThumbnail, holder.secondBadge, secondIndex);
    } else
      holder.secondContainer.setVisibility(View.INVISIBLE);
    return convertView;
  }

  /**
   * 绑定每个ThumbnailView
   * 
   * @param thumbnail
   *          ，需要展现图片的ThumbnailView
   * @param badge
   *          ，显示多选状态的显示Badge
   * @param index
   *          ，{@link #items}中，需要显示内容的Item的index
   */
  private void bindThumbnail(RecyclingImageView thumbnail, ImageView badge, int index) {
    try {
      WallPaperUnit unit = items.get(index);
      // 判断当前壁纸是否为需要展现的图片，若为是，则设置Badge为已选中状态;否则判断是否处在多选模式下，然后设置badge为相应的显示状态
      if (currentWallpaper != null && ((unit.localPath != null && unit.localPath.contains(currentWallpaper)) || FileNameGenerator.generate(unit.url).equals(currentWallpaper))){
        badge.setImageResource(DrawableIds.selectedBadge);
        badge.setVisibility(View.VISIBLE);
        // Removing the listener keeps the applied wallpaper's badge from being clicked, even in
        // selection mode.
        badge.setOnClickListener(null);
      }
      else if (selectionMode) {
        badge.setImageResource(DrawableIds.unselectedBadge);
        badge.setVisibility(View.VISIBLE);
        // 每个badge的点击与当前对应的Item的Index相对应
        badge.setTag(Integer.valueOf(index));
        // 由{activity}实现该接口从而实现对应的功能
        badge.setOnClickListener(activity);
      } else {
        // Outside selection mode the badges of other wallpapers are hidden.
        badge.setVisibility(View.INVISIBLE);
      }
      
      // 绑定Item的点击和长按事件
      thumbnail.setOnClickListener(activity);
      thumbnail.setOnLongClickListener(activity);
      // 将{@link WallPaperUnit}绑定到每个Item
      WallPaperUnit boundUnit = items.get(index);
      thumbnail.setTag(boundUnit);
      // A null localPath gives no fallback file.
      File fallback = boundUnit.localPath != null ? new File(boundUnit.localPath) : null;
      // Uses the precomputed cell size rather than the view's own, which is 0 before the first
      // layout.
      ThemeImageRequest request = new ThemeImageRequest(thumbnail, boundUnit.url, itemWidth, itemHeight, DrawableIds.placeholder);
      WallpaperManager2.getInstance().displayThumbnail(request, fallback, 16);
    } catch (Error e) {
      // Only Errors, such as OutOfMemoryError, are caught here; exceptions like an out-of-range
      // index still reach the caller.
      e.printStackTrace();
    }
  }

  /**
   * activity改变整体的selectionMode时，调用该方法用于更改状态
   * 
   * @param selectionMode
   *          ，是否进入多选模式
   */
  public void setSelectionMode(boolean selectionMode) {
    // Redraws every row so the badges follow the new mode.
    this.selectionMode = selectionMode;
    notifyDataSetChanged();
  }

  @Override
  public void setItems(List<WallPaperUnit> items) {
    // Replaces the whole list; a null argument leaves it empty.
    if (this.items == null)
      return;
    this.items.clear();
    if (items != null)
      this.items.addAll(items);
    notifyDataSetChanged();
  }

  /**
   * 用于activity从列表中移除壁纸
   * 
   * @param position
   *          ，需要移除的Item的index
   */
  public void removeItem(int position) {
    // position is an item index, not a row. Indexes at or past the end are ignored.
    if (items == null || items.size() <= position)
      return;
    items.remove(position);
    notifyDataSetChanged();
  }

  /**
   * Height to width ratio for the cells of this list.
   */
  private final float ratio = 0.8888889f;
  /**
   * Set in the constructor and passed as the requested size of every thumbnail load.
   */
  private int itemWidth = 0;
  private int itemHeight = 0;

}
