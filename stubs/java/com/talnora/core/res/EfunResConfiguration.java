package com.talnora.core.res;

import android.content.Context;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * Stand-in for the publisher SDK's configuration: the pay server's base URLs, from the app's
 * string settings efunPayPreferredUrl and efunPaySpareUrl.
 */
public class EfunResConfiguration {
	public static String getEfunPayPreferredUrl(Context ctx) {
		return EfunResourceUtil.findStringByName(ctx, "efunPayPreferredUrl");
	}

	public static String getEfunPaySpareUrl(Context ctx) {
		return EfunResourceUtil.findStringByName(ctx, "efunPaySpareUrl");
	}
}
