/*
 * Lifecycle and SDK hooks a channel implements; CoreManage forwards MainActivity's lifecycle
 * events and activity results here in the order Android delivers them.
 */
package com.dorderel.channelcore.framework;

import android.app.Activity;
import android.content.Intent;

/**
 * A channel SDK's hooks, each called by CoreManage.
 */
public interface ChannelPCI {
	void GetData(Activity mActivity, String orderid);

	void initSdk(Activity mActivity, String arg1);

	/**
	 * Receives the request code, result code and intent unchanged, e.g. (0, -1, intent) for
	 * RESULT_OK.
	 */
	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onCreate(Activity mActivity);

	void onDestroy(Activity mActivity);

	void onNewIntent(Intent intent);

	void onPause(Activity mActivity);

	void onRestart(Activity mActivity);

	void onResume(Activity mActivity);

	void onStart(Activity mActivity);

	void onStop(Activity mActivity);
}
