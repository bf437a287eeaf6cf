/*
 * Empty final holder class; it declares no members.
 */
package com.zenlanor.cma.clauncher.menu;

public final class MenuConstants {
}
