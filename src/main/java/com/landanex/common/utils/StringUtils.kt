package com.landanex.common.utils

import com.google.gson.JsonParser

/**
 * 字符串工具
 */
object StringUtils {

    fun isEmpty(str: CharSequence?): Boolean = str == null || str.isEmpty()

    fun isNotEmpty(str: CharSequence?): Boolean = !isEmpty(str)

    fun isNotBlank(str: CharSequence?): Boolean = str != null && str.isNotBlank()

    /** An http(s) address. */
    fun isURL(str: String?): Boolean =
        str != null && Regex("^(https?)://[^\\s/$.?#].[^\\s]*$", RegexOption.IGNORE_CASE).matches(str)

    /** A JSON object or array. */
    fun isJson(str: String?): Boolean {
        if (isEmpty(str)) return false
        return try {
            val element = JsonParser.parseString(str)
            element.isJsonObject || element.isJsonArray
        } catch (e: Exception) {
            false
        }
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    fun validateMobile(phone: String?): Boolean = phone != null && Regex("^1\\d{10}$").matches(phone)

    /** The number masked in the middle (138****1234) when it is a mobile number, else as given. */
    fun checkPhoneNum(phone: String?): String {
        if (phone == null) return ""
        return if (validateMobile(phone)) phone.substring(0, 3) + "****" + phone.substring(7) else phone
    }
}
