package com.landanex.common.utils

/**
 * 正则校验与脱敏
 */
object RegexUtils {

    /** 11 digits starting with 1. */
    fun matcherMobileNo(str: String?): Boolean = str != null && Regex("^1\\d{10}$").matches(str)

    fun matcherEmail(str: String?): Boolean =
        str != null && Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$").matches(str)

    /** An optional sign and digits. */
    fun isInteger(str: String?): Boolean = str != null && Regex("^[-+]?\\d+$").matches(str)

    /** Six hex pairs separated by colons. */
    fun isValidMacAddress(str: String?): Boolean = str != null && Regex("^([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}$").matches(str)

    /** 138****1234 for a mobile number, else as given. */
    fun formatPhoneNumber(phone: String?): String = StringUtils.checkPhoneNum(phone)

    /** The name part masked after its first character: a***@mail.com. */
    fun formatEmailAccount(email: String?): String {
        if (email == null) return ""
        val at = email.indexOf('@')
        if (at <= 1) return email
        return email.substring(0, 1) + "***" + email.substring(at)
    }
}
