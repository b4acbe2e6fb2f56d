/*
 * Gives LoadSir the error layout; onReloadEvent is not overridden, so a tap gets LoadSir's default
 * handling.
 */
package com.landanex.common.callback.loadsir

import com.kingja.loadsir.callback.Callback
import com.landanex.common.R

/**
 * LoadSir 状态页：加载失败（点击重试）
 */
class ErrorCallback : Callback() {
    override fun onCreateView(): Int = R.layout.layout_load_error

}
