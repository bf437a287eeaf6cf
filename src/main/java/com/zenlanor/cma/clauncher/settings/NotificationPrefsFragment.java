/*
 * Notification badge settings screen built from R.xml.notification. Its checkbox is on only when
 * AppPreferences' bubble flag is set and, from API 18, BadgeNotificationListener also has
 * notification access; refreshState repeats this check in onCreate and each onResume. Turning the
 * box on without access opens the system listener settings instead of saving. Turning it off saves
 * false and sends a clear broadcast. Two more entries open the white list dialog and, from API 19,
 * the listener settings.
 */
package com.zenlanor.cma.clauncher.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.clauncher.PreferenceFragment;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.notification.BadgeNotificationListener;

/**
 * Takes its host activity in the constructor; when the framework recreates it through the
 * no-argument constructor, the host is taken in onCreate.
 */
public final class NotificationPrefsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

    /**
     * Set again from getActivity() in onCreate, replacing any value from the constructor.
     */
    NotificationActivity activity;
    private CheckBoxPreference notificationPref;

    public NotificationPrefsFragment() {
        this(null);
    }

    NotificationPrefsFragment(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (NotificationActivity) getActivity();
        this.addPreferencesFromResource(R.xml.notification);

        notificationPref = (CheckBoxPreference) this
                .findPreference("notification_counter");
        refreshState();

        notificationPref.setOnPreferenceChangeListener(this);
    }

    private void refreshState() {
        boolean on = AppPreferences.getInstance().isShowAppBubbleNotification();
        // Access can be withdrawn in system settings, so on API 18 and later the checkbox shows
        // unchecked without it, even when the stored flag is true.
        if (on && Build.VERSION.SDK_INT >= 18) {
            on = isNotificationListenerEnabled(activity);
        }
        notificationPref.setChecked(on);
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshState();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.simple_list, container, false);
    }

    @Override
    public final boolean onPreferenceChange(final Preference preference,
                                            final Object newValue) {
        boolean result = false;
        if (preference == notificationPref) {
            if ((Boolean) newValue) {
                // Without access nothing is stored and result stays false, so the box stays
                // unchecked. The stored flag is still false after access is granted, so the user
                // has to tap the box again.
                if (Build.VERSION.SDK_INT >= 18 &&
                        isNotificationListenerEnabled(activity) == false) {
                    //open notification access setting
                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                    DeviceUtils.startActivitySafely(activity, intent);

                    Toast toast = Toast.makeText(activity, R.string.allow_notification_sche_to_get_notification_of_allapp, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    notificationPref.setChecked(true);
                    AppPreferences.getInstance().setShowAppBubbleNotification(true);
                    result = true;
                }
            } else {
                notificationPref.setChecked(false);
                AppPreferences.getInstance().setShowAppBubbleNotification(false);
                result = true;
                // The broadcast carries FLAG_RECEIVER_REGISTERED_ONLY, so only receivers
                // registered at runtime get it. A send failure is only logged, and the false value
                // stays saved.
                Intent intent = new Intent("com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro.appicon.bubble.clear");
                intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
                try {
                    activity.sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    public final boolean onPreferenceTreeClick(
            final PreferenceScreen preferenceScreen,
            final Preference preference) {
        String key = preference.getKey();
        if ("notification_white_list".equals(key)) {
            // showDialog has the host activity build dialog 1001 through its onCreateDialog.
            getActivity().showDialog(1001);
        } else if ("notification_not_work".equals(key) && Build.VERSION.SDK_INT >= 19){
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            DeviceUtils.startActivitySafely(activity, intent);
        }
        return true;
    }

    /**
     * Reads the secure setting "enabled_notification_listeners" and checks whether it contains
     * this app's BadgeNotificationListener component in either its full or short flattened form. A
     * missing setting (null) counts as not enabled.
     */
    private static boolean isNotificationListenerEnabled(Context context) {
        String settingsName = "enabled_notification_listeners";
        final String flat = Settings.Secure.getString(context.getContentResolver(),
                settingsName);
        final ComponentName cn = new ComponentName(context, BadgeNotificationListener.class);
        return flat != null && (flat.contains(cn.flattenToString())
                || flat.contains(cn.flattenToShortString()));
    }
}
