package com.talnora.core.task.command.abstracts;

import com.talnora.core.task.EfunCommandCallBack;

import java.io.Serializable;

/**
 * Stand-in for the publisher SDK's command: work that EfunCommandAsyncTask runs off the UI
 * thread, with a progress message and a callback for its response.
 */
public abstract class EfunCommand implements Serializable {
	private static final long serialVersionUID = 1L;
	private String commandMsg;
	private transient EfunCommandCallBack callback;

	public abstract void execute() throws Exception;

	public abstract String getResponse();

	public String getCommandMsg() {
		return commandMsg;
	}

	public void setCommandMsg(String commandMsg) {
		this.commandMsg = commandMsg;
	}

	public EfunCommandCallBack getCallback() {
		return callback;
	}

	public void setCallback(EfunCommandCallBack callback) {
		this.callback = callback;
	}
}
