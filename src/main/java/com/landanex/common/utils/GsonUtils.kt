package com.landanex.common.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Gson 转换工具
 */
object GsonUtils {

    private val gson = Gson()

    fun toJson(any: Any?): String = gson.toJson(any)

    fun <T> fromJson(json: String?, clazz: Class<T>): T = gson.fromJson(json, clazz)

    fun <T> fromJson(json: String?, type: Type): T = gson.fromJson(json, type)

    /** The type of a List of clazz, for fromJson. */
    fun getListType(clazz: Class<*>): Type = TypeToken.getParameterized(List::class.java, clazz).type
}
