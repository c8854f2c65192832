/*
 * Computes an MD5 digest as hex text.
 */
package net.sourceforge.simcpux;

import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5 {
	/**
	 * The MD5 of the bytes in lowercase hex, or null when MD5 is not available.
	 */
	public static String getMessageDigest(byte[] buffer) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(buffer);
			// Signum 1 keeps the number positive and %032x restores leading zeros, so the result
			// is always 32 characters.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			return null;
		}
	}
}
