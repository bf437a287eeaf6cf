/*
 * Positive-button listener of the prompt dialog. It marks the PromptRecord as accepted and resets
 * its count to 0. It then opens the home chooser through DeviceUtils and clears the launcher's
 * dialog flag.
 */
package com.zenlanor.cma.clauncher;

import android.content.DialogInterface;

import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.clauncher.prompt.PromptRecord;

final class PositiveDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    PositiveDialogListener(Launcher launcher, PromptRecord callback)
    {
        this.launcher = launcher;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        callback.setAccepted(true);
        callback.setCount(0);
        DeviceUtils.openHomeChooser(launcher);
        Launcher.clearRateDialogFlag(launcher);
    }

    final Launcher launcher;
    final PromptRecord callback;
}
