package com.zenlanor.elegant.model;

/**
 * A theme category: the id its themes are listed by, its title, description and image.
 */
public class CategoryItemModel implements ImageInfo {

	/**
	 * The id that this category's themes are listed by.
	 */
	public String id;
	public String title;
	public String description;
	public String imageUrl;

	@Override
	public String getUrl() {
		return imageUrl;
	}
}
