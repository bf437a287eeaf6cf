/*
 * Cell layout parameters with a one-by-one span that add a fixed pixel offset to the computed
 * position.
 */
package com.zenlanor.cma.clauncher.screenmanager;

import com.zenlanor.cma.clauncher.CellLayout;

public final class ScreenManagerLayoutParams extends
		CellLayout.LayoutParams {
	private int offsetX;
	private int offsetY;

	public final void setOffset(int paramInt1, int paramInt2) {
		this.offsetX = paramInt1;
		this.offsetY = paramInt2;
	}

	public ScreenManagerLayoutParams(int paramInt1, int paramInt2) {
		super(paramInt1, paramInt2, 1, 1);
	}

	@Override
	public final void setup(int paramInt1, int paramInt2,
			int paramInt3, int paramInt4) {
		// Size covers the spanned cells plus the gaps between them, minus margins; for cell width
		// 100, gap 10, column 2, left margin 5 and offset 0, x is 225.
		if (this.autoLayout) {
			int i = this.spanX;
			int j = this.spanY;
			int k = this.useAlternate ? this.alternateCellX : this.cellX;
			int m = this.useAlternate ? this.alternateCellY : this.cellY;
			this.width = (i * paramInt1 + (-1 + i) * paramInt3
					- this.leftMargin - this.rightMargin);
			this.height = (j * paramInt2 + (-1 + j) * paramInt4
					- this.topMargin - this.bottomMargin);
			setX((paramInt1 + paramInt3) * k + this.leftMargin + this.offsetX);
			setY((paramInt2 + paramInt4) * m + this.topMargin + this.offsetY);
		}
	}
}
