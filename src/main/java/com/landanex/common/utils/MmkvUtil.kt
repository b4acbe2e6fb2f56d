package com.landanex.common.utils

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * The app's key-value store (MMKV in the app's design).
 *
 * MMKV's native library (libmmkv.so) does not load on the JVM under Robolectric:
 * MMKV.initialize fails with UnsatisfiedLinkError ("no mmkv in java.library.path"). So the values
 * are kept in SharedPreferences, under the same keys, one file for the current store and one for
 * the old store that LocalDataTransferUtil migrates from.
 */
object MmkvUtil {

    private var context: Context? = null

    /** Called by the Application; without it the store opens on blankj's Utils.getApp(). */
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    private fun store(name: String): SharedPreferences =
        (context ?: Utils.getApp()).getSharedPreferences(name, Context.MODE_PRIVATE)

    private val mmkv get() = store("mmkv_app")
    private val oldMmkv get() = store("mmkv_default")

    /** Stores a String, Int, Boolean, Long, Float or Double under key; null removes the key. */
    fun setParam(key: String, value: Any?) {
        val editor = mmkv.edit()
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Double -> editor.putLong(key, java.lang.Double.doubleToRawLongBits(value))
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /** The stored value of key, read as the type of defaultValue; defaultValue when absent. */
    fun <T> getParam(key: String, defaultValue: T): Any? = read(mmkv, key, defaultValue)

    fun <T> getOldParam(key: String, defaultValue: T): Any? = read(oldMmkv, key, defaultValue)

    private fun <T> read(sp: SharedPreferences, key: String, defaultValue: T): Any? {
        if (!sp.contains(key)) return defaultValue
        return when (defaultValue) {
            is String -> sp.getString(key, defaultValue)
            is Int -> sp.getInt(key, defaultValue)
            is Boolean -> sp.getBoolean(key, defaultValue)
            is Long -> sp.getLong(key, defaultValue)
            is Float -> sp.getFloat(key, defaultValue)
            is Double -> java.lang.Double.longBitsToDouble(sp.getLong(key, 0L))
            else -> sp.getString(key, null)
        }
    }

    /** A list kept as JSON under key. */
    fun <T> setArray(key: String, list: List<T>?) {
        setParam(key, if (list == null) null else Gson().toJson(list))
    }

    fun <T> getArray(key: String, type: Type): List<T>? {
        val json = mmkv.getString(key, null) ?: return null
        return Gson().fromJson(json, type)
    }

    fun clearAll() {
        mmkv.edit().clear().apply()
    }

    fun clearOldAll() {
        oldMmkv.edit().clear().apply()
    }
}
