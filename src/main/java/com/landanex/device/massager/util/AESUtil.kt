/*
 * Both directions build a new Cipher for the given transformation and raw key on every call, then
 * run doFinal over the whole buffer.
 */
package com.landanex.device.massager.util

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** AES over raw bytes (the BLE security exchange of DeviceUtils.encrypt/decrypt). */
object AESUtil {

    fun encrypt(transformation: String, data: ByteArray?, key: ByteArray): ByteArray =
        cipher(Cipher.ENCRYPT_MODE, transformation, key).doFinal(data)

    fun decrypt(transformation: String, data: ByteArray?, key: ByteArray): ByteArray =
        cipher(Cipher.DECRYPT_MODE, transformation, key).doFinal(data)

    /**
     * The key bytes are used as given, so their length must be 16, 24 or 32 bytes, or init throws.
     */
    private fun cipher(mode: Int, transformation: String, key: ByteArray): Cipher =
        Cipher.getInstance(transformation).apply { init(mode, SecretKeySpec(key, "AES")) }
}
