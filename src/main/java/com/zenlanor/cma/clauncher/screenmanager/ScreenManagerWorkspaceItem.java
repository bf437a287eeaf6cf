/*
 * Grid tile that draws a scaled-down copy of one workspace page and carries two buttons whose
 * clicks are forwarded to the owning ScreenManagerWorkspace. setCellLayout picks the page whose
 * shortcuts-and-widgets view is painted. setButtonState and setBackgroundState switch the tile's
 * drawables and record the state that isAddState and isBackgroundStateOne report.
 */
package com.zenlanor.cma.clauncher.screenmanager;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.zenlanor.cma.AppState;
import com.zenlanor.cma.AppStateValue;
import com.zenlanor.cma.clauncher.CellLayout;
import com.zenlanor.cma.clauncher.R;

public class ScreenManagerWorkspaceItem extends ScreenManagerItemBase {
	private static final int BUTTON_ADD = 2001;
	private static final int BUTTON_EDIT = 2002;
	private static final int BACKGROUND_ONE = 3001;
	private static final int BACKGROUND_TWO = 3002;
	private ImageView primaryButton;
	private ImageView secondaryButton;
	private CellLayout cellLayout;
	private View cellContent;
	private int buttonState = BUTTON_EDIT;
	private int backgroundState = BACKGROUND_TWO;
	/**
	 * Inset in pixels on each side of the drawn page: 10 density-independent pixels, so 20 px at
	 * density 2.
	 */
	private float contentPadding;
	ScreenManagerWorkspace workspace;

	public ScreenManagerWorkspaceItem(Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		float f = paramContext.getResources().getDisplayMetrics().density;
		this.contentPadding = (10.0F * f);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.secondaryButton = ((ImageView) findViewById(R.id.item_edit));
		this.primaryButton = ((ImageView) findViewById(R.id.item_add));
		// Both buttons defer their action by posting a runnable, passing 1002 for the primary
		// button and 1001 for the secondary one.
		this.primaryButton
				.setOnClickListener(new ItemAddClickListener(this));
		this.secondaryButton.setOnClickListener(new ItemEditClickListener(this));
	}

	public final void setWorkspace(ScreenManagerWorkspace paramLauncher) {
		this.workspace = paramLauncher;
	}

	@Override
	protected void dispatchDraw(Canvas paramCanvas) {
		// Without a page only the child views are drawn; the missing references are logged unless
		// the app state is RELEASE.
		if ((this.cellLayout == null) || (this.cellContent == null)) {
			if (AppState.current != AppStateValue.RELEASE)
				Log.i("jia-lin.zhou", "Error mCellLayout=" + this.cellLayout
						+ ",mCellContent=" + this.cellContent);
		} else {
			this.cellLayout.setContentAlpha(1.0F);
			int i = this.cellContent.getWidth();
			int j = this.cellContent.getHeight();
			// Scale the page content down to fit inside the padded item
			float f1 = (getMeasuredWidth() - 2.0F * this.contentPadding) / i;
			float f2 = (getMeasuredHeight() - 2.0F * this.contentPadding) / j;
			// The smaller of the two ratios scales both axes, so the page keeps its aspect ratio;
			// a 300 px tile with 20 px padding and a 1080 px page gives 260/1080, about 0.24.
			float f3 = Math.min(f1, f2);
			float f4 = Math.min(f1, f2);
			paramCanvas.save();
			paramCanvas.translate(this.contentPadding, this.contentPadding);
			paramCanvas.scale(f3, f4);
			this.cellContent.draw(paramCanvas);
			paramCanvas.restore();
		}
		super.dispatchDraw(paramCanvas);
	}

	/**
	 * Only the secondary button's icon and background change; values other than the two button
	 * constants are stored but leave the images as they were.
	 */
	final void setButtonState(int buttonState) {
		this.buttonState = buttonState;
		if (buttonState == BUTTON_ADD) {
			this.secondaryButton.setImageResource(R.drawable.saw_item_add_plus);
			this.secondaryButton.setBackgroundResource(R.drawable.saw_item_btn_add_bg);
		} else if (buttonState == BUTTON_EDIT) {
			this.secondaryButton
					.setImageResource(R.drawable.saw_item_delete_icon);
			this.secondaryButton
					.setBackgroundResource(R.drawable.saw_item_btn_delete_bg);
		}
	}

	final boolean isAddState() {
		return this.buttonState == BUTTON_ADD;
	}

	final void setBackgroundState(int backgroundState) {
		this.backgroundState = backgroundState;
		if (backgroundState == BACKGROUND_ONE)
			this.setBackgroundResource(R.drawable.saw_item_bg);
		else if (backgroundState == BACKGROUND_TWO) {
			this.setBackgroundResource(R.drawable.saw_item_new_bg);
		}
	}

	final boolean isBackgroundStateOne() {
		return this.backgroundState == BACKGROUND_ONE;
	}

	/**
	 * When a page is detached its content view is invalidated to schedule a redraw; the content
	 * reference follows the layout and becomes null with it.
	 */
	final void setCellLayout(CellLayout paramCellLayout) {
		if ((paramCellLayout == null) && (this.cellLayout != null)
				&& (this.cellContent != null)) {
			this.cellContent.invalidate();
		}
		this.cellLayout = paramCellLayout;
		if (this.cellLayout != null)
			this.cellContent = this.cellLayout.getShortcutsAndWidgets();
		else
			this.cellContent = null;
	}
}
