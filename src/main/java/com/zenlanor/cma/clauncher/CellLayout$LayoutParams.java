package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.view.ViewGroup;

/**
 * Grid position and span for a CellLayout child, plus the pixel frame that setup computes.
 */
public class CellLayout$LayoutParams extends ViewGroup.MarginLayoutParams {
	/**
	 * Horizontal location of the item in the grid.
	 */
	@ViewDebug.ExportedProperty
	public int cellX;

	/**
	 * Vertical location of the item in the grid.
	 */
	@ViewDebug.ExportedProperty
	public int cellY;

	/**
	 * Number of cells spanned horizontally by the item.
	 */
	@ViewDebug.ExportedProperty
	public int spanX;

	/**
	 * Number of cells spanned vertically by the item.
	 */
	@ViewDebug.ExportedProperty
	public int spanY;

	/**
	 * If true, the size and position are computed in {@link #setup}.
	 */
	public boolean autoLayout = true;

	/**
	 * Public flag on the params; not read inside this class.
	 */
	public boolean dragEnabled = true;

	/**
	 * When set, setup positions the item at alternateCellX and alternateCellY instead of cellX and
	 * cellY.
	 */
	public boolean useAlternate;

	public int alternateCellX;
	public int alternateCellY;

	@ViewDebug.ExportedProperty
	int pixelX;
	@ViewDebug.ExportedProperty
	int pixelY;

	/**
	 * Package-visible flag; not read inside this class.
	 */
	boolean invalid;

	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return this.width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getHeight() {
		return this.height;
	}

	/**
	 * Sets the pixel position, not View.setX; the value is stored in pixelX.
	 */
	public void setX(int x) {
		this.pixelX = x;
	}

	public int getX() {
		return this.pixelX;
	}

	public void setY(int y) {
		this.pixelY = y;
	}

	public int getY() {
		return this.pixelY;
	}

	public CellLayout$LayoutParams(Context c, AttributeSet attrs) {
		super(c, attrs);
		this.cellX = 0;
		this.cellY = 0;
		this.spanX = 1;
		this.spanY = 1;
	}

	/**
	 * Constructs a new LayoutParams given a default size and location.
	 * 
	 * @param cellX
	 *            The X location of the widget.
	 * @param cellY
	 *            The Y location of the widget.
	 * @param cellHSpan
	 *            The number of cells to span horizontally.
	 * @param cellVSpan
	 *            The number of cells to span vertically.
	 */
	public CellLayout$LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
		super(MATCH_PARENT, MATCH_PARENT);
		this.cellX = cellX;
		this.cellY = cellY;
		this.spanX = cellHSpan;
		this.spanY = cellVSpan;
	}

	public CellLayout$LayoutParams(ViewGroup.LayoutParams source) {
		super(source);
		this.cellX = 0;
		this.cellY = 0;
		this.spanX = 1;
		this.spanY = 1;
	}

	/**
	 * Does nothing when autoLayout is false, and caller-set width, height and pixel position are
	 * kept.
	 */
	public void setup(int cellWidth, int cellHeight, int widthGap,
			int heightGap) {
		if (autoLayout) {
			final int myCellHSpan = spanX;
			final int myCellVSpan = spanY;
			int myCellX = useAlternate ? alternateCellX : cellX;
			int myCellY = useAlternate ? alternateCellY : cellY;

			// Gaps come only between spanned cells. Example: span 2, cell 80, gap 10, margins 0
			// gives 2*80+10 = 170.
			width = myCellHSpan * cellWidth + ((myCellHSpan - 1) * widthGap)
					- leftMargin - rightMargin;
			height = myCellVSpan * cellHeight + ((myCellVSpan - 1) * heightGap)
					- topMargin - bottomMargin;
			// Every preceding cell adds its own gap. Example: cellX 3, cell 80, gap 10 gives 3*90
			// = 270 plus leftMargin.
			pixelX = leftMargin + myCellX * (cellWidth + widthGap);
			pixelY = topMargin + myCellY * (cellHeight + heightGap);
		}
	}

	@Override
	public String toString() {
		return "(" + this.cellX + ", " + this.cellY + ")";
	}
}
