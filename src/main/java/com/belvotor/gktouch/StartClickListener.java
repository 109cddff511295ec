/*
 * Click handler that hands the start button's clicks to Launcher.onToggleClick, which reads the
 * button's label.
 */
package com.belvotor.gktouch;

import android.view.View;

final class StartClickListener implements View.OnClickListener {
	final Launcher launcher;

	StartClickListener(Launcher l) {
		launcher = l;
	}

	public final void onClick(View v) {
		launcher.onToggleClick(v);
	}
	
}
