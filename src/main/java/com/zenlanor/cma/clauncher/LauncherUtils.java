/*
 * Reads and writes the workspace row setting in the multi-process preference file
 * workspace_row_column; the column count is always 4.
 */
package com.zenlanor.cma.clauncher;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public final class LauncherUtils {
    /**
     * Returns {columns, rows}; for example a stored "6" gives {4, 6}. A value that isn't an
     * integer leaves rows at 5, while a missing value defaults to "4".
     */
    public static int[] getGridSize(Context context) {
        String string = LauncherUtils.getRowSetting(context);
        int rows = 5;
        try {
            rows = Integer.valueOf(string);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        return new int[]{4, rows};
    }

    public static String getRowSetting(Context context) {
        return context.getSharedPreferences("workspace_row_column", Context.MODE_MULTI_PROCESS).getString("row", "4");
    }

    public static void saveRowSetting(Activity activity, String string) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("workspace_row_column", Context.MODE_MULTI_PROCESS).edit();
        editor.putString("row", string);
        editor.putString("column", "4");
        // commit writes synchronously before returning.
        editor.commit();
    }
}
