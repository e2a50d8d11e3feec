package com.torvibex.app.wawaschool.imageloader;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Md5 utility class
 */
public class Md5Util {

    /**
     * Get md5 hash code, convert to 36 radix
     * @param value Origin string value
     * @return The md5 hash code(36 radix)
     */
    public static String hash(String value) {
        // getBytes() uses the platform default charset, so non-ASCII input can hash differently on
        // different platforms.
        byte[] targetHashCodes = md5Digest(value.getBytes());
        // The 16 digest bytes are read as a signed two's-complement number; abs() drops the sign,
        // so the base-36 result never has a minus sign and its length varies.
        BigInteger bigInteger = new BigInteger(targetHashCodes);
        return bigInteger.abs().toString(36);
    }

    /**
     * Get hash code of given byte array
     * @param byteArray Given bytes
     * @return The hash code
     */
    private static byte[] md5Digest(byte[] byteArray) {
        byte[] targetHashCodes = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(byteArray);
            targetHashCodes = messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            // Ignore
        }
        // Stays null when no MD5 provider is available.
        return targetHashCodes;
    }
}
