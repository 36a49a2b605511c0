package com.talnora.sdk.entrance.entity;

import com.talnora.os.uicallback.EfunUICallBack;

/**
 * Stand-in for the publisher SDK's logout request.
 */
public class EfunLogoutEntity {
	private EfunUICallBack.EfunUiLogoutCallBack efunCallBack;

	public EfunUICallBack.EfunUiLogoutCallBack getEfunCallBack() {
		return efunCallBack;
	}

	public void setEfunCallBack(EfunUICallBack.EfunUiLogoutCallBack efunCallBack) {
		this.efunCallBack = efunCallBack;
	}
}
