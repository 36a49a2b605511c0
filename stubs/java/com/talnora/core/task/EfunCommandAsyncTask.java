package com.talnora.core.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talnora.core.task.command.abstracts.EfunCommand;

/**
 * Stand-in for the publisher SDK's command runner: shows a progress dialog with the command's
 * message, runs execute() on a worker thread, then dismisses the dialog and calls the callback on
 * the UI thread. An exception in execute() leaves the response as the command has it.
 */
public class EfunCommandAsyncTask {
	private final Context ctx;
	private final EfunCommand command;

	public EfunCommandAsyncTask(Context ctx, EfunCommand command) {
		this.ctx = ctx;
		this.command = command;
	}

	public void asyncExcute() {
		final ProgressDialog dialog = ProgressDialog.show(ctx, "", command.getCommandMsg());
		final Handler ui = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					command.execute();
				} catch (Exception e) {
					Log.w("EfunCommandAsyncTask", "execute failed: " + e);
				}
				ui.post(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						if (command.getCallback() != null) {
							command.getCallback().cmdCallBack(command);
						}
					}
				});
			}
		}, "EfunCommand").start();
	}
}
