package com.zenlanor.elegant.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds intents for outside apps.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /**
     * An intent that opens the url in a browser; from a context that is not an activity it starts
     * a new task.
     */
    public static Intent createBrowserIntent(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Starting an activity from a non-activity context needs NEW_TASK, as there is no task to
        // join.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
