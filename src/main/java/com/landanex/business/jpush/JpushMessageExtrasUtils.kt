/*
 * Pulls one custom field out of a JPush notification intent. Both methods take the same path. They
 * use the intent's data URI as text, or the JMessageExtra string extra when that is empty, and
 * parse it as JSON. They then read its n_extras field as a string, parse that as a second JSON
 * object and look up the key. Any exception is printed and leaves the result null.
 */
package com.landanex.business.jpush

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import org.json.JSONObject

/**
 * Jpush接收消息通知栏对应需要私有参数值获取工具类
 */
object JpushMessageExtrasUtils {
    /**
     * Key of the intent extra that holds the whole message JSON; n_extras below is the field
     * inside that JSON that holds the custom key-value object.
     */
    private val KEY_JMESSAGE_EXTRAS = "JMessageExtra"
    private val KEY_EXTRAS = "n_extras"

    /**
     * 通过key从Extras读取私有参数值
     */
    fun getExtrasAnyByKey(intent: Intent?, key: String): Any? {
        if (intent == null) {
            return null
        }

        var result: Any? = null
        try {
            // 获取intent的数据
            var extrasIntent = if (intent.data == null) null else intent.data!!
                    .toString()

            if (TextUtils.isEmpty(extrasIntent) && intent.extras != null) {
                extrasIntent = intent.extras!!.getString(KEY_JMESSAGE_EXTRAS)
            }

            if (!TextUtils.isEmpty(extrasIntent)) {
                val jSONObject = JSONObject(extrasIntent)
                val extrasVal = jSONObject.optString(KEY_EXTRAS)
                if (!TextUtils.isEmpty(extrasVal)) {
                    // opt returns the raw value: for n_extras {"id":5} and key id it gives the
                    // Integer 5, and it gives null when the key is absent.
                    result = JSONObject(extrasVal).opt(key)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }


    /**
     * 通过key从Extras读取私有参数值
     *
     * @param key    json key
     */
    fun getExtrasByKey(intent: Intent?, key: String): String? {

        if (intent == null) {
            return null
        }

        var result: String? = null
        try {
            // 获取intent的数据
            var extrasIntent = if (intent.data == null) null else intent.data!!
                    .toString()
            if (TextUtils.isEmpty(extrasIntent) && intent.extras != null) {
                extrasIntent = intent.extras!!.getString(KEY_JMESSAGE_EXTRAS)
            }
            if (!TextUtils.isEmpty(extrasIntent)) {

                val jSONObject = JSONObject(extrasIntent)
                val extrasVal = jSONObject.optString(KEY_EXTRAS)
                if (!TextUtils.isEmpty(extrasVal)) {
                    // optString returns the value as text, so the same payload gives "5"; an
                    // absent key gives an empty string rather than null.
                    result = JSONObject(extrasVal).optString(key)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        return result
    }
}
