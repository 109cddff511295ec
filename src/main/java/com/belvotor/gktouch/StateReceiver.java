/*
 * Receiver for the service's REPORT_STATE broadcasts that labels the launcher's start button Stop
 * or Start and clears the launcher's waitingForState flag.
 */
package com.belvotor.gktouch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

final class StateReceiver extends BroadcastReceiver {
	final Launcher launcher;

	StateReceiver(Launcher l) {
		launcher = l;
	}

	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction() != null) {
			if (intent.getAction().equals("com.belvotor.gktouch.REPORT_STATE")) {
				// A report without the connected extra counts as stopped and shows Start.
				boolean started = intent.getBooleanExtra("connected", false);
				
				((Button)launcher.findViewById(R.id.start))
					.setText(started ? "Stop" : "Start");
				
				if (launcher.waitingForState) {
					launcher.waitingForState = false;
				}
			}
		}
	}
}
