package com.zenlanor.cma.cmawidget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.R;

/**
 * Shows one cma widget: the provider's layout, inflated with the provider's own resources, or
 * the error view when that layout can't be had.
 */
public class CmaWidgetHostView extends FrameLayout {
	public CmaWidgetHostView(Context context) {
		super(context);
	}

	/**
	 * Binds the view to a widget and (re)builds its content from the provider's layout.
	 */
	public final void setCmaWidget(int cmaWidgetId, CmaWidgetProviderInfo info) {
		removeAllViews();
		View content = null;
		if (info != null && info.provider != null && info.initialLayout != 0) {
			try {
				Context providerContext = getContext().createPackageContext(info.provider.getPackageName(),
						Context.CONTEXT_RESTRICTED);
				content = LayoutInflater.from(providerContext).inflate(info.initialLayout, this, false);
			} catch (PackageManager.NameNotFoundException e) {
				content = null;
			} catch (RuntimeException e) {
				// A layout that does not inflate shows the error view, as a broken widget should.
				content = null;
			}
		}
		addView(content != null ? content : getErrorView());
	}

	protected View getErrorView() {
		TextView error = new TextView(getContext());
		error.setText(R.string.gadget_error_text);
		return error;
	}
}
