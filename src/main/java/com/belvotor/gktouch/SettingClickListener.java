/*
 * Click handler that starts the settings screen from the intent PrefUtils builds for the
 * launcher's context.
 */
package com.belvotor.gktouch;

import android.view.View;

import com.belvotor.utility.PrefUtils;

final class SettingClickListener implements View.OnClickListener {
	final Launcher launcher;

	SettingClickListener(Launcher l) {
		launcher = l;
	}

	public final void onClick(View v) {
		launcher.startActivity(PrefUtils.getSettingsIntent(launcher.context));
	}
	
}
