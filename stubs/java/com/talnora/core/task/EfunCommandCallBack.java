package com.talnora.core.task;

import com.talnora.core.task.command.abstracts.EfunCommand;

/**
 * Stand-in for the publisher SDK's command callback, called on the UI thread once the command
 * has run.
 */
public interface EfunCommandCallBack {
	void cmdCallBack(EfunCommand command);
}
