/*
 * Stand-in for an outside analytics service. It takes the calls the code makes and sends nothing:
 * no machine here may reach an outside host.
 */
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static final class UMAnalyticsConfig {
        public UMAnalyticsConfig(Context context, String appKey, String channel, EScenarioType type,
                boolean catchUncaughtExceptions) {
        }
    }

    private MobclickAgent() {
    }

    /**
     * Ignores its config, unlike the Umeng SDK, which starts analytics here.
     */
    public static void startWithConfigure(UMAnalyticsConfig config) {
    }

    public static void enableEncrypt(boolean enable) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcess(Context context) {
    }
}
