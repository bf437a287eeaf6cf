/*
 * Reports an operation's outcome: success, or failure with a message.
 */
package com.zenlanor.cma.clauncher.menu.net.callback;

public interface Callback {

    public void onSuccess();
    public void onFailure(String message);
}
