package com.calvera.medical.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts passwords with the server's RSA public key (PKCS#1 padding, Base64 in and out). The key
 * comes from the server (setPublicKey); without one, encrypt throws.
 */
public class RSAEncryptUtil {
    private static String publicKey;

    public static void setPublicKey(String key) {
        publicKey = key;
    }

    public static String encrypt(String plain) throws Exception {
        if (publicKey == null || publicKey.isEmpty()) {
            throw new IllegalStateException("no public key");
        }
        String pem = publicKey.replace("-----BEGIN PUBLIC KEY-----", "")
                .replace("-----END PUBLIC KEY-----", "").replaceAll("\\s", "");
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(pem, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] out = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
