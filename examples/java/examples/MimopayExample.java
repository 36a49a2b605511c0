/*
 * Drives the Mimopay payment flow from a plain activity inside Robolectric and prints what a
 * player would see. The pay server is started against the caller, then the entrance's mimopay call
 * is made with a callback that only logs its outcome. The example waits until the caller has
 * queued an activity start and starts the payment-method screen from it. It prints the tag of each
 * button in that screen's layout, clicks the TELKOMSEL_FLEXI button, starts the billing screen
 * that the click queues, and prints that screen's texts.
 */
package examples;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnora.pay.mimopay.EfunMimopayEntrance;
import com.talnora.pay.mimopay.callback.PaymentCallback;
import com.talnora.pay.mimopay.ui.BillingActivity;
import com.talnora.pay.mimopay.ui.PymtMethodActivity;
import com.talnora.pay.mimopay.utils.MimopayConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubs.host.AndroidHost;
import stubs.payserver.PayServer;

/**
 * The Mimopay module as a caller uses it: an activity asks for the pay methods of game "perang" in
 * IDR. Prints the pay-method buttons, then the items of one method.
 * Run: mvn -q test -Dtest=MimopayExample
 */
@RunWith(RobolectricTestRunner.class)
public class MimopayExample {
	@Test
	public void payMethodsThenItems() throws Exception {
		// Sends Log output to stdout, so the callback's lines and the library's logs appear
		// between the printed screen texts.
		ShadowLog.stream = System.out;
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		PayServer.start(caller);
		EfunMimopayEntrance.getInstance().mimopay(caller, "100200", "perang", "s1", "9001", "10", "",
				MimopayConstants.PAY_FROM, MimopayConstants.MONEY_TYPE, new PaymentCallback() {
					public void onfinishSuccessPay(String result) {
						Log.i("example", "paid " + result);
					}

					public void onfinishfailPay() {
						Log.i("example", "not paid");
					}

					public void onError() {
						Log.i("example", "payment error");
					}
				});
		AndroidHost.runUntil(() -> org.robolectric.Shadows.shadowOf(caller).peekNextStartedActivity() != null);
		PymtMethodActivity methods = AndroidHost.startNext(caller);
		ViewGroup buttons = (ViewGroup) ((ViewGroup) methods.findViewById(android.R.id.content)).getChildAt(0);
		// The buttons sit in the last child of the root layout, and each carries its
		// payment-method name as a tag, which is what findViewWithTag relies on below.
		buttons = (ViewGroup) buttons.getChildAt(buttons.getChildCount() - 1);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			System.out.println("pay-method button: " + buttons.getChildAt(i).getTag());
		}
		View flexi = buttons.findViewWithTag("TELKOMSEL_FLEXI");
		flexi.performClick();
		BillingActivity billing = AndroidHost.startNext(methods);
		View screen = billing.findViewById(android.R.id.content);
		// The item texts are filled in after the billing screen starts, so the loop waits until
		// more than one TextView exists before it prints.
		AndroidHost.runUntil(() -> AndroidHost.textViews(screen).size() > 1);
		for (TextView item : AndroidHost.textViews(screen)) {
			System.out.println("TELKOMSEL_FLEXI screen: " + item.getText());
		}
	}
}
