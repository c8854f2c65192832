/*
 * Starts a WeChat payment through the Tencent SDK from a JSON string of prepay fields. The fields
 * are copied into a PayReq, then an API object is created and registered with the appid, and the
 * request is sent. The time of each step and the send result are written only to the log, and
 * preOrderGetData always returns null.
 */
package com.dorderel.util;

import android.app.Activity;
import android.util.Log;

import com.dorderel.channelcore.framework.ChannelPayPCI;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class PRBPay implements ChannelPayPCI{
	private Activity activity;
	private String TAG = "unity";
	
	public String preOrderGetData(String jsonData) {
		return null;
	}

	@Override
	public void Pay(Activity mcontext, String data) {
		Log.e(TAG, "执行到plb支付");
		Log.e(TAG, "arg1 == " + data);
		activity = mcontext;
		try {
			// If any key is missing, getString throws JSONException. The catch below only logs it,
			// and no request is sent.
			JSONObject json = new JSONObject(data);
			PayReq req = new PayReq();
			req.appId = json.getString("appid"); // appid
			Log.e(TAG, "appid == " + req.appId);
			req.nonceStr = json.getString("noncestr"); // 随机字符串
			req.packageValue = json.getString("package");
			req.partnerId = json.getString("partnerid"); // 商户号
			req.prepayId = json.getString("prepayid"); // 预支付交易会话ID
			req.timeStamp = json.getString("timestamp"); // 时间戳
			req.sign = json.getString("sign"); // 签名

			// Timestamps split the cost per step. For example, apiTime = setTime - begin covers
			// createWXAPI alone.
			long begin = System.currentTimeMillis();

			IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId, false);
			long setTime = System.currentTimeMillis();

			api.registerApp(req.appId);
			long regTime = System.currentTimeMillis();

			boolean ret = api.sendReq(req);
			long payTime = System.currentTimeMillis();
			Log.e(TAG, "apiTime=" + (setTime - begin) + ", regTime="
					+ (regTime - setTime) + ", sendTime=" + (payTime - regTime));
			// ret only reaches the log, and the caller is never told the outcome.
			if (ret == true) {
				Log.e(TAG, "success to get pay");
			} else {
				Log.e(TAG, "failed to get pay");
			}

		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}

	}	
}
