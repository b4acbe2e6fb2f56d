package com.landanex.common.utils

import com.google.gson.reflect.TypeToken

/**
 * Bean to map, through its JSON form (the field names as keys).
 */
object MapOrBeanTransformationCommonUtils {

    fun toMap(bean: Any): MutableMap<String, Any?> =
        GsonUtils.fromJson(GsonUtils.toJson(bean), object : TypeToken<MutableMap<String, Any?>>() {}.type)
}
