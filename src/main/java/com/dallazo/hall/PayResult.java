/*
 * Parses a raw semicolon-separated pay result into its status and result fields; a null input
 * leaves both null.
 */
package com.dallazo.hall;

/**
 * 支付宝返回的结果，形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus={")) {
				resultStatus = getValue(part, "resultStatus");
			} else if (part.startsWith("result={")) {
				result = getValue(part, "result");
			}
		}
	}

	private String getValue(String part, String key) {
		// Skips the key and its "={" and cuts at the last brace: "resultStatus={6001}" starts at
		// index 12 + 2 = 14 and gives "6001".
		return part.substring(key.length() + 2, part.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
