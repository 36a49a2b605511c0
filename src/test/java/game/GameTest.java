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

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import stubs.cocos2dcpp.ShadowApowoJNIHelper;
import stubs.host.AndroidHost;

/** Efun launched as Android does, with the native game's calls made as JNI makes them. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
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

	private List<ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	/** Waits until native code has received a marker sent after the calls, so none is still queued. */
	private static List<String> nativeReceivedSoFar() throws Exception {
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
			times.add(at.get(Calendar.HOUR_OF_DAY) * 10000 + at.get(Calendar.MINUTE) * 100 + at.get(Calendar.SECOND));
		}
		assertEquals(new HashSet<Integer>(Arrays.asList(120000, 180000)), times);
		assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);

		jni("sdkLogin");
		assertEquals("Login", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		Robolectric.buildActivity(Efun.class).setup().destroy();
		assertEquals("a second launch replaces both alarms", 2, alarms().size());
		assertEquals("onDestroy Efun", ShadowLog.getLogsForTag("EfunSDK").get(ShadowLog.getLogsForTag("EfunSDK").size() - 1).msg);
	}

	@Test
	public void eachAlarmShowsItsReminderThatOpensTheGame() throws Exception {
		for (ScheduledAlarm alarm : alarms()) {
			alarm.operation.send();
		}
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(nm).getAllNotifications();
		assertEquals(2, shown.size());
		for (Notification n : shown) {
			assertEquals(game.getIconId(), n.getSmallIcon().getResId());
			assertEquals(Efun.class.getName(),
					shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		}
		assertTrue(game.getIconId() != 0);
	}

	private EditText typeInto(String text) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText edit = (EditText) shadowOf(dialog).getView();
		edit.setText(text);
		return edit;
	}

	private static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void roleNameIsCappedAndOnlyOkWithTextReachesNative() throws Exception {
		jni("androidRoleName", "hero");
		assertEquals("hero", ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getText().toString());
		EditText edit = typeInto("PANGLIMAPERANGRAKYAT");
		assertEquals(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS, edit.getInputType() & InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		press(AlertDialog.BUTTON_POSITIVE);
		AndroidHost.runUntil(() -> !ShadowApowoJNIHelper.received.isEmpty());
		assertEquals(Arrays.asList("returnEditText(PANGLIMAPERA)"), ShadowApowoJNIHelper.received);

		ShadowApowoJNIHelper.reset();
		jni("androidRoleName", "hero");
		typeInto("");
		press(AlertDialog.BUTTON_POSITIVE);
		jni("androidRoleName", "hero");
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(nativeReceivedSoFar().isEmpty());
	}

	@Test
	public void chatInputIsCappedAtTheLengthNativeAsks() throws Exception {
		jni("androidChat", 5);
		typeInto("halo semua");
		press(AlertDialog.BUTTON_POSITIVE);
		AndroidHost.runUntil(() -> !ShadowApowoJNIHelper.received.isEmpty());
		assertEquals(Arrays.asList("returnEditText(halo )"), ShadowApowoJNIHelper.received);
	}

	@Test
	public void javaCallsReachNativeOnTheGlThread() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		ApowoJNIHelper._nativeInitPlugins();
		ApowoJNIHelper._returnUidAndToken("7", "7,sig,1480000000");
		ApowoJNIHelper._returnEditText("HELLO");
		ApowoJNIHelper._accountSwitch();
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
}
