/*
 * Click handler that opens GamepadEdit in a new task; CLEAR_TOP brings an existing GamepadEdit
 * instance to the top and closes the activities above it.
 */
package com.belvotor.gktouch;

import android.content.Intent;
import android.view.View;

import com.belvotor.gamekeyboard.GamepadEdit;

final class TestClickListener implements View.OnClickListener {
	final Launcher launcher;

	TestClickListener(Launcher l) {
		launcher = l;
	}

	public final void onClick(View v) {
    	Intent i = new Intent(launcher.context, GamepadEdit.class);
    	i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	launcher.startActivity(i);
	}
	
}
