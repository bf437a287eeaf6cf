/*
 * Applies background results to the details activity on the handler's thread, keyed by message
 * codes. Worker threads and the download callback set fields on the activity and then send a code.
 * Each case updates the download bar and the activity's isBusy, downloadStarted and isPaused
 * flags. The activity is held weakly, so a queued message does not keep a finished screen alive,
 * and messages that arrive after it is collected are ignored.
 */
package com.zenlanor.elegant.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;
import com.zenlanor.elegant.StringIds;

import java.lang.ref.WeakReference;

public final class DetailsHandler extends Handler {
    private WeakReference<BaseDetailsActivity> activityRef;

    public DetailsHandler(final BaseDetailsActivity activity) {
        super();
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if ((msg != null || activityRef != null) && activityRef.get() != null) {
            BaseDetailsActivity activity = activityRef.get();
            switch (msg.what) {
                // Codes 3 and 4 both clear isBusy. Code 4 also resets downloadStarted, so the next
                // tap takes the handleDownloadClick path again.
                case 3: {
                    activity.downloadBar.showDownloadingState();
                    activity.onDataChanged();
                    activity.isBusy = false;
                    break;
                }
                case 4: {
                    activity.downloadBar.showInstallState();
                    activity.onDataChanged();
                    activity.downloadStarted = false;
                    activity.isBusy = false;
                    break;
                }
                case 5: {
                    activity.bindDataViews();
                    break;
                }
                // Marking downloadStarted makes the next accepted tap run startResourceTask
                // instead of handleDownloadClick.
                case 7: {
                    activity.downloadBar.showDownloadingState();
                    activity.downloadStarted = true;
                    break;
                }
                // With isPaused set, the action listener refuses further taps with a toast.
                case 8: {
                    activity.downloadBar.showCompleteState();
                    activity.isPaused = true;
                    break;
                }
                // Only the label and state change here. PENDING is not DOWNLOADING, so a tap in
                // this state goes down the network and download branch.
                case 9: {
                    DownLoadItemBottom downloadBar = activity.downloadBar;
                    downloadBar.actionText.setText(StringIds.download_waiting);
                    downloadBar.state = DownloadState.PENDING;
                    break;
                }
                case 16: {
                    activity.onDataChanged();
                    break;
                }
                case 17: {
                    activity.downloadBar.showInstallState();
                    activity.onDataChanged();
                    break;
                }
                // Reads progressValues as written by the download callback, with index 0 as
                // current and index 1 as total. A total of 0 or less is skipped, so there is no
                // division by zero. For 30 of 120 bytes the percent is 25, and overshoot is capped
                // at 100.
                case 18: {
                    DownLoadItemBottom downloadBar = activity.downloadBar;
                    long total = activity.progressValues[1];
                    long current = activity.progressValues[0];
                    if (total > 0L) {
                        int percent = (int) (current * 100L / total);
                        if (percent > 100) {
                            percent = 100;
                        }
                        // Shift the progress view up by the part that is still missing.
                        if (downloadBar.showProgress) {
                            downloadBar.arrowIcon.setVisibility(View.VISIBLE);
                            // With slideDistance 200 and 25 percent done, the view is offset by
                            // -150.
                            ViewHelper.setTranslationX(downloadBar.arrowIcon, -downloadBar.slideDistance * (100 - percent) / 100);
                        }
                        downloadBar.actionText.setText(percent + "%");
                    }
                    break;
                }
                // Posted by the load runnable when a usable thumbnail URL is present.
                case 19: {
                    activity.downloadBar.updateShareVisibility(activity.showPrimaryAction, activity.showSecondaryAction);
                    break;
                }
                default:
                    break;
            }
        }
    }
}
