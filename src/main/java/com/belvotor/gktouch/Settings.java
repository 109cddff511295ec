/*
 * Settings screen built on SoftKeyboardSettings with the local prefs layout; its
 * onSharedPreferenceChanged ignores every change.
 */
package com.belvotor.gktouch;

import android.content.SharedPreferences;

import com.belvotor.gamekeyboard.SoftKeyboardSettings;

public class Settings extends SoftKeyboardSettings {

	@Override
	protected final int getPreferenceLayout() {
		return R.layout.prefs_local;
	}

	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {}
	
}
