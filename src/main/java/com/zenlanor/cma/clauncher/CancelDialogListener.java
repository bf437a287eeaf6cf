/*
 * Cancel listener of the prompt dialog. It clears the launcher's dialog flag and resets the
 * PromptRecord count to 0, leaving its accepted state as it was.
 */
package com.zenlanor.cma.clauncher;

import android.content.DialogInterface;

import com.zenlanor.cma.clauncher.prompt.PromptRecord;

final class CancelDialogListener
    implements android.content.DialogInterface.OnCancelListener
{

    CancelDialogListener(Launcher launcher, PromptRecord callback)
    {
        this.launcher = launcher;
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        Launcher.clearRateDialogFlag(launcher);
        callback.setCount(0);
    }

    final Launcher launcher;
    final PromptRecord callback;
}
