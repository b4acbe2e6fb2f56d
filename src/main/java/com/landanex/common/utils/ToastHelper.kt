/*
 * Shows a message as a short toast through ToastUtils.
 */
package com.landanex.common.utils

import com.blankj.utilcode.util.ToastUtils

/**
 * 吐司
 */
object ToastHelper {

    fun showToast(msg: String) {
        ToastUtils.showShort(msg)
    }
}
