package com.mimopay.merchant;

import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Mimopay SDK's merchant tool: turns the key text that the pay server encrypted
 * for the staging or the live gateway (Base64 of a 12-byte IV and AES-GCM cipher text) back into
 * the merchant's secret key. Text it can't read throws.
 */
public class Merchant {
	private static final String STAGING_KEY = "mimo-staging-key";
	private static final String GATEWAY_KEY = "mimo-gateway-key";

	public static String get(boolean staging, String encrypted) throws Exception {
		byte[] data = Base64.getDecoder().decode(encrypted);
		if (data.length <= 12) {
			throw new IllegalArgumentException("not a key text: " + encrypted);
		}
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		byte[] key = (staging ? STAGING_KEY : GATEWAY_KEY).getBytes("UTF-8");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
				new GCMParameterSpec(128, Arrays.copyOf(data, 12)));
		return new String(cipher.doFinal(data, 12, data.length - 12), "UTF-8");
	}
}
