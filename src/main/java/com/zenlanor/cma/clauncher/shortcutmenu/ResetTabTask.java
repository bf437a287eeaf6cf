package com.zenlanor.cma.clauncher.shortcutmenu;

/**
 * Runs after an effect entry was picked: the workspace takes up the saved page effect.
 */
final class ResetTabTask implements Runnable {
    final ShortcutMenuController owner;

    private ResetTabTask(ShortcutMenuController controller) {
        owner = controller;
    }

    /**
     * The byte argument only selects this constructor.
     */
    ResetTabTask(ShortcutMenuController controller, byte marker) {
        this(controller);
    }

    @Override
    public final void run() {
        // With no workspace yet, the task does nothing and the saved effect is not applied here.
        if (owner.launcher.getWorkspace() != null) {
            owner.launcher.getWorkspace().updateScreenEffect();
        }
    }
}
