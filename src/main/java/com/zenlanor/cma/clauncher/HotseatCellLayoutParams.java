package com.zenlanor.cma.clauncher;

/**
 * A custom {@link CellLayout.LayoutParams} implementation to ensure proper layout for the
 * {@link CustomHotseat}.
 *
 */
public final class HotseatCellLayoutParams extends CellLayout.LayoutParams  {

    /**
     * {@link CustomHotseat} holding the view.
     */
	final CustomHotseat	hotseat;

	/** The X index used when {@code useAlternate} is set. */
	public int		mirroredIndex;

	/** The X index used otherwise. */
	public int		cellIndex;

    /**
     * Creates a new HotseatCellLayoutParams.
     *
     * @param hotseat The {@link CustomHotseat} holding the view.
     * @param cellX The x coord.
     * @param cellY The y coord.
     * @param spanX The horizontal span.
     * @param spanY The vertical span.
     */
	public HotseatCellLayoutParams(CustomHotseat hotseat, int cellX, int cellY,
			int spanX, int spanY) {
		// mirroredIndex and cellIndex start at 0 and must be set before layout.
		super(cellX, cellY, spanX, spanY);
		this.hotseat = hotseat;
	}

	@Override
	public final void setup(int cellWidth, int cellHeight,
			int xSpacing, int ySpacing) {
		// When autoLayout is false the bounds are kept, so an animation can drive them.
		if (this.autoLayout) {
			int x = this.spanX;
			int y = this.spanY;
			int cx = useAlternate ? mirroredIndex : cellIndex;
			int cy = useAlternate ? alternateCellY : cellY;
			// Example: spanX 2, cellWidth 100, xSpacing 10, no margins gives width 210.
			this.width = x * cellWidth + ((x - 1) * xSpacing) - leftMargin
					- rightMargin;
			this.height = y * cellHeight + ((y - 1) * ySpacing) - topMargin
					- bottomMargin;
			// Spacing is added on both sides of each cell. Example: cx 1, cellWidth 100, xSpacing
			// 10, no margin, offset 0 gives pixelX 130.
			this.pixelX = cx * cellWidth + leftMargin + ((2 * cx) + 1)
					* xSpacing + hotseat.offsetX;
			this.pixelY = cy * (cellHeight + ySpacing) + topMargin;
		}
	}
}
