package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;

import com.melnoto.google.id.Efun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import stubs.cocos2dcpp.ShadowApowoJNIHelper;
import stubs.host.AndroidHost;
import stubs.payserver.PayServer;

/**
 * Starts the game: the pay-server stand-in, then Efun as Android launches it, then the native
 * game's first call (sdkLogin). Prints the log, what the screen shows and what reached native code.
 * Run: mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		PayServer.start(RuntimeEnvironment.getApplication());
		Efun game = Robolectric.buildActivity(Efun.class).create().start().resume().get();
		ShadowApowoJNIHelper.callJava("sdkLogin");
		AndroidHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("screen: " + ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0).getClass()
				.getSimpleName() + " under the dialog \"" + shadowOf(prompt).getTitle() + "\" ["
				+ prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
				+ prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
		System.out.println("native side received: " + ShadowApowoJNIHelper.received);
	}
}
