/*
 * Sign-in hooks a channel implements; Login receives the JSON text from Unity unchanged.
 */
package com.dorderel.channelcore.framework;

import android.app.Activity;

/**
 * A channel's sign-in, called by MainActivity on the UI thread.
 */
public interface ChannelLoginPCI {
	void Login(Activity mActivity, String jsonData);

	void SwitchAccount(Activity mActivity);

	void ExitGame(Activity mActivity);
}
