/*
 * Bluetooth bond state, reduced to two values: not bonded or bonded.
 */
package com.landanex.common.enums

/**
 * 蓝牙配对状态
 */
enum class MyBluetoothStatus {
    BOND_NONE,
    BOND_BONDED,
}
