package com.talnora.sdk.entrance.entity;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.sdk.entrance.constant.EfunPayType;

/**
 * Stand-in for the publisher SDK's pay request.
 */
public class EfunPayEntity extends EfunRoleEntity {
	private EfunPayCallBack efunCallBack;
	private EfunPayType payType;
	private String productId;
	private String payMoney;
	private String payStone;

	public EfunPayCallBack getEfunCallBack() {
		return efunCallBack;
	}

	public void setEfunCallBack(EfunPayCallBack efunCallBack) {
		this.efunCallBack = efunCallBack;
	}

	public EfunPayType getPayType() {
		return payType;
	}

	public void setPayType(EfunPayType payType) {
		this.payType = payType;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}

	public String getPayStone() {
		return payStone;
	}

	public void setPayStone(String payStone) {
		this.payStone = payStone;
	}
}
