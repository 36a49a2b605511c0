package com.mimopay;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for the Mimopay SDK, a billing service: it charges nothing. Every execute answers
 * unpaid ("ERROR") through the MimopayInterface; only a test's own call to answerNextPaid makes
 * the next answer paid. A DPoint new transaction stays incomplete until completeDPointPayment.
 */
public class Mimopay {
	private static final String TAG = "Mimopay";
	private static boolean nextAnswerPaid;
	private static boolean dpointIncomplete;
	private final String productName;
	private final String transactionId;
	private final String currency;
	private final MimopayInterface mimopayInterface;
	private boolean gateway;

	public Mimopay(Context ctx, String emailOrUserId, String merchantCode, String productName, String transactionId,
			String secretKeyStaging, String secretKeyGateway, String currency, MimopayInterface mimopayInterface) {
		this.productName = productName;
		this.transactionId = transactionId;
		this.currency = currency;
		this.mimopayInterface = mimopayInterface;
	}

	/** For tests only: the next payment answers paid. */
	public static void answerNextPaid() {
		nextAnswerPaid = true;
	}

	public void enableGateway(boolean enable) {
		gateway = enable;
	}

	public void enableLog(boolean enable) {
	}

	public void setUiLanguage(String[] language) {
	}

	private void answer(String channel, String amount) {
		Log.i(TAG, (gateway ? "live" : "staging") + " " + channel + " " + productName + " amount " + amount + " "
				+ currency + " transaction " + transactionId);
		if (nextAnswerPaid) {
			nextAnswerPaid = false;
			String marker = channel.startsWith("atm") ? "atm" : channel;
			mimopayInterface.onReturn("SUCCESS", new ArrayList<String>(Arrays.asList(marker, transactionId, amount)));
		} else {
			mimopayInterface.onReturn("ERROR", new ArrayList<String>(Arrays.asList(channel, "not paid")));
		}
	}

	public void executeTopup(String channel) {
		answer(channel, null);
	}

	public void executeTopup(String channel, String code) {
		answer(channel, null);
	}

	public void executeATMs(String channel) {
		answer(channel, null);
	}

	public void executeATMs(String channel, String amount) {
		answer(channel, amount);
	}

	public void executeUPointAirtime() {
		answer("upoint", null);
	}

	public void executeUPointAirtime(String amount) {
		answer("upoint", amount);
	}

	public void executeUPointAirtime(String amount, String phoneNumber, boolean autoSendsms) {
		answer("upoint", amount);
	}

	public void executeXLAirtime() {
		answer("xl_airtime", null);
	}

	public void executeXLAirtime(String amount) {
		answer("xl_airtime", amount);
	}

	public void executeXLAirtime(String amount, String phoneNumber, boolean autoSendsms) {
		answer("xl_airtime", amount);
	}

	public void executeXLHrn() {
		answer("xl_hrn", null);
	}

	public void executeXLHrn(String code) {
		answer("xl_hrn", null);
	}

	public void executeMPointAirtime() {
		answer("mpoint", null);
	}

	public void executeMPointAirtime(String amount, String phoneNumber, boolean autoSendsms) {
		answer("mpoint", amount);
	}

	public void executeDPointAirtime() {
		answer("dpoint", null);
	}

	public void executeDPointAirtime(String amount, String phoneNumber, boolean autoSendsms) {
		Log.i(TAG, "dpoint " + amount + " to " + phoneNumber + ": waiting for the SMS code");
		dpointIncomplete = true;
	}

	public boolean isDPointPaymentIncomplete() {
		return dpointIncomplete;
	}

	public void completeDPointPayment(String smsCode) {
		dpointIncomplete = false;
		answer("dpoint", null);
	}
}
