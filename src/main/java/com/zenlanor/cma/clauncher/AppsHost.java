package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.BaseAnimator;

/**
 * Both calls receive the same animator and a flag saying whether the drop succeeded.
 */
interface AppsHost {
    boolean acceptDrop(BaseAnimator animator, boolean success);

    void onDropComplete(BaseAnimator animator, boolean success);
}
