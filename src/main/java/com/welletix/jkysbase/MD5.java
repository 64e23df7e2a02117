/*
 * Hashes the string's UTF-8 bytes and prints each of the 16 digest bytes as two hex digits, 32
 * characters in all.
 */
package com.welletix.jkysbase;

import java.security.MessageDigest;

/** MD5 digests as lower-case hex text. */
public class MD5 {

    public static String getMD5Str(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from sign-extending, so -1 prints as
                // "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
