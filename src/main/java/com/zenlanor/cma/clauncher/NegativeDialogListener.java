/*
 * Negative-button listener of the prompt dialog. It marks the PromptRecord as not accepted and
 * clears the launcher's dialog flag. Unlike the cancel and positive listeners, it leaves the count
 * unchanged.
 */
package com.zenlanor.cma.clauncher;

import android.content.DialogInterface;

import com.zenlanor.cma.clauncher.prompt.PromptRecord;

final class NegativeDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    NegativeDialogListener(Launcher launcher, PromptRecord callback)
    {
        this.launcher = launcher;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        callback.setAccepted(false);
        Launcher.clearRateDialogFlag(launcher);
    }

    final Launcher launcher;
    final PromptRecord callback;
}
