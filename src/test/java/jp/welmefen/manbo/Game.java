package jp.welmefen.manbo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Launches the game shell as Android does and calls its static methods as the native game does. */
final class Game {
	private Game() {
	}

	/** Each launch is a new process: the statics that outlive an activity start empty again. */
	static ActivityController<ManboCocos2dx> launch() throws Exception {
		for (String name : new String[] {"adView", "gameHelper", "googlePlayGameServicesOnSignInCompletedSelector"}) {
			set(name, null);
		}
		set("SAVE_IMAGE", false);
		return Robolectric.buildActivity(ManboCocos2dx.class).setup();
	}

	private static Field field(String name) throws Exception {
		Field field = ManboCocos2dx.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	private static void set(String name, Object value) throws Exception {
		field(name).set(null, value);
	}

	static Object get(String name) throws Exception {
		return field(name).get(null);
	}

	/** Calls a static method by name, whatever its access, as JNI does. */
	static Object call(String name, Object... args) throws Exception {
		for (Method method : ManboCocos2dx.class.getDeclaredMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == args.length) {
				method.setAccessible(true);
				return method.invoke(null, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	static int count(String tag, String msg) {
		return (int) ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(msg)).count();
	}

	static boolean logged(String tag, String msg) {
		return count(tag, msg) > 0;
	}

	/** The native side's log line for msg, e.g. "Java2CEvent 3". */
	static boolean nativeGot(String msg) {
		return logged("cocos2dcpp", msg);
	}

	/** Runs the main looper until done holds, for work that a worker thread hands to it. */
	static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
