// Stand-in for the JFT pay SDK, a billing service that no registry serves and no pay server answers
// here. getToken refuses an empty app id, key, vector or host (PAY_SYSTEM_ID_EMPTY) and otherwise
// reports a token; getPayType answers the pay types this object holds, none unless a test adds them
// to getPayTypeModels(); getPayParam always answers unpaid (SERVER_CONNECTION_EXCEPTION). Each call is
// logged under the tag "PayUtil".
package sdk.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PayUtil {
	private static final String TAG = "PayUtil";
	private final String[] system;
	private final PayUtilCallBack callBack;
	private final List<PayTypeModel> payTypeModels = new ArrayList<PayTypeModel>();

	public PayUtil(Activity activity, String appId, String key, String vector, String hostName,
			PayUtilCallBack callBack, boolean debug) {
		this.system = new String[] { appId, key, vector, hostName };
		this.callBack = callBack;
	}

	public void getToken(TokenParam param) {
		Log.i(TAG, "getToken order=" + param.p2_order + " money=" + param.p3_money + " sign=" + param.p7_sign);
		for (String value : system) {
			if (TextUtils.isEmpty(value)) {
				callBack.onPayException(PayExceptionType.PAY_SYSTEM_ID_EMPTY.ordinal(), null);
				return;
			}
		}
		callBack.onGetTokenResult();
	}

	public void getPayType() {
		Log.i(TAG, "getPayType: " + payTypeModels.size() + " pay types");
		callBack.onPayDataResult();
	}

	public List<PayTypeModel> getPayTypeModels() {
		return payTypeModels;
	}

	public void getPayParam(int typeId) {
		Log.i(TAG, "getPayParam typeId=" + typeId + ": no pay server here, unpaid");
		callBack.onPayException(PayExceptionType.SERVER_CONNECTION_EXCEPTION.ordinal(), null);
	}
}
