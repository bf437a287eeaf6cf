package com.zenlanor.cma.clauncher;

import com.nineoldandroids.view.ViewHelper;
import com.zenlanor.cma.AnimationListenerAdapter;
import com.zenlanor.cma.BaseAnimator;

/**
 * Listens to the return of the page indicator to its rest position when the overview closes
 * (Workspace.resetPageIndicatorPosition, translationY back to 0). Whether the return ends or is
 * cancelled, the indicator is left at rest: translationY 0 and no view animation.
 */
final class PagePaddingEndListener extends AnimationListenerAdapter {
    final Workspace workspace;

    PagePaddingEndListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void onEnd(BaseAnimator animation) {
        settle();
    }

    @Override
    public final void onCancel(BaseAnimator animation) {
        settle();
    }

    /**
     * Runs on both end and cancel, so an interrupted return still leaves the indicator at rest; an
     * absent indicator is skipped.
     */
    private void settle() {
        if (workspace.screenNumView != null) {
            ViewHelper.setTranslationY(workspace.screenNumView, 0.0F);
            workspace.screenNumView.clearAnimation();
        }
    }
}
