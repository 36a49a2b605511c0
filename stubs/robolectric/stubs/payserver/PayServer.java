package stubs.payserver;

import android.content.Context;
import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.talnora.core.res.EfunResConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * Stand-in for the game's pay server: answers the Mimopay module's three pages on this machine,
 * at the port of the app's efunPayPreferredUrl setting, from the data file
 * stubs/payserver.properties. Orders are checked as MimopayConstants.getResultMessage describes;
 * an accepted one gets a fresh order id and the merchant's keys encrypted for Mimopay's Merchant.get.
 */
public class PayServer {
	private static final String TAG = "PayServer";
	private static final String STAGING_KEY = "mimo-staging-key";
	private static final String GATEWAY_KEY = "mimo-gateway-key";
	private static final AtomicInteger orders = new AtomicInteger();
	private static final Properties data = new Properties();
	private static HttpServer server;

	public static synchronized void start(Context ctx) throws IOException {
		if (server != null) {
			return;
		}
		InputStream in = new FileInputStream("stubs/payserver.properties");
		data.load(in);
		in.close();
		int port = URI.create(EfunResConfiguration.getEfunPayPreferredUrl(ctx)).getPort();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> form = readForm(exchange.getRequestBody());
				String page = exchange.getRequestURI().getPath();
				JSONObject answer;
				try {
					answer = answer(page, form);
				} catch (Exception e) {
					throw new IOException(e);
				}
				Log.i(TAG, page + " " + form + " -> " + answer);
				byte[] body = answer.toString().getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static Map<String, String> readForm(InputStream in) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1;) {
			body.write(buf, 0, n);
		}
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.toString("UTF-8").split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
			}
		}
		return form;
	}

	private static JSONObject answer(String page, Map<String, String> form) throws Exception {
		String game = form.get("gameCode");
		JSONObject answer = new JSONObject();
		if (page.endsWith("/mimopay_payTypeSDK.shtml")) {
			String channels = data.getProperty(game + ".channels");
			answer.put("code", channels == null ? "1001" : "1000");
			answer.put("channelNames", channels);
		} else if (page.endsWith("/mimopay_getMimopaySDK.shtml")) {
			String items = data.getProperty(game + "." + form.get("channelNames") + "." + form.get("moneyType"));
			answer.put("code", items == null ? "1001" : "1000");
			answer.put("mimopayRatio", items);
		} else if (page.endsWith("/mimopay_creditSDK.shtml")) {
			answer.put("code", checkOrder(form));
			if ("0000".equals(answer.get("code"))) {
				String[] keys = data.getProperty(game + ".keys", ",").split(",", 2);
				answer.put("efunOrderId", String.format("%d%04d", System.currentTimeMillis(), orders.incrementAndGet()));
				answer.put("merchantId", data.getProperty(game + ".merchant"));
				answer.put("StagingEncryptedText", encrypt(STAGING_KEY, keys[0]));
				answer.put("GatewayEncryptedText", encrypt(GATEWAY_KEY, keys[1]));
			}
		} else {
			answer.put("code", "404");
		}
		return answer;
	}

	private static String checkOrder(Map<String, String> order) {
		for (String name : new String[] { "gameCode", "serverCode", "creditId", "moneyType" }) {
			String value = order.get(name);
			if (value == null || value.isEmpty() || value.equals("null")) {
				return "1000";
			}
		}
		String moneyType = order.get("moneyType");
		if (!moneyType.equals("IDR") && !moneyType.equals("MYR")) {
			return "1002";
		}
		String items = data.getProperty(order.get("gameCode") + "." + order.get("paymentMethod") + "." + moneyType, "");
		for (String item : items.split(",")) {
			if (item.split(":")[0].equals(order.get("gamePay"))) {
				return "0000";
			}
		}
		return "1003";
	}

	private static String encrypt(String protocolKey, String secretKey) throws Exception {
		if (secretKey.isEmpty()) {
			return "";
		}
		byte[] iv = new byte[12];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(protocolKey.getBytes("UTF-8"), "AES"),
				new GCMParameterSpec(128, iv));
		byte[] sealed = cipher.doFinal(secretKey.getBytes("UTF-8"));
		byte[] text = Arrays.copyOf(iv, iv.length + sealed.length);
		System.arraycopy(sealed, 0, text, iv.length, sealed.length);
		return Base64.getEncoder().encodeToString(text);
	}
}
