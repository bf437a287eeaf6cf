/*
 * Mock home screen that shows the theme's icons over a wallpaper preview and animates a preview
 * panel in and out. On attach it looks for one PNG per entry of iconNames under the app's files
 * directory. It then either loads the icon through the image loader, with a WallpaperLoadListener
 * carrying the entry's index, or shows the default icon, and setIconDrawable fills the matching
 * view from iconViewIds. setPreviewVisible plays the show or hide animations and records
 * previewVisible, which HideViewRunnable checks before hiding the whole view.
 */
package com.zenlanor.elegant.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlanor.elegant.DrawableIds;
import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.LayoutResources;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.WallpaperManager2;

import java.io.File;

public class WallPaperPreviewDesktopView extends RelativeLayout {

	public WallPaperPreviewDesktopView(Context context) {
		super(context);
		this.context=context;
	}

	public WallPaperPreviewDesktopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}

	/**
	 * Parallel to iconViewIds by index, and the first four entries also match labelIds.
	 */
	String[] iconNames = {
			"com_android_contacts_com_android_contacts_activities_peopleactivity",
			"com_android_calculator2_com_android_calculator2_calculator",
			"com_android_gallery3d_com_android_gallery3d_app_gallery",
			"com_android_settings_com_android_settings_settings",

			"com_android_contacts_com_android_contacts_activities_dialtactsactivity",
			"com_android_mms_com_android_mms_ui_conversationlist",
			"com_android_camera_com_android_camera_camera",
			"com_android_browser_com_android_browser_browseractivity",
			"ic_allapps", };
	int[] iconViewIds = {IdRes.contactsIcon,
			IdRes.calculatorIcon, IdRes.galleryIcon, IdRes.settingsIcon,IdRes.dialerIcon,
			IdRes.messagingIcon,IdRes.cameraIcon,IdRes.browserIcon,IdRes.allAppsIcon};
	/**
	 * Labels exist only for indices 0 to 3, and setIconDrawable sets text only on those icons.
	 */
	int[] labelIds={StringIds.contactsLabel,StringIds.calculatorLabel,StringIds.galleryLabel,StringIds.settingsLabel};
	com.android.volley.custom.FileImageLoader imageLoader;
	Context context;
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		//find each preview view and display previews
		imageLoader=WallpaperManager2.getInstance().getImageLoader(context);
		for(int i=0;i<iconNames.length;i++){
			// the last entry is the dock's all-apps icon
			boolean isDockIcon=i==8;
			StringBuffer pathBuffer=new StringBuffer();
			pathBuffer.append(context.getFilesDir().getAbsolutePath()+"/.launcher_theme");
			String iconPath;
			if(isDockIcon){
				iconPath=pathBuffer.append("/dock_icon/drawable/ic_allapps").toString();
			}else{
				// Index 1, for example, resolves to the files directory plus
				// /.launcher_theme/app_icon/drawable/ and its name, and .png is appended next.
				iconPath=pathBuffer.append("/app_icon/drawable/"+iconNames[i]).toString();
			}
			String iconFile=iconPath+".png";
			File file=new File(iconFile);
			if(!file.exists()){
				setIconDrawable(null, i);
			}else if(imageLoader!=null){
				imageLoader.get(iconNames[i], new WallpaperLoadListener(this, i), 0,0,file);
			}
		}
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	final void setIconDrawable(BitmapDrawable icon,int i){
		// For a missing icon, indices 0 to 3 also get the default label; other labels are left as
		// they were.
		if(icon==null){
			ImageView iconView=(ImageView) findViewById(iconViewIds[i]).findViewById(IdRes.iconImage);
			iconView.setImageResource(DrawableIds.defaultIcon);
			if(i<=3){
				TextView textview=(TextView) findViewById(iconViewIds[i]).findViewById(IdRes.iconLabel);
				textview.setText(StringIds.defaultAppLabel);
			}
		}else{
			ImageView iconView=(ImageView) findViewById(iconViewIds[i]).findViewById(IdRes.iconImage);
			iconView.setImageDrawable(icon);
			// With a loaded icon, the first four show their own label and the rest hide their
			// label entirely.
			if(i<=3){
				TextView textview=(TextView) findViewById(iconViewIds[i]).findViewById(IdRes.iconLabel);
				textview.setText(labelIds[i]);
			}else{
				((TextView) findViewById(iconViewIds[i]).findViewById(IdRes.iconLabel)).setVisibility(View.GONE);
			}
		}
	}
	boolean previewVisible;
	public final void setPreviewVisible(boolean value){
		previewVisible=value;
		if(value){
			findViewById(IdRes.previewPanel).setVisibility(View.VISIBLE);
			findViewById(IdRes.blockPanel).setVisibility(View.VISIBLE);
			Animation showAnim=AnimationUtils.loadAnimation(context, LayoutResources.showPreview);
			findViewById(IdRes.previewPanel).startAnimation(showAnim);
			Animation blockAnim=AnimationUtils.loadAnimation(context, LayoutResources.showBlock);
			findViewById(IdRes.blockPanel).setAnimation(blockAnim);
		}else{
			Animation hideAnim=AnimationUtils.loadAnimation(context, LayoutResources.hidePreview);
			findViewById(IdRes.previewPanel).startAnimation(hideAnim);
			Animation unBlockAnim=AnimationUtils.loadAnimation(context, LayoutResources.hideBlock);
			findViewById(IdRes.blockPanel).startAnimation(unBlockAnim);
			// After 500 ms the view is hidden only if no later call has set previewVisible back to
			// true.
			new Handler().postDelayed(new HideViewRunnable(this), 500);
		}
	}

}
