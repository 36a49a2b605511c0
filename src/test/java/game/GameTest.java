/*
 * Launches the Efun activity through Robolectric and imitates the native game by calling the
 * bridge's Java entry points through ShadowApowoJNIHelper.callJava. The tests then check what the
 * player sees and what comes back to native code. ShadowApowoJNIHelper.received lists each native
 * call as text in the order it arrived, threads records the thread each call ran on, and reset
 * runs before each launch. Native calls can arrive later on the GL thread, so tests either wait
 * with runUntil or use nativeReceivedSoFar. The dialog helpers act on the latest AlertDialog and
 * idle the main looper after each press, so the button handlers have finished.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melnoto.basic.ApowoJNIHelper;
import com.melnoto.basic.GodHelp;
import com.melnoto.basic.MessageIndex;
import com.melnoto.google.id.Efun;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.cocos2dcpp.ShadowApowoJNIHelper;
import stubs.host.AndroidHost;
import stubs.payserver.PayServer;

/**
 * Efun launched as Android does, with the native game's calls made as JNI makes them: the game's own
 * jobs, then those it asks of the publisher SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private Efun game;

	@Before
	public void launch() {
		ShadowApowoJNIHelper.reset();
		// setup drives the activity through creation to a resumed, visible state, so the launch
		// work (the alarms and the GL view) has run before each test.
		game = Robolectric.buildActivity(Efun.class).setup().get();
	}

	private static void jni(String name, Object... args) throws Exception {
		ShadowApowoJNIHelper.callJava(name, args);
		// Idling lets work that the call posted to the main thread, such as showing a dialog, run
		// before jni returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	/** Waits until native code has received a marker sent after the calls, so none is still queued. */
	private static List<String> nativeReceivedSoFar() throws Exception {
		// Sent after the calls under test. Because calls reach native in the order they are sent,
		// the marker's arrival means every earlier call has arrived too; the marker itself is cut
		// off the returned list.
		ApowoJNIHelper._nativeUnLoadPlugins();
		AndroidHost.runUntil(() -> ShadowApowoJNIHelper.received.contains("nativeUnLoadPlugins()"));
		return ShadowApowoJNIHelper.received.subList(0, ShadowApowoJNIHelper.received.size() - 1);
	}

	@Test
	public void launchSetsDailyAlarmsShowsGlViewAndLinksTheBridge() throws Exception {
		HashSet<Integer> times = new HashSet<Integer>();
		for (ScheduledAlarm alarm : alarms()) {
			assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
			assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
			Calendar at = Calendar.getInstance();
			at.setTimeInMillis(alarm.getTriggerAtMs());
			// Encodes the time of day as HHMMSS, so 12:00:00 gives 120000 and 18:00:00 gives
			// 180000; the set comparison then ignores the date and the order of the alarms.
			times.add(at.get(Calendar.HOUR_OF_DAY) * 10000 + at.get(Calendar.MINUTE) * 100 + at.get(Calendar.SECOND));
		}
		assertEquals(new HashSet<Integer>(Arrays.asList(120000, 180000)), times);
		assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);

		jni("sdkLogin");
		assertEquals("Login", shadowOf(dialog()).getTitle());

		// A second launch still leaves two alarms, and destroying it makes onDestroy Efun the last
		// EfunSDK log line.
		Robolectric.buildActivity(Efun.class).setup().destroy();
		assertEquals("a second launch replaces both alarms", 2, alarms().size());
		assertEquals("onDestroy Efun", ShadowLog.getLogsForTag("EfunSDK").get(ShadowLog.getLogsForTag("EfunSDK").size() - 1).msg);
	}

	@Test
	public void eachAlarmShowsItsReminderThatOpensTheGame() throws Exception {
		for (ScheduledAlarm alarm : alarms()) {
			// Sending each alarm's PendingIntent triggers the reminder receivers; the idle below
			// lets those broadcasts be delivered before the notifications are counted.
			alarm.operation.send();
		}
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(nm).getAllNotifications();
		assertEquals(2, shown.size());
		for (Notification n : shown) {
			// Both reminders must use the game's icon and open the Efun activity when tapped.
			assertEquals(game.getIconId(), n.getSmallIcon().getResId());
			assertEquals(Efun.class.getName(),
					shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		}
		assertTrue(game.getIconId() != 0);
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private EditText typeInto(String text) {
		// The prompt's custom view is the EditText itself, so its text can be set directly.
		EditText edit = (EditText) shadowOf(dialog()).getView();
		edit.setText(text);
		return edit;
	}

	private static void press(int button) {
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void roleNameIsCappedAndOnlyOkWithTextReachesNative() throws Exception {
		jni("androidRoleName", "hero");
		assertEquals("hero", ((EditText) shadowOf(dialog()).getView()).getText().toString());
		// Twenty letters are typed but only PANGLIMAPERA, twelve of them, is expected to reach
		// native, so the field keeps at most twelve characters.
		EditText edit = typeInto("PANGLIMAPERANGRAKYAT");
		// Masking checks only that the cap-characters flag is set, whatever other input flags the
		// field has.
		assertEquals(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS, edit.getInputType() & InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		press(AlertDialog.BUTTON_POSITIVE);
		AndroidHost.runUntil(() -> !ShadowApowoJNIHelper.received.isEmpty());
		assertEquals(Arrays.asList("returnEditText(PANGLIMAPERA)"), ShadowApowoJNIHelper.received);

		ShadowApowoJNIHelper.reset();
		jni("androidRoleName", "hero");
		// OK with an empty field and a press of the negative button must both send nothing to
		// native.
		typeInto("");
		press(AlertDialog.BUTTON_POSITIVE);
		jni("androidRoleName", "hero");
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(nativeReceivedSoFar().isEmpty());
	}

	@Test
	public void chatInputIsCappedAtTheLengthNativeAsks() throws Exception {
		// With a maximum of 5, "halo semua" is cut to "halo " with its trailing space.
		jni("androidChat", 5);
		typeInto("halo semua");
		press(AlertDialog.BUTTON_POSITIVE);
		AndroidHost.runUntil(() -> !ShadowApowoJNIHelper.received.isEmpty());
		assertEquals(Arrays.asList("returnEditText(halo )"), ShadowApowoJNIHelper.received);
	}

	@Test
	public void javaCallsReachNativeOnTheGlThread() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		// Calls the bridge's underscore methods straight from the test thread; the thread names
		// checked below show that each call runs on the GL thread.
		ApowoJNIHelper._nativeInitPlugins();
		ApowoJNIHelper._returnUidAndToken("7", "7,sig,1480000000");
		ApowoJNIHelper._returnEditText("HELLO");
		ApowoJNIHelper._accountSwitch();
		// Reflection reads GodHelp's private mHandler to show that accountSwitch also posts
		// SDK_CHANGE_USER to the game's handler.
		Field handler = GodHelp.class.getDeclaredField("mHandler");
		handler.setAccessible(true);
		assertTrue(((Handler) handler.get(game)).hasMessages(MessageIndex.SDK_CHANGE_USER));
		ApowoJNIHelper._payResult(true);
		ApowoJNIHelper._saveRechargeData("T1", "P1");
		assertEquals(Arrays.asList("nativeInitPlugins()", "returnUidAndToken(7, 7,sig,1480000000)",
				"returnEditText(HELLO)", "accountSwitch()", "payResult(true)", "saveRechargeData(T1, P1)"),
				nativeReceivedSoFar());
		for (String thread : ShadowApowoJNIHelper.threads) {
			assertTrue(thread, thread.startsWith("GLThread"));
		}
		assertFalse(game.isFinishing());
	}

	private static String logIn() throws Exception {
		ShadowApowoJNIHelper.reset();
		jni("sdkLogin");
		press(AlertDialog.BUTTON_POSITIVE);
		AndroidHost.runUntil(() -> !ShadowApowoJNIHelper.received.isEmpty());
		// Matches returnUidAndToken(uid, uid,32 hex digits,digits). Groups 1 and 2 must be equal,
		// so the token starts with the same user id.
		Matcher call = Pattern.compile("returnUidAndToken\\((\\d+), (\\d+),[0-9a-f]{32},\\d+\\)")
				.matcher(ShadowApowoJNIHelper.received.get(0));
		assertTrue(ShadowApowoJNIHelper.received.get(0), call.matches());
		assertEquals(call.group(1), call.group(2));
		return call.group(1);
	}

	@Test
	public void loginHandsTheSameUserToNative() throws Exception {
		// Two logins in a row must give native the same user id.
		assertEquals(logIn(), logIn());
	}

	@Test
	public void cancelledLoginAsksToQuitBatalLogsInAgainOkFinishes() throws Exception {
		jni("sdkLogin");
		// Cancelling the login brings up the quit prompt, and the neutral button returns to Login.
		// Cancelling again and then pressing the positive button finishes the activity, and native
		// receives nothing along the way.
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
		assertTrue(AndroidHost.logged("EfunSDK", "logout"));
		assertTrue(AndroidHost.logged("EfunSDK", "platform status 6"));
	}

	@Test
	public void payType1SendsTheAmountWithoutFeeToUpointAndReportsUnpaid() throws Exception {
		PayServer.start(game);
		// Pay type 1, the last element, takes the TELKOMSEL_FLEXI path: the price 5500 is posted
		// as gamePay 5000, as in MimopayTest's flexi item.
		jni("sdkPay", (Object) new String[] { "r1", "9001", "s1", "10", "Hero", "5500", "50", "1" });
		AndroidHost.runUntil(() -> AndroidHost.logged("efun", "===========failure=============="));
		assertTrue(AndroidHost.logged("PayServer", "paymentMethod=TELKOMSEL_FLEXI"));
		assertTrue(AndroidHost.logged("PayServer", "gamePay=5000"));
		assertTrue(AndroidHost.logged("Mimopay", "upoint 50Berlian amount 5000 IDR"));
	}

	@Test
	public void otherPayTypesAreAppStorePurchasesAnsweredUnpaid() throws Exception {
		// Pay type 7 with price 4.99 is expected to become an app-store purchase of id.idth.5usd
		// and to be answered unpaid.
		jni("sdkPay", (Object) new String[] { "r1", "9001", "s1", "10", "Hero", "4.99", "50", "7" });
		assertTrue(AndroidHost.logged("EfunSDK", "app-store purchase id.idth.5usd: not paid"));
		assertTrue(AndroidHost.logged("efun", "===========failure=============="));
	}

	@Test
	public void trackingSendsTheGuideEvent() throws Exception {
		jni("sdkTrack", (Object) new String[] { "1" });
		assertTrue(AndroidHost.logged("EfunSDK", "tracking event newRole_finishguide"));
	}

	@Test
	public void roleInfoReportsStatus1WithTheRoleFields() throws Exception {
		jni("sdkShowFloat", (Object) new String[] { "9001", "s1", "12", "Hero" });
		// Here 9001 is expected as both creditId and roleId, s1 as serverCode, 12 as roleLevel and
		// Hero as roleName.
		assertTrue(AndroidHost.logged("EfunSDK", "platform status 1 userId="));
		assertTrue(AndroidHost.logged("EfunSDK", " serverCode=s1 creditId=9001 roleId=9001 roleName=Hero roleLevel=12 remark="));
	}

	@Test
	public void exitPromptBatalKeepsTheGameRunning() throws Exception {
		jni("sdkExit");
		assertEquals("Anda ingin keluar dari permainan?", shadowOf(dialog()).getMessage());
		// The neutral button only dismisses the prompt; the game keeps running.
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
		// Item 0 of the share list is the Facebook choice. The activity it starts carries the
		// ACTION_SEND inside EXTRA_INTENT, which is read below.
		shadowOf(dialog()).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		Intent send = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Game asli buatan Indonesia"));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttps://fanpage.example/game"));
		assertEquals("onShareSuccess", ShadowToast.getTextOfLatestToast());
	}
}
