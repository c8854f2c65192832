/*
 * Drives MainActivity's public calls the way Unity does and checks their effects through
 * Robolectric shadows: intents started, system services, the media store, permission requests and
 * the messages logged under UnityPlayer.TAG. Each test starts from a fresh activity that setup has
 * taken through create, start and resume, so anything logged during that start-up is already in
 * the logs before the test acts.
 */
package com.dallazo.hall;

import static com.dallazo.hall.UnityHost.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * sendBroadcast only queues the delivery; idling the main looper runs the receivers before the
	 * caller asserts.
	 */
	private void broadcast(Intent intent) {
		activity.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startReadsLaunchExtras() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("mvalue", "mv").putExtra("unpwd", "u:p").putExtra("ips", "10.0.0.2")
				.putExtra("roomLevel", "3").putExtra("reconnect", "1");
		// Builds a second activity from an intent that carries all launch extras, while the field
		// activity was launched with none.
		MainActivity launched = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		assertEquals("mv", launched.GetExtrasValue());
		// GetOtherExtrasValue joins unpwd, ips, roomLevel and reconnect with "&" in that order;
		// each missing extra appears as "null", as the plain activity shows.
		assertEquals("u:p&10.0.0.2&3&1", launched.GetOtherExtrasValue());
		assertEquals("null&null&null&null", activity.GetOtherExtrasValue());
	}

	@Test
	public void pauseAndResumeReachUnity() {
		// setup already resumed the activity, so the resume message is present before the pause is
		// driven.
		assertTrue(logs(UnityPlayer.TAG).contains("JavaManager.OnResume()"));
		controller.pause();
		assertTrue(logs(UnityPlayer.TAG).contains("JavaManager.OnPause()"));
	}

	@Test
	public void batteryPercentReachesUnity() {
		// Level 84 on a scale of 200 must arrive as 84 * 100 / 200 = 42.
		broadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 84)
				.putExtra(BatteryManager.EXTRA_SCALE, 200));
		assertTrue(logs(UnityPlayer.TAG).contains("JavaManager.ReceiveBatteryChangeBrocast(42)"));
	}

	@Test
	public void networkChangesReachUnity() {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(manager).setActiveNetworkInfo(null);
		broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		MainActivity.WiFiChange(false);
		// Entry 0 is logged before these broadcasts; connected WiFi reports 1, no active network
		// reports 0, and the static WiFiChange(false) reports 0.
		assertEquals("[JavaManager.ReceiveNetChangeBrocast(1), JavaManager.ReceiveNetChangeBrocast(0), "
				+ "JavaManager.WiFiChange(0)]", logs(UnityPlayer.TAG).subList(1, 4).toString());
	}

	@Test
	public void wifiStateAndLevel() {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		// A connected mobile network gives 0, so GetWiFiConnect depends on the network type, not
		// only on being connected.
		assertEquals(0, activity.GetWiFiConnect());
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(1, activity.GetWiFiConnect());

		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		shadowOf(info).setRssi(-50);
		// With an RSSI of -50 but no BSSID the level is 0; once a BSSID is set, the same signal
		// gives the top level, 4.
		assertEquals(0, activity.GetWifiLevel(5));
		shadowOf(info).setBSSID("02:00:00:00:00:01");
		assertEquals(4, activity.GetWifiLevel(5));
	}

	@Test
	public void installApkSharesContentUri() {
		File apk = new File(activity.getExternalFilesDir(null), "hall.apk");
		activity.InstallApk("hall.apk", apk.getPath());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The APK path must be shared as a content URI with the "Android" authority rather than a
		// file URI, and the read grant lets the installer open it.
		assertEquals("content", intent.getData().getScheme());
		assertEquals("Android", intent.getData().getAuthority());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
	}

	@Test
	public void startsOtherApps() {
		ShadowActivity shadow = shadowOf(activity);
		// The two-argument StartApk launches an explicit component by package and class.
		activity.StartApk("com.game", "com.game.Main");
		assertEquals("com.game/com.game.Main", shadow.getNextStartedActivity().getComponent().flattenToString());
		// The five-argument form starts an action and passes its arguments as the launch extras
		// that GetOtherExtrasValue reads on the other side.
		activity.StartApk("com.game.ROOM", "u:p", "10.0.0.2", "3", "1");
		Intent room = shadow.getNextStartedActivity();
		assertEquals("com.game.ROOM", room.getAction());
		assertEquals("3", room.getStringExtra("roomLevel"));
		assertEquals("10.0.0.2", room.getStringExtra("ips"));
		activity.StartOtherApk("com.game.ROOM", "com.game", "mv", "com.game.Room");
		assertEquals("mv", shadow.getNextStartedActivity().getStringExtra("mvalue"));
		activity.StartWeiXin();
		assertEquals("com.tencent.mm", shadow.getNextStartedActivity().getComponent().getPackageName());
		// StartQQ puts its argument into the uin parameter of the chat URI.
		activity.StartQQ("12345");
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=12345", shadow.getNextStartedActivity().getDataString());
		activity.ReStartApk();
		assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void packageFacts() throws Exception {
		assertEquals(1, activity.CheckIsInstall("com.dallazo.hall"));
		assertEquals(0, activity.CheckIsInstall("com.not.installed"));
		// Version info comes back as two fields joined by "|", and as "0|0" for a package that is
		// not installed.
		assertEquals("1|1.0", activity.GetVersionInfo("com.dallazo.hall"));
		assertEquals("0|0", activity.GetVersionInfo("com.not.installed"));
		assertEquals("com.dallazo.hall", activity.GetPackagerName());
		assertEquals("Hall", activity.GetAppName());
		assertEquals("dallazo", activity.GetMetaData("CHANNEL"));
		// A key absent from the meta-data gives null rather than an exception.
		assertNull(activity.GetMetaData("missing"));
	}

	@Test
	public void hallConfigFromAssets() {
		// GetFwConfig returns a three-entry map read from the packaged assets, with keys such as
		// "ip".
		assertEquals("127.0.0.1", activity.GetFwConfig(activity).get("ip"));
		assertEquals(3, activity.GetFwConfig(activity).size());
	}

	@Test
	public void phoneId() {
		// The shadow device id is what GetPhoneIMEI must return unchanged.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		assertEquals("860000000000001", activity.GetPhoneIMEI());
	}

	@Test
	public void webPageOpensInWebView() {
		activity.StartWebView("https://hall.example/notice");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Builds WebViewActivity from the started intent, as Android would, and finds the WebView
		// as the only child of the content view.
		Activity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		ViewGroup content = (ViewGroup) page.findViewById(android.R.id.content);
		assertEquals("https://hall.example/notice", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
	}

	@Test
	public void textReachesClipboard() {
		activity.ClipDataToClipboard("room 42");
		// The main looper is idled before reading, so any work the call posted to it has run.
		shadowOf(Looper.getMainLooper()).idle();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("room 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void photoSavedThenPicked() throws Exception {
		File photo = new File(activity.getFilesDir(), "shot.png");
		FileOutputStream out = new FileOutputStream(photo);
		// NATIVE graphics mode makes Bitmap.compress write real PNG data for SavePhoto to read.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		activity.SavePhoto(photo.getPath());
		// Columns 0 to 2 are the row id, the file path and the title; SavePhoto must title the row
		// with the file name.
		Cursor saved = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE },
				null, null, null);
		assertTrue(saved.moveToFirst());
		assertEquals("shot.png", saved.getString(2));

		activity.GetImageFromAlum();
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		// The album pick is started for a result under PHOTOZOOM, which brings the returned URI
		// back through onActivityResult.
		assertEquals(MainActivity.PHOTOZOOM, pick.requestCode);
		Uri picked = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getLong(0));
		// Returning the saved row's content URI must make Unity receive the file path stored in
		// the DATA column, not the URI.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		assertTrue(logs(UnityPlayer.TAG).contains("JavaManager.GetAndroidPhoto(" + saved.getString(1) + ")"));
	}

	@Test
	public void permissionsAskedAndRefusalTold() {
		assertTrue(activity.NeedGetRecodePermission());
		assertTrue(activity.NeedGetStoragePermission());
		activity.onStoragePermission();
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(1, request.requestCode);
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
		// A refusal under request code 2 must still show a toast naming the refused permission.
		activity.onRequestPermissionsResult(2, new String[] { Manifest.permission.RECORD_AUDIO },
				new int[] { PackageManager.PERMISSION_DENIED });
		assertTrue(ShadowToast.getTextOfLatestToast().contains(Manifest.permission.RECORD_AUDIO));

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		// Granting only RECORD_AUDIO and READ_EXTERNAL_STORAGE clears both checks, so the storage
		// check looks at the read permission.
		assertFalse(activity.NeedGetRecodePermission());
		assertFalse(activity.NeedGetStoragePermission());
		activity.onRecordingPermission();
		// The last recorded request is expected to keep code 1 after audio has been granted.
		assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
	}
}
