package com.zenlanor.cma.clauncher.prompt;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The prompt that asks the user to make this launcher the default home: how often it was due, and
 * whether the user agreed. Kept in the "prompt_record" preferences.
 */
public final class PromptRecord {

    private static final String PREFS = "prompt_record";
    private static final String KEY_COUNT = "count";
    private static final String KEY_ACCEPTED = "accepted";

    private final SharedPreferences prefs;

    public PromptRecord(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public final int getCount() {
        // Zero until setCount is first called.
        return prefs.getInt(KEY_COUNT, 0);
    }

    public final void setCount(int count) {
        // commit writes synchronously, so the count is on disk when this returns.
        prefs.edit().putInt(KEY_COUNT, count).commit();
    }

    public final void setAccepted(boolean accepted) {
        prefs.edit().putBoolean(KEY_ACCEPTED, accepted).commit();
    }

    /** The prompt is shown again until the user agrees once. */
    public final boolean shouldShow() {
        // Before setAccepted is ever called, the prompt is due.
        return !prefs.getBoolean(KEY_ACCEPTED, false);
    }
}
