// Stand-in for the JFT pay SDK's callback: the four calls PayActivity implements.
package sdk.pay;

public interface PayUtilCallBack {
	void onPayStatus(int payId);

	void onGetTokenResult();

	void onPayDataResult();

	void onPayException(int exceptionid, String exception);
}
