package com.zenlanor.elegant.model;

/**
 * A theme subject (a themed collection): its id, texts, cover image and the weight the server
 * pages subjects by.
 */
public class SubjectInfoModel implements ImageInfo {

	public String id;
	public String title;
	public String subtitle;
	public String description;
	public String weight;
	/**
	 * The image that getUrl gives to the loader and to list views.
	 */
	public String coverUrl;

	@Override
	public String getUrl() {
		return coverUrl;
	}
}
