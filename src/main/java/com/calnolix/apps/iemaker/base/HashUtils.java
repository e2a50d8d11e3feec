/*
 * Hashes a string with MD5 and writes the digest as a base-36 text; the public method converts the
 * result and the private helper computes the digest.
 */
package com.calnolix.apps.iemaker.base;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

	public static String hashToBase36(String str) {
		byte[] digest = md5Digest(str.getBytes());
		// BigInteger reads the 16 digest bytes as signed two's complement, so a first byte with
		// its high bit set gives a negative value, which abs() below makes non-negative.
		BigInteger bi = new BigInteger(digest);

		bi = bi.abs();

		// Character.MAX_RADIX is 36, so the digits are 0-9 and a-z, with no leading zeros.
		return bi.toString(Character.MAX_RADIX);
	}

	/**
	 * Gen md5 digest
	 */
	private static byte[] md5Digest(byte[] input) {
		MessageDigest digest;
		byte[] digestBits = null;
		try {
			digest = MessageDigest.getInstance("MD5");
			digest.update(input);
			digestBits = digest.digest();
		} catch (NoSuchAlgorithmException e) {
			// not throw
			e.printStackTrace();
		}
		return digestBits;
	}

}
