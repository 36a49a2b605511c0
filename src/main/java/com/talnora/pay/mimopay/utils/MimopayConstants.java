/*
 * Holds fixed strings for a Mimopay payment flow and three lookup tables keyed by PayType.
 * getPaids, getChannel and getChannelNames each fill their static HashMap on demand and return the
 * live map. For nine pay types they give, in turn, the payment method kind, a lowercase channel
 * code and an uppercase channel name. getResultMessage likewise fills a table of order-creation
 * error texts keyed by code.
 */
package com.talnora.pay.mimopay.utils;

import java.util.HashMap;
import java.util.Map;

public class MimopayConstants {

	/** 支付页面传值参数 */
	public static final String EXTRA_BUNDLE_KEY = "beanParam";
	public static final String EXTRA_BUNDLE_KEY2 = "channelNameParam";

	/** 货币单位 */
	public static final String MONEY_TYPE = "IDR";

	/** 创建印尼快钱订单页面 */
	public static final String ORDER_CREATE_PAGE = "mimopay_creditSDK.shtml";

	/** 获取印尼快钱计费点 */
	public static final String MIMO_PAY_ITEM_URL = "mimopay_getMimopaySDK.shtml";

	/** 获取印尼快钱支付渠道 */
	public static final String MIMO_PAY_TYPE_URL = "mimopay_payTypeSDK.shtml";

	/** 第三方快钱监控标记 */
	public static final String THIRD_FROM_MIMOPAY = "Mimopay";

	/** 第三方快钱调用充值SDK标记 */
	public static final String PAY_FROM = "efun";

	/** 第三方快钱调用充值SDK标记 */
	public static final String PAY_TYPE = "SDK";

	/** 调用充值页面标记 */
	public static final String ORDER_PAY = "efunPayPreferredUrl";

	/**
	 * Twelve values, but only nine appear in the maps below; TOPUP, ATM and XL have no entry, so a
	 * lookup for them returns null.
	 */
	public enum PayType {
		TOPUP, TOPUP_SMARTFREN, TOPUP_SEVELIN, ATM, ATM_BCA, ATM_BERSAMA, UPOINT, XL, XLAIRTIME, XLHRN, MPOINT, DPOINT
	}

	/**
	 * Holds the same nine strings that getChannelNames stores, so the two must be changed
	 * together.
	 */
	public class MimopayChannel {
		public static final String ATM_BCA = "ATM_BCA";
		public static final String ATM_BERSAMA = "ATM_BERSAMA";
		public static final String TOPUP_SMARTFREN = "SMARTFREN_VOUCHER";
		public static final String TOPUP_SEVELIN = "SEVELIN_VOUCHER";
		public static final String UPOINT = "TELKOMSEL_FLEXI";
		public static final String XLAIRTIME = "XL_AIRTIME";
		public static final String XLHRN = "XL_HRN";
		public static final String MPOINT = "MPOINT";
		public static final String DPOINT = "DPOINT";
	}

	/**
	 * These three strings are the values getPaids assigns to the pay types.
	 */
	public class MimopayPayType {
		public static final String PAYTYPE_ATM = "atm";
		public static final String PAYTYPE_VOUCHER = "voucher";
		public static final String PAYTYPE_SMS = "sms";
	}

	private static Map<PayType, String> paids = new HashMap<PayType, String>();

	private static Map<PayType, String> channels = new HashMap<PayType, String>();

	private static Map<PayType, String> channelNames = new HashMap<PayType, String>();

	public static Map<PayType, String> getPaids() {
		// The map counts as filled once it holds nine entries, and put replaces by key, so a
		// refill never duplicates. If a caller removes a key through the returned map, the next
		// call restores it; if a caller adds a tenth key, all nine are rewritten on every later
		// call.
		if (paids == null || paids.size() != 9) {
			paids.put(PayType.TOPUP_SMARTFREN, "voucher");
			paids.put(PayType.TOPUP_SEVELIN, "voucher");
			paids.put(PayType.ATM_BCA, "atm");
			paids.put(PayType.ATM_BERSAMA, "atm");
			paids.put(PayType.UPOINT, "sms");
			paids.put(PayType.XLAIRTIME, "sms");
			paids.put(PayType.XLHRN, "voucher");
			paids.put(PayType.MPOINT, "sms");
			paids.put(PayType.DPOINT, "sms");
		}
		return paids;
	}

	public static Map<PayType, String> getChannel() {
		// Same nine-entry refill rule as getPaids; values are lowercase codes, for example ATM_BCA
		// maps to atm_bca.
		if (channels == null || channels.size() != 9) {
			channels.put(PayType.TOPUP_SMARTFREN, "smartfren");
			channels.put(PayType.TOPUP_SEVELIN, "sevelin");
			channels.put(PayType.ATM_BCA, "atm_bca");
			channels.put(PayType.ATM_BERSAMA, "atm_bersama");
			channels.put(PayType.UPOINT, "upoint");
			channels.put(PayType.XLAIRTIME, "xl_airtime");
			channels.put(PayType.XLHRN, "xl_hrn");
			channels.put(PayType.MPOINT, "mpoint");
			channels.put(PayType.DPOINT, "dpoint");
		}
		return channels;
	}

	public static Map<PayType, String> getChannelNames() {
		// Values match MimopayChannel's constants, for example UPOINT maps to TELKOMSEL_FLEXI.
		if (channelNames == null || channelNames.size() != 9) {
			channelNames.put(PayType.TOPUP_SMARTFREN, "SMARTFREN_VOUCHER");
			channelNames.put(PayType.TOPUP_SEVELIN, "SEVELIN_VOUCHER");
			channelNames.put(PayType.ATM_BCA, "ATM_BCA");
			channelNames.put(PayType.ATM_BERSAMA, "ATM_BERSAMA");
			channelNames.put(PayType.UPOINT, "TELKOMSEL_FLEXI");
			channelNames.put(PayType.XLAIRTIME, "XL_AIRTIME");
			channelNames.put(PayType.XLHRN, "XL_HRN");
			channelNames.put(PayType.MPOINT, "MPOINT");
			channelNames.put(PayType.DPOINT, "DPOINT");
		}
		return channelNames;
	}

	/**
	 * Public and mutable, so anything put here before the first getResultMessage call keeps the
	 * four default texts from being added.
	 */
	public static Map<String, String> msgMap = new HashMap<String, String>();

	public static Map<String, String> getResultMessage() {
		// Fills only when empty: codes 1000 to 1003 map to texts for missing order parameters, a
		// failed database save, an unsupported currency and an amount with no matching game coins.
		if (msgMap.size() == 0) {
			msgMap.put("1000", "创建订单失败,请检查GameCode、ServerCode、CreditId、MoneyType是否为空");
			msgMap.put("1001", "创建订单失败,数据库保存订单失败");
			msgMap.put("1002", "创建订单失败,货币类型不对,目前只支持IDR和MYR");
			msgMap.put("1003", "创建订单失败,该金额找不到匹配的游戏币，请检查金额和游戏币是否正确");
		}
		return msgMap;

	}
}
