/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package com.zenlanor.cma;

public interface Marker {
}
