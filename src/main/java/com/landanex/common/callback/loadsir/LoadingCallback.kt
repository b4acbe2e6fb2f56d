/*
 * Gives LoadSir the loading layout. Unlike the error page, it reports taps as handled, so no
 * reload starts while this page shows.
 */
package com.landanex.common.callback.loadsir

import com.kingja.loadsir.callback.Callback
import com.landanex.common.R

/**
 * LoadSir 状态页：加载中
 */
class LoadingCallback : Callback() {
    override fun onCreateView(): Int = R.layout.layout_load_loading

    // 加载中不响应点击
    override fun onReloadEvent(context: android.content.Context, view: android.view.View): Boolean = true
}
