package com.landanex.common.widget.dialog.listener

/**
 * A dialog's item tap, by position.
 */
interface DialogNormalListener {
    fun onItemClick(position: Int)
}
