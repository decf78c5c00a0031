// Stand-in for the player SDK foundation's data helpers (not obtainable): hashes, AES and Base64.
@file:JvmName("PLVDataKt")

package net.torlevo.android.player.sdk.foundation.data

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

fun SHA256(text: String): String =
    hex(MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8)))

/** Lower-case hex MD5 of this text. */
fun String.md5(): String =
    hex(MessageDigest.getInstance("MD5").digest(toByteArray(Charsets.UTF_8)))

/**
 * Decrypts this ciphertext with AES/CBC/PKCS5Padding. The ciphertext is hex text (even length, only
 * hex digits) or else Base64. Null when it can't be decrypted.
 */
fun String.decryptAES(key: String, iv: String): ByteArray? = runCatching {
    val text = trim()
    val data = if (text.length % 2 == 0 && text.all { it in "0123456789abcdefABCDEF" }) {
        ByteArray(text.length / 2) { text.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    } else {
        Base64.decode(text, Base64.DEFAULT)
    }
    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
    cipher.init(
        Cipher.DECRYPT_MODE,
        SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"),
        IvParameterSpec(iv.toByteArray(Charsets.UTF_8))
    )
    cipher.doFinal(data)
}.getOrNull()

/** This Base64 text decoded as UTF-8 text; null when it isn't Base64. */
fun String.decodeBase64(flags: Int): String? =
    runCatching { String(Base64.decode(this, flags), Charsets.UTF_8) }.getOrNull()
