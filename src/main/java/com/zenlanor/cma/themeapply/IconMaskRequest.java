package com.zenlanor.cma.themeapply;

import android.content.Context;
import android.text.TextUtils;

import com.zenlanor.cma.clauncher.ThemeIconManager;

/**
 * Asks for an icon template (the mat under, the mask cut from and the cover over every app icon)
 * from a package's drawables named mask_mat, mask_mask and mask_cover for the mask's name; no mask
 * name goes back to the theme's own template.
 */
public final class IconMaskRequest extends ThemeRequest {

    private String packageName;
    private String maskName;

    public final void setIconMask(String packageName, String maskName) {
        this.packageName = packageName;
        this.maskName = maskName;
    }

    @Override
    public final String apply(Context context) {
        ThemeIconManager manager = ThemeIconManager.getInstance(context);
        // A null or empty mask name drops the custom icons and goes back to the theme's template.
        // This counts as success.
        if (TextUtils.isEmpty(maskName)) {
            manager.resetIcons();
            manager.reload();
            return null;
        }
        // An empty package name means the launcher's own package. For example, owner com.example
        // with mask round asks for com.example,round_mat.
        String owner = TextUtils.isEmpty(packageName) ? context.getPackageName() : packageName;
        manager.setCustomIcons(owner + "," + maskName + "_mat", owner + "," + maskName + "_mask",
                owner + "," + maskName + "_cover", "IconPackage");
        // This fails only when none of the three parts is found. The theme's template is restored
        // before the failure is reported.
        if (manager.getMatIcon() == null && manager.getMaskIcon() == null && manager.getCoverIcon() == null) {
            manager.resetIcons();
            manager.reload();
            return "icon mask " + maskName + " not found in " + owner;
        }
        return null;
    }
}
