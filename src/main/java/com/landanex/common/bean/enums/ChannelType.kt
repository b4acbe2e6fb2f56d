package com.landanex.common.bean.enums

/**
 * 渠道: key is the channel id sent to the server, value the CHANNEL meta-data of the build.
 */
enum class ChannelType(val key: Int, val value: String) {
    QD_DEFAULT(0, "default"),
    QD_HUAWEI(1, "huawei"),
    QD_XIAOMI(2, "xiaomi"),
    QD_TENCENT(3, "tencent"),
    QD_VIVO(4, "vivo"),
    QD_OPPO(5, "oppo"),
    QD_ALIBABA(6, "alibaba"),
    QD_BAIDU(7, "baidu"),
    QD_360(8, "360"),
    OVERSEAS(9, "overseas"),
}
