package com.landanex.device.massager.bean

import com.landanex.common.bean.FactoryProtocolBean

/** Result of binding a found device to the account (bind v2), for the search screens. */
data class BleBindData(
    val result: Boolean,
    val message: String?,
    val mac: String? = "",
    val bluetoothName: String = "",
    val factoryProtocolManagerList: MutableList<FactoryProtocolBean> = ArrayList(),
)
