package com.zenlanor.elegant.model;

/**
 * Something with an image to show: the image loader reads its URL (or local path), and list
 * views tag their image views with it to check that a loaded image still belongs there.
 */
public interface ImageInfo {

	/**
	 * May be null when the model's image field is unset.
	 */
	String getUrl();
}
