package com.zenlanor.elegant.widget;

/**
 * The states of a download bar: IDLE offers the download, LOADING shows it running, PENDING
 * waiting to start, DOWNLOADING that the file is here and can be applied, COMPLETE that it is
 * the one in use, INSTALL that it can be installed.
 */
public final class DownloadState {

	/**
	 * Plain int codes from 0 to 5. A state is one of these values, so they must stay distinct.
	 */
	public static final int IDLE = 0;
	public static final int LOADING = 1;
	public static final int PENDING = 2;
	public static final int DOWNLOADING = 3;
	public static final int COMPLETE = 4;
	public static final int INSTALL = 5;

	private DownloadState() {
	}
}
