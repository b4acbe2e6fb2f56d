/*
 * Walks up obj's superclasses to the first parameterized one and returns its first type argument
 * as a Class.
 */
package com.landanex.common.ext

import java.lang.reflect.ParameterizedType

/**
 * 获取当前类绑定的泛型ViewModel-clazz
 */
fun getVmClazz(obj: Any): Class<*> {
    var type = obj.javaClass.genericSuperclass
    while (type !is ParameterizedType) {
        type = (type as Class<*>).genericSuperclass
    }
    return type.actualTypeArguments[0] as Class<*>
}
