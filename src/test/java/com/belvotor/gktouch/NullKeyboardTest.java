/*
 * Robolectric test of NullKeyboard as an input method service: it checks the manifest entry, that
 * no input view is ever shown, and that key consumption follows the enable and disable broadcasts.
 * consumed() writes the result for three keys as a string of 1s and 0s, so each state is checked
 * in one assert.
 */
package com.belvotor.gktouch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NullKeyboardTest {
	NullKeyboard keyboard;

	private void broadcast(String action) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
		// Idling the main looper delivers the broadcast to its receivers before the next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Which of a printing key, a gamepad button and Back the keyboard consumes. */
	private String consumed() {
		String keys = "";
		// The order is fixed as A, BUTTON_A, BACK, so "110" means the first two keys are consumed
		// and Back is not.
		for (int code : new int[] { KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_BACK })
			keys += keyboard.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code)) ? "1" : "0";
		return keys;
	}

	@Test
	public void inputMethodSwallowsKeysUntilDisabled() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ServiceInfo info = context.getPackageManager().queryIntentServices(
				new Intent("android.view.InputMethod"), PackageManager.GET_META_DATA).get(0).serviceInfo;
		assertEquals(Manifest.permission.BIND_INPUT_METHOD, info.permission);
		assertEquals(R.xml.method, info.metaData.getInt("android.view.im"));
		keyboard = (NullKeyboard) Robolectric.buildService(
				Class.forName(info.name).asSubclass(NullKeyboard.class)).create().get();
		assertNull(keyboard.onCreateInputView());
		assertFalse(keyboard.onEvaluateInputViewShown());

		assertEquals("110", consumed());
		broadcast("com.belvotor.null.REQUEST_DISABLE");
		assertEquals("000", consumed());
		// An unrelated action under the same prefix must not switch consumption back on.
		broadcast("com.belvotor.null.SOMETHING_ELSE");
		assertEquals("000", consumed());
		broadcast("com.belvotor.null.REQUEST_ENABLE");
		assertEquals("110", consumed());
	}

}
