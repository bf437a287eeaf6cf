package com.zenlanor.cma.themeapply;

import android.content.Context;
import android.text.TextUtils;

import com.zenlanor.cma.theme.DatabaseManager;

/**
 * Asks for one of the launcher's own looks by its type ("theme" is the default one).
 */
public final class TypedThemeRequest extends ThemeRequest {

    private String type;

    public final void setType(String type) {
        this.type = type;
    }

    @Override
    public final String apply(Context context) {
        // A null or empty type fails before the database is touched.
        if (TextUtils.isEmpty(type)) {
            return "no theme type";
        }
        // init must run before getInstance is used.
        DatabaseManager.init(context);
        DatabaseManager.getInstance().applyType(type);
        return null;
    }
}
