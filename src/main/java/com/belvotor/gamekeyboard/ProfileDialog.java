/*
 * Builds and shows a dialog with one text field, filled in from the stored profile name, and OK
 * writes the field's text back to the default SharedPreferences. The dialog's window is given the
 * caller's window token and the attached-dialog type, so it is shown as a child of the window that
 * token belongs to.
 */
package com.belvotor.gamekeyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.EditText;

import com.belvotor.utility.PrefUtils;

/**
 * Asks for the profile name. OK saves it as pref_key_save_profile, Cancel keeps the old one.
 */
public final class ProfileDialog {

	public static void show(final Context context, IBinder windowToken) {
		final EditText name = new EditText(context);
		// An empty default fills the field with nothing when no name is stored yet.
		name.setText(PrefUtils.getString(context, "pref_key_save_profile", ""));
		AlertDialog dialog = new AlertDialog.Builder(context)
			.setTitle("Profile")
			.setView(name)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface d, int which) {
					// Saves whatever the field holds, an empty string included; apply writes to
					// disk in the background.
					PreferenceManager.getDefaultSharedPreferences(context).edit()
						.putString("pref_key_save_profile", name.getText().toString()).apply();
				}
			})
			.setNegativeButton(android.R.string.cancel, null)
			.create();
		// attach to the caller's window
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// The token and type are set before show, because the window is added only at show time.
		params.token = windowToken;
		params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		dialog.show();
	}

}
