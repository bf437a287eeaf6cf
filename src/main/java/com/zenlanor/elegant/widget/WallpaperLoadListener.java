/*
 * Image loader callback that passes the result for one icon, identified by its index, back to the
 * preview desktop view.
 */
package com.zenlanor.elegant.widget;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

final class WallpaperLoadListener implements com.android.volley.toolbox.ImageLoader.ImageListener{
	final WallPaperPreviewDesktopView owner;
	final int index;
	WallpaperLoadListener(WallPaperPreviewDesktopView owner,int index){
		this.owner=owner;
		this.index=index;
	}
	@Override
	public final void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate) {
		// A response without a bitmap and an error response both fall back to the default icon by
		// passing a null drawable.
		if(response.getBitmap()!=null){
			owner.setIconDrawable(new BitmapDrawable(owner.getResources(), response.getBitmap()), index);
		}else{
			owner.setIconDrawable(null, index);
		}
	}

	@Override
	public final void onErrorResponse(com.android.volley.VolleyError error) {
		owner.setIconDrawable(null, index);
	}

	public final ImageView a() {
		return null;
	}
}
