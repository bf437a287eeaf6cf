/*
 * Base item record that adds a ComponentName to the inherited item fields.
 */
package com.zenlanor.cma.clauncher;

import android.content.ComponentName;

class ComponentItemInfo extends ItemInfo {
    ComponentItemInfo() {
    }

    ComponentName componentName;
}
