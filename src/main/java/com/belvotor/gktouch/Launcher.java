/*
 * Launcher screen that starts and stops PrivateService and shows its state. On each resume it
 * sends GET_STATE to the service, and the service's REPORT_STATE reply reaches StateReceiver,
 * which relabels the start button. onToggleClick later reads that label and sends TOGGLE. The
 * state receiver and the preference listener are registered in onCreate and removed in onDestroy.
 * A change to the saved profile name refreshes the title.
 */
package com.belvotor.gktouch;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.belvotor.utility.PrefUtils;

public class Launcher extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Handed to the click listeners that need a Context for dialogs and intents.
	 */
	Context context = this;

	/**
	 * Set on each toggle click and cleared by StateReceiver when a state report arrives.
	 */
	boolean waitingForState = false;
	private BroadcastReceiver stateReceiver;
	
    public Launcher() {
    	// Built here so the same receiver instance is registered in onCreate and unregistered in
    	// onDestroy.
    	this.stateReceiver = new StateReceiver(this);
    }
	
    private void updateTitle() {
    	// An empty or missing profile name leaves the title unchanged.
    	if (PrefUtils.getString(this, "pref_key_save_profile", "").length() > 0)
    		setTitle(getString(R.string.app_name) + " (Profile: "
    				+ PrefUtils.getString(this, "pref_key_save_profile", "")
    				+ ")");
    }
    
    /**
     * Both branches send the same TOGGLE intent, so the service picks between starting and
     * stopping from its own running flag rather than from desiredState.
     */
    private void toggleService(boolean desiredState) {
		if (desiredState) {
			Intent serviceIntent = new Intent(this, PrivateService.class);
			serviceIntent.setAction("com.belvotor.gktouch.TOGGLE");
			serviceIntent.putExtra("sessionid", getPackageName());
			this.startService(serviceIntent);
		} else {
			Intent serviceIntent = new Intent(this, PrivateService.class);
			serviceIntent.setAction("com.belvotor.gktouch.TOGGLE");
			serviceIntent.putExtra("sessionid", getPackageName());
			this.startService(serviceIntent);			
		}
    }
    
    public final void onToggleClick(View v) {
    	CharSequence buttonText = ((Button)v).getText();
    	// The label is set by StateReceiver, so "Stop" means the service last reported that it was
    	// running.
    	boolean startedService = buttonText.equals("Stop");
    	
    	this.waitingForState = true;
    	if (startedService) {
    		this.toggleService(true);
    		this.moveTaskToBack(true);
    	} else {
    		this.toggleService(false);
    		this.finish();
    	}
    }
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// hide status bar
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// acquire service state
		this.registerReceiver(this.stateReceiver, new IntentFilter("com.belvotor.gktouch.REPORT_STATE"));

		findViewById(R.id.start).setOnClickListener(new StartClickListener(this));
		findViewById(R.id.setting).setOnClickListener(new SettingClickListener(this));
		findViewById(R.id.test).setOnClickListener(new TestClickListener(this));
		findViewById(R.id.profile).setOnClickListener(new ProfileClickListener(this));
		
		PreferenceManager.getDefaultSharedPreferences(this)
		.registerOnSharedPreferenceChangeListener(this);		
	}
	
	@Override
	public void onDestroy() {
		PreferenceManager.getDefaultSharedPreferences(this)
			.unregisterOnSharedPreferenceChangeListener(this);
		this.unregisterReceiver(this.stateReceiver);
		super.onDestroy();
	}
	
	public void onResume() {
		updateTitle();

		// query for service state
		Intent serviceIntent = new Intent(this, PrivateService.class);
		serviceIntent.setAction("com.belvotor.gktouch.GET_STATE");
		serviceIntent.putExtra("sessionid", getPackageName());
		this.startService(serviceIntent);
		
		super.onResume();
	}
	
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if ("pref_key_save_profile".equals(key)) {
			this.updateTitle();
		}
	}
	
}
