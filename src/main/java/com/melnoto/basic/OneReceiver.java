/*
 * Posts one reminder notification per alarm: onReceive passes a fixed id and text to showReminder,
 * and TwoReceiver reuses showReminder with its own id and text. Because the id is both the
 * notification id and the PendingIntent request code, each reminder replaces only its own earlier
 * one and keeps its own tap intent.
 */
package com.melnoto.basic;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives GodHelp's 12:00 alarm (ALARM_ACTION) and shows the daily reminder, which opens the game
 * when tapped.
 */
public class OneReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		showReminder(context, 12, "Siang ini hadiah harian sudah menunggu, ayo main!");
	}

	protected void showReminder(Context context, int id, String text) {
		// Tapping opens the package's launch activity; getLaunchIntentForPackage gives null if the
		// package has none.
		Intent game = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(context.getResources().getIdentifier("icon", "drawable", context.getPackageName()))
				.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
				.setContentText(text)
				.setContentIntent(PendingIntent.getActivity(context, id, game, 0))
				.setAutoCancel(true)
				.build();
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(id, notification);
	}
}
