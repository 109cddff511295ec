/*
 * Static helpers over the default SharedPreferences and the Settings activity: a string getter, an
 * Intent that opens Settings, and init, which seeds defaults from the prefs_local XML.
 */
package com.belvotor.utility;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.belvotor.gktouch.R;
import com.belvotor.gktouch.Settings;

/**
 * The app's default SharedPreferences and its settings screen.
 */
public final class PrefUtils {

	public static String getString(Context context, String key, String defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
	}

	public static Intent getSettingsIntent(Context context) {
		return new Intent(context, Settings.class);
	}

	/**
	 * Writes the settings screen's defaults where no value is stored yet.
	 */
	public static void init(Context context) {
		// With false, defaults are written only the first time; later calls change nothing, so
		// values the user has set are kept.
		PreferenceManager.setDefaultValues(context, R.layout.prefs_local, false);
	}

}
