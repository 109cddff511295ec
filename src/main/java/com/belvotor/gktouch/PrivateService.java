/*
 * Background service that runs a GameKeyboard once root access is granted and reports its state to
 * the launcher. onStartCommand answers GET_STATE with a REPORT_STATE broadcast. For TOGGLE it
 * starts the keyboard when not running and calls stop when running. Starting puts the service in
 * the foreground with a notification whose tap sends TOGGLE again. The running and transitioning
 * flags are the shared state: starting and stopping are skipped while transitioning is set, and
 * stop also returns when nothing is running.
 */
package com.belvotor.gktouch;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.widget.Toast;

import com.belvotor.gamekeyboard.GameKeyboard;
import com.belvotor.utility.PrefUtils;
import com.belvotor.utility.RootUtils;

public class PrivateService extends Service {
	GameKeyboard gameKeyboard;

    /**
     * Cached only once granted, so after a refusal requestRoot is asked again on the next start
     * toggle.
     */
    private boolean rootAccess = false;
	private boolean running = false, transitioning = false;
	
	public BroadcastReceiver configReceiver = new ConfigurationReceiver(this);

    private void notifyStatus() {
		String appName = getString(R.string.app_name);
    	Toast.makeText(this, appName + ": " + (this.running ? "started" : "stopped"), Toast.LENGTH_SHORT).show();    	
    }
	
	/**
	 * The session id extra is added only when non-null, and StateReceiver reads only the connected
	 * flag.
	 */
	private static void broadcastState(Context context, boolean state, String packageName) {
		Intent statusIntent = new Intent("com.belvotor.gktouch.REPORT_STATE");
		statusIntent.putExtra("connected", state);
		if (packageName != null)
			statusIntent.putExtra("sessionid", packageName);
		context.sendBroadcast(statusIntent);
	}
	
	private void stop(String sessionid) {
		// Makes stop a no-op when already stopped, so onDestroy can call it unconditionally.
		if (this.transitioning || !this.running) return;
		this.transitioning = true;
		
		PrefUtils.init(this);
		this.gameKeyboard.destroy();
		this.gameKeyboard = null;
		this.running = false;
		this.transitioning = false;
		
		this.notifyStatus();
		broadcastState(this, this.running, sessionid);
		
		this.stopSelf();
	}
	
    @Override
	public IBinder onBind(Intent intent) {
		return null;
	}
    
    @Override
	public void onCreate() {
		super.onCreate();
		PrefUtils.init(this);

        IntentFilter configFilter = new IntentFilter();
        configFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);        
		this.registerReceiver(this.configReceiver, configFilter);
    }
    
    @Override
	public void onDestroy() {
		this.unregisterReceiver(this.configReceiver);		
		// Runs after the configuration receiver is unregistered; if the keyboard is still running,
		// it is destroyed and the stopped state is broadcast.
		this.stop("");
		super.onDestroy();
    }
    
    @Override
    @SuppressWarnings("deprecation")
    public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY lets the system restart the service with a null intent, which this check
		// ignores.
		if (intent != null) {
		    String action = intent.getAction();
		    String sessionid = intent.getStringExtra("sessionid");
		    
		    if ("com.belvotor.gktouch.GET_STATE".equals(action)) {
		    	// notify gui on service's state
		    	broadcastState(this, this.running, sessionid);
		    } else if ("com.belvotor.gktouch.TOGGLE".equals(action)) {
				if (!this.running) {
					if (!this.transitioning) {
						// is user permitted root?
						if (!this.rootAccess)
							this.rootAccess = RootUtils.requestRoot();
						
						// When root is refused, running stays false, so the toast and broadcast
						// below report stopped.
						if (!this.rootAccess) {
							Toast.makeText(this, "Can't get root access", Toast.LENGTH_SHORT).show();
						} else {
							this.transitioning = true;
							if (this.gameKeyboard == null)
								this.gameKeyboard = new GameKeyboard(this, 2);
							
							this.gameKeyboard.start();
							this.gameKeyboard.setLayout(null);
							this.gameKeyboard.setKeyboard(null);
							
							this.running = true;
							this.transitioning = false;
							
							String appName = getString(R.string.app_name);
				    	    Intent serviceIntent = new Intent(this, PrivateService.class);
				    	    serviceIntent.setAction("com.belvotor.gktouch.TOGGLE");
				    	    serviceIntent.putExtra("sessionid", getPackageName());
				    	    // Tapping the notification sends TOGGLE to this service, and because
				    	    // running is now true, that tap stops it.
				    	    PendingIntent pendingServiceIntent = PendingIntent.getService(
				    	    		this, 0, serviceIntent, 0);
				    		Notification nf = new Notification(R.drawable.icon32, null, 0);
				    		nf.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
				    		nf.setLatestEventInfo(this, appName, "started: Tap to stop", pendingServiceIntent);
				    		this.startForeground(1, nf);
						}
						
						this.notifyStatus();
						broadcastState(this, this.running, sessionid);
					}
				} else {
					this.stop(sessionid);
				}
		    } 
		}
		
	    return START_STICKY; // restart if killed
    }
    
}
