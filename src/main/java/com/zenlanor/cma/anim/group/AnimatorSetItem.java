package com.zenlanor.cma.anim.group;

import com.zenlanor.cma.BaseAnimator;

import java.util.ArrayList;

/**
 * One view's part of an {@link AnimatorSet}: it puts the view at its start state and adds the
 * animators that bring it to its end state.
 */
abstract class AnimatorSetItem {

    /** Puts the view at its start state and adds its animators to the list. */
    abstract void collect(ArrayList<BaseAnimator> animators);
}
