/*
 * Starts Mimopay payments for a game user. The public entries build a MimopayBillingParamBean:
 * mimopay asks a server which channels exist and opens PymtMethodActivity, while mimopay2 and the
 * mimopayXxxInUI/InQuiet wrappers go straight to one channel. The wrappers all go through a
 * private overload that requests an order with MimopayGetOrderCmd. The server's reply gives the
 * order id, merchant id and two encrypted texts, from which Merchant.get derives the staging and
 * gateway keys that build an EfunMimoPay. A last overload picks the execute call for the pay type,
 * and the MimopayInterface result is mapped onto PaymentCallback methods on the UI thread. The
 * singleton and the static callback are shared, so each mimopay or mimopay2 call replaces the
 * callback stored by the one before.
 */
package com.talnora.pay.mimopay;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talnora.core.task.EfunCommandAsyncTask;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.pay.mimopay.bean.EfunMimoPay;
import com.talnora.pay.mimopay.bean.MimopayBillingParamBean;
import com.talnora.pay.mimopay.callback.EfunPayParamCallback;
import com.talnora.pay.mimopay.callback.PaymentCallback;
import com.talnora.pay.mimopay.execute.MimopayGetOrderCmd;
import com.talnora.pay.mimopay.execute.MimopayGetPayTypeCmd;
import com.talnora.pay.mimopay.ui.PymtMethodActivity;
import com.talnora.pay.mimopay.utils.EfunHelper;
import com.talnora.pay.mimopay.utils.MimopayConstants;
import com.talnora.pay.mimopay.utils.MimopayConstants.PayType;
import com.mimopay.MimopayInterface;
import com.mimopay.merchant.Merchant;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * Mimopay support ,DPoint, Topup, Upoint, XL, Mpoint, ATM
 */
public class EfunMimopayEntrance {

	/**
	 * Read only when an EfunMimoPay is built inside the order response callback, so a change made
	 * after the order request still applies to that payment.
	 */
	private boolean mEnableGateway = true;
	/**
	 * Created on the first getInstance call and then reused by every entry point, including the
	 * calls that mimopay2 makes on itself.
	 */
	private static EfunMimopayEntrance mEfunMimopayEntrance;
	/**
	 * Static, so one callback is shared by all payments; mimopay and mimopay2 overwrite it, and
	 * the ATM result view reads it later through getCallback.
	 */
	private static PaymentCallback callback;

	private EfunMimopayEntrance() {
	}
	/***
	 * @param enableGateway
	 *            true is for live
	 */
	public void setEnableGateway(boolean enableGateway) {
		mEnableGateway = enableGateway;
	}

	/**
	 * Lazy creation with no locking; the first caller creates the instance.
	 */
	public static EfunMimopayEntrance getInstance() {
		if (mEfunMimopayEntrance == null) {
			mEfunMimopayEntrance = new EfunMimopayEntrance();
		}
		return mEfunMimopayEntrance;
	}
	/**
	 * Returns null until setCallback has been called.
	 */
	public static PaymentCallback getCallback() {
		return callback;
	}
	public static void setCallback(PaymentCallback callback) {
		EfunMimopayEntrance.callback = callback;
	}
	/****
	 *
	 *@param ctx Mimopay need Activity Context
	 *@param payType Mimopay support list
	 *@param uid uid
	 *@param gameCode gameCode
	 *@param serverCode serverCode
	 *@param creditId creditId
	 *@param level level
	 *@param remark remark
	 *@param payForm payForm
	 *@param moneyType currency
	 *@param gamePay amount
	 *@param stone stone
	 *@param callback callback
	 */
	public void mimopay2(final Activity ctx,MimopayConstants.PayType payType,String uid,String gameCode, String serverCode, String creditId,
										 String level, String remark, String payForm, String moneyType,String gamePay, String stone,PaymentCallback callback
	) {
		// The bean carries the user and order data that MimopayGetOrderCmd later sends; PAY_TYPE
		// is a fixed constant, while the caller's payType only selects the channel name and the
		// branch below.
		final MimopayBillingParamBean mBean = new MimopayBillingParamBean(uid,gameCode,serverCode,creditId,level,remark);
		mBean.setPayFrom(payForm);
		mBean.setPayType(MimopayConstants.PAY_TYPE);
		mBean.setMoneyType(moneyType);
		setCallback(callback);
		mBean.setGamePay(gamePay);
		mBean.setStone(stone);
		// The channel name comes from the MimopayConstants table keyed by payType, so adding a
		// PayType also needs an entry there.
		mBean.setPaymentMethod(MimopayConstants.getChannelNames().get(payType));
		// Product name is the stone count followed directly by the game_currency string resource,
		// with no separator: stone "100" gives "100" plus that resource text.
		final String productName = stone + EfunResourceUtil.findStringByName(ctx, "game_currency");
		Log.i("pay","SDK value ："+mBean.toString());
		Log.e("efun", "payType:"+payType);
		// Only seven pay types are handled; any other, such as DPOINT or MPOINT, hits default, so
		// nothing starts and no callback is called.
		switch (payType) {
			// Topup runs in UI mode, so the Mimopay screens ask the user for the voucher code.
			case TOPUP_SMARTFREN:
				/**
				 * Topup
				 * ** smartfren
				 */
				EfunMimopayEntrance.getInstance().mimopayTopupInUI(ctx,
						PayType.TOPUP_SMARTFREN, productName,
						true, null, getCallback(),mBean);
				break;
			case TOPUP_SEVELIN:
				/**
				 * Topup
				 * sevelin
				 */
				EfunMimopayEntrance.getInstance().mimopayTopupInUI(ctx,
						PayType.TOPUP_SEVELIN, productName,
						true, null, getCallback(),mBean);
				break;
			// ATM payments first show a confirm view; the order request starts only when the user
			// clicks it, under a progress dialog.
			case ATM_BCA:
				EfunHelper.createConfirmView(ctx,mBean, new OnClickListener() {
					@Override
					public void onClick(View v) {
						final ProgressDialog dialog = ProgressDialog.show(ctx, "", "waiting...");
						/**
						 * ATM
						 * bca
						 */
						EfunMimopayEntrance.getInstance().mimopayATMInQuiet(ctx, PayType.ATM_BCA,
								productName, true,
								new PaymentCallback() {
									@Override
									public void onfinishfailPay() {
										if (dialog.isShowing()) {
											dialog.dismiss();
										}
									}

									@Override
									public void onfinishSuccessPay(
											String info) {
										if (dialog.isShowing()) {
											dialog.dismiss();
										}
										// info is the result list joined with ";" plus a trailing
										// ";", so "a;b;" splits into two parts, because
										// String.split drops trailing empty strings.
										final String[] parts = info.split(";");
										EfunHelper.createResultView(ctx,mBean , parts, new OnClickListener() {
											@Override
											public void onClick(View v) {
												if (getCallback()!=null){
													getCallback().onfinishSuccessPay("");
												}
											}
										});
									}

									@Override
									public void onError() {
										if (dialog.isShowing()) {
											dialog.dismiss();
										}
									}
								}, mBean);
					}
				});
				break;
			// Same flow as ATM_BCA, with only the pay type changed.
			case ATM_BERSAMA:
				EfunHelper.createConfirmView(ctx,mBean, new OnClickListener() {
					@Override
					public void onClick(View v) {
						final ProgressDialog dialog = ProgressDialog.show(ctx, "", "waiting...");
						/**
						 * ATM
						 * bersama
						 */
						EfunMimopayEntrance.getInstance().mimopayATMInQuiet(ctx, PayType.ATM_BERSAMA,
								productName, true,
								new PaymentCallback() {
									@Override
									public void onfinishfailPay() {
										if (dialog.isShowing()) {
											dialog.dismiss();
										}
									}

									@Override
									public void onfinishSuccessPay(
											String info) {
										if (dialog.isShowing()) {
											dialog.dismiss();
										}
										final String[] parts = info.split(";");
										EfunHelper.createResultView(ctx,mBean , parts, new OnClickListener() {
											@Override
											public void onClick(View v) {
												if (getCallback()!=null){
													getCallback().onfinishSuccessPay("");
												}
											}
										});
									}

									@Override
									public void onError() {
										if (dialog.isShowing()) {
											dialog.dismiss();
										}
									}
								}, mBean);
					}
				});
				break;
			// Quiet mode with no phone number, so the final step calls executeUPointAirtime with
			// the amount only.
			case UPOINT:
				/***
				 * upoint
				 */
				EfunMimopayEntrance.getInstance().mimopayUpointInQuiet(ctx,
						PayType.UPOINT, productName, false,
						null, true, getCallback(),mBean);
				break;
			// Quiet mode with null code and phone number, so the final step uses the amount-only
			// executeXLAirtime call.
			case XLAIRTIME:
				/***
				 * XL Airtime
				 */
				EfunMimopayEntrance.getInstance().mimopayXLInQuiet(ctx, PayType.XLAIRTIME, productName,
						false, null, null, true, getCallback(),mBean);
				break;
			// UI mode; the Mimopay screens collect the HRN code.
			case XLHRN:
				/***
				 XL HRN UI
				 */
				EfunMimopayEntrance.getInstance().mimopayXLInUI(ctx, PayType.XLHRN, productName, true, null, getCallback(),mBean);
				break;
			default:
				break;
		}


	}
	/****
	 *
	 *@param ctx Mimopay need Activity Context
	 *@param uid uid
	 *@param gameCode gameCode
	 *@param serverCode serverCode
	 *@param creditId creditId
	 *@param level level
	 *@param remark remark
	 *@param payForm payForm
	 *@param moneyType currency
	 *@param callback callback
	 */
	public void mimopay(final Activity ctx,String uid,String gameCode, String serverCode, String creditId,
										 String level, String remark, String payForm, String moneyType,PaymentCallback callback
	) {
		// Unlike mimopay2, this bean gets no amount, stone or payment method here;
		// PymtMethodActivity receives it through the intent and chooses the channel.
		final MimopayBillingParamBean mBean = new MimopayBillingParamBean(uid,gameCode,serverCode,creditId,level,remark);
		mBean.setPayFrom(payForm);
		mBean.setPayType(MimopayConstants.PAY_TYPE);
		mBean.setMoneyType(moneyType);
		setCallback(callback);
		Log.i("pay","SDK value ："+mBean.toString());
		// The command runs through EfunCommandAsyncTask, and cmdCallBack handles its response when
		// the request finishes.
		MimopayGetPayTypeCmd getPayTypeCmd = new MimopayGetPayTypeCmd(ctx, gameCode);
		getPayTypeCmd.setCommandMsg("waiting...");
		getPayTypeCmd.setCallback(new EfunCommandCallBack() {

			@Override
			public void cmdCallBack(EfunCommand command) {
				EfunLogUtil.logD("$$Mimopay : [responseString: "
						+ command.getResponse() + "]");
				String response = command.getResponse();
				// An empty response, such as after a network failure, opens the e_mimo_gameurl web
				// page instead of the channel list.
				if (TextUtils.isEmpty(response)) {
					EfunLogUtil.logI("网络链接失败...");

					String url = EfunResourceUtil.findStringByName(ctx, "e_mimo_gameurl");
					//弹出web界面
					EfunHelper.gotoWeb(ctx, url);
				} else {
					try {
						JSONObject jsonObj = new JSONObject(response);
						String result = jsonObj.optString("code");
						// Code "1000" with a non-empty channelNames opens the channel screen; with
						// an empty channelNames nothing happens and the callback is not called.
						if (result.equals("1000")) {
							final String channalNameStr = jsonObj
									.optString("channelNames");
							if (!TextUtils.isEmpty(channalNameStr)) {
								Intent intent = new Intent(ctx,
										PymtMethodActivity.class);
								// The bean is put into the intent as an extra, so the activity
								// gets a separate copy and later changes to mBean here do not
								// reach it.
								intent.putExtra(MimopayConstants.EXTRA_BUNDLE_KEY, mBean);
								intent.putExtra(MimopayConstants.EXTRA_BUNDLE_KEY2,
										channalNameStr);
								ctx.startActivity(intent);
							}

						} else {
							// Any other code also falls back to the web page.
							EfunLogUtil.logI("支付方式获取失败");
							//弹出web界面
							String url = EfunResourceUtil.findStringByName(ctx, "e_mimo_gameurl");
							EfunHelper.gotoWeb(ctx, url);
						}
					} catch (JSONException e) {
						// A malformed JSON reply is only printed; no page opens and the callback
						// is not called.
						e.printStackTrace();
					}
				}

			}
		});
		new EfunCommandAsyncTask(ctx, getPayTypeCmd).asyncExcute();
	}
	private void mimopay(final Activity ctx,boolean isUIMode, boolean isDPointNewTransaction,
					final PayType type, final String productName,boolean isAutoSendsms, String code,String phoneNumber, boolean isGateway,
					String[] customnLanguage,final PaymentCallback mPaymentCallback, final MimopayBillingParamBean bean) {
		// The paid value must be set before the command is built, because the order request is
		// made from this bean.
		bean.setPaid(MimopayConstants.getPaids().get(type));
		Log.i("efun","SDK value ："+bean.toString());
		MimopayGetOrderCmd getOrderCmd = new MimopayGetOrderCmd(ctx,bean);
		getOrderCmd.setCommandMsg("waiting...");
		getOrderCmd.setCallback(new EfunCommandCallBack() {

			@Override
			public void cmdCallBack(EfunCommand command) {
				EfunLogUtil.logD("$$Mimopay : [responseString: "
						+ command.getResponse() + "]");
				String response = command.getResponse();
				// An empty response is only logged; neither callback is called, so a caller's
				// progress dialog stays open.
				if (TextUtils.isEmpty(response)) {
					EfunLogUtil.logI("网络链接失败...");
				} else {
					try {
						JSONObject jsonObj = new JSONObject(response);
						String result = jsonObj.optString("code");
						// Only code "0000" continues to key setup; the reply's fields are read
						// with optString, so a missing field becomes an empty string.
						if (result.equals("0000")) {
							String efunOrderId = jsonObj
									.optString("efunOrderId");
							String merchantId = jsonObj
									.optString("merchantId");
							String stagingEncryptedStr = jsonObj
									.optString("StagingEncryptedText");
							String gatewayEncryptedStr = jsonObj
									.optString("GatewayEncryptedText");
							// The outer instance is named because this runs inside the anonymous
							// callback; the argument list selects the overload that derives keys.
							EfunMimopayEntrance.this.mimopay(ctx, isUIMode,
									isDPointNewTransaction, type, bean.getUserId(),
									merchantId, productName, efunOrderId, bean.getMoneyType(),
									bean.getGamePay(), isAutoSendsms, code, customnLanguage,
									phoneNumber, isGateway, stagingEncryptedStr,
									gatewayEncryptedStr, mPaymentCallback);

						} else {
							// Failure path: shows a dialog, reports the code and its looked-up
							// message with source "efun" if the callback takes parameters, then
							// calls onfinishfailPay.
							EfunLogUtil.logI("创建订单失败");
							EfunHelper.show(ctx, "create order failed", "ok", "").show();
							if (getParamCallback(mPaymentCallback)!=null) {
								getParamCallback(mPaymentCallback).payParamCallback(
										result,
										MimopayConstants.getResultMessage().get(result),
										"efun");
							}
							if (mPaymentCallback!=null) {
								mPaymentCallback.onfinishfailPay();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		});
		new EfunCommandAsyncTask(ctx, getOrderCmd).asyncExcute();
	}

	private void mimopay(final Activity ctx,boolean isUIMode, boolean isDPointNewTransaction, PayType type,
											 String userId, String merchantCode, String productName, String transactionId, String currency, String amount, boolean isAutoSendsms, String code,
											 String[] customnLanguage,String phoneNumber, boolean isGateway,
											 String stagingEncryptedStr,String gatewayEncryptedStr,final PaymentCallback mPaymentCallback){
		Log.e("efun", "isUIMode:" + isUIMode + "\nisDPointNewTransaction:" +isDPointNewTransaction+
		"\ntype:"+type+"\nemailOrUserId:"+userId+"\nmerchantCode:"+merchantCode+"\nproductName:"+productName
		+"\ntransactionId:"+transactionId
		+"\ncurrency:"+currency+"\namount:"+amount+"\nisAutoSendsms:"+isAutoSendsms+"\ncode:"+code
		+"\ncustomnLanguage:"+customnLanguage+"\nphoneNumber:"+phoneNumber+"\nisGateway:"+isGateway
		+"\nstagingEncryptedStr:"+stagingEncryptedStr+"\ngatewayEncryptedStr:"+gatewayEncryptedStr+"\n");
		String secretKeyStaging = null;
		String secretKeyGateway = null;
		// If Merchant.get throws, the exception is only printed and that key stays null, which
		// sends control to the toast below.
		try {
			/** Generate the Secret Key for the respective merchant **/
			secretKeyStaging = Merchant.get(true, stagingEncryptedStr);
			secretKeyGateway = Merchant.get(false, gatewayEncryptedStr);


		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both keys must be non-empty; otherwise no payment starts and no callback is called.
		if (!TextUtils.isEmpty(secretKeyStaging)
				&& !TextUtils.isEmpty(secretKeyGateway)) {
			final EfunMimoPay mMimopay = new EfunMimoPay(ctx, userId, merchantCode, productName,
					transactionId, secretKeyStaging, secretKeyGateway, currency,
					new MimopayInterface() {

						@Override
						public void onReturn(String result,
								ArrayList<String> resultList) {

							// Joins the result list with a trailing ";": ["OK","123"] gives
							// "OK;123;", and a null list gives "".
							StringBuffer sb = new StringBuffer();
							if (resultList != null) {
								for (int i = 0; i < resultList.size(); i++) {
									sb.append(resultList.get(i)).append(";");
								}
							}
							// The parameter callback gets the raw result and joined list before
							// any branching, with source "Mimopay", so it hears every outcome,
							// including ones handled below.
							if (getParamCallback(mPaymentCallback)!=null) {
								getParamCallback(mPaymentCallback).payParamCallback(result,
										sb.toString(), "Mimopay");
							}

							EfunLogUtil.logD("========onReturn=========");
							EfunLogUtil.logD(result + "=====支付流程 SUCCESS:"
									+ sb.toString());
							// The callbacks are posted with runOnUiThread so that callers can
							// touch views, as the ATM callbacks do when closing their dialog.
							if (result.equals("SUCCESS")) {
								ctx.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										EfunLogUtil.logD("支付流程 SUCCESS:"
												+ sb.toString());
										// A SUCCESS result counts as paid only if the joined list
										// holds "OK", "atm", "upoint" or "xl_airtime"; indexOf is
										// case-sensitive, so "ATM" does not match and leads to
										// onfinishfailPay.
										if (sb.indexOf("OK") != -1
												|| sb.indexOf("atm") != -1
												|| sb.indexOf("upoint") !=-1
												|| sb.indexOf("xl_airtime") != -1) {
											// 支付成功,callback
											if ( mPaymentCallback != null) {
												mPaymentCallback
														.onfinishSuccessPay(sb
																.toString());
											}
										} else {
											// 支付失败
											if (mPaymentCallback != null) {
												mPaymentCallback.onfinishfailPay();
											}

										}
									}
								});

							} else if (result.equals("ERROR")) {
								ctx.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										EfunLogUtil.logD("支付失败 ERROR");
										if (mPaymentCallback != null) {
											mPaymentCallback.onError();
										}
									}
								});
							} else if (result.equals("FATALERROR")) {
								ctx.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										EfunLogUtil.logD("支付失败 FATALERROR");
										if (mPaymentCallback != null) {
											mPaymentCallback.onError();
										}
									}
								});

							}

						}
					});
			EfunLogUtil.logE("mEnableGateway:"+mEnableGateway);
			// The amount is the bean's gamePay, passed on from the order step; the quiet-mode
			// execute calls read it back through getAmount.
			mMimopay.setAmount(amount);
			mMimopay.setAutoSendsms(isAutoSendsms);
			mMimopay.setCode(code);
			mMimopay.setPhoneNumber(phoneNumber);
			mMimopay.enableGateway(mEnableGateway);
			mMimopay.enableLog(true);
			// The channel comes from a second MimopayConstants table keyed by the same pay type,
			// separate from the channel-name table used in mimopay2.
			mMimopay.setChannel(MimopayConstants.getChannel().get(type));
			// Configuration must be complete before this call, because the final step reads the
			// amount, code and phone number back from mMimopay.
			mimopay(ctx, isUIMode, isDPointNewTransaction, type, customnLanguage, mMimopay);
		} else {
			Toast.makeText(ctx, "secretKey problem!", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Final step. In UI mode the Mimopay screens collect the details. In quiet mode the amount,
	 * code or phone number set on mMimopay are passed directly.
	 */
	private void mimopay(final Activity ctx,boolean isUIMode, boolean isDPointNewTransaction,
					PayType type, String[] customnLanguage,
					final EfunMimoPay mMimopay) {
			/** Launch Mimopay **/
			boolean isPhoneNo = false;
			// A non-empty phone number selects the execute overloads that take a phone and
			// auto-SMS flag for UPOINT and XLAIRTIME in quiet mode.
			if (!TextUtils.isEmpty(mMimopay.getPhoneNumber())) {
				isPhoneNo = true;
			}
			if (isUIMode) {
				// Custom UI language is applied only in UI mode; quiet mode ignores it.
				if (customnLanguage != null) {
					mMimopay.setUiLanguage(customnLanguage);
				}
				switch (type) {
					// TOPUP, ATM and XL only log and start nothing, so the callback is never
					// called for them.
					case TOPUP:
						EfunLogUtil.logD("executeTopup()3.2.3已去掉");
						break;
					case TOPUP_SMARTFREN:
						mMimopay.executeTopup(mMimopay.getChannel());
						break;
					case TOPUP_SEVELIN:
						mMimopay.executeTopup(mMimopay.getChannel());
						break;
					case ATM:
						EfunLogUtil.logD("executeATMs()3.2.3已去掉");
						break;
					case ATM_BCA:
						EfunLogUtil.logD("ATM_BCA");
						mMimopay.executeATMs(mMimopay.getChannel());
						break;
					case ATM_BERSAMA:
						EfunLogUtil.logD("ATM_BERSAMA");
						mMimopay.executeATMs(mMimopay.getChannel());
						break;
					case UPOINT:
						mMimopay.executeUPointAirtime();
						break;
					case XL:
						EfunLogUtil.logD("executeXL()3.2.3已去掉");
						break;
					case XLAIRTIME:
						mMimopay.executeXLAirtime();
						break;
					case XLHRN:
						mMimopay.executeXLHrn();
						break;
					case MPOINT:
						mMimopay.executeMPointAirtime();
						break;
					case DPOINT:
						mMimopay.executeDPointAirtime();
						break;
					default:
						break;
				}
			}
			else {
				switch (type) {
					case TOPUP_SMARTFREN:
						// Uses the code stored through setCode; mimopayTopupInQuiet supplies it,
						// while mimopay2 uses UI mode for topups.
						mMimopay.executeTopup(mMimopay.getChannel(), mMimopay.getCode());
						break;
					case TOPUP_SEVELIN:
						mMimopay.executeTopup(mMimopay.getChannel(), mMimopay.getCode());
						break;
					case ATM_BCA:
						EfunLogUtil.logD("isUIMode" + isUIMode + "ATM_BCA");
						mMimopay.executeATMs(mMimopay.getChannel(), mMimopay.getAmount());
						break;
					case ATM_BERSAMA:
						EfunLogUtil.logD("isUIMode" + isUIMode + "ATM_BERSAMA");
						mMimopay.executeATMs(mMimopay.getChannel(), mMimopay.getAmount());
						break;
					case UPOINT:
						if (!isPhoneNo) {
							Log.d("efun", "======upoint2=========");
							mMimopay.executeUPointAirtime(mMimopay.getAmount());
						} else {
							mMimopay.executeUPointAirtime(mMimopay.getAmount(), mMimopay.getPhoneNumber(),
									mMimopay.isAutoSendsms());
						}
						break;
					case XLAIRTIME:
						if (!isPhoneNo) {
							Log.d("efun", "======XLAIRTIME2=========");
							mMimopay.executeXLAirtime(mMimopay.getAmount());
						} else {
							mMimopay.executeXLAirtime(mMimopay.getAmount(), mMimopay.getPhoneNumber(),
									mMimopay.isAutoSendsms());
						}
						break;
					case XLHRN:
						mMimopay.executeXLHrn(mMimopay.getCode());
						break;
					// MPOINT always uses the phone overload, even when no phone number was set.
					case MPOINT:
						mMimopay.executeMPointAirtime(mMimopay.getAmount(), mMimopay.getPhoneNumber(),
								mMimopay.isAutoSendsms());
						break;
					// A new DPoint transaction starts at once; continuing one needs
					// isDPointPaymentIncomplete to be true, else a toast is shown; when it is
					// true, a dialog built from the digismscode layout collects the SMS code.
					case DPOINT:
						/**
						 * DPoint Payment
						 */
						if (isDPointNewTransaction) {
							// New transaction
							mMimopay.executeDPointAirtime(mMimopay.getAmount(), mMimopay.getPhoneNumber(),
									mMimopay.isAutoSendsms());
						} else {
							// Continue the previous transaction

							if (!mMimopay.isDPointPaymentIncomplete()) {
								Toast.makeText(ctx, "The last transaction was not DPoint payment method", Toast.LENGTH_LONG).show();

							} else {
								// Get message "SMS" from customer and continue
								// DPoint Payment by running
								// completeDPointPayment(SMS);

								final Dialog smsdlg = new Dialog(ctx);
								// Android requires the window feature to be requested before
								// setContentView.
								smsdlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
								smsdlg.setContentView(EfunResourceUtil.findLayoutIdByName(ctx, "digismscode"));
								Button smsdlgButton = (Button) smsdlg.findViewById(EfunResourceUtil.findViewIdByName(ctx, "smscodeTopup"));
								smsdlgButton.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {

										EditText edit = (EditText) smsdlg.findViewById(EfunResourceUtil.findViewIdByName(ctx, "smscodeEditText"));
										// The typed text is passed as is, even if empty, and the
										// dialog closes whatever the result.
										mMimopay.completeDPointPayment(edit.getText().toString());
										smsdlg.dismiss();

									}
								});
								smsdlg.show();
							}
						}
					default:
						break;
				}
			}
	}

	/**
	 * UI wrappers pass isUIMode true, autoSendsms false and null code and phone, so the Mimopay
	 * screens collect the details.
	 */
	public void mimopayTopupInUI(Activity ctx, PayType type,
			String productName, boolean isGateway, String[] customnLanguage,
			PaymentCallback mPaymentCallback, MimopayBillingParamBean bean) {
		mimopay(ctx, true, false, type, productName, false, null, null,
				isGateway, customnLanguage, mPaymentCallback,bean);
	}

	/**
	 * Quiet topup passes the caller's voucher code, which the final step hands to executeTopup.
	 */
	public void mimopayTopupInQuiet(Activity ctx, PayType type,
			String productName, String code, boolean isGateway,
			PaymentCallback mPaymentCallback, MimopayBillingParamBean bean) {
		mimopay(ctx, false, false, type, productName, false, code, null,
				isGateway, null, mPaymentCallback,bean);
	}

	public void mimopayATMInUI(Activity ctx, PayType type,
			String productName, boolean isGateway, String[] customnLanguage,
			PaymentCallback mPaymentCallback, MimopayBillingParamBean bean) {
		mimopay(ctx, true, false, type, productName, false, null, null,
				isGateway, customnLanguage, mPaymentCallback,bean);
	}

	/**
	 * Quiet ATM needs only the amount, taken from the bean's gamePay.
	 */
	public void mimopayATMInQuiet(Activity ctx, PayType type,
			String productName, boolean isGateway,
			PaymentCallback mPaymentCallback, MimopayBillingParamBean bean) {
		mimopay(ctx, false, false, type, productName, false, null, null,
				isGateway, null, mPaymentCallback,bean);
	}

	public void mimopayUpointInUI(Activity ctx, PayType type,
			String productName, boolean isGateway, String[] customnLanguage,
			PaymentCallback mPaymentCallback, MimopayBillingParamBean bean) {
		mimopay(ctx, true, false, type, productName, false, null, null,
				isGateway, customnLanguage, mPaymentCallback,bean);
	}

	/**
	 * With a null or empty phone number, the final step uses the amount-only UPoint call.
	 */
	public void mimopayUpointInQuiet(Activity ctx, PayType type,
			String productName, boolean isAutoSendsms, String phoneNumber,
			boolean isGateway, PaymentCallback mPaymentCallback, MimopayBillingParamBean bean) {
		mimopay(ctx, false, false, type, productName, isAutoSendsms, null,
				phoneNumber, isGateway, null, mPaymentCallback,bean);
	}

	public void mimopayXLInUI(Activity ctx, PayType type,
			String productName, boolean isGateway, String[] customnLanguage,
			PaymentCallback mPaymentCallback, MimopayBillingParamBean bean) {
		mimopay(ctx, true, false, type, productName, false, null, null,
				isGateway, customnLanguage, mPaymentCallback,bean);
	}

	/**
	 * The code is stored but only XLHRN reads it; XL airtime uses the amount and the phone number.
	 */
	public void mimopayXLInQuiet(Activity ctx, PayType type,
			String productName, boolean isAutoSendsms, String code,
			String phoneNumber, boolean isGateway,
			PaymentCallback mPaymentCallback, MimopayBillingParamBean bean) {
		mimopay(ctx, false, false, type, productName, isAutoSendsms, code,
				phoneNumber, isGateway, null, mPaymentCallback,bean);
	}

	public void mimopayMpointInUI(Activity ctx, PayType type,
			String productName, boolean isCustomnLanguage, boolean isGateway,
			String[] customnLanguage, PaymentCallback mPaymentCallback, MimopayBillingParamBean bean) {
		mimopay(ctx, true, false, type, productName, false, null, null,
				isGateway, customnLanguage, mPaymentCallback,bean);
	}

	/**
	 * MPoint in quiet mode always goes through the phone-number overload.
	 */
	public void mimopayMpointInQuiet(Activity ctx, PayType type,
			String productName, boolean isAutoSendsms, String phoneNumber,
			boolean isGateway, PaymentCallback mPaymentCallback, MimopayBillingParamBean bean) {
		mimopay(ctx, false, false, type, productName, isAutoSendsms, null,
				phoneNumber, isGateway, null, mPaymentCallback,bean);
	}

	public void mimopayDpointInUI(Activity ctx, PayType type,
			String productName, boolean isGateway, String[] customnLanguage,
			PaymentCallback mPaymentCallback,MimopayBillingParamBean bean) {
		mimopay(ctx, true, false, type, productName, false, null, null,
				isGateway, customnLanguage, mPaymentCallback,bean);
	}

	/**
	 * The only entry that can pass isDPointNewTransaction; every other wrapper passes false.
	 */
	public void mimopayDpointInQuiet(Activity ctx,
			boolean isDPointNewTransaction, PayType type, String productName,
			boolean isAutoSendsms, String code, String phoneNumber,
			boolean isGateway, PaymentCallback mPaymentCallback, MimopayBillingParamBean bean) {
		mimopay(ctx, false, isDPointNewTransaction, type, productName,
				isAutoSendsms, code, phoneNumber, isGateway, null,
				mPaymentCallback,bean);
	}

	/**
	 * Returns the callback cast as EfunPayParamCallback when it implements that type, else null,
	 * so callers must check the result before using it.
	 */
	private EfunPayParamCallback getParamCallback(
			PaymentCallback paymentCallback) {
		if (paymentCallback != null
				&& paymentCallback instanceof EfunPayParamCallback) {
			return (EfunPayParamCallback) paymentCallback;
		}
		return null;
	}

}
