package com.zenlanor.elegant.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One theme, as the theme server lists it and as the store keeps it. packageName is the theme's
 * own key: the store's only_id, the name of its folder under .ThemeResources and, with a prefix,
 * the name of its package; two models are equal when their packageName is. status is 0 not
 * downloaded, 2 downloaded, 3 downloading, 4 failed and 5 in use.
 */
public class ThemeInfoModel implements ImageInfo, Parcelable, Serializable {

	/**
	 * Fixed, so stored serialized models stay readable for as long as the fields remain
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	public String id;
	public String packageName;
	public String title;
	public String author;
	public String description;
	/** size of the theme file in bytes, as text */
	public String size;
	/** "AMR" for a downloaded theme file, "DIY" for one made from a package, "OLD" for an older one */
	public String type;
	public int status;
	public String downloadUrl;
	/** the theme file on this device */
	public String localPath;
	/** the thumbnail: a URL for a server theme, a file path for a DIY one */
	public String previewUrl;
	/** the theme's page, opened in the market when fromMarket is "true" */
	public String url;
	public List<Preview> previews;
	/** the server's paging position of this theme */
	public String orderNum;
	public String isPaid;
	public String fromMarket;
	public String createTime;

	public ThemeInfoModel() {
	}

	@Override
	public String getUrl() {
		return previewUrl;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ThemeInfoModel)) {
			return false;
		}
		ThemeInfoModel other = (ThemeInfoModel) o;
		// A model with no packageName equals only itself, even when compared with another model
		// that has none.
		return packageName != null && packageName.equals(other.packageName);
	}

	@Override
	public int hashCode() {
		return packageName == null ? 0 : packageName.hashCode();
	}

	/** One preview image of a theme: a URL, or a file path for a DIY theme. */
	public static class Preview implements ImageInfo, Serializable {

		private static final long serialVersionUID = 1L;

		public String path;

		public Preview(String path) {
			this.path = path;
		}

		@Override
		public String getUrl() {
			return path;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// This order must match the Parcel constructor read for read. A new field goes at the same
		// place in both.
		out.writeString(id);
		out.writeString(packageName);
		out.writeString(title);
		out.writeString(author);
		out.writeString(description);
		out.writeString(size);
		out.writeString(type);
		out.writeInt(status);
		out.writeString(downloadUrl);
		out.writeString(localPath);
		out.writeString(previewUrl);
		out.writeString(url);
		out.writeString(orderNum);
		out.writeString(isPaid);
		out.writeString(fromMarket);
		out.writeString(createTime);
		// -1 marks a null list, so both an empty list and no list come back as they were written.
		if (previews == null) {
			out.writeInt(-1);
		} else {
			out.writeInt(previews.size());
			for (Preview preview : previews) {
				out.writeString(preview.path);
			}
		}
	}

	ThemeInfoModel(Parcel in) {
		id = in.readString();
		packageName = in.readString();
		title = in.readString();
		author = in.readString();
		description = in.readString();
		size = in.readString();
		type = in.readString();
		status = in.readInt();
		downloadUrl = in.readString();
		localPath = in.readString();
		previewUrl = in.readString();
		url = in.readString();
		orderNum = in.readString();
		isPaid = in.readString();
		fromMarket = in.readString();
		createTime = in.readString();
		// A negative count means the written list was null, so previews stays null.
		int count = in.readInt();
		if (count >= 0) {
			previews = new ArrayList<Preview>(count);
			for (int i = 0; i < count; i++) {
				// Only the path of each preview travels in the parcel.
				previews.add(new Preview(in.readString()));
			}
		}
	}

	public static final Parcelable.Creator<ThemeInfoModel> CREATOR = new ThemeInfoCreator();
}
