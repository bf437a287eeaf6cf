/*
 * Applies the theme of a named package and returns null on success, or else a reason string. If
 * the package is installed, its resources are applied through DatabaseManager. If not, the theme
 * id from ThemeUtils is used to find the store's record, and the downloaded file named there is
 * applied. DatabaseManager.init runs before any getInstance call.
 */
package com.zenlanor.cma.themeapply;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zenlanor.cma.theme.DatabaseManager;
import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.data.ThemeDataStore;
import com.zenlanor.elegant.model.ThemeInfoModel;

import java.io.File;
import java.util.ArrayList;

/**
 * Asks for the theme of a theme package: the installed package's, or else the theme file that the
 * store downloaded for it.
 */
public final class PackageThemeRequest extends ThemeRequest {

    /**
     * Stays null until setPackageName is called; apply then fails with "no theme package".
     */
    private String packageName;

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final String getPackageName() {
        return packageName;
    }

    @Override
    public final String apply(Context context) {
        if (packageName == null) {
            return "no theme package";
        }
        DatabaseManager.init(context);
        try {
            // The call serves only as an install check. Its NameNotFoundException switches apply
            // to the downloaded file.
            context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            File file = downloadedFile(context);
            // With no stored file, the reason string marks the request as failed, and
            // ThemeTask.load stops there.
            if (file == null) {
                return "theme package " + packageName + " is not installed";
            }
            DatabaseManager.getInstance().applyFile(file.getPath());
            return null;
        }
        DatabaseManager.getInstance().applyPackage(packageName);
        return null;
    }

    /** The store's file of this package's theme, or null when the store holds none. */
    private File downloadedFile(Context context) {
        String id = ThemeUtils.getThemeId(packageName);
        // A package with no theme id has no stored file.
        if (id == null) {
            return null;
        }
        ArrayList<ThemeInfoModel> themes = ThemeDataStore.query(context, ThemeDataStore.ONLY_ID + " = ?",
                new String[] { id });
        if (themes == null || themes.isEmpty()) {
            return null;
        }
        // Only the first record matching the id is used.
        ThemeInfoModel theme = themes.get(0);
        return ThemeUtils.findThemeFile(context, theme.packageName, theme.downloadUrl);
    }
}
