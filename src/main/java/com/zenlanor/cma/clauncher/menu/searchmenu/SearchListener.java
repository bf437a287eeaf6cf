/*
 * Declares no methods; PackageReceiver holds a field of this type.
 */
package com.zenlanor.cma.clauncher.menu.searchmenu;

public interface SearchListener {
}
