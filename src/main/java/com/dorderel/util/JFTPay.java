/*
 * Payment channel that starts PayActivity from the caller's activity and passes the raw data
 * string along as the "data" extra. preOrderGetData always returns null.
 */
package com.dorderel.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorderel.channelcore.framework.ChannelPayPCI;

public class JFTPay implements ChannelPayPCI {
	private Activity context;
	@Override
	public String preOrderGetData(String jsonData) {
		return null;
	}

	@Override
	public void Pay(Activity mContext, String data) {
		Intent intent = new Intent(mContext, PayActivity.class);
		Bundle mBundle = new Bundle();
		// PayActivity.initData reads the string back under this same key.
		mBundle.putString("data", data);
		intent.putExtras(mBundle);
		mContext.startActivity(intent);
	}

}
