/*
 * Holds one order in two groups. The constructor fixes six identity values, and the payment values
 * are set afterwards through setters; each of those stays null until its setter runs. Since the
 * posted parameter names come from the field names, renaming a field also renames what the server
 * receives.
 */
package com.talnora.pay.mimopay.bean;

import java.io.Serializable;

/**
 * The order that the pay server creates. EfunParamsBuilder.getObjParams posts each declared
 * field under its own name, so the fields are exactly the order's parameters.
 */
public class MimopayBillingParamBean implements Serializable {
	/**
	 * A fixed serial version lets compatible field changes keep deserializing, where a computed
	 * UID would change and reject them.
	 */
	private static final long serialVersionUID = 1L;
	private String userId;
	private String gameCode;
	private String serverCode;
	private String creditId;
	/**
	 * This value is posted as efunLevel, not under the getter's name or the constructor's
	 * parameter name. MimopayTest shows that an empty level, like an empty remark, is left out of
	 * the create-order pairs.
	 */
	private String efunLevel;
	private String remark;
	private String payFrom;
	private String payType;
	private String moneyType;
	/**
	 * The amount posted with the order can be below the price the player saw: the TELKOMSEL_FLEXI
	 * item shown as IDR 5500 is posted with gamePay 5000 in the tests.
	 */
	private String gamePay;
	private String stone;
	/**
	 * Carries the payment-method name, for example XL_AIRTIME, TELKOMSEL_FLEXI or DPOINT in the
	 * tests.
	 */
	private String paymentMethod;
	/**
	 * For XL airtime, the pay server logs this value as sms in MimopayTest.
	 */
	private String paid;

	public MimopayBillingParamBean(String userId, String gameCode, String serverCode, String creditId, String level,
			String remark) {
		this.userId = userId;
		this.gameCode = gameCode;
		this.serverCode = serverCode;
		this.creditId = creditId;
		this.efunLevel = level;
		this.remark = remark;
	}

	public String getUserId() {
		return userId;
	}

	public String getGameCode() {
		return gameCode;
	}

	public String getServerCode() {
		return serverCode;
	}

	public String getCreditId() {
		return creditId;
	}

	public String getLevel() {
		return efunLevel;
	}

	public String getRemark() {
		return remark;
	}

	public String getPayFrom() {
		return payFrom;
	}

	public void setPayFrom(String payFrom) {
		this.payFrom = payFrom;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getMoneyType() {
		return moneyType;
	}

	public void setMoneyType(String moneyType) {
		this.moneyType = moneyType;
	}

	public String getGamePay() {
		return gamePay;
	}

	public void setGamePay(String gamePay) {
		this.gamePay = gamePay;
	}

	public String getStone() {
		return stone;
	}

	public void setStone(String stone) {
		this.stone = stone;
	}

	public String getPaymentMethod() {
		return paymentMethod;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public String getPaid() {
		return paid;
	}

	public void setPaid(String paid) {
		this.paid = paid;
	}

	@Override
	public String toString() {
		// Lists every field, including the setter-filled ones, so an unset payment value shows as
		// null in a log line.
		return "MimopayBillingParamBean [userId=" + userId + ", gameCode=" + gameCode + ", serverCode=" + serverCode
				+ ", creditId=" + creditId + ", efunLevel=" + efunLevel + ", remark=" + remark + ", payFrom="
				+ payFrom + ", payType=" + payType + ", moneyType=" + moneyType + ", gamePay=" + gamePay
				+ ", stone=" + stone + ", paymentMethod=" + paymentMethod + ", paid=" + paid + "]";
	}
}
