/*
 * Robolectric test class whose one test launches the app's launcher activity and prints its title
 * and four button labels to standard output. Its launch() is also the shared entry point the other
 * test classes use to get a fully set-up Launcher.
 */
package com.belvotor.gktouch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part: opens the activity of the manifest's launcher intent, as Android would, and
 * prints the screen's title and its buttons' words. The README's start command runs it; surefire's
 * default run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherHost {

	static Launcher launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class comes from the manifest's launcher entry, so this follows whatever activity
		// the manifest names; the cast below then requires it to be a Launcher.
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup runs create, start, postCreate, resume and visible, as a normal launch would.
		return (Launcher) Robolectric.buildActivity(activity, intent).setup().get();
	}

	@Test
	public void start() throws Exception {
		Launcher launcher = launch();
		System.out.println(launcher.getTitle());
		for (int id : new int[] { R.id.start, R.id.setting, R.id.test, R.id.profile })
			System.out.println(((Button) launcher.findViewById(id)).getText());
	}

}
