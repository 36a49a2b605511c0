/*
 * Activity that hosts a Cocos2d-x game view and routes the game's account, payment, tracking,
 * sharing and exit requests to the EfunSDK singleton, whose lifecycle callbacks it also forwards.
 * It overrides sdk* hooks declared in GodHelp. A successful login stores the user id in the static
 * uid and sends it, with a token, to native code through ApowoJNIHelper. sdkShowFloat and efunPay
 * later copy uid into their requests, so before the first successful login they send an empty user
 * id. Payment and floating-menu requests arrive as positional string arrays, and each index has a
 * fixed meaning.
 */
package com.melnoto.google.id;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunToast;
import com.talnora.os.uicallback.EfunUICallBack;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.melnoto.basic.ApowoJNIHelper;
import com.melnoto.basic.GodHelp;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Efun extends GodHelp {

	// 保存授权需要用到
	static String uid = "";
	/**
	 * One login entity is reused for every login attempt, and each call to sdkLogin replaces its
	 * callback.
	 */
	public EfunLoginEntity efunLoginEntity = new EfunLoginEntity();
	/**
	 * Holds the last platform request built by sdkShowFloat, sdkLogout or sdkExit, and each of
	 * these replaces it.
	 */
	public EfunPlatformEntity efunPlatform = null;
	public EfunPayEntity efunPayEntity = null;

	static {
		// Runs once when the class is initialised, so the native game library is loaded before any
		// view or JNI call needs it.
		System.loadLibrary("cocos2dcpp");
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests 5/6/5 colour bits with no alpha, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// DEBUG is false here, so SDK debug and info logging stay off.
		EfunLogUtil.enableDebug(BuildConfig.DEBUG);
		EfunLogUtil.enableInfo(BuildConfig.DEBUG);
		EfunSDK.getInstance().efunAds(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EfunSDK.getInstance().onDestroy(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EfunSDK.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EfunSDK.getInstance().onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		EfunSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void sdkLogin() {
		efunLoginEntity.setEfunCallBack(new OnEfunLoginListener() {
			public void onFinishLoginProcess(LoginParameters params) {
				// Codes 1000 and 1006 are treated alike. With user id 42, sign "s" and timestamp
				// "t", the token is "42,s,t". Codes other than these and 1101 have no effect.
				if ("1000".equals(params.getCode()) || "1006".equals(params.getCode())) {
					uid = String.valueOf(params.getUserId());
					String token = uid + "," + params.getSign() + "," + params.getTimestamp();
					ApowoJNIHelper._returnUidAndToken(uid, token);
				} else if ("1101".equals(params.getCode())) {
					AlertDialog.Builder ab = new AlertDialog.Builder(Efun.this);
					ab.setTitle("Peringatan");
					ab.setCancelable(false);
					ab.setMessage("Anda ingin keluar dari permainan?");
					ab.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface paramDialogInterface, int paramInt) {
							Efun.this.finish();
						}
					}).setNeutralButton("Batal", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface paramDialogInterface, int paramInt) {
							paramDialogInterface.dismiss();
							sdkLogin();
						}
					});
					ab.create().show();
				}
			}
		});
		EfunSDK.getInstance().efunLogin(this, efunLoginEntity);
	}

	@Override
	protected void sdkLogout() {
		EfunLogoutEntity entity = new EfunLogoutEntity();
		entity.setEfunCallBack(new EfunUICallBack.EfunUiLogoutCallBack() {
			@Override
			public void callback() {
				efunPlatform = new EfunPlatformEntity();
				// Sends the same status-6 platform request that sdkExit sends before it ends the
				// process.
				efunPlatform.setPlatformStatu(6);
				EfunSDK.getInstance().efunPlatformByStatu(Efun.this, efunPlatform);
			}
		});
		EfunSDK.getInstance().efunLogout(Efun.this, entity);
	}


	@Override
	protected void sdkPay(String[] mapArg) {
		// mapArg[7] picks the payment method, and a non-numeric value throws
		// NumberFormatException. Values outside 0–3 keep the Google type, which efunPay handles by
		// product id.
		int type = Integer.valueOf(mapArg[7]);
		EfunPayType payType = EfunPayType.PAY_GOOGLE;
		switch (type) {
		case 0:
			payType = EfunPayType.PAY_MIMOPAY_XL_AIRTIME;
			break;
		case 1:
			String moneyStr = mapArg[5];
			// The amount is parsed as a float and truncated. For example, "11000.0" gives 11000,
			// which is rewritten to "10000". Amounts not listed keep their original string,
			// decimals included.
			int money = Float.valueOf(mapArg[5]).intValue();
			switch (money) {
				case 5500:
					moneyStr = "5000";
					break;
				case 11000:
					moneyStr = "10000";
					break;
				case 27500:
					moneyStr = "25000";
					break;
				case 55000:
					moneyStr = "50000";
					break;
				case 110000:
					moneyStr = "100000";
					break;
				case 550000:
					moneyStr = "500000";
					break;
			}
			// The adjusted amount is written back into the caller's array, because efunPay reads
			// the amount only from mapArg[5].
			mapArg[5] = moneyStr;
			payType = EfunPayType.PAY_MIMOPAY_UPOINT;
			break;
		case 2:
			payType = EfunPayType.PAY_MIMOPAY_ATM_BERSAMA;
			break;
		case 3:
			payType = EfunPayType.PAY_MIMOPAY_ATM_BCA;
			break;
		}
		efunPay(payType, mapArg);
	}

	@Override
	protected void sdkTrack(String[] strs) {
		EfunTrackingEventEntity trackingEventEntity = new EfunTrackingEventEntity();
		// The event name is fixed and the strs argument is ignored.
		trackingEventEntity.setEvent("newRole_finishguide");
		EfunSDK.getInstance().efunTrackingEvent(Efun.this, trackingEventEntity);
	}

	@Override
	protected void sdkShowFloat(String[] info) {
		efunPlatform = new EfunPlatformEntity();
		// info layout: [0] is the role id, which is also sent as the credit id, [1] is the server
		// code, [2] the role level and [3] the role name.
		efunPlatform.setCreditId(info[0]);
		efunPlatform.setRemark("");
		efunPlatform.setRoleId(info[0]);
		efunPlatform.setRoleLevel(info[2]);
		efunPlatform.setRoleName(info[3]);
		efunPlatform.setServerCode(info[1]);
		// uid is still empty if no login has succeeded yet.
		efunPlatform.setUserId(uid);
		efunPlatform.setPlatformStatu(1);
		EfunSDK.getInstance().efunPlatformByStatu(Efun.this, efunPlatform);
	}

	@Override
	protected void sdkChangeUser() {

	}

	@Override
	protected void sdkExit() {
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle("Peringatan");
		ab.setCancelable(false);
		ab.setMessage("Anda ingin keluar dari permainan?");
		ab.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface paramDialogInterface, int paramInt) {
				// The platform request is sent just before System.exit ends the process.
				efunPlatform = new EfunPlatformEntity();
				efunPlatform.setPlatformStatu(6);
				EfunSDK.getInstance().efunPlatformByStatu(Efun.this, efunPlatform);
				System.exit(0);
			}
		}).setNeutralButton("Batal", null);
		ab.create().show();
	}

	@Override
	protected void sdkOpenURL(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}

	@Override
	protected void sdkShare(int type) {
		String items[] = { "1.facebook share" };

		new AlertDialog.Builder(this).setTitle("share").setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					// Builds a share with a link, text and picture. The result is only shown as a
					// short toast.
					EfunShareEntity efunShareEntity = new EfunShareEntity();
					efunShareEntity.setEfunCallBack(new EfunShareCallback() {

						@Override
						public void onShareSuccess(Bundle arg0) {
							EfunToast.showS(Efun.this, "onShareSuccess");
						}

						@Override
						public void onShareFail(Bundle arg0) {
							EfunToast.showS(Efun.this, "onShareFail");
						}
					});

					efunShareEntity.setShareLinkUrl("https://fanpage.example/game");
					efunShareEntity.setShareDescrition("Game asli buatan Indonesia yang sangat mudah dan bikin gak bosan <Perang Rakyat>, Hero khas Indonesia unik dan fitur unik belum pernah kamu rasakan, masih tunggu APA LAGI!?? Ayo buruan nikmati bersama dengan teman kalian semua! FB: https://fanpage.example/game"); // 分享的描述
					efunShareEntity.setShareLinkName("Perang Rakyat"); // 分享的标题
					efunShareEntity.setSharePictureUrl("http://images.example/2016-05-31/1464679869216_image.png"); // 分享的图片

					efunShareEntity.setShareType(EfunShareType.EFUN_SHARE_FACEBOOK); // 分享的账号

					efunShareEntity.setLocalPicture(false); // 是否是本地图片
					EfunSDK.getInstance().efunShare(Efun.this, efunShareEntity);
					break;
				case 1:
					EfunShareEntity efunShareEntity1 = new EfunShareEntity();
					efunShareEntity1.setEfunCallBack(new EfunShareCallback() {

						@Override
						public void onShareSuccess(Bundle arg0) {
							EfunToast.showS(Efun.this, "onShareSuccess");
						}

						@Override
						public void onShareFail(Bundle arg0) {
							EfunToast.showS(Efun.this, "onShareFail");
						}
					});

					efunShareEntity1.setShareDescrition("Game asli buatan Indonesia yang sangat mudah dan bikin gak bosan <Perang Rakyat>, Hero khas Indonesia unik dan fitur unik belum pernah kamu rasakan, masih tunggu APA LAGI!?? Ayo buruan nikmati bersama dengan teman kalian semua! FB: https://fanpage.example/game"); // 分享的描述

					efunShareEntity1.setShareType(EfunShareType.EFUN_SHARE_LINE); // 分享的账号

					EfunSDK.getInstance().efunShare(Efun.this, efunShareEntity1);
					break;

				default:
					break;
				}
			}
		}).show();
	}

	// 调用支付接口
	private void efunPay(EfunPayType type, String[] mapArg) {
		// Each payment replaces the previous entity. Its callbacks only write to the log, so the
		// game is not notified of the outcome here.
		efunPayEntity = new EfunPayEntity();
		efunPayEntity.setEfunCallBack(new EfunPayCallBack() {
			public void onPaySuccess(Bundle arg0) {
				Log.i("efun", "===========success==============");
			}

			public void onPayFailure(Bundle arg0) {
				Log.i("efun", "===========failure==============");
			}
		});
		// mapArg layout: [0] remark, [1] role id (also the credit id), [2] server code, [3] role
		// level, [4] role name, [5] amount, [6] stone count, [7] payment method.
		efunPayEntity.setCreditId(mapArg[1]);
		efunPayEntity.setPayType(type);
		efunPayEntity.setRemark(mapArg[0]);
		efunPayEntity.setRoleId(mapArg[1]);
		efunPayEntity.setRoleLevel(mapArg[3]);
		efunPayEntity.setRoleName(mapArg[4]);
		efunPayEntity.setUserId(uid);
		efunPayEntity.setServerCode(mapArg[2]);
		String payMoney = mapArg[5];
		if (type == EfunPayType.PAY_GOOGLE) {
			Float price = Float.parseFloat(mapArg[5]);
			// The product id comes from the truncated price plus one. For example, "4.99" gives 4,
			// then 5, then "id.idth.5usd". In this branch the raw amount string goes to
			// setPayMoney unchanged.
			String productId = "id.idth." + String.valueOf(price.intValue() + 1) + "usd";
			efunPayEntity.setProductId(productId);
		} else {
			efunPayEntity.setPayStone(mapArg[6]);
			// Other methods send the amount truncated to an integer string, so "10000.0" becomes
			// "10000".
			payMoney = String.valueOf(Float.valueOf(payMoney).intValue());
		}
		efunPayEntity.setPayMoney(payMoney);
		EfunSDK.getInstance().efunPay(Efun.this, efunPayEntity);
	}

}
