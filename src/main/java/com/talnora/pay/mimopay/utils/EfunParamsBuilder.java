/*
 * Turns payment beans into request parameters: a fixed, ordered list of name-value pairs for order
 * creation, and a reflective map of any object's own fields.
 */
package com.talnora.pay.mimopay.utils;

import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.pay.mimopay.bean.MimopayBillingParamBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EfunParamsBuilder {

	/**
	 * Builds the request parameters for creating an order.
	 * 
	 * @param createBean
	 * @return
	 */
	public static List<NameValuePair> getCreateOrder(
			MimopayBillingParamBean createBean) {
		// Pairs are added in a fixed order with values taken straight from the bean, so a null
		// getter result becomes a pair with a null value.
		List<NameValuePair> walletParamsPay = new ArrayList<NameValuePair>();
		walletParamsPay.add(new BasicNameValuePair("userId", createBean
				.getUserId()));

		walletParamsPay.add(new BasicNameValuePair("gameCode", createBean
				.getGameCode()));

		walletParamsPay.add(new BasicNameValuePair("serverCode", createBean
				.getServerCode()));

		walletParamsPay.add(new BasicNameValuePair("creditId", createBean
				.getCreditId()));

		walletParamsPay.add(new BasicNameValuePair("payFrom", createBean
				.getPayFrom()));

		walletParamsPay.add(new BasicNameValuePair("moneyType", createBean
				.getMoneyType()));

		walletParamsPay.add(new BasicNameValuePair("payType", createBean
				.getPayType()));
		walletParamsPay.add(new BasicNameValuePair("paid", createBean.getPaid()));
		walletParamsPay.add(new BasicNameValuePair("gamePay", createBean
				.getGamePay()));

		walletParamsPay.add(new BasicNameValuePair("stone", createBean
				.getStone()));

		walletParamsPay.add(new BasicNameValuePair("paymentMethod",
				(createBean.getPaymentMethod())));
		// remark and efunLevel are optional: each is added only when non-null and non-empty, so an
		// empty level leaves efunLevel out.
		if (createBean.getRemark() != null && !createBean.getRemark().equals(""))
			walletParamsPay.add(new BasicNameValuePair("remark",
					(createBean.getRemark())));
		if (!TextUtils.isEmpty(createBean.getLevel())) {
			walletParamsPay.add(new BasicNameValuePair("efunLevel",
					(createBean.getLevel())));
		}
		EfunLogUtil.logD(createBean.toString());
		return walletParamsPay;

	}

	/**
	 * Reads only fields declared by the entity's own class, not inherited ones, including private
	 * and static fields, and skips serialVersionUID. Each value is concatenated with an empty
	 * string, so a null field becomes the text "null". If reading a field fails, the map filled so
	 * far is returned; a null entity throws before the try.
	 */
	public static <T> Map<String, String> getObjParams(T entity) {
		// 获取涉及到的类型
		Class<?> clazz = entity.getClass();
		Map<String, String> map = new HashMap<String, String>();
		try {
			Field[] fields = clazz.getDeclaredFields();
			for (Field field : fields) {
				field.setAccessible(true);
				if (!field.getName().equals("serialVersionUID")) {
					map.put(field.getName(), "" + field.get(entity));
				}
			}
			return map;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
