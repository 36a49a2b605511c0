package com.talnora.sdk.entrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.pay.mimopay.EfunMimopayEntrance;
import com.talnora.pay.mimopay.callback.PaymentCallback;
import com.talnora.pay.mimopay.utils.MimopayConstants;
import com.talnora.pay.mimopay.utils.MimopayConstants.PayType;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Random;

/**
 * Stand-in for the publisher SDK's entrance. Sign-in is a plain prompt on this device, the app
 * store answers unpaid, the social network is Android's ACTION_SEND, and platform status,
 * tracking and ads are only logged. Mimopay payments go to this project's Mimopay module.
 */
public class EfunSDK {
	private static final String TAG = "EfunSDK";
	private static EfunSDK instance;
	private Long sessionUserId;

	public static EfunSDK getInstance() {
		if (instance == null) {
			instance = new EfunSDK();
		}
		return instance;
	}

	public void efunLogin(final Activity activity, final EfunLoginEntity entity) {
		new AlertDialog.Builder(activity).setTitle("Login").setCancelable(false)
				.setPositiveButton("Log in", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						SharedPreferences prefs = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
						long userId = prefs.getLong("userId", 0);
						if (userId == 0) {
							userId = 100000 + new Random().nextInt(900000);
							prefs.edit().putLong("userId", userId).apply();
						}
						long timestamp = System.currentTimeMillis() / 1000;
						sessionUserId = userId;
						Log.i(TAG, "login user " + userId);
						entity.getEfunCallBack().onFinishLoginProcess(
								new LoginParameters("1000", userId, sign(userId + "" + timestamp), timestamp));
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						entity.getEfunCallBack().onFinishLoginProcess(new LoginParameters("1101", null, null, 0));
					}
				}).show();
	}

	private static String sign(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void efunLogout(Activity activity, EfunLogoutEntity entity) {
		Log.i(TAG, "logout user " + sessionUserId);
		sessionUserId = null;
		entity.getEfunCallBack().callback();
	}

	public void efunPay(Activity activity, EfunPayEntity entity) {
		final EfunPayCallBack callBack = entity.getEfunCallBack();
		PayType type;
		switch (entity.getPayType()) {
		case PAY_MIMOPAY_XL_AIRTIME:
			type = PayType.XLAIRTIME;
			break;
		case PAY_MIMOPAY_UPOINT:
			type = PayType.UPOINT;
			break;
		case PAY_MIMOPAY_ATM_BERSAMA:
			type = PayType.ATM_BERSAMA;
			break;
		case PAY_MIMOPAY_ATM_BCA:
			type = PayType.ATM_BCA;
			break;
		default:
			Log.i(TAG, "app-store purchase " + entity.getProductId() + ": not paid");
			callBack.onPayFailure(new Bundle());
			return;
		}
		EfunMimopayEntrance.getInstance().mimopay2(activity, type, entity.getUserId(),
				EfunResourceUtil.findStringByName(activity, "efunGameCode"), entity.getServerCode(),
				entity.getCreditId(), entity.getRoleLevel(), entity.getRemark(), MimopayConstants.PAY_FROM,
				MimopayConstants.MONEY_TYPE, entity.getPayMoney(), entity.getPayStone(), new PaymentCallback() {
					public void onfinishSuccessPay(String result) {
						Bundle bundle = new Bundle();
						bundle.putString("result", result);
						callBack.onPaySuccess(bundle);
					}

					public void onfinishfailPay() {
						callBack.onPayFailure(new Bundle());
					}

					public void onError() {
						callBack.onPayFailure(new Bundle());
					}
				});
	}

	public void efunPlatformByStatu(Activity activity, EfunPlatformEntity entity) {
		Log.i(TAG, "platform " + entity);
	}

	public void efunTrackingEvent(Activity activity, EfunTrackingEventEntity entity) {
		Log.i(TAG, "tracking event " + entity.getEvent());
	}

	public void efunShare(Activity activity, EfunShareEntity entity) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, entity.getShareLinkName());
		send.putExtra(Intent.EXTRA_TEXT, entity.getShareDescrition() + "\n" + entity.getShareLinkUrl());
		try {
			activity.startActivity(Intent.createChooser(send, String.valueOf(entity.getShareType())));
			entity.getEfunCallBack().onShareSuccess(new Bundle());
		} catch (ActivityNotFoundException e) {
			entity.getEfunCallBack().onShareFail(new Bundle());
		}
	}

	public void efunAds(Activity activity) {
		Log.i(TAG, "ads " + activity.getClass().getSimpleName());
	}

	public void onResume(Activity activity) {
		Log.i(TAG, "onResume " + activity.getClass().getSimpleName());
	}

	public void onPause(Activity activity) {
		Log.i(TAG, "onPause " + activity.getClass().getSimpleName());
	}

	public void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy " + activity.getClass().getSimpleName());
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}
}
