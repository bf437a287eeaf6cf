package com.zenlanor.cma.clauncher;

/**
 * The state of one drag as the drag controller hands it to the drop targets: where the finger is,
 * the floating view, what is dragged and from where, and the flags the targets and the source set
 * on each other while the drop completes.
 */
public final class DragObject {
    /** Finger position in drag-layer coordinates. */
    public int x = -1;
    /**
     * Every coordinate starts at -1, so one read before the controller writes it is -1, not 0.
     */
    public int y = -1;
    /** Where the finger touches the drag view, from its top-left corner. */
    public int xOffset = -1;
    public int yOffset = -1;
    /**
     * The floating view that follows the finger.
     */
    public DragView dragView;
    /** The item being dragged, usually an ItemInfo. */
    public Object dragInfo;
    /**
     * The listener of the place the drag came from.
     */
    public DragViewListener dragSource;
    /** Set once the finger is lifted, before the target is told that the drag left it. */
    public boolean dragComplete;
    /** Set when the drag ends without a drop, for example when it is cancelled. */
    public boolean cancelled;
    /** Set when the drop target animates the drag view itself after the drop. */
    public boolean deferCleanup;
    /** Set when the drop has been handled outside the target's own drop handling. */
    public boolean dropHandled;
    /** Set once the source has been told of a drop handled that way. */
    public boolean dropFinished;
    /** Set by a target that refuses the item and sends the drag view back to where it came from. */
    public boolean animateBack;
    /** Set by a removal target: the item leaves its place after the drop. */
    public boolean deleteAfterDrop;
    /** Set by the uninstall target: the app of the item is uninstalled after the drop. */
    public boolean uninstallAfterDrop;
    /** Set for a drag that started inside an open folder. */
    public boolean isInternalDrag;
    /** Set for a drop onto a folder icon's preview area. */
    public boolean isPreviewDrop;
    /** Set when the drag is to be left alone by the source once it ends. */
    public boolean ignored;
    /** Runs after the drop animation of the item, when a target hands one over. */
    public Runnable postAnimationRunnable;
    /** Runs once the drag has ended and every part has been told. */
    public Runnable dragCompletion;

    /**
     * The fields are filled in after construction; until then the flags are false and the
     * references null.
     */
    public DragObject() {
    }
}
