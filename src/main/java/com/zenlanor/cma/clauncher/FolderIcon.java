/*
 * Shows a folder as a launcher icon whose background image carries small copies of the folder's
 * item icons, and takes apps or shortcuts dropped onto it. inflate builds the view, creates and
 * binds its own Folder and FolderPreviewAnimator, and registers the icon as a listener on the
 * FolderInfo. A drop passes canAcceptItem and the hover preview in refreshPosition, then
 * animateDrop flies the dragged view toward a preview slot. dispatchDraw lays out the slots with
 * updateLayoutSize, which must run first, then computePreviewSlot. The style, slot count and
 * placeholder images are statics that every constructor rewrites.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.ValueAnimatorWrapper;
import com.zenlanor.cma.adapt.ShortcutStore;
import com.zenlanor.cma.clauncher.animation.AlphaScaleAnimator;
import com.zenlanor.cma.clauncher.animation.ScaleAnimator;
import com.zenlanor.cma.clauncher.animation.ViewAnimatorBase;
import com.zenlanor.cma.clauncher.util.AnimationLock;
import com.zenlanor.cma.theme.DatabaseManager;
import com.zenlanor.cma.theme.IconRequest;
import com.zenlanor.cma.theme.MainThreadPoster;
import com.zenlanor.cma.theme.PagedViewListener;
import com.zenlanor.cma.clauncher.R;

import java.util.ArrayList;
import com.nineoldandroids.view.ViewHelper;

/**
 * An icon that can appear in the workspace representing a {@link FolderInfo}.
 */
public class FolderIcon extends LinearLayout implements FolderListener, PagedViewListener {
	/**
	 * Set true by animateDrop once it starts flying a dragged view toward this icon.
	 */
	boolean dropPending;
	/**
	 * The folder panel created for this icon in inflate; its item views supply every preview image
	 * drawn in dispatchDraw.
	 */
	Folder folder;
	FolderInfo info;
	private Launcher launcher;
	/**
	 * 标记图标视图是否动画中.
	 */
	boolean isAnimating;
	/**
	 * 文件夹预览背景的图标视图.
	 */
	ImageView iconView;
	/**
	 * 图标标题.
	 */
	BubbleTextView titleView;
	/**
	 * 显示的预览图标的最大数量.
	 */
	public static int previewCount;
	int previewDelay = 150;
	/**
	 * Extra spacing set by the constructor: 0 in grid style, and 4 dp rounded to pixels in stacked
	 * style, e.g. 4*2.0+0.5 truncated to 8 px at density 2.0.
	 */
	static int previewOffset;
	static int previewImageResId;
	/**
	 * 单个图标的尺寸(边长).
	 */
	private int cellSize;
	/**
	 * Created in inflate; refreshPosition moves it to this icon's cell and hands it to the parent
	 * layout's showFolderPreview.
	 */
	FolderPreviewAnimator ringAnimator = null;
	/**
	 * 可用的宽度，用于预览图标在空间内缩放的区域.
	 */
	private int availableWidth;
	/**
	 * Placeholders for stacked-style slots that have no item: this one at index 1,
	 * fallbackPreviewDrawable at every other empty index.
	 */
	static Drawable secondaryPreviewDrawable;
	static Drawable fallbackPreviewDrawable;
	static boolean needsRelayout = true;
	/**
	 * 22 selects the grid preview that isGridLayout tests for, 24 the stacked one.
	 */
	static int layoutStyle = 22;
	/**
	 * Title color chosen by the most recent constructor; inflate uses it when the theme database
	 * gives -1.
	 */
	private static int textColor = 0;
	/**
	 * 预览区域相对图标视图左上角的偏移.
	 */
	int cellPaddingX;
	/**
	 * Set together with cellPaddingX only in grid style; in stacked style both keep their previous
	 * values, 0 at first.
	 */
	int cellPaddingY;
	/**
	 * 缩放系数,按实际绘制尺寸的缩放系数.
	 */
	float scaleFactor;
	/**
	 * grid类型下预览图标之间的间距.
	 */
	float cellSpacing;
	/**
	 * 上次计算尺寸时的视图测量宽度,变化时重新计算尺寸.
	 */
	private int cachedCellHeight = -1;
	/**
	 * While true, dispatchDraw draws only dragPreviewSlot instead of the folder's items;
	 * animateDrop clears it when it places an item without animation.
	 */
	public boolean isDraggingPreview = false;
	/**
	 * How many items are flying into a folder preview right now, over all folder icons.
	 */
	static int runningDropAnimations = 0;
	/**
	 * 预览图标的缩放后尺寸(边长).
	 */
	float iconSize;
	/**
	 * 当前绘制的预览图标的缩放状态.
	 */
	private FolderIconTransformState currentSlot = new FolderIconTransformState(this, 0.0f, 0.0f, 0.0f);
	/**
	 * Slot drawn alone during the fly-in started by animateIconIntoFolder, which stores the
	 * dragged icon here; dispatchDraw also sizes the preview from its drawable.
	 */
	FolderIconTransformState dragPreviewSlot = new FolderIconTransformState(this, 0.0f, 0.0f, 0.0f);
	/**
	 * Makes the hover animation start once per press, since drawableStateChanged runs on every
	 * state change, not only when pressing begins.
	 */
	boolean pressedHandled = false;
	Rect tempRect = new Rect();
	int extraPadding = DeviceUtils.dipToPx(8);
	private ViewAnimatorBase hoverHandler;
	private ViewAnimatorBase clickHandler;

	public FolderIcon(Context context) {
		this(context, null);
	}

	public FolderIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		float f = LauncherApplication.getDensity();
		// These statics are shared, so each new icon resets them for all icons. The value -1 means
		// no preview image, so inflate keeps the layout's own image.
		previewImageResId = -1;
		switch (layoutStyle) {
			case 22:
				previewCount = 9;
				previewImageResId = R.drawable.folder_grid_holder;
				previewOffset = 0;
				break;
			case 24:
				previewCount = 3;
				previewOffset = (int) (f * 4.0F + 0.5);
				break;
			default:
				break;
		}

		secondaryPreviewDrawable = getResources().getDrawable(R.drawable.icon_normal_bg);
		fallbackPreviewDrawable = getResources().getDrawable(R.drawable.icon_stroke);
		// Mode 1 forces white, mode 2 the workspace color, and any other mode picks by the stored
		// wallpaper color: above 195 gives the workspace color, 195 or less gives white.
		switch (AppPreferences.getInstance().getTextColorMode()) {
			case 1:
				textColor = Color.WHITE;
				break;
			case 2:
				textColor = getResources().getColor(R.color.workspace_text_color);
				break;
			default:
				float color = AppPreferences.getInstance().getWallpaperColor();
				if (color > 195.0F) {
					textColor = getResources().getColor(R.color.workspace_text_color);
				} else {
					textColor = Color.WHITE;
				}
		}
		// The hover animation runs on press and the click animation from startDelayedOpen; each is
		// skipped while the other is running.
		hoverHandler = AlphaScaleAnimator.create(this);
		clickHandler = ScaleAnimator.create(this);
	}

	@Override
	protected void drawableStateChanged() {
		if (this.isPressed()) {
			if (!pressedHandled) {
				pressedHandled = true;
				if ((clickHandler == null || !clickHandler.isRunning()) && hoverHandler != null) {
					hoverHandler.start();
				}
			}
		} else {
			if (pressedHandled) {
				pressedHandled = false;
			}
		}
		super.drawableStateChanged();// DO NOT REMOVE!!!
	}

	public final void startDelayedOpen(long delay) {
		// Nothing runs while AnimationLock is locked or the hover animation is still playing, so a
		// press and a delayed open never animate together.
		if (!AnimationLock.isLocked() && (hoverHandler == null || !hoverHandler.isRunning())) {
			if (clickHandler != null) {
				clickHandler.setStartDelay(delay).disableDuration().start();
				clickHandler.start();
			}
		}
	}

	/**
	 * 预览区域尺寸:图标尺寸加上少量按密度换算的边距,叠放样式下再放大四分之一.
	 *
	 * @return int
	 */
	public static int getPreviewSize() {
		// Example at density 2.0 with a cell padding of 96 px: 2*2+0.5 truncates to 4, giving 100,
		// and stacked style adds 100/4 = 25 for 125.
		float f = LauncherApplication.getDensity();
		int mPreviewBackgroundSquareSize = (int) (f * 2.0F + 0.5);
		int size = mPreviewBackgroundSquareSize + LauncherApplication.getCellPaddingPx();
		switch (layoutStyle) {
			case 24:
				size += size / 4;
				break;
			default:
				break;
		}
		return size;
	}

	/**
	 * True while an item is being animated into some folder's preview.
	 */
	static boolean isBusy() {
		return runningDropAnimations > 0;
	}

	/**
	 * Whether the launcher runs in its small-screen layout, where an open folder leaves less room
	 * above its items.
	 */
	static boolean isCompactMode() {
		return Launcher.isSmallScreen();
	}

	public static boolean isGridLayout() {
		return layoutStyle == 22;
	}

	public static Drawable getPreviewDrawable(Resources resources) {
		Drawable previewDrawable = null;
		// If loading throws OutOfMemoryError the method returns null, because previewDrawable was
		// never assigned.
		try {
			switch (layoutStyle) {
				case 22:
					previewDrawable = resources.getDrawable(R.drawable.folder_grid_holder);
					break;
				case 24:
				default:
					previewDrawable = resources.getDrawable(R.drawable.folder_stroke);
					break;
			}
		} catch (OutOfMemoryError ignored) {
			return previewDrawable;
		}
		return previewDrawable;
	}

	final ImageView getIconView() {
		return iconView;
	}

	static FolderIcon inflate(Launcher launcher,
	                           ViewGroup group,
	                           FolderInfo folderInfo) {
		FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher)
				.inflate(R.layout.folder_icon2, group, false);
		icon.titleView = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);
		icon.titleView.setText(folderInfo.title);
		icon.iconView = (ImageView) icon.findViewById(R.id.preview_background);
		if (previewImageResId > 0) {
			icon.iconView.setImageResource(previewImageResId);
		}
		// The preview background becomes a square whose side is the cell padding in pixels, the
		// same value getPreviewSize starts from.
		int i = LauncherApplication.getCellPaddingPx();
		ViewGroup.LayoutParams layoutParams = icon.iconView.getLayoutParams();
		layoutParams.width = i;
		layoutParams.height = i;
		icon.iconView.setLayoutParams(layoutParams);
		// Type 1 is a drawer folder: the icon gets the hide_seat top padding, and its title is
		// pushed down by the same amount only when the info is dirty.
		if (folderInfo.itemType == 1) {
			Resources resources = launcher.getResources();
			int j = resources.getDimensionPixelSize(R.dimen.hide_seat_icon_top);
			icon.setPadding(0, j, 0, 0);
			if (folderInfo.dirty) {
				icon.titleView.setPadding(0, j, 0, 0);
			} else {
				icon.titleView.setPadding(0, resources.getDimensionPixelSize(R.dimen.workspace_icon_title_padding), 0, 0);
			}
		}
		// The folder starts closed, so canAcceptItem and dispatchDraw treat it as closed until it
		// is opened.
		folderInfo.reset();
		folderInfo.opened = false;
		icon.setTag(folderInfo);
		icon.setOnClickListener(launcher);
		icon.info = folderInfo;
		icon.launcher = launcher;
		icon.setContentDescription(String.format(launcher.getString(R.string.folder_name_format),
				new Object[]{folderInfo.title}));
		// Each icon owns a separate Folder; the two refer to each other and share the same
		// FolderInfo.
		Folder folder = Folder.inflate(launcher);
		folder.setDragController(launcher.getDragController());
		folder.folderIcon = icon;
		folder.bind(folderInfo);
		icon.folder = folder;
		icon.ringAnimator = new FolderPreviewAnimator(launcher, icon);
		// Registers for the FolderListener callbacks below, which redraw and relayout the preview.
		folderInfo.addListener(icon);

		DatabaseManager.init();
		DatabaseManager dbMgr = DatabaseManager.getInstance();
		int color = dbMgr.getTextColor();
		// A theme color of -1 counts as unset and falls back to textColor from the constructor.
		if (color != -1) {
			icon.titleView.setTextColor(color);
		} else {
			icon.titleView.setTextColor(textColor);
		}
		return icon;
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		needsRelayout = true;
		return super.onSaveInstanceState();
	}

	private boolean canAcceptItem(ItemInfo item) {
		boolean isViewType = false;
		int type = item.itemType;
		// Drawer folders accept only AppInfo objects and skip the type test; other folders accept
		// item types 0 and 1, so an item of type 2 is refused there.
		if (info.itemType == 1) {
			if (!(item instanceof AppInfo)) {
				return false;
			}
			isViewType = true;
		} else if (type == 0
				|| type == 1) {
			isViewType = true;
		}
		// Even an accepted type is refused when it is this folder's own info, when the folder is
		// open, or when ShortcutStore marks it as all-apps.
		return isViewType && item != info
				&& (!info.opened) && (!ShortcutStore.isAllApps(item));
	}

	/**
	 * 响应拖拽时的接受拖拽，是否处理此次的拖拽.
	 *
	 * @param dragInfo，待拖拽的对象信息(ShortcutInfo或AppInfo)
	 * @return true，表示当前文件夹图标接受此次拖拽；否，表示此次拖拽无效
	 */
	public final boolean acceptDrop(Object dragInfo) {
		// dragInfo must be an ItemInfo; anything else makes the cast throw ClassCastException.
		final ItemInfo item = (ItemInfo) dragInfo;
		return canAcceptItem(item);
	}

	/**
	 * 把对象加入文件夹并写入数据库,快捷方式排在已有子项的最后.
	 *
	 * @param item 待添加的对象
	 */
	public final void addItem(ItemInfo item) {
		// The new rank is one past the last child's rank, not the largest: ranks 0, 1, 4 give 5,
		// and an empty folder gives 0. Infos other than FolderInfo2 have no children to read and
		// also give 0.
		int rank = 0;
		if (info instanceof FolderInfo2) {
			ArrayList<ShortcutInfo> items = ((FolderInfo2) info).children;
			if (items.size() > 0) {
				rank = items.get(items.size() - 1).rank + 1;
			}
		}
		// The apps of a drawer folder (type 1) are moved through ItemDatabase and keep no rank. The
		// shortcuts of other folders are moved under this folder's id, or added when they have no row.
		if (info.itemType == 1) {
			// The cast requires an AppInfo, which canAcceptItem guarantees for drawer folders.
			ItemDatabase.moveItem(launcher, (AppInfo) item, info.id, true);
		} else {
			((ShortcutInfo) item).rank = rank;
			LauncherModel.addOrMoveItemInDatabase(launcher, item, info.id, 0,
					item.cellX, item.cellY);
		}
		// Database work comes first, so a shortcut's rank is already set when info records the
		// item.
		info.addItem(item);
	}

	public final void removeItem(ItemInfo item) {
		info.removeItem(item);
		// Mirrors addItem: only the shortcuts of a folder that is not a drawer folder have a
		// database row to delete here.
		if (info.itemType != 1) {
			LauncherModel.deleteItemFromDatabase(launcher, item);
		}
	}

	/**
	 * 拖拽进入，通知,每个进入当前图标响应范围的拖拽View都会触发.
	 *
	 * @param dragInfo，待拖拽的对象信息(ShortcutInfo或AppInfo)
	 */
	public final void onDragEnter(Object dragInfo) {
		// Only drags that the folder would accept show the hover preview.
		if (canAcceptItem((ItemInfo) dragInfo)) {
			refreshPosition();
		}
	}

	private void refreshPosition() {
		FolderPreviewAnimator animator = ringAnimator;
		// Drawer folders sit in a PagedViewCellLayout and workspace folders in a CellLayout, in
		// both cases two parents up; an icon whose layout params are neither gets no preview.
		if (info.itemType == 1) {
			PagedViewCellLayout.LayoutParams lp = (PagedViewCellLayout.LayoutParams) getLayoutParams();
			PagedViewCellLayout pagedLayout = (PagedViewCellLayout) getParent().getParent();
			animator.setOffset(lp.cellX, lp.cellY);
			animator.setParent(pagedLayout);
			animator.animateOpen();
			pagedLayout.showFolderPreview(animator);
		} else if (getLayoutParams() instanceof CellLayout.LayoutParams) {
			CellLayout.LayoutParams lp = (CellLayout.LayoutParams) getLayoutParams();
			CellLayout cellLayout = (CellLayout) getParent().getParent();
			animator.setOffset(lp.cellX, lp.cellY);
			animator.setParent(cellLayout);
			animator.animateOpen();
			cellLayout.showFolderPreview(animator);
		}
	}

	public final void expandPreview() {
		// Needs a parent for refreshPosition's lookups and at least one item to show.
		if (getParent() != null && info.getItemCount() != 0) {
			isAnimating = true;
			previewDelay = 130;
			refreshPosition();
		}
	}

	/**
	 * 把target的视图动画移入文件夹预览,并把sourceView的图标动画到第一个预览位置,
	 * 动画结束后处理source.
	 *
	 * @param source，    拖拽的源对象
	 * @param sourceView, 拖拽的源View
	 * @param target，    要移入文件夹的对象
	 * @param targetView，target对应的视图
	 * @param sourceRect，目标区域,为空时按预览背景计算
	 * @param scale，当前文件夹图标的缩放比例
	 * @param postAnim，动画结束后的后续Runnable
	 */
	public final void animateItemToFolder(ShortcutInfo source,
	                                      View sourceView,
	                                      ShortcutInfo target,
	                                      View targetView,
	                                      Rect sourceRect,
	                                      float scale,
	                                      Runnable postAnim) {
		boolean isEqualComponent = false;
		Drawable compoundDrawableTop = ((TextView) sourceView).getCompoundDrawables()[1];
		// sourceView must be a TextView with a top drawable; that drawable's width and the view's
		// measured width set the slot geometry animateDrop reads next.
		updateLayoutSize(compoundDrawableTop.getIntrinsicWidth(), sourceView.getMeasuredWidth());
		if (target instanceof ShortcutInfo) {
			ShortcutInfo newShortcutInfo = (ShortcutInfo) target;
			// If target launches the same component as source it flies into slot 0, otherwise into
			// slot 1.
			if ((((ShortcutInfo) newShortcutInfo).intent != null)
					&& (((ShortcutInfo) newShortcutInfo).intent.getComponent() != null)
					&& (source.intent != null)
					&& (((ShortcutInfo) newShortcutInfo).intent.getComponent()
					.equals(source.intent.getComponent()))) {
				isEqualComponent = true;
			}
		}
		animateDrop(target, targetView, sourceRect, scale, isEqualComponent ? 0 : 1, postAnim);
		animateIconIntoFolder(compoundDrawableTop);
		// Source is added after 350 ms, the same length as the fly-in started by
		// animateIconIntoFolder.
		postDelayed(new FolderIconAddItemRunnable(this, source), 350);
	}

	/**
	 * 省去ShortcutInfo对源的定义要求，直接使用同类的TitledItemInfo
	 * 作用同{@link #animateItemToFolder}.
	 */
	public final void animateItemToFolderDirect(TitledItemInfo source,
	                                            View sourceView,
	                                            TitledItemInfo target,
	                                            View targetView,
	                                            Rect sourceRect,
	                                            float scale,
	                                            Runnable postAnim) {
		Drawable compoundDrawableTop = ((TextView) sourceView).getCompoundDrawables()[1];
		updateLayoutSize(compoundDrawableTop.getIntrinsicWidth(), sourceView.getMeasuredWidth());
		// Always slot 1 here, as no component check is made between source and target.
		animateDrop(target, targetView, sourceRect, scale, 1, postAnim);
		animateIconIntoFolder(compoundDrawableTop);
		postDelayed(new FolderIconAddInfoRunnable(this, source), 350);
	}

	/**
	 * 拖拽释放的动画和拖拽后的展示动画.
	 *
	 * @param item，      拖拽的源对象
	 * @param view，      拖拽的源View,为空时不做动画
	 * @param sourceRect，目标区域,为空时按预览背景计算
	 * @param finalScale，源对象的目标最终的缩放比例
	 * @param itemType,   在预览中的目标位置索引
	 * @param postAnim，  动画结束后的后续Runnable
	 */
	private void animateDrop(ItemInfo item,
	                         View view,
	                         Rect sourceRect,
	                         float finalScale,
	                         int itemType,
	                         Runnable postAnim) {
		// -1 clears the item's grid cell position before it moves into the folder.
		item.cellX = -1;
		item.cellY = -1;
		if (view != null) {
			float firstScale;
			DragLayer dragLayer = launcher.getDragLayer();
			Rect rect = new Rect();
			dragLayer.getViewRectRelativeToSelf(view, rect);
			// Without a given target rect, rect and scale come from iconView; the icon's scale is
			// set to 1 while measuring and restored afterwards so the result ignores any scale it
			// currently has, and the returned scale replaces finalScale.
			if (sourceRect == null) {
				sourceRect = new Rect();
				Workspace workspace = launcher.getWorkspace();
				if (!(launcher.isWorkspaceLoading())
						&& getParent() != null
						&& getParent().getParent() != null
						&& (getParent().getParent() instanceof CellLayout)) {
					// Skipped while the workspace is loading or when the icon is not two levels
					// under a CellLayout; the same test guards the restore below.
					workspace.prepareLayoutForDrop((CellLayout) getParent().getParent());
				}
				//存储当前folder图标视图的缩放状态，以便恢复
				float scaleX = ViewHelper.getScaleX(this);
				float scaleY = ViewHelper.getScaleY(this);
				ViewHelper.setScaleX(this, 1.0f);
				ViewHelper.setScaleY(this, 1.0f);
				finalScale = dragLayer.getViewRectRelativeToSelf(iconView, sourceRect);
				ViewHelper.setScaleX(this, scaleX);
				ViewHelper.setScaleY(this, scaleY);
				if (!(launcher.isWorkspaceLoading())
						&& getParent() != null
						&& getParent().getParent() != null
						&& (getParent().getParent() instanceof CellLayout)) {
					workspace.restoreLayoutTransform((CellLayout) getParent().getParent());
				}
			}
			dropPending = true;
			if (getParent() != null && getParent().getParent() != null) {
				float y = ViewHelper.getTranslationY((View) getParent().getParent());
				int[] center = new int[2];
				// The index is capped at previewCount. Grid example with spacing 4.42, iconSize
				// 22.1, padding 6, cellSize 96 and index 1: transX = 2*4.42+22.1+6 ≈ 36.9, centre
				// x ≈ 36.9 + 0.23*96/2 ≈ 48. Reusing currentSlot is harmless because dispatchDraw
				// recomputes each slot before drawing it.
				currentSlot = computePreviewSlot(Math.min(FolderIcon.previewCount, itemType), currentSlot);
				currentSlot.transX = currentSlot.transX + cellPaddingX;
				currentSlot.transY = currentSlot.transY + cellPaddingY;
				float centerX = currentSlot.transX
						+ (currentSlot.scale * cellSize / 2.0F);
				float centerY = currentSlot.transY
						+ (currentSlot.scale * cellSize / 2.0F);
				center[0] = Math.round(centerX);
				center[1] = Math.round(centerY);
				firstScale = currentSlot.scale;
				// The slot centre is scaled by the icon's on-screen scale and shifted by the
				// parent layout's vertical translation; the flying view's final scale becomes that
				// scale times the slot's, e.g. 1.0 × 0.23.
				center[0] = Math.round(center[0] * finalScale);
				center[1] = (int) (y + Math.round(center[1] * finalScale));
				finalScale *= firstScale;
				sourceRect.offset(center[0] - view.getMeasuredWidth() / 2,
						center[1] - view.getMeasuredHeight() / 2);
				// Items landing in a visible slot end half transparent; those at or beyond
				// previewCount fade out fully.
				dragLayer.animateView(view, rect, sourceRect,
						(itemType < FolderIcon.previewCount) ? 0.5F : 0.0F,
						finalScale, 400,
						new DecelerateInterpolator(2.0F),
						new AccelerateInterpolator(2.0F),
						postAnim, false);
			}
			// Runs after the same 400 ms as the fly-in animation.
			postDelayed(new FolderIconPlaceRunnable(this, item, itemType), 400);
			return;
		}
		// Without a view the item is placed at once and postAnim runs right away.
		placeItem(item, itemType);
		if (postAnim != null) {
			postAnim.run();
		}
		isDraggingPreview = false;
	}

	final void placeItem(ItemInfo item, int type) {
		// Only an index equal to the current item count adds the item; any other index means the
		// drop matched an existing child, so the dragged item's own row, if it has one (id not
		// -1), is deleted instead. With 4 items, index 4 adds and index 2 deletes.
		if (type == info.getItemCount()) {
			addItem(item);
		} else if (item.id != -1) {
			LauncherModel.deleteItemFromDatabase(launcher, item);
		}
	}

	/**
	 * 释放，添加到当前的图标
	 *
	 * @param d，待拖拽的对象
	 */
	public final void onDrop(DragObject d) {
		ItemInfo item;
		View dragView;
		// Folders dropped onto a folder are ignored; any other non-AppInfo must be a ShortcutInfo.
		if (d.dragInfo instanceof AppInfo) {
			item = (AppInfo) d.dragInfo;
		} else {
			if (d.dragInfo instanceof FolderInfo) {
				return;
			}
			item = (ShortcutInfo) d.dragInfo;
		}
		folder.cancelDrag();
		final boolean isOpen = launcher.getWorkspace().getOpenFolder() == this.folder;
		boolean skipAnimation;
		// Animation is skipped for internal or preview drops onto a drawer folder and whenever
		// this folder is open; otherwise it follows the global animation setting.
		if ((info.itemType == 1
				&& (d.isInternalDrag || d.isPreviewDrop))
				|| isOpen) {
			skipAnimation = true;
		} else {
			skipAnimation = !AnimationLock.isAnimationEnabled();
		}
		// Only a preview drop onto the open folder keeps the item marked as in the folder preview.
		item.isInFolderPreview = !d.isPreviewDrop || !isOpen ? false : true;
		if (skipAnimation) {
			dragView = null;
		} else {
			dragView = d.dragView;
		}
		// 文件夹中已有相同组件时,放到该子项的位置
		if (item instanceof ShortcutInfo && info instanceof FolderInfo2) {
			ArrayList<ShortcutInfo> children = ((FolderInfo2) info).children;
			Intent intent = ((ShortcutInfo) item).intent;
			if (intent != null
					&& intent.getComponent() != null) {
				int size = children.size();
				for (int i = 0; i < size; i++) {
					ShortcutInfo shortcutInfo = children.get(i);
					if (shortcutInfo.intent != null
							&& intent.getComponent().equals(shortcutInfo.intent.getComponent())) {
						// A matching component gives index i, below the item count, which
						// placeItem treats as a match and does not add.
						animateDrop(item, dragView, null, 1.0f, i, d.postAnimationRunnable);
						return;
					}
				}
			}
		}
		// No match: the index equals the item count, so placeItem adds the item as a new child.
		int j = info.getItemCount();
		animateDrop(item, dragView, null, 1.0f, j, d.postAnimationRunnable);
	}

	/**
	 * 更新图标的尺寸。包括图标本身、图标预览等。<br>
	 * 同时计算预览区域的偏移量、缩放系数和间距.
	 *
	 * @param bitmapDrawableTopWidth，预览图标中的图标(之一)的Draw宽度(一般是高和宽)
	 * @param cellHeight，                 当前视图的测量宽度
	 */
	private void updateLayoutSize(int bitmapDrawableTopWidth, int cellHeight) {
		// Recomputes only when the drawable width or the measured width changed. Grid example with
		// cellSize 96 and previewPadding 6: scaleFactor = (96-12)/(96*3.8) ≈ 0.230, iconSize ≈
		// 22.1, cellSpacing = 22.1*0.8/4 ≈ 4.42.
		if (cellSize != bitmapDrawableTopWidth || cachedCellHeight != cellHeight) {
			cellSize = bitmapDrawableTopWidth;
			cachedCellHeight = cellHeight;
			int i = FolderPreviewAnimator.previewBaseWidth;
			int mPreviewSizeInit = FolderPreviewAnimator.previewPadding;
			availableWidth = i - (2 * mPreviewSizeInit);
			switch (layoutStyle) {
				case 22:
					cellPaddingX = mPreviewSizeInit;
					cellPaddingY = mPreviewSizeInit;
					scaleFactor = (cellSize - (2 * cellPaddingX)) / (cellSize * 3.8f);
					iconSize = cellSize * scaleFactor;
					cellSpacing = iconSize * 0.8f / 4.0f;
					break;
				// Stacked style only scales icons to 85%; padding and spacing stay untouched.
				case 24:
					scaleFactor = 0.85f;
					iconSize = cellSize * scaleFactor;
				default:
					break;
			}
		}
	}

	/**
	 * 获取内层(预览图标所在区域)布局的宽度.
	 *
	 * @return float 宽度
	 */
	public final float getInnerWidth() {
		// Example: cellSize 96 with padding 6 gives 84.
		return cellSize - 2 * cellPaddingX;
	}

	private void updateSize(Drawable d) {
		updateLayoutSize(d.getIntrinsicWidth(), getMeasuredWidth());
	}

	private FolderIconTransformState computePreviewSlot(int itemIndex,
	                                                    FolderIconTransformState previewSlot) {
		int rotate = 0;
		float sizeScaleFactor = scaleFactor;
		float AppCenterX = 0.0F;
		float AppCenterY = 0.0F;
		float x;
		float y;
		float density = LauncherApplication.getDensity();
		switch (layoutStyle) {
			case 22:
				//确定图标视图预览的缩放状态（主要是缩放范围及位移）.图标视图内预留了间隙.
				int row = itemIndex % 3;
				int col = itemIndex / 3;
				// index % 3 picks the horizontal position and index / 3 the vertical one; index 5
				// gives 2 and 1, so with the grid example numbers x = 3*4.42+2*22.1 ≈ 57.5 and y =
				// 2*4.42+22.1 ≈ 30.9.
				x = (row + 1) * cellSpacing + row * iconSize;
				y = (col + 1) * cellSpacing + iconSize * col;
				break;
			case 24:
			default:
				// 叠放样式,以folder合图中央为旋转中心
				AppCenterX = cellSize / 2;
				AppCenterY = cellSize / 2;
				// Index 0 sits bottom-left tilted -6°, index 1 top-centred and shifted 3 dp right,
				// and every later index at the right edge, 0.1 smaller and tilted 8°.
				if (itemIndex == 0) {
					x = 0;
					y = cellSize - iconSize;
					rotate = -6;
				} else if (itemIndex == 1) {
					float offset = 3 * density;
					rotate = 0;
					// With container -101 the shift goes left instead and the tilt is 3°.
					if (info.container == -101L) {
						offset = -offset;
						rotate = 3;
					}
					x = offset + (cellSize - iconSize) / 2;
					y = 0;
				} else {
					float offset = 11 * density;
					// With container -101 the 11 dp overhang past the right edge is halved.
					if (info.container == -101L) {
						offset = offset / 2;
					}
					x = cellSize - iconSize + offset;
					y = (cellSize - iconSize) / 2 + 2 * density;
					sizeScaleFactor -= 0.1F;
					rotate = 8;
				}
		}
		// A null slot makes a new object; otherwise the given one is overwritten and returned.
		// state resets to 0, which means no tint in drawPreviewSlot.
		if (previewSlot == null) {
			previewSlot = new FolderIconTransformState(this, x, y, sizeScaleFactor);
			previewSlot.rotate = rotate;
			previewSlot.centerX = AppCenterX;
			previewSlot.centerY = AppCenterY;
			previewSlot.state = 0;
			return previewSlot;
		}
		previewSlot.transX = x;
		previewSlot.transY = y;
		previewSlot.scale = sizeScaleFactor;
		previewSlot.rotate = rotate;
		previewSlot.centerX = AppCenterX;
		previewSlot.centerY = AppCenterY;
		previewSlot.state = 0;
		return previewSlot;
	}

	private void drawPreviewSlot(Canvas canvas,
	                             FolderIconTransformState la) {
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG));
		canvas.save();
		// Scale applies after the translate, so bounds of cellSize shrink to cellSize*scale, and
		// rotation centres are in unscaled cell coordinates.
		canvas.translate(la.transX, la.transY);
		canvas.scale(la.scale, la.scale);
		if (la.rotate != 0) {
			canvas.rotate(la.rotate, la.centerX, la.centerY);
		}
		Drawable d = la.drawable;
		if (d != null) {
			d.setBounds(0, 0, cellSize, cellSize);
			d.setFilterBitmap(true);
			// state is the alpha of a black SRC_ATOP tint, so 0 leaves the icon unchanged and
			// larger values darken it; the filter is removed afterwards because the drawable can
			// be the same object its item view draws.
			d.setColorFilter(Color.argb(la.state, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
			if ((d instanceof BitmapIconDrawable)
					&& AnimationLock.isAnimationEnabled()
					&& !isGridLayout()) {
				((BitmapIconDrawable) d).drawIcon(canvas);
			} else {
				d.draw(canvas);
			}
			d.clearColorFilter();
			d.setFilterBitmap(false);
		}
		canvas.restore();
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// 绘制文件夹中的预览图标
		if (folder != null && (!(FolderIcon.isGridLayout())
				|| (!(folder.isOpen || info.opened)))) {
			ArrayList<View> items = folder.getItemViews(false);
			// Slot sizes follow the dragged drawable or the first item's icon; an empty folder
			// keeps the last sizes.
			if (isDraggingPreview) {
				updateSize(dragPreviewSlot.drawable);
			} else if (items.size() != 0) {
				updateSize(((TextView) items.get(0)).getCompoundDrawables()[1]);
			}
			canvas.save();
			//直接用{@link iconView}的左边和顶部作为图标开始绘制的坐标原点.
			canvas.translate(iconView.getLeft() + cellPaddingX, iconView.getTop() + cellPaddingY);
			//当前绘制的个数.
			int numItemsInPreview;
			// Grid draws at most previewCount real items; stacked always draws all slots, so one
			// item gives the fallback at index 2, the secondary placeholder at index 1 and the
			// item at index 0.
			if (FolderIcon.isGridLayout()) {
				numItemsInPreview = Math.min(items.size(), FolderIcon.previewCount);
			} else {
				numItemsInPreview = FolderIcon.previewCount;
			}
			if (!isDraggingPreview) {
				for (int index = numItemsInPreview - 1;//从最后一个开始绘制,不足时用占位图
				     index >= 0; index--) {
					// Drawing in reverse paints index 0 last, on top of the others.
					if (index < items.size()) {
						TextView tv = (TextView) items.get(index);
						Drawable d = tv.getCompoundDrawables()[1];
						currentSlot = computePreviewSlot(index, currentSlot);
						currentSlot.drawable = d;
					} else {
						if (index == 1) {
							currentSlot = computePreviewSlot(index, currentSlot);
							currentSlot.drawable = FolderIcon.secondaryPreviewDrawable;
						} else {
							currentSlot = computePreviewSlot(index, currentSlot);
							currentSlot.drawable = FolderIcon.fallbackPreviewDrawable;
						}
					}
					drawPreviewSlot(canvas, currentSlot);
				}
			} else {
				drawPreviewSlot(canvas, dragPreviewSlot);
			}
			canvas.restore();
		}
	}

	private void animateIconIntoFolder(final Drawable icon) {
		updateSize(icon);
		// The fly-in ends at slot 0's geometry and starts centred in availableWidth, e.g.
		// (80-96)/2 = -8 for a 96 px icon in an 80 px area; 350 ms matches the delayed add in the
		// animateItemToFolder methods.
		FolderIconTransformState prevSlot = computePreviewSlot(0, null);
		final float previewCenterX = (availableWidth - icon.getIntrinsicWidth()) / 2;
		final float previewCenterY = (availableWidth - icon.getIntrinsicHeight()) / 2;
		dragPreviewSlot.drawable = icon;
		ValueAnimatorWrapper va = ValueAnimatorWrapper.ofFloat(0.0f, 1.0f);
		va.addUpdateListener(new FolderIconTransformUpdater(this, previewCenterX, prevSlot, previewCenterY));
		va.addListener(new FolderIconAnimationFlagListener(this));
		va.setDuration(350L);
		va.start();
	}

	public final void setTitleVisible(boolean isTitleVisible) {
		// INVISIBLE keeps the title's space, so the icon does not move when the title is hidden.
		if (isTitleVisible) {
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 文件夹有变化,刷新图标.
	 */
	@Override
	public final void onFolderChanged() {
		// The preview is painted in dispatchDraw from the folder's item views, so any change needs
		// a redraw and a relayout.
		invalidate();
		requestLayout();
	}

	@Override
	public final void onItemAdded(ItemInfo item) {
		invalidate();
		requestLayout();
	}

	@Override
	public final void onItemRemoved(ItemInfo item) {
		invalidate();
		requestLayout();
	}

	@Override
	public final void onTitleChanged(CharSequence title) {
		titleView.setText(title.toString());
		// The content description takes the new name as well, so accessibility services read the
		// renamed folder.
		setContentDescription(String.format(mContext
				.getString(R.string.folder_name_format), new Object[]{title}));
	}

	/**
	 * The folder closed: the title is read again and the preview is laid out and drawn anew from
	 * the items it has now.
	 */
	final void onFolderClosed() {
		titleView.setText(info.title);
		requestLayout();
		invalidate();
	}

	public final void setTitleTextColor(int color) {
		titleView.setBaseTextColor(color);
	}

	/**
	 * 重新加载子项图标,并刷新文件夹中的视图.
	 *
	 * @param toolbarLight 提供图标缓存
	 */
	@Override
	public final void applyTheme(MainThreadPoster mainThreadPoster, IconRequest toolbarLight) {
		// Inside the loop info names the child shortcut, hiding the folder's field; dynamic icons
		// are rebuilt, the rest read from the icon cache by intent, before the folder's item views
		// are themed.
		if (info instanceof FolderInfo2) {
			ArrayList<ShortcutInfo> childs = ((FolderInfo2) info).children;
			for (ShortcutInfo info : childs) {
				if (info.dynamicIcon) {
					info.updateIcon(getContext(), toolbarLight.iconCache);
				} else {
					info.icon = toolbarLight.iconCache.getIcon(info.intent);
				}
			}
		}
		folder.cellLayout.getShortcutsAndWidgets().applyTheme(mainThreadPoster, toolbarLight);
		if (mainThreadPoster != null) {
			// The icon refresh is posted to the main thread, and only when a poster is given.
			mainThreadPoster.post(new FolderIconThemeRefresher(this));
		}
	}
}
