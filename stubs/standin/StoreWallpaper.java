/*
 * Part of the stand-in for the store's servers (see StoreStandIn): one wallpaper of its data set.
 */
package standin;

import java.time.LocalDate;
import java.time.ZoneOffset;

/**
 * One wallpaper the stand-in offers: its category, when it came out, how often it was downloaded
 * and the colour of its picture.
 */
final class StoreWallpaper {
	final String id;
	final String categoryId;
	final long createTime;
	final int downloads;
	/** "#RRGGBB". */
	final String colour;

	StoreWallpaper(String id, String categoryId, String released, int downloads, String colour) {
		this.id = id;
		this.categoryId = categoryId;
		this.createTime = LocalDate.parse(released).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
		this.downloads = downloads;
		this.colour = colour;
	}
}
