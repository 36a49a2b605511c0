package stubs.cocos2dcpp;

import com.melnoto.basic.ApowoJNIHelper;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native library cocos2dcpp: ApowoJNIHelper's seven native methods
 * record and print what they receive, and callJava makes the game's calls into Java as JNI does.
 */
@Implements(ApowoJNIHelper.class)
public class ShadowApowoJNIHelper {
	/** Each call that reached native code, e.g. "returnEditText(HELLO)". */
	public static final List<String> received = new CopyOnWriteArrayList<String>();
	/** The thread that each of those calls ran on. */
	public static final List<String> threads = new CopyOnWriteArrayList<String>();

	private static void receive(String call) {
		threads.add(Thread.currentThread().getName());
		received.add(call);
		System.out.println("native " + call);
	}

	@Implementation
	protected static void nativeInitPlugins() {
		receive("nativeInitPlugins()");
	}

	@Implementation
	protected static void nativeUnLoadPlugins() {
		receive("nativeUnLoadPlugins()");
	}

	@Implementation
	protected static void returnUidAndToken(String uid, String token) {
		receive("returnUidAndToken(" + uid + ", " + token + ")");
	}

	@Implementation
	protected static void returnEditText(String content) {
		receive("returnEditText(" + content + ")");
	}

	@Implementation
	protected static void accountSwitch() {
		receive("accountSwitch()");
	}

	@Implementation
	protected static void payResult(boolean rlt) {
		receive("payResult(" + rlt + ")");
	}

	@Implementation
	protected static void saveRechargeData(String tradeId, String payId) {
		receive("saveRechargeData(" + tradeId + ", " + payId + ")");
	}

	public static void reset() {
		received.clear();
		threads.clear();
	}

	/** Calls ApowoJNIHelper's static method of that name, private or not, as native code does. */
	public static void callJava(String name, Object... args) throws Exception {
		for (Method method : ApowoJNIHelper.class.getDeclaredMethods()) {
			if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
				method.setAccessible(true);
				method.invoke(null, args);
				return;
			}
		}
		throw new NoSuchMethodException(name);
	}
}
