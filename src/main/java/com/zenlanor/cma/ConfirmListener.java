/*
 * Notified by MessageDialog when its confirm button is pressed.
 */
package com.zenlanor.cma;

public interface ConfirmListener {
	public abstract void onConfirm();
}
