package com.talnora.core.tools;

import android.util.Log;

/**
 * Stand-in for the publisher SDK's log tool: writes to android.util.Log, debug and info only
 * while enabled.
 */
public class EfunLogUtil {
	private static final String TAG = "efun";
	private static boolean debug = false;
	private static boolean info = false;

	public static void enableDebug(boolean enable) {
		debug = enable;
	}

	public static void enableInfo(boolean enable) {
		info = enable;
	}

	public static void logD(String msg) {
		if (debug) {
			Log.d(TAG, msg);
		}
	}

	public static void logI(String msg) {
		if (info) {
			Log.i(TAG, msg);
		}
	}

	public static void logE(String msg) {
		Log.e(TAG, msg);
	}
}
