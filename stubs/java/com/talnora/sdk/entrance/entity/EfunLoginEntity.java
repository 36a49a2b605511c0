package com.talnora.sdk.entrance.entity;

import com.talnora.platform.login.comm.callback.OnEfunLoginListener;

/**
 * Stand-in for the publisher SDK's login request.
 */
public class EfunLoginEntity {
	private OnEfunLoginListener efunCallBack;

	public OnEfunLoginListener getEfunCallBack() {
		return efunCallBack;
	}

	public void setEfunCallBack(OnEfunLoginListener efunCallBack) {
		this.efunCallBack = efunCallBack;
	}
}
