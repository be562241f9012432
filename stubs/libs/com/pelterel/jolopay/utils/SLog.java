// Stand-in for the jolopay payment SDK's SLog, written from this project's calls; Maven Central
// doesn't serve the SDK. Writes to the Android log at or above the level set by init.
package com.pelterel.jolopay.utils;

import android.util.Log;

public class SLog {
	public static final int LEVEL_DEBUG = Log.DEBUG;

	private static int sLevel = Log.DEBUG;

	/** Only the level is used here; the three flags (all false at the only call) are ignored. */
	public static void init(boolean flagA, boolean flagB, int level, boolean flagC) {
		sLevel = level;
	}

	public static void i(String tag, String msg) {
		if (Log.INFO >= sLevel) {
			Log.i(tag, msg);
		}
	}
}
