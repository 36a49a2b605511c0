package com.talnora.core.tools;

import android.content.Context;

/**
 * Stand-in for the publisher SDK's resource tool: finds the app's resources by name.
 */
public class EfunResourceUtil {
	private static int findIdByName(Context ctx, String name, String type) {
		return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
	}

	public static String findStringByName(Context ctx, String name) {
		return ctx.getResources().getString(findStringIdByName(ctx, name));
	}

	public static int findStringIdByName(Context ctx, String name) {
		return findIdByName(ctx, name, "string");
	}

	public static int findDrawableIdByName(Context ctx, String name) {
		return findIdByName(ctx, name, "drawable");
	}

	public static int findColorIdByName(Context ctx, String name) {
		return findIdByName(ctx, name, "color");
	}

	public static int findArrayIdByName(Context ctx, String name) {
		return findIdByName(ctx, name, "array");
	}

	public static int findLayoutIdByName(Context ctx, String name) {
		return findIdByName(ctx, name, "layout");
	}

	public static int findViewIdByName(Context ctx, String name) {
		return findIdByName(ctx, name, "id");
	}
}
