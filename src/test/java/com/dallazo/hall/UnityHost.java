/*
 * Runs a script of MainActivity calls from a file and prints everything they cause, and gives the
 * other tests two helpers: logs reads one tag's messages and call settles background work. For
 * each script line, run turns it into a call through invoke and settles it through call. It then
 * drains the queue of started activities, opening this app's own ones and walking their views with
 * printTexts, and prints the newest toast if the count grew.
 */
package com.dallazo.hall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * The start: does Unity's part and no more. Builds MainActivity through Robolectric (create, start,
 * resume), reads the file that -Dcalls names, one call a line (the method's name and its arguments,
 * separated by tabs), calls MainActivity's public method of that name and number of arguments (an
 * argument becomes an int or a boolean where the signature says, and the activity itself where it
 * asks for an Activity; {persistentDataPath} stands for the app's external files folder, which Unity
 * calls so) and prints what it returns. Activities of this app that a call starts open as Android
 * would open them; the intents, the screens' texts, the toasts and the log (each UnitySendMessage
 * among it) go to stdout. At the end the activity is paused, stopped and destroyed.
 * Run: mvn -q test -Dtest=UnityHost -Dcalls=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

	/** What was logged under the tag, such as UnityPlayer.TAG for the messages to Unity. */
	static List<String> logs(String tag) {
		// Copies the messages in the order logged; a tag never used gives an empty list.
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** Makes the call, waits for the threads it starts, then runs what they posted to the main looper. */
	static Object call(Callable<Object> call) throws Exception {
		// Snapshot of the live threads, so only threads the call itself started are joined
		// afterwards.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		Object result = call.call();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread)) {
				// Each new thread gets up to 5 seconds; one still running then is left behind, and
				// anything it posts later is not run by this idle.
				thread.join(5000);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	@Test
	public void run() throws Exception {
		// Every log line is echoed to stdout as it is written, UnitySendMessage calls included.
		ShadowLog.stream = System.out;
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity activity = controller.get();
		// Counts the toasts already reported; only the latest one is printed, even when one call
		// shows several.
		int toasts = 0;
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			if (line.trim().isEmpty()) {
				continue;
			}
			// Limit -1 keeps trailing empty fields, so "Login\t1\t" is a two-argument call whose
			// second argument is empty.
			final String[] parts = line.split("\t", -1);
			System.out.println("> " + line.replace('\t', ' '));
			// Only exceptions thrown by the called method are printed; a missing method or an
			// unparsable number ends the run.
			try {
				Object result = call(() -> invoke(activity, parts));
				System.out.println("= " + result);
			} catch (InvocationTargetException e) {
				System.out.println("! " + e.getCause());
			}
			Intent started;
			while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
				System.out.println("started " + started.toUri(0));
				// Intents for other packages, or without a component, are printed but not opened.
				if (started.getComponent() != null
						&& activity.getPackageName().equals(started.getComponent().getPackageName())) {
					Class<? extends Activity> type = Class.forName(started.getComponent().getClassName())
							.asSubclass(Activity.class);
					Activity opened = Robolectric.buildActivity(type, started).setup().get();
					shadowOf(Looper.getMainLooper()).idle();
					printTexts(opened.getWindow().getDecorView());
				}
			}
			if (ShadowToast.shownToastCount() > toasts) {
				toasts = ShadowToast.shownToastCount();
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
		}
		controller.pause().stop().destroy();
	}

	/**
	 * Uses the first public method, inherited ones included, with the right name and argument
	 * count; getMethods has no set order, so among overloads of equal length the pick is
	 * arbitrary.
	 */
	private static Object invoke(MainActivity activity, String[] parts) throws Exception {
		for (Method method : MainActivity.class.getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (method.getName().equals(parts[0]) && types.length == parts.length - 1) {
				Object[] args = new Object[types.length];
				for (int i = 0; i < types.length; i++) {
					String value = parts[i + 1].replace("{persistentDataPath}",
							activity.getExternalFilesDir(null).getPath());
					// Any parameter type the activity is an instance of, Object included, receives
					// the activity; parseBoolean reads anything but "true" as false; other
					// non-primitive types get the string, and a type such as long makes invoke
					// throw IllegalArgumentException.
					args[i] = types[i] == int.class ? (Object) Integer.parseInt(value)
							: types[i] == boolean.class ? (Object) Boolean.parseBoolean(value)
							: types[i].isInstance(activity) ? activity : value;
				}
				return method.invoke(activity, args);
			}
		}
		throw new NoSuchMethodException(parts[0] + " with " + (parts.length - 1) + " arguments");
	}

	private static void printTexts(View view) {
		if (view instanceof WebView) {
			System.out.println("web page: " + ((WebView) view).getUrl());
		}
		// isShown skips hidden views and views under hidden parents; buttons are TextViews, so
		// their labels print too.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("screen: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
