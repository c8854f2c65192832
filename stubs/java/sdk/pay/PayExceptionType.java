// Stand-in for the JFT pay SDK's error kinds; the SDK reports one by its ordinal.
package sdk.pay;

public enum PayExceptionType {
	PAY_SYSTEM_ID_EMPTY, DATA_EXCEPTION, GET_PAY_METHOD_FAILED, ENCRYPT_EXCEPTION,
	DECRYPT_EXCEPTION, RETURN_ERROR_DATA, SERVER_CONNECTION_EXCEPTION
}
