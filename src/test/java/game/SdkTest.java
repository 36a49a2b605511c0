package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.melnoto.google.id.Efun;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.cocos2dcpp.ShadowApowoJNIHelper;
import stubs.host.AndroidHost;
import stubs.payserver.PayServer;

/** The publisher SDK's jobs, asked for by the native game's calls on a launched Efun. */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {
	private Efun game;

	@Before
	public void launch() {
		ShadowApowoJNIHelper.reset();
		game = Robolectric.buildActivity(Efun.class).setup().get();
	}

	private static void jni(String name, Object... args) throws Exception {
		ShadowApowoJNIHelper.callJava(name, args);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void press(int button) {
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	private static String logIn() throws Exception {
		ShadowApowoJNIHelper.reset();
		jni("sdkLogin");
		press(AlertDialog.BUTTON_POSITIVE);
		AndroidHost.runUntil(() -> !ShadowApowoJNIHelper.received.isEmpty());
		Matcher call = Pattern.compile("returnUidAndToken\\((\\d+), (\\d+),[0-9a-f]{32},\\d+\\)")
				.matcher(ShadowApowoJNIHelper.received.get(0));
		assertTrue(ShadowApowoJNIHelper.received.get(0), call.matches());
		assertEquals(call.group(1), call.group(2));
		return call.group(1);
	}

	@Test
	public void loginHandsTheSameUserToNative() throws Exception {
		assertEquals(logIn(), logIn());
	}

	@Test
	public void cancelledLoginAsksToQuitBatalLogsInAgainOkFinishes() throws Exception {
		jni("sdkLogin");
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Anda ingin keluar dari permainan?", shadowOf(dialog()).getMessage());
		press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("Login", shadowOf(dialog()).getTitle());
		press(AlertDialog.BUTTON_NEGATIVE);
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
		assertTrue(ShadowApowoJNIHelper.received.isEmpty());
	}

	@Test
	public void logoutReportsStatus6AfterTheSdkCallback() throws Exception {
		jni("sdkLogout");
		assertTrue(logged("EfunSDK", "logout"));
		assertTrue(logged("EfunSDK", "platform status 6"));
	}

	@Test
	public void payType1SendsTheAmountWithoutFeeToUpointAndReportsUnpaid() throws Exception {
		PayServer.start(game);
		jni("sdkPay", (Object) new String[] { "r1", "9001", "s1", "10", "Hero", "5500", "50", "1" });
		AndroidHost.runUntil(() -> logged("efun", "===========failure=============="));
		assertTrue(logged("PayServer", "paymentMethod=TELKOMSEL_FLEXI"));
		assertTrue(logged("PayServer", "gamePay=5000"));
		assertTrue(logged("Mimopay", "upoint 50Berlian amount 5000 IDR"));
	}

	@Test
	public void otherPayTypesAreAppStorePurchasesAnsweredUnpaid() throws Exception {
		jni("sdkPay", (Object) new String[] { "r1", "9001", "s1", "10", "Hero", "4.99", "50", "7" });
		assertTrue(logged("EfunSDK", "app-store purchase id.idth.5usd: not paid"));
		assertTrue(logged("efun", "===========failure=============="));
	}

	@Test
	public void trackingSendsTheGuideEvent() throws Exception {
		jni("sdkTrack", (Object) new String[] { "1" });
		assertTrue(logged("EfunSDK", "tracking event newRole_finishguide"));
	}

	@Test
	public void roleInfoReportsStatus1WithTheRoleFields() throws Exception {
		jni("sdkShowFloat", (Object) new String[] { "9001", "s1", "12", "Hero" });
		assertTrue(logged("EfunSDK", "platform status 1 userId="));
		assertTrue(logged("EfunSDK", " serverCode=s1 creditId=9001 roleId=9001 roleName=Hero roleLevel=12 remark="));
	}

	@Test
	public void exitPromptBatalKeepsTheGameRunning() throws Exception {
		jni("sdkExit");
		assertEquals("Anda ingin keluar dari permainan?", shadowOf(dialog()).getMessage());
		press(AlertDialog.BUTTON_NEUTRAL);
		assertFalse(dialog().isShowing());
		assertFalse(game.isFinishing());
	}

	@Test
	public void openUrlViewsIt() throws Exception {
		jni("sdkOpenURL", "https://fanpage.example/game");
		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://fanpage.example/game", view.getDataString());
	}

	@Test
	public void facebookShareSendsLinkAndTextThenToastsTheOutcome() throws Exception {
		jni("sdkShare", 0);
		shadowOf(dialog()).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		Intent send = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Game asli buatan Indonesia"));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttps://fanpage.example/game"));
		assertEquals("onShareSuccess", ShadowToast.getTextOfLatestToast());
	}
}
