// Stand-in for the channel's SDK, its sign-in and its lifecycle hooks: a sign-in service that no
// registry serves. Nobody gets signed in here: each call is logged under the tag "ChannelSDK" with what
// it was given and whether it came on the UI thread.
package com.channel.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.dorderel.channelcore.framework.ChannelLoginPCI;
import com.dorderel.channelcore.framework.ChannelPCI;

public class ChannelSDK implements ChannelPCI, ChannelLoginPCI {
	private static final ChannelSDK instance = new ChannelSDK();

	public static ChannelSDK getInstance() {
		return instance;
	}

	private void log(String call, Object... args) {
		StringBuilder text = new StringBuilder(call).append("(");
		for (int i = 0; i < args.length; i++) {
			Object arg = args[i] instanceof Activity ? args[i].getClass().getSimpleName() : args[i];
			text.append(i > 0 ? ", " : "").append(arg);
		}
		boolean ui = Looper.myLooper() == Looper.getMainLooper();
		Log.i("ChannelSDK", text.append(ui ? ") on the UI thread" : ") off the UI thread").toString());
	}

	@Override
	public void Login(Activity mActivity, String jsonData) {
		log("Login", mActivity, jsonData);
	}

	@Override
	public void SwitchAccount(Activity mActivity) {
		log("SwitchAccount", mActivity);
	}

	@Override
	public void ExitGame(Activity mActivity) {
		log("ExitGame", mActivity);
	}

	@Override
	public void GetData(Activity mActivity, String orderid) {
		log("GetData", mActivity, orderid);
	}

	@Override
	public void initSdk(Activity mActivity, String arg1) {
		log("initSdk", mActivity, arg1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		log("onActivityResult", requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Activity mActivity) {
		log("onCreate", mActivity);
	}

	@Override
	public void onDestroy(Activity mActivity) {
		log("onDestroy", mActivity);
	}

	@Override
	public void onNewIntent(Intent intent) {
		log("onNewIntent", intent);
	}

	@Override
	public void onPause(Activity mActivity) {
		log("onPause", mActivity);
	}

	@Override
	public void onRestart(Activity mActivity) {
		log("onRestart", mActivity);
	}

	@Override
	public void onResume(Activity mActivity) {
		log("onResume", mActivity);
	}

	@Override
	public void onStart(Activity mActivity) {
		log("onStart", mActivity);
	}

	@Override
	public void onStop(Activity mActivity) {
		log("onStop", mActivity);
	}
}
