/*
 * Builds a picture-selector style whose confirm button shows the caller's text.
 */
package com.landanex.business.utils

import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle

/**
 * 图片选择器界面样式
 */
object PictureStyleUtils {

    /**
     * 选择页样式：完成按钮显示 selectText（如“发送”）
     */
    fun getSelectPictureStyle(selectText: String): PictureSelectorStyle {
        val mainStyle = SelectMainStyle()
        // The same text is set for both the normal and the selected state.
        mainStyle.setSelectNormalText(selectText)
        mainStyle.setSelectText(selectText)
        val style = PictureSelectorStyle()
        style.selectMainStyle = mainStyle
        return style
    }
}
