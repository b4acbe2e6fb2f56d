/*
 * Wraps one MyBluetoothStatus value in a data class with value equality.
 */
package com.landanex.common.bean

import com.landanex.common.enums.MyBluetoothStatus

data class BluetoothStatusBean(
    var bleStatus: MyBluetoothStatus,
)
