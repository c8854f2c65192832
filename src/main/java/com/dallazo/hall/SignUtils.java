/*
 * Signs text with an RSA private key and returns the signature as single-line Base64.
 */
package com.dallazo.hall;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class SignUtils {
	/**
	 * The SHA1withRSA signature of content under a Base64 PKCS#8 private key, in Base64; null when
	 * the key can't be read.
	 */
	public static String sign(String content, String privateKey) {
		try {
			// Any failure from here on, from bad Base64 to a key that is not PKCS#8 RSA, lands in
			// the catch and yields null.
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			// NO_WRAP keeps the signature on one line, so it can sit inside a quoted request
			// field.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
