/*
 * Flips the keysEnabled flag of the NullKeyboard it was built with when a REQUEST_ENABLE or
 * REQUEST_DISABLE broadcast arrives; NullKeyboard registers it in its onCreate.
 */
package com.belvotor.gktouch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// dynamic reg
final class KeyboardToggleReceiver extends BroadcastReceiver {

	final NullKeyboard keyboard;

	KeyboardToggleReceiver(NullKeyboard k) {
		keyboard = k;
	}

	public final void onReceive(Context context, Intent intent) {
		// An intent with no action, or with any other action, leaves the flag unchanged.
		if (intent.getAction() != null) {
			if (intent.getAction().equals("com.belvotor.null.REQUEST_ENABLE"))
				keyboard.keysEnabled = true;
			else if (intent.getAction().equals("com.belvotor.null.REQUEST_DISABLE"))
				keyboard.keysEnabled = false;
		}
	}

}
