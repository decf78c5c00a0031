/*
 * Encrypts a string with AES and returns it as text.
 */
package com.pridenor.doctor.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object SecretUtil {
    /**
     * AES/CBC/PKCS5Padding of text with a 16-character key and iv, as Base64 (no wraps).
     */
    fun encrypt(text: String, key: String, iv: String): String {
        // The key's UTF-8 bytes must be 16, 24 or 32 long and the iv's exactly 16, or init throws;
        // with the same key and iv the same text always gives the same output.
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(
            Cipher.ENCRYPT_MODE,
            SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"),
            IvParameterSpec(iv.toByteArray(Charsets.UTF_8))
        )
        return Base64.encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
