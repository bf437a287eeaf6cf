/*
 * Handles the launcher's message codes. Code 1 advances auto-advancing widgets and reschedules
 * itself. Code 2 opens the edit-mode page overview. Code 53 calls showGradeIfForeground. Code
 * 74020 changes an app's badge count.
 */
package com.zenlanor.cma.clauncher;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetProviderInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Advanceable;

import com.zenlanor.cma.clauncher.util.AnimationLock;

import java.util.Iterator;

final class LauncherHandler extends Handler {
	private Launcher launcher;

	LauncherHandler(final Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	@TargetApi(11)
	public final void handleMessage(final Message message) {
		// Advances auto-advancing widgets, staggered by 250 ms each.
		if (AnimationLock.isEnabled() && message.what == 1) {
			int index = 0;
			// mWidgetsToAdvance maps each widget host view to its provider info, whose
			// autoAdvanceViewId names the child to advance.
			final Iterator iterator = this.launcher.mWidgetsToAdvance
					.keySet().iterator();
			while (iterator.hasNext()) {
				final View hostView = (View) iterator.next();
				View advanceView = hostView.findViewById(((AppWidgetProviderInfo)
						this.launcher.mWidgetsToAdvance
								.get(hostView)).autoAdvanceViewId);
				// Example: the third widget (index 2) advances after 500 ms; the index counts
				// every widget, including ones whose child isn't Advanceable.
				int delay = index * 250;
				if (advanceView instanceof Advanceable) {
					this.postDelayed(new AdvanceViewRunnable( this,
							advanceView), delay);
				}
				index++;
			}
			// The next round is scheduled only on this path, when animations are enabled and what
			// is 1.
			Launcher.scheduleAutoAdvance(this.launcher);
		}

		if (message.what == 2) {
			final Workspace workspace = this.launcher.mWorkspace;
			if (workspace != null) {
				// Shows the page overview in edit mode; it animates only when animations are on.
				int screen = ScreenMode.EDIT;
				if (AnimationLock.isEnabled()) {
					workspace.showScreenOverview(screen, true);
				} else {
					workspace.showScreenOverview(screen, false);
				}
				this.launcher.mWorkspace.invalidate();
				Launcher.showView(
						this.launcher.mDragLayer
								.findViewById(2131493149), 200);
			}

		}
		if (message.what == 53) {
			Launcher.showGradeIfForeground(this.launcher);
		}

		if (message.what == 74020) {
			try {
				String packageName = (String) message.obj;
				int delta;
				// arg1 of 1 increments the badge of the package in obj, and any other value
				// decrements it; failures such as a non-String obj are swallowed.
				if (message.arg1 == 1) {
					delta = 1;
				} else {
					delta = -1;
				}
				this.launcher.updateBadge(packageName, delta, false);
			} catch (Throwable e) {
			}
		}

	}
}
