/*
 * An empty interface that declares no methods.
 */
package com.zenlanor.cma.clauncher;

public interface MarkerInterface {
}
