// Stand-in for Alipay's PayTask. No Alipay app or server is here: pay logs the order it is given under
// the tag "PayTask" and answers an unpaid result (status 6001); no account is found.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {
	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		Log.i("PayTask", "pay " + orderInfo);
		// Always unpaid here; Alipay's reports the payment's real outcome.
		return "resultStatus={6001};memo={no Alipay here, unpaid};result={}";
	}

	public boolean checkAccountIfExist() {
		return false;
	}
}
