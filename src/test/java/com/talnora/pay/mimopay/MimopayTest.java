/*
 * Exercises EfunMimopayEntrance's payment paths in Robolectric. Each test starts the pay server on
 * a fresh activity, drives one entry point, and then idles the main looper or waits with runUntil.
 * It checks three kinds of evidence: the entries the callback records, log lines tagged PayServer
 * or Mimopay, and texts in the dialogs or activities shown. The helper pay wraps the quiet
 * mimopay2 call, screen collects the visible dialog texts, and tap clicks a text. The @After hook
 * turns the gateway back on after every test, so a test that turns it off does not leave it off
 * for the next.
 */
package com.talnora.pay.mimopay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mimopay.Mimopay;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.pay.mimopay.bean.MimopayBillingParamBean;
import com.talnora.pay.mimopay.callback.EfunPayParamCallback;
import com.talnora.pay.mimopay.ui.BillingActivity;
import com.talnora.pay.mimopay.ui.PymtMethodActivity;
import com.talnora.pay.mimopay.utils.EfunParamsBuilder;
import com.talnora.pay.mimopay.utils.MimopayConstants;
import com.talnora.pay.mimopay.utils.MimopayConstants.PayType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.NameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.host.AndroidHost;
import stubs.payserver.PayServer;

/** The Mimopay module's jobs through EfunMimopayEntrance, against the pay-server and Mimopay stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MimopayTest {
	/**
	 * The callback writes this list, and runUntil reads it while polling, possibly on different
	 * threads. A copy-on-write list lets contains iterate while an entry is added, without a
	 * ConcurrentModificationException.
	 */
	private final List<String> calls = new CopyOnWriteArrayList<String>();
	private final EfunPayParamCallback callback = new EfunPayParamCallback() {
		public void onfinishSuccessPay(String result) {
			calls.add("success " + result);
		}

		public void onfinishfailPay() {
			calls.add("fail");
		}

		public void onError() {
			calls.add("error");
		}

		// Records the three values as one space-joined entry, so the tests can compare the whole
		// sequence of callbacks with a single list.
		public void payParamCallback(String amount, String coinName, String orderNo) {
			calls.add(amount + " " + coinName + " " + orderNo);
		}
	};
	private Activity caller;

	@Before
	public void startServer() throws Exception {
		caller = Robolectric.buildActivity(Activity.class).setup().get();
		PayServer.start(caller);
	}

	@After
	public void liveGateway() {
		EfunMimopayEntrance.getInstance().setEnableGateway(true);
	}

	private void pay(PayType type, String gameCode, String moneyType, String gamePay, String stone) {
		EfunMimopayEntrance.getInstance().mimopay2(caller, type, "100200", gameCode, "s1", "9001", "10", "",
				MimopayConstants.PAY_FROM, moneyType, gamePay, stone, callback);
		// Idling runs the UI work that the call posted to the main thread, so any dialog exists
		// before screen or tap reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> screen() {
		List<String> texts = new ArrayList<String>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Dialogs that were shown and later dismissed stay in getShownDialogs, so only those
			// still showing contribute texts.
			if (dialog.isShowing()) {
				for (TextView view : AndroidHost.textViews(dialog.getWindow().getDecorView())) {
					texts.add(view.getText().toString());
				}
			}
		}
		return texts;
	}

	private static void tap(String text) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			for (TextView view : AndroidHost.textViews(dialog.getWindow().getDecorView())) {
				// The first match in the first showing dialog wins. After idling so the click's
				// effects have run, the helper returns without looking further.
				if (dialog.isShowing() && view.getText().toString().equals(text)) {
					view.performClick();
					shadowOf(Looper.getMainLooper()).idle();
					return;
				}
			}
		}
		// Fails with the texts that are visible, so a missing label shows what was there instead.
		throw new AssertionError(text + " is not on screen: " + screen());
	}

	@Test
	public void xlAirtimeOrdersBySmsAndPaysQuietlyWithTheAmount() throws Exception {
		// Expects an order posted with paid=sms and Mimopay logging 100Berlian for stone 100. The
		// unpaid answer reaches payParamCallback as amount ERROR, coinName xl_airtime;not paid;
		// and orderNo Mimopay, and then onError.
		pay(PayType.XLAIRTIME, "perang", "IDR", "10000", "100");
		AndroidHost.runUntil(() -> calls.contains("error"));
		assertTrue(AndroidHost.logged("PayServer", "paymentMethod=XL_AIRTIME"));
		assertTrue(AndroidHost.logged("PayServer", "paid=sms"));
		assertTrue(AndroidHost.logged("Mimopay", "xl_airtime 100Berlian amount 10000 IDR"));
		assertEquals(Arrays.asList("ERROR xl_airtime;not paid; Mimopay", "error"), calls);
	}

	@Test
	public void atmBcaConfirmsFeeAndTotalThenShowsThePaidResult() throws Exception {
		pay(PayType.ATM_BCA, "perang", "IDR", "50000", "500");
		// The price 50000 plus the ATM fee 5500 gives the total 55500 on the confirm dialog.
		assertTrue(screen().containsAll(Arrays.asList("Produk: 500Berlian", "Harga: 50000", "Biaya ATM: 5500",
				"Total: 55500")));
		// Must be set before tapping Ya, because the execute call triggered by the tap is the one
		// that answers SUCCESS; the flag lasts for one answer only.
		Mimopay.answerNextPaid();
		tap("Ya");
		AndroidHost.runUntil(() -> screen().contains("Jumlah: 50000"));
		// The payment code is only checked to be digits.
		assertTrue(screen().toString(), screen().toString().matches(".*Kode pembayaran: \\d+.*"));
		tap("OK");
		// onfinishSuccessPay is expected to receive an empty string, which gives the entry
		// "success ".
		assertEquals(Arrays.asList("success "), calls);
	}

	@Test
	public void payMethodsBecomeButtonsAndFlexiItemsShowTheSurcharge() throws Exception {
		EfunMimopayEntrance.getInstance().mimopay(caller, "100200", "perang", "s1", "9001", "10", "",
				MimopayConstants.PAY_FROM, "IDR", callback);
		AndroidHost.runUntil(() -> shadowOf(caller).peekNextStartedActivity() != null);
		PymtMethodActivity methods = AndroidHost.startNext(caller);
		View flexi = methods.findViewById(android.R.id.content).findViewWithTag("TELKOMSEL_FLEXI");
		assertTrue(methods.findViewById(android.R.id.content).findViewWithTag("DPOINT") != null);
		flexi.performClick();
		BillingActivity billing = AndroidHost.startNext(methods);
		View content = billing.findViewById(android.R.id.content);
		// Seven TextViews mean the item list has loaded; the one at index 1 is the first item.
		AndroidHost.runUntil(() -> AndroidHost.textViews(content).size() == 7);
		TextView first = AndroidHost.textViews(content).get(1);
		assertEquals("IDR 5500 = 50 Berlian", first.getText().toString());
		first.performClick();
		AndroidHost.runUntil(() -> calls.contains("error"));
		// The item priced at 5500 is posted as gamePay 5000 and sent to Mimopay's upoint call as
		// amount 5000, so this item carries a 500 surcharge.
		assertTrue(AndroidHost.logged("PayServer", "gamePay=5000"));
		assertTrue(AndroidHost.logged("Mimopay", "upoint 50Berlian amount 5000 IDR"));
	}

	@Test
	public void payMethodsFromNoServerOpenTheGamePage() throws Exception {
		// With the server down, the test expects the caller to receive an ACTION_VIEW for the
		// e_mimo_gameurl string resource instead of the method screen.
		PayServer.stop();
		EfunMimopayEntrance.getInstance().mimopay(caller, "100200", "perang", "s1", "9001", "10", "",
				MimopayConstants.PAY_FROM, "IDR", callback);
		AndroidHost.runUntil(() -> shadowOf(caller).peekNextStartedActivity() != null);
		Intent web = shadowOf(caller).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(EfunResourceUtil.findStringByName(caller, "e_mimo_gameurl"), web.getDataString());
	}

	@Test
	public void refusedOrderShowsFailureAndReportsTheServerCode() throws Exception {
		// Paying in USD makes the server refuse the order with code 1002. The test expects that
		// code, its message from getResultMessage and efun through payParamCallback, then
		// onfinishfailPay and a dialog titled create order failed.
		pay(PayType.XLAIRTIME, "perang", "USD", "10000", "100");
		AndroidHost.runUntil(() -> calls.contains("fail"));
		assertEquals(Arrays.asList("1002 " + MimopayConstants.getResultMessage().get("1002") + " efun", "fail"), calls);
		assertEquals("create order failed", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
	}

	@Test
	public void unreadableKeyTextsStopThePayment() throws Exception {
		// For the nokeys game, the test expects only the toast: no callback at all and no Mimopay
		// execute logged.
		pay(PayType.XLAIRTIME, "nokeys", "IDR", "5000", "50");
		AndroidHost.runUntil(() -> "secretKey problem!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(calls.isEmpty());
		assertFalse(AndroidHost.logged("Mimopay", "xl_airtime"));
	}

	@Test
	public void dpointWaitsForTheSmsCodeThenCompletes() throws Exception {
		MimopayBillingParamBean bean = new MimopayBillingParamBean("100200", "perang", "s1", "9001", "10", "");
		bean.setPaymentMethod("DPOINT");
		bean.setMoneyType("MYR");
		bean.setGamePay("10");
		bean.setStone("100");
		EfunMimopayEntrance entrance = EfunMimopayEntrance.getInstance();
		// With true as its second argument, the call starts a new DPOINT transaction, and Mimopay
		// then logs that it is waiting for an SMS code.
		entrance.mimopayDpointInQuiet(caller, true, PayType.DPOINT, "100Berlian", false, null, "0123", true, callback, bean);
		AndroidHost.runUntil(() -> AndroidHost.logged("Mimopay", "waiting for the SMS code"));
		// The same call with false finds the incomplete transaction and opens the SMS-code dialog,
		// whose Topup button completes it.
		entrance.mimopayDpointInQuiet(caller, false, PayType.DPOINT, "100Berlian", false, null, "0123", true, callback, bean);
		AndroidHost.runUntil(() -> ShadowDialog.getLatestDialog().findViewById(
				EfunResourceUtil.findViewIdByName(caller, "smscodeTopup")) != null);
		Dialog sms = ShadowDialog.getLatestDialog();
		((EditText) sms.findViewById(EfunResourceUtil.findViewIdByName(caller, "smscodeEditText"))).setText("4321");
		sms.findViewById(EfunResourceUtil.findViewIdByName(caller, "smscodeTopup")).performClick();
		// Completing the transaction answers unpaid, so the last callback is onError.
		assertEquals("error", calls.get(calls.size() - 1));

		// The transaction is no longer incomplete, so this third call is expected to show the
		// toast and go no further.
		entrance.mimopayDpointInQuiet(caller, false, PayType.DPOINT, "100Berlian", false, null, "0123", true, callback, bean);
		AndroidHost.runUntil(() -> "The last transaction was not DPoint payment method".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void gatewaySettingReachesTheMimopaySession() throws Exception {
		// With the gateway off, the session logs staging instead of live before the channel name.
		EfunMimopayEntrance.getInstance().setEnableGateway(false);
		pay(PayType.XLAIRTIME, "perang", "IDR", "5000", "50");
		AndroidHost.runUntil(() -> calls.contains("error"));
		assertTrue(AndroidHost.logged("Mimopay", "staging xl_airtime"));
		assertFalse(AndroidHost.logged("Mimopay", "live xl_airtime"));
	}

	@Test
	public void createOrderLeavesOutAnEmptyRemarkAndLevel() {
		List<String> names = new ArrayList<String>();
		// An empty level and remark are left out of the create-order pairs, while non-empty ones
		// are posted as efunLevel and remark.
		for (NameValuePair pair : EfunParamsBuilder.getCreateOrder(new MimopayBillingParamBean("u", "g", "s", "c", "", ""))) {
			names.add(pair.getName());
		}
		assertFalse(names.contains("remark") || names.contains("efunLevel"));
		names.clear();
		for (NameValuePair pair : EfunParamsBuilder.getCreateOrder(new MimopayBillingParamBean("u", "g", "s", "c", "9", "r"))) {
			names.add(pair.getName());
		}
		assertTrue(names.contains("remark") && names.contains("efunLevel"));
	}
}
