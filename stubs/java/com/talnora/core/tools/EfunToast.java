package com.talnora.core.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the publisher SDK's toast tool.
 */
public class EfunToast {
	public static void showS(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
