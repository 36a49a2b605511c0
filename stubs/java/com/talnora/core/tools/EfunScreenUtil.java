package com.talnora.core.tools;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Stand-in for the publisher SDK's screen tool: the display's size in pixels and its orientation.
 */
public class EfunScreenUtil {
	private static EfunScreenUtil instance;
	private final DisplayMetrics metrics;

	private EfunScreenUtil(Context ctx) {
		metrics = ctx.getResources().getDisplayMetrics();
	}

	public static EfunScreenUtil getInStance(Context ctx) {
		if (instance == null) {
			instance = new EfunScreenUtil(ctx.getApplicationContext());
		}
		return instance;
	}

	public boolean isPortrait(Context ctx) {
		return ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	public int getPxWidth() {
		return metrics.widthPixels;
	}

	public int getPxHeight() {
		return metrics.heightPixels;
	}
}
