/*
 * Click handler that opens ProfileDialog using the launcher's context and the clicked view's
 * window token.
 */
package com.belvotor.gktouch;

import android.view.View;

import com.belvotor.gamekeyboard.ProfileDialog;

final class ProfileClickListener implements View.OnClickListener {
	final Launcher launcher;

	ProfileClickListener(Launcher l) {
		launcher = l;
	}

	public final void onClick(View v) {
		ProfileDialog.show(launcher.context, v.getWindowToken());
	}
	
}
