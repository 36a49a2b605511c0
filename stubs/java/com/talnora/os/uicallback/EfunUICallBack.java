package com.talnora.os.uicallback;

/**
 * Stand-in for the publisher SDK's UI callbacks.
 */
public class EfunUICallBack {
	public interface EfunUiLogoutCallBack {
		void callback();
	}
}
