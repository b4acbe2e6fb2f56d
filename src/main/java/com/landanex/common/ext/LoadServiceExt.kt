package com.landanex.common.ext

import android.view.View
import android.widget.TextView
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.landanex.common.R
import com.landanex.common.callback.loadsir.EmptyCallback
import com.landanex.common.callback.loadsir.ErrorCallback
import com.landanex.common.callback.loadsir.LoadingCallback

/**
 * 给 view 注册 LoadSir（加载中、失败、空数据页），点击失败页时回调 callback；注册后先显示内容
 */
fun loadServiceInit(view: View, callback: () -> Unit): LoadService<Any> {
    val loadsir: LoadService<Any> = LoadSir.getDefault().register(view) { callback.invoke() }
    loadsir.showSuccess()
    return loadsir
}

@JvmName("loadServiceInitOn")
fun View.loadServiceInit(callback: () -> Unit): LoadService<Any> = loadServiceInit(this, callback)

/**
 * 显示加载中
 */
fun LoadService<*>.showLoading() {
    showCallback(LoadingCallback::class.java)
}

/**
 * 显示失败页，message 为空时用默认文字
 */
fun LoadService<*>.showError(message: String = "") {
    setCallBack(ErrorCallback::class.java) { _, view ->
        if (message.isNotEmpty()) view.findViewById<TextView>(R.id.tvLoadError).text = message
    }
    showCallback(ErrorCallback::class.java)
}

/**
 * 显示空数据页，message 为空时用默认文字
 */
fun LoadService<*>.showEmpty(message: String = "") {
    setCallBack(EmptyCallback::class.java) { _, view ->
        if (message.isNotEmpty()) view.findViewById<TextView>(R.id.tvLoadEmpty).text = message
    }
    showCallback(EmptyCallback::class.java)
}
