/*
 * Broadcast receiver that keeps a reference to a PrivateService and, on a configuration change,
 * asks that service's current gameKeyboard to rebuild its keys; other actions are ignored.
 */
package com.belvotor.gktouch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// dynamic reg
final class ConfigurationReceiver extends BroadcastReceiver {

	final PrivateService service;

	ConfigurationReceiver(PrivateService s) {
		service = s;
	}

	/**
	 * Rebuilds the running keyboard's keys for the new screen.
	 */
	public final void onReceive(Context context, Intent intent) {
		// gameKeyboard is null when no gamepad is running, and then nothing happens.
		if (Intent.ACTION_CONFIGURATION_CHANGED.equals(intent.getAction())
				&& service.gameKeyboard != null)
			service.gameKeyboard.setKeyboard(null);
	}

}
