package com.landanex.common.utils.PictureSelector

/**
 * PictureSelector 配置
 */
object PictureSelectorUtils {

    /** The largest file that may be picked, in KB (10 MB). */
    fun getMaxFileSize(): Long = 10 * 1024L
}
