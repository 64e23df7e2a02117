package com.welletix.jkysim.crypto;

import android.util.Base64;

import com.welletix.jkysbase.JkysLog;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The IM socket's frame cipher: once the server has handed a key at the handshake, each frame is
 * AES with that 16-character key, carried as Base64 text.
 */
public class AESUtil {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String EncryptIM(String text, String key) {
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            JkysLog.e("IMTAG", "EncryptIM " + e);
            return null;
        }
    }

    /**
     * A frame that does not decipher comes back empty, which the socket's reader drops as no JSON.
     */
    public static String DecryptIM(String text, String key) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            JkysLog.e("IMTAG", "DecryptIM " + e);
            return "";
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
