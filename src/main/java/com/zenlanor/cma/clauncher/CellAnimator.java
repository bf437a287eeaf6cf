/*
 * Keeps a start and an end cell position for each view of a cell layout, so a rearrangement can be
 * worked out and then applied or rolled back. Each added view gets the caller's state as its start
 * state and a fresh end state. The two apply methods walk one map and pair each view's state there
 * with its state in the other map through copy.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

final class CellAnimator {

    /**
     * Origin and size in cells of the region the positions cover.
     */
    int startX;
    int startY;
    int countX;
    int countY;
    final CellLayout cellLayout;
    HashMap<View, CellPosition> startStates;
    private HashMap<View, CellPosition> endStates;
    ArrayList<View> views;
    boolean animating;

    private CellAnimator(final CellLayout cellLayout) {
        this.cellLayout = cellLayout;
        this.startStates = new HashMap<View, CellPosition>();
        this.endStates = new HashMap<View, CellPosition>();
        this.views = new ArrayList<View>();
        this.animating = false;
    }

    /**
     * Every key in startStates also has an end state, provided views are added only through
     * addView.
     */
    final void applyEndStates() {
        for (View view : this.startStates.keySet()) {
            ((CellPosition) this.startStates.get(view)).copy((CellPosition) this.endStates.get(view));
        }
    }

    final void applyStartStates() {
        for (View view : this.endStates.keySet()) {
            ((CellPosition) this.endStates.get(view)).copy((CellPosition) this.startStates.get(view));
        }
    }

    final void addView(View view, CellPosition state) {
        this.startStates.put(view, state);
        // Each view gets its own new end state bound to the same layout, so end states are never
        // shared between views.
        this.endStates.put(view, new CellPosition(this.cellLayout));
        // The views list keeps insertion order, which the two hash maps do not.
        this.views.add(view);
    }

    final int getCellCount() {
        // Cell count of the region; for example, countX 2 and countY 3 give 6.
        return this.countX * this.countY;
    }

    @Override
    public final String toString() {
        // The text gives the size, then each start position as x|y, for example "size=2 1|0 3|2 ".
        // The order follows the HashMap and is not fixed.
        String str = "size=" + this.startStates.size() + " ";
        Iterator<CellPosition> it = this.startStates.values().iterator();
        while (it.hasNext()) {
            CellPosition state = (CellPosition) it.next();
            str = str + state.x + "|" + state.y + " ";
        }
        return str;
    }

    CellAnimator(final CellLayout cellLayout, final byte b) {
        this(cellLayout);
    }
}
