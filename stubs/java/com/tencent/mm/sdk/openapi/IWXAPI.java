// Stand-in for WeChat's IWXAPI: the calls the hall makes.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	/**
	 * WeChat's takes any BaseReq.
	 */
	boolean sendReq(PayReq req);
}
