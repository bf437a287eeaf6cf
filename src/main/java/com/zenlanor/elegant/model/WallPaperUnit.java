package com.zenlanor.elegant.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One wallpaper, as the wallpaper server lists it and as the store keeps it once downloaded. Two
 * units are equal when their image URL is. downloadState is 0 not downloaded, 2 downloaded and 3
 * downloading.
 */
public class WallPaperUnit implements ImageInfo, Parcelable {

	public String onlyId;
	/** the full-size image */
	public String url;
	/** the small image shown in lists */
	public String thumbnailPath;
	/** the downloaded file on this device */
	public String localPath;
	public int downloadState;
	public int downloadCount;
	public WallPaperType type;

	public WallPaperUnit() {
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof WallPaperUnit)) {
			return false;
		}
		WallPaperUnit other = (WallPaperUnit) o;
		// A unit with no url equals only itself. onlyId and the local state are ignored, so a
		// downloaded copy equals its listed one.
		return url != null && url.equals(other.url);
	}

	@Override
	public int hashCode() {
		return url == null ? 0 : url.hashCode();
	}

	/** The category a wallpaper belongs to. */
	public static class WallPaperType implements Parcelable {

		public String id;
		public String name;

		public WallPaperType() {
		}

		WallPaperType(Parcel in) {
			id = in.readString();
			name = in.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			out.writeString(id);
			out.writeString(name);
		}

		/**
		 * Raw type. Parcel finds this by the name CREATOR when readParcelable rebuilds the type.
		 */
		public static final Parcelable.Creator CREATOR = new WallPaperTypeCreator();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// This order must match the Parcel constructor read for read.
		out.writeString(onlyId);
		out.writeString(url);
		out.writeString(thumbnailPath);
		out.writeString(localPath);
		out.writeInt(downloadState);
		out.writeInt(downloadCount);
		// Writes the class name before the fields, so a null type is allowed and reads back as
		// null.
		out.writeParcelable(type, flags);
	}

	WallPaperUnit(Parcel in) {
		onlyId = in.readString();
		url = in.readString();
		thumbnailPath = in.readString();
		localPath = in.readString();
		downloadState = in.readInt();
		downloadCount = in.readInt();
		// The app's class loader is passed so that the nested class can be found by name.
		type = in.readParcelable(WallPaperType.class.getClassLoader());
	}

	public static final Parcelable.Creator<WallPaperUnit> CREATOR = new WallPaperUnitCreator();
}
