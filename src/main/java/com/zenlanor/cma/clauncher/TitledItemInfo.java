package com.zenlanor.cma.clauncher;

public class TitledItemInfo
		extends ItemInfo {

	public boolean isSelected;

	/** The app was installed after the drawer was first filled and is not seen yet: is_new_install. */
	public boolean isNew;

	public boolean isLocked;

	public boolean isHidden;

	public CharSequence title;

	/** The kind of folder: 1 for a drawer folder; stored in the folder_type column. */
	public int folderType;

	/** The item was just added and its view is shown once it is laid out. */
	public boolean pendingReveal;

	/**
	 * The copy constructor resets isLocked to false and does not copy isSelected or isNew.
	 */
	protected Object clone() {
		return new TitledItemInfo(this);
	}

	public TitledItemInfo() {
		isLocked = false;
		isHidden = false;
	}

	TitledItemInfo(TitledItemInfo itemInfo2) {
		super(itemInfo2);
		isLocked = false;
		isHidden = false;
		container = itemInfo2.container;
		isHidden = itemInfo2.isHidden;
		title = itemInfo2.title;
	}

	/**
	 * Hashes isLocked, id and title, but equals compares only id and title, so two equal
	 * items whose isLocked differs get different hashes.
	 */
	public int hashCode() {
		boolean isLocked1;
		if (isLocked) {
			isLocked1 = true;
		} else
			isLocked1 = false;
		return ((31 + (isLocked1 ? 1231 : 1237)) * 31 + (int) id) * 31 + (title != null ? title
				.hashCode() : 0);
	}

	/**
	 * Requires the same runtime class and matching id and title, with a null title equal only
	 * to a null title.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		boolean flag = false;
		if (obj != null) {
			if (getClass() == obj.getClass()) {
				TitledItemInfo itemInfo2 = (TitledItemInfo) obj;
				if (this.id != itemInfo2.id)
					;
				else if (title == null) {
					if (itemInfo2.title == null)
						flag = true;
				} else if (title.equals(itemInfo2.title))
					flag = true;
			}
		}
		return flag;
	}
}
