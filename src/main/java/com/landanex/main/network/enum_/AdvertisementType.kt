package com.landanex.main.network.enum_

/**
 * 开屏广告素材类型（AdvertisementBean.resType）
 */
enum class AdvertisementType(val key: Int) {
    /** 图片 */
    IMAGE_TYPE(1),

    /** 动图 */
    GIF_TYPE(2),

    /** 视频 */
    VIDEO_TYPE(3)
}
