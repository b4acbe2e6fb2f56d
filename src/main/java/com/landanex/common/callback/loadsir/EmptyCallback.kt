/*
 * Gives LoadSir the empty-state layout to show when a screen has no data.
 */
package com.landanex.common.callback.loadsir

import com.kingja.loadsir.callback.Callback
import com.landanex.common.R

/**
 * LoadSir 状态页：暂无数据
 */
class EmptyCallback : Callback() {
    override fun onCreateView(): Int = R.layout.layout_load_empty

}
