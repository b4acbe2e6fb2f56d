package com.landanex.common.utils

/**
 * AESEncryptUtils.decrypt has NO working decoding, on purpose: in this code it only reveals
 * constants that the code hides (SDK app ids, a log-archive password), and those are not
 * decoded here. It hands the text back as given.
 */
object AESEncryptUtils {

    fun decrypt(cipherText: String, key: String, keyLength: Int = 16): String = cipherText
}
