/*
 * The four entry points from which the user can start adding a device.
 */
package com.landanex.common.utils

/**
 * 添加设备的入口 (DataAcquisitionUtil.clickAddDeviceEvent)
 */
enum class ProductAddType {
    PRODUCT_ADD_TYPE_TOP_AREA,
    PRODUCT_ADD_TYPE_DEVICE_AREA,
    PRODUCT_ADD_TYPE_GO_RELAX,
    PRODUCT_ADD_TYPE_TODAY_TASK,
}
