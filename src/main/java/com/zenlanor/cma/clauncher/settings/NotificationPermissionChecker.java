/*
 * Runnable that checks READ_SMS and READ_CALL_LOG for the given NotificationActivity through
 * DensityUtils.hasPermission. It shows a long toast tip for each permission that is missing. The
 * two checks are independent, so both toasts can appear in one run.
 */
package com.zenlanor.cma.clauncher.settings;

import android.widget.Toast;

import com.zenlanor.cma.ToastUtils;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.elegant.util.DensityUtils;

final class NotificationPermissionChecker implements Runnable {
    final NotificationActivity activity;

    NotificationPermissionChecker(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!DensityUtils.hasPermission(activity, "android.permission.READ_SMS")) {
            ToastUtils.show(activity,
                    activity.getString(R.string.sms_missed_call_tip)
                    , Toast.LENGTH_LONG);
        }
        if (!DensityUtils.hasPermission(activity, "android.permission.READ_CALL_LOG")) {
            ToastUtils.show(activity, activity
                            .getString(R.string.call_missed_call_tip),
                    Toast.LENGTH_LONG);
        }
    }
}
