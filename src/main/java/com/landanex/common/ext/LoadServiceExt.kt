/*
 * Wraps LoadSir for one view: loadServiceInit registers the view with the default LoadSir and
 * shows the content at once, and the helpers below switch to the loading, error or empty page. The
 * error and empty helpers first set a transport that writes the message into the page's TextView,
 * then show that callback. setTextOrDefault keeps the layout's first text in the TextView's tag,
 * so an empty message brings that text back.
 */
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

/**
 * JvmName is needed because this extension compiles to the same static signature (View, Function0)
 * as the top-level function above.
 */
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
        view.findViewById<TextView>(R.id.tvLoadError).setTextOrDefault(message)
    }
    showCallback(ErrorCallback::class.java)
}

/**
 * 显示空数据页，message 为空时用默认文字
 */
fun LoadService<*>.showEmpty(message: String = "") {
    setCallBack(EmptyCallback::class.java) { _, view ->
        view.findViewById<TextView>(R.id.tvLoadEmpty).setTextOrDefault(message)
    }
    showCallback(EmptyCallback::class.java)
}

/**
 * 首次调用时记下布局中的默认文字；message 为空时恢复默认文字
 */
private fun TextView.setTextOrDefault(message: String) {
    val default = (tag as? CharSequence) ?: text.also { tag = it }
    text = if (message.isNotEmpty()) message else default
}
