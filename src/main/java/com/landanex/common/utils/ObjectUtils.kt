package com.landanex.common.utils

/**
 * 对象判空工具: null, an empty CharSequence, collection, map or array count as empty.
 */
object ObjectUtils {

    fun isEmpty(obj: Any?): Boolean = when (obj) {
        null -> true
        is CharSequence -> obj.isEmpty()
        is Collection<*> -> obj.isEmpty()
        is Map<*, *> -> obj.isEmpty()
        is Array<*> -> obj.isEmpty()
        else -> false
    }

    fun isNotEmpty(obj: Any?): Boolean = !isEmpty(obj)
}
