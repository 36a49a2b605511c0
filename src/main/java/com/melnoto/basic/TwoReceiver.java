package com.melnoto.basic;

import android.content.Context;
import android.content.Intent;

/**
 * Receives GodHelp's 18:00 alarm (ALARM_ACTION_2) and shows the evening reminder.
 */
public class TwoReceiver extends OneReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		showReminder(context, 18, "Malam ini teman-temanmu sudah berperang, ayo bergabung!");
	}
}
