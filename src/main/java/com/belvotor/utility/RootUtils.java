/*
 * Checks for root access by starting su, telling it to exit at once and reading its exit status;
 * no other command is run.
 */
package com.belvotor.utility;

import java.io.OutputStream;

public final class RootUtils {

	/**
	 * Runs su and returns true only when the shell it opens ends with status 0 after exit. A
	 * missing or refusing su gives false.
	 */
	public static boolean requestRoot() {
		try {
			Process su = Runtime.getRuntime().exec("su");
			OutputStream os = su.getOutputStream();
			os.write("exit\n".getBytes());
			// Closing stdin after exit lets the shell finish, so waitFor does not wait for more
			// input.
			os.close();
			return su.waitFor() == 0;
		} catch (Exception e) {
			return false;
		}
	}

}
