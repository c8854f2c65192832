/*
 * Checks that MainActivity hands Unity's sign-in calls and its lifecycle hooks to the channel,
 * reading the channel's "ChannelSDK" log entries.
 */
package com.dallazo.hall;

import static com.dallazo.hall.UnityHost.logs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dorderel.util.CoreManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

	@Test
	public void signInCallsReachChannelOnUiThread() throws Exception {
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The calls come from a non-main thread, as they would from Unity; joining it and then
		// idling the main looper runs whatever they posted.
		Thread unity = new Thread(() -> {
			activity.Login(1, "{\"uid\":\"7\"}");
			activity.SwitchAccount(1);
			activity.ExitGame(1);
		});
		unity.start();
		unity.join();
		shadowOf(Looper.getMainLooper()).idle();
		// Entries 0 to 2 are the onCreate, onStart and onResume that setup logs, so the sign-in
		// calls are entries 3 to 5.
		assertEquals(Arrays.asList("Login(MainActivity, {\"uid\":\"7\"}) on the UI thread",
				"SwitchAccount(MainActivity) on the UI thread", "ExitGame(MainActivity) on the UI thread"),
				logs("ChannelSDK").subList(3, 6));
	}

	@Test
	public void hooksReachChannelThroughCoreManage() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		activity.StartApk("com.game", "com.game.Main");
		Intent picked = new Intent("picked");
		// Delivers the started activity's result back to MainActivity; StartApk's request code
		// arrives as 0, and RESULT_OK is -1.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, picked);
		CoreManage.getInstance().GetData(activity, "o1");
		CoreManage.getInstance().initSdk(activity, "a1");
		controller.pause().stop();
		// Every hook must reach the channel in call order; the thread suffix is stripped before
		// comparing.
		assertEquals(Arrays.asList("onCreate(MainActivity)", "onStart(MainActivity)", "onResume(MainActivity)",
				"onActivityResult(0, -1, " + picked + ")", "GetData(MainActivity, o1)", "initSdk(MainActivity, a1)",
				"onPause(MainActivity)", "onStop(MainActivity)"),
				logs("ChannelSDK").stream().map(m -> m.replace(" on the UI thread", "")).toList());
	}
}
