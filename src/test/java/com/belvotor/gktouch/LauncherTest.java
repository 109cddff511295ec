/*
 * Robolectric tests of the launcher screen and what it opens: the title and buttons, the Settings
 * list, the profile dialog and the key test screen. Each test starts a fresh Launcher through
 * LauncherHost.launch and drives it by clicking its buttons. It then checks the Intent that was
 * started, the dialog, or the title that results.
 */
package com.belvotor.gktouch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.belvotor.gamekeyboard.GamepadEdit;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void mainScreenShowsButtonsAndProfileTitle() throws Exception {
		// commit rather than apply, so the name is stored before the launcher reads it during
		// launch.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
			.putString("pref_key_save_profile", "Racing").commit();
		Launcher launcher = LauncherHost.launch();
		assertEquals("Touch Gamepad (Profile: Racing)", launcher.getTitle().toString());
		assertEquals("Start", ((Button) launcher.findViewById(R.id.start)).getText());
		assertEquals("Settings", ((Button) launcher.findViewById(R.id.setting)).getText());
		assertEquals("Test", ((Button) launcher.findViewById(R.id.test)).getText());
		assertEquals("Profile", ((Button) launcher.findViewById(R.id.profile)).getText());
		// A nonzero AND with FLAG_FULLSCREEN means the launcher window asks for full screen.
		assertNotEquals(0, launcher.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Test
	public void settingsListsProfilePreference() throws Exception {
		Launcher launcher = LauncherHost.launch();
		launcher.findViewById(R.id.setting).performClick();
		// The click only records the Intent, so the test builds Settings from it itself.
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		Settings settings = Robolectric.buildActivity(Settings.class, intent).setup().get();
		// Item 0 is the first preference of the inflated list.
		Preference profile = (Preference) settings.getListView().getAdapter().getItem(0);
		assertEquals("pref_key_save_profile", profile.getKey());
		assertEquals("Profile", profile.getTitle());
	}

	private static void nameProfile(Launcher launcher, String name) {
		launcher.findViewById(R.id.profile).performClick();
		// The latest dialog is the one the click just above opened.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs any work the click or the stored change posted, before the
		// caller checks the title.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void profileDialogRenamesTitle() throws Exception {
		Launcher launcher = LauncherHost.launch();
		assertEquals("Touch Gamepad", launcher.getTitle().toString());
		nameProfile(launcher, "Racing");
		assertEquals("Touch Gamepad (Profile: Racing)", launcher.getTitle().toString());
		nameProfile(launcher, "Arcade");
		assertEquals("Touch Gamepad (Profile: Arcade)", launcher.getTitle().toString());
		// An empty name leaves the title as it was, still showing Arcade.
		nameProfile(launcher, "");
		assertEquals("Touch Gamepad (Profile: Arcade)", launcher.getTitle().toString());
	}

	@Test
	public void testScreenShowsKeysPressed() throws Exception {
		Launcher launcher = LauncherHost.launch();
		launcher.findViewById(R.id.test).performClick();
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		assertEquals(GamepadEdit.class.getName(), intent.getComponent().getClassName());
		GamepadEdit edit = Robolectric.buildActivity(GamepadEdit.class, intent).setup().get();
		String names = "";
		// Each key is sent as a down then an up, as a real press would be; Back comes last so the
		// screen finishes only after the other names are recorded.
		for (int code : new int[] { KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_BACK }) {
			// Builds the expected text, here "KEYCODE_BUTTON_A", "KEYCODE_DPAD_UP" and
			// "KEYCODE_BACK", each followed by a newline.
			names += KeyEvent.keyCodeToString(code) + "\n";
			edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		}
		// The TextView is the content frame's only child, since setContentView was given it
		// directly.
		TextView keys = (TextView) ((ViewGroup) edit.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(names, keys.getText().toString());
		// The Back down-up pair reached the default handling and finished the activity.
		assertTrue(edit.isFinishing());
	}

}
