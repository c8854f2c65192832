/*
 * Contract for a pay channel: a step from JSON to a string, and a pay call on an activity.
 */
package com.dorderel.channelcore.framework;

import android.app.Activity;

/**
 * A pay channel, chosen by MainActivity.Pay.
 */
public interface ChannelPayPCI {
	String preOrderGetData(String jsonData);

	void Pay(Activity mContext, String data);
}
