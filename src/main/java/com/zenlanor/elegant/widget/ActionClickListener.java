/*
 * Gates taps on the details screen's action control before handing them to the activity. A tap is
 * dropped while the activity is busy or too soon after the last accepted tap, and refused with a
 * toast while paused. Otherwise the tap calls setupLayout when the download bar is DOWNLOADING. In
 * any other state it needs the network first, then runs handleDownloadClick or startResourceTask
 * depending on downloadStarted.
 */
package com.zenlanor.elegant.widget;

import android.view.View;

import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.WallpaperManager2;

final class ActionClickListener implements View.OnClickListener {
    final BaseDetailsActivity activity;

    ActionClickListener(BaseDetailsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        final long currentTime = System.currentTimeMillis();
        // The time since lastClickTime is compared with downloadStartTime: with downloadStartTime
        // 1000, a tap 600 ms after the last accepted one is ignored.
        if (currentTime - this.activity.lastClickTime < this.activity.downloadStartTime || this.activity.isBusy) {
            return;
        }
        if (this.activity.isPaused) {
            WallpaperManager2.getInstance().showToast(this.activity, StringIds.action_not_allowed);
            return;
        }

        if (this.activity.downloadBar.state == DownloadState.DOWNLOADING) {
            this.activity.setupLayout();
        } else if (this.activity.downloadBar.state != DownloadState.DOWNLOADING) {
            if (!ThemeUtils.isNetworkAvailable(this.activity)) {
	        	WallpaperManager2.getInstance().showToast(this.activity,StringIds.network_unavailable);
	            return;
	        }
	        if (!this.activity.downloadStarted) {
                this.activity.lastClickTime = System.currentTimeMillis();
                this.activity.handleDownloadClick();
	        } else {
                this.activity.lastClickTime = System.currentTimeMillis();
	        		this.activity.startResourceTask();
	        }
		}
	}
}
