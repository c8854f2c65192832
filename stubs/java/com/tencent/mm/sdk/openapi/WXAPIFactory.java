// Stand-in for WeChat's WXAPIFactory. No WeChat app is here: the API it makes logs each pay request's
// fields under the tag "IWXAPI" and answers false, so nothing is ever paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				Log.i("IWXAPI", "registerApp " + id);
				// Always false; WeChat's answers true once registered.
				return false;
			}

			@Override
			public boolean sendReq(PayReq req) {
				Log.i("IWXAPI", "sendReq appId=" + req.appId + " nonceStr=" + req.nonceStr
						+ " package=" + req.packageValue + " partnerId=" + req.partnerId
						+ " prepayId=" + req.prepayId + " timeStamp=" + req.timeStamp
						+ " sign=" + req.sign + ": no WeChat here, unpaid");
				// Always false; WeChat's answers true when the request reaches its app.
				return false;
			}
		};
	}
}
