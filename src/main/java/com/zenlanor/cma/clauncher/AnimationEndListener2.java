/*
 * Marks the owning AnimationController idle by setting its state to 0 whenever its animator
 * reports the end.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AnimationListenerAdapter;
import com.zenlanor.cma.BaseAnimator;

final class AnimationEndListener2 extends AnimationListenerAdapter {
    final AnimationController owner;

    AnimationEndListener2(AnimationController controller) {
        owner = controller;
    }

    @Override
    public final void onEnd(BaseAnimator animation) {
        owner.state = 0;
    }
}
