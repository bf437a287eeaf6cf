/*
 * Item record that adds a title string to the component-based item fields.
 */
package com.zenlanor.cma.clauncher;

final class AppShortcutInfo extends ComponentItemInfo {
    String title;

    AppShortcutInfo() {
    }
}
