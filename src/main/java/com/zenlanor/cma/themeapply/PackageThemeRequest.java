package com.zenlanor.cma.themeapply;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zenlanor.cma.theme.DatabaseManager;

/**
 * Asks for the theme of an installed theme package.
 */
public final class PackageThemeRequest extends ThemeRequest {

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
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return "theme package " + packageName + " is not installed";
        }
        DatabaseManager.init(context);
        DatabaseManager.getInstance().applyPackage(packageName);
        return null;
    }
}
