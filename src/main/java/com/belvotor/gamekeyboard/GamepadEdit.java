/*
 * Test activity whose whole content is one TextView; each key-down it receives adds that key's
 * constant name as a new line, then the event goes on to Activity's default handling.
 */
package com.belvotor.gamekeyboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Test screen: lists the name of each key that reaches it, newest last.
 */
public class GamepadEdit extends Activity {
	TextView keys;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		keys = new TextView(this);
		setContentView(keys);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A BUTTON_A press appends "KEYCODE_BUTTON_A" and a newline.
		keys.append(KeyEvent.keyCodeToString(keyCode) + "\n");
		// Passing the event on lets Back still reach the default handling, which closes the
		// screen.
		return super.onKeyDown(keyCode, event);
	}

}
