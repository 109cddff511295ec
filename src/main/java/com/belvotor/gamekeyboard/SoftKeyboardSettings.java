/*
 * Abstract base for a preference screen: a subclass supplies the XML resource id and onCreate
 * inflates it. The change listener is added in onResume and removed in onPause, so only a screen
 * in the foreground is called. Subclasses must implement onSharedPreferenceChanged themselves.
 */
package com.belvotor.gamekeyboard;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen built from getPreferenceLayout(). While it is open, each preference change goes
 * to onSharedPreferenceChanged.
 */
@SuppressWarnings("deprecation")
public abstract class SoftKeyboardSettings extends PreferenceActivity
		implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Resource id of the preference XML, read once in each onCreate.
	 */
	protected abstract int getPreferenceLayout();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(getPreferenceLayout());
	}

	@Override
	protected void onResume() {
		super.onResume();
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onPause() {
		// Removed before super.onPause, pairing with onResume, so a paused screen gets no
		// callbacks.
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onPause();
	}

}
