/*
 * Registers broadcast receivers on the given activity and turns battery and connectivity
 * broadcasts into string callbacks; each call adds a new receiver, so calling twice reports every
 * change twice.
 */
package com.dallazo.hall;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

public class SystemUtil {
	/** 注册电量广播：每次电量变化回调电量百分比 */
	public void registBatteryBroad(Activity activity, final BatteryBack back) {
		// The battery broadcast is sticky, so the current level is reported as soon as this
		// receiver is registered.
		activity.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Missing extras fall back to level 0 and scale 100; integer division truncates,
				// e.g. level 84 of scale 200 gives 42.
				int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
				back.onBatteryResult(String.valueOf(level * 100 / scale));
			}
		}, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	/** 注册网络广播：有网络连接回调 "1"，否则 "0" */
	public void registNewBroad(Activity activity, final NetBack back) {
		activity.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				ConnectivityManager manager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				// No active network gives null, which reports "0" just like a network that is
				// present but not connected.
				NetworkInfo info = manager.getActiveNetworkInfo();
				back.onNetResult(info != null && info.isConnected() ? "1" : "0");
			}
		}, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}
}
