package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.BaseAnimator;

/**
 * A view told when the launcher switches between the workspace and the app drawer. Both calls
 * receive the same animator (null when the switch happens at once) and a flag saying whether the
 * switch goes back to the workspace.
 */
interface AppsHost {
    boolean onTransitionPrepare(BaseAnimator animator, boolean toWorkspace);

    void onTransitionEnd(BaseAnimator animator, boolean toWorkspace);
}
