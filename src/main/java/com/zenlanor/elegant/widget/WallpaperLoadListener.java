package com.zenlanor.elegant.widget;

import android.widget.ImageView;

/**
 * Sets the icon from the response. An empty result or an error falls back to the default icon.
 */
final class WallpaperLoadListener implements com.android.volley.a.t{
	final WallPaperPreviewDesktopView owner;
	final int index;
	WallpaperLoadListener(WallPaperPreviewDesktopView owner,int index){
		this.owner=owner;
		this.index=index;
	}
	@Override
	public final void a(com.android.volley.a.s response) {
		if(response.b()!=null){
			owner.setIconDrawable(response.b(), index);
		}else{
			owner.setIconDrawable(null, index);
		}
	}

	@Override
	public final void a(com.android.volley.aa error) {
		owner.setIconDrawable(null, index);
	}

	@Override
	public final ImageView a() {
		// Returns no target view, so the owner sets the icon itself.
		return null;
	}
}
