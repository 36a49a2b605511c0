/*
 * Extends a Mimopay session with five mutable values that callers set before a quiet payment and
 * read back later. The constructor passes every argument to Mimopay unchanged, and nothing in this
 * class reads the fields itself. Each field stays null, or false for autoSendsms, until its setter
 * runs.
 */
package com.talnora.pay.mimopay.bean;

import android.content.Context;

import com.mimopay.Mimopay;
import com.mimopay.MimopayInterface;

/**
 * A Mimopay session with what the quiet payments send: amount, SMS sending, voucher code, phone
 * number and channel.
 */
public class EfunMimoPay extends Mimopay {
	private String amount;
	private boolean autoSendsms;
	private String code;
	private String phoneNumber;
	private String channel;

	public EfunMimoPay(Context ctx, String userId, String merchantCode, String productName, String transactionId,
			String secretKeyStaging, String secretKeyGateway, String currency, MimopayInterface mimopayInterface) {
		super(ctx, userId, merchantCode, productName, transactionId, secretKeyStaging, secretKeyGateway, currency,
				mimopayInterface);
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public boolean isAutoSendsms() {
		return autoSendsms;
	}

	public void setAutoSendsms(boolean autoSendsms) {
		this.autoSendsms = autoSendsms;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}
}
