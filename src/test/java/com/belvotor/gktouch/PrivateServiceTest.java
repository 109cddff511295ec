/*
 * Robolectric test of PrivateService, driven through the Launcher: it starts the gamepad, taps a
 * key, rotates and stops, and checks that refused root leaves everything stopped. Robolectric only
 * records the service starts the launcher asks for, so deliver() hands each recorded Intent to one
 * ServiceController. The file named by STUB_LOG is read back as the list of su calls and key
 * events. A sibling file ending in .deny makes root be refused, and setUp deletes both so each
 * test starts clean.
 */
package com.belvotor.gktouch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class PrivateServiceTest {
	/**
	 * System.getenv gives null when STUB_LOG is unset, and new File(null) throws, so the variable
	 * must be set.
	 */
	final File log = new File(System.getenv("STUB_LOG"));
	Launcher launcher;
	ShadowApplication system;
	/**
	 * There is one controller per test instance, so every deliver reaches the same service object.
	 */
	ServiceController<PrivateService> service = Robolectric.buildService(PrivateService.class);
	/**
	 * Goes up by one on each deliver, so every start request gets a new id, as the system gives
	 * them.
	 */
	int startId;

	@Before
	public void setUp() throws Exception {
		log.delete();
		new File(log + ".deny").delete();
		launcher = LauncherHost.launch();
		system = shadowOf(launcher.getApplication());
		service.create();
	}

	/** Hands the intent to the service as the system would, and delivers what it broadcasts. */
	private void deliver(Intent intent) {
		assertEquals(PrivateService.class.getName(), intent.getComponent().getClassName());
		// startCommand runs onStartCommand with flags 0 and the next id.
		service.withIntent(intent).startCommand(0, ++startId);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String startButton() {
		return ((Button) launcher.findViewById(R.id.start)).getText().toString();
	}

	/** The gamepad among the windows shown, or null. */
	private KeyboardView overlay() {
		// Robolectric's window manager keeps each added view, so a KeyboardView among them means
		// the overlay is showing.
		WindowManager windowManager = (WindowManager) service.get().getSystemService(Context.WINDOW_SERVICE);
		for (View view : ((ShadowWindowManagerImpl) shadowOf(windowManager)).getViews())
			if (view instanceof KeyboardView)
				return (KeyboardView) view;
		return null;
	}

	private static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point, 50 ms apart, which KeyboardView reads as a tap on
		// the key under it.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void startTapKeyRotateAndStop() throws Exception {
		deliver(system.getNextStartedService()); // GET_STATE from onResume
		assertEquals("Start", startButton());

		launcher.findViewById(R.id.start).performClick();
		// Clicking Start only records a TOGGLE Intent; the service acts on it when deliver hands
		// it on.
		Intent toggle = system.getNextStartedService();
		assertEquals("com.belvotor.gktouch.TOGGLE", toggle.getAction());
		deliver(toggle);
		assertEquals("Touch Gamepad: started", ShadowToast.getTextOfLatestToast());
		assertEquals("Stop", startButton());
		// The foreground notification opens the same TOGGLE action, so tapping it stops the
		// gamepad; the Intent is kept and delivered later.
		Intent tapped = shadowOf(shadowOf(service.get()).getLastForegroundNotification().contentIntent)
				.getSavedIntent();
		assertEquals("com.belvotor.gktouch.TOGGLE", tapped.getAction());

		KeyboardView view = overlay();
		Keyboard keyboard = view.getKeyboard();
		for (Keyboard.Key key : keyboard.getKeys())
			if (key.codes[0] == 96)
				tap(view, key.x + key.width / 2, key.y + key.height / 2);

		launcher.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		// A different Keyboard object shows that the broadcast rebuilt the keys instead of keeping
		// the old ones.
		assertNotSame(keyboard, view.getKeyboard());

		deliver(new Intent(launcher, PrivateService.class).setAction("com.belvotor.gktouch.GET_STATE"));
		assertEquals("Stop", startButton());

		// Delivering the saved notification Intent toggles the running gamepad off.
		deliver(tapped);
		assertEquals("Touch Gamepad: stopped", ShadowToast.getTextOfLatestToast());
		assertNull(overlay());
		assertEquals("Start", startButton());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		// both su calls reached the stand-in, and the key reached input through the root shell
		assertEquals(Arrays.asList("su", "su", "keyevent 96"), Files.readAllLines(log.toPath()));
	}

	@Test
	public void refusedRootReportsStopped() throws Exception {
		// With the .deny file present, root is refused, so pressing Start must not bring up the
		// gamepad.
		new File(log + ".deny").createNewFile();
		launcher.findViewById(R.id.start).performClick();
		// The first recorded start is the GET_STATE from onResume; dropping it leaves the TOGGLE
		// as the next one.
		system.getNextStartedService();
		deliver(system.getNextStartedService());
		assertTrue(ShadowToast.showedToast("Can't get root access"));
		List<Intent> reports = system.getBroadcastIntents();
		// A default of true makes the assert fail when the last broadcast has no connected extra
		// at all.
		assertFalse(reports.get(reports.size() - 1).getBooleanExtra("connected", true));
		assertNull(overlay());
		assertEquals("Start", startButton());
	}

}
