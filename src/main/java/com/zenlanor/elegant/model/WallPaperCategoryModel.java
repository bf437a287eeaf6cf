package com.zenlanor.elegant.model;

/**
 * A wallpaper category: its title, the name the server lists its wallpapers under, and its
 * thumbnail.
 */
public class WallPaperCategoryModel implements ImageInfo {

	public String title;
	public String childName;
	public String thumbnailUrl;

	/**
	 * The thumbnail is what list views show and tag for this category.
	 */
	@Override
	public String getUrl() {
		return thumbnailUrl;
	}
}
