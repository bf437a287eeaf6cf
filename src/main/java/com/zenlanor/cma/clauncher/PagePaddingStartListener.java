package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AnimationListenerAdapter;
import com.zenlanor.cma.BaseAnimator;

/**
 * Listens to the lift of the page indicator when the workspace enters the overview (with property
 * animation, a translationY of the indicator; Workspace.updatePagePadding). As the lift starts,
 * any view animation still set on the indicator is cleared so that only the translation moves it,
 * as the branch without property animation clears it after setting the bottom padding.
 */
final class PagePaddingStartListener extends AnimationListenerAdapter {
    final Workspace workspace;

    PagePaddingStartListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void onStart(BaseAnimator animation) {
        // An absent indicator has nothing to clear; the translation set by the lift itself stays.
        if (workspace.screenNumView != null) {
            workspace.screenNumView.clearAnimation();
        }
    }
}
