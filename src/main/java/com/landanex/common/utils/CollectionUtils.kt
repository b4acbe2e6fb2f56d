package com.landanex.common.utils

/**
 * 集合工具
 */
object CollectionUtils {

    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

    fun isNotEmpty(collection: Collection<*>?): Boolean = !isEmpty(collection)

    /** Same size and the same elements with the same counts, in any order. */
    fun isEqualCollection(a: Collection<*>?, b: Collection<*>?): Boolean {
        if (a == null || b == null) return a == b
        if (a.size != b.size) return false
        return a.groupingBy { it }.eachCount() == b.groupingBy { it }.eachCount()
    }
}
