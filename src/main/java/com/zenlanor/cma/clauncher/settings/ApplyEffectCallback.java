package com.zenlanor.cma.clauncher.settings;

import com.zenlanor.cma.ConfirmListener;

/**
 * Confirmation callback that applies the effect selected in the effect list.
 */
final class ApplyEffectCallback implements ConfirmListener {
    final AdvancedActivity activity;

    ApplyEffectCallback(AdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        // Applies the index stored when the confirmation dialog was shown, not the row clicked
        // most recently.
        activity.effectFragment.applyEffect(activity.effectFragment.getSelectedIndex());
    }
}
