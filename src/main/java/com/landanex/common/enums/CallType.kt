/*
 * Call states keyed 0 idle, 1 ringing, 2 off-hook, so a raw state maps by key.
 */
package com.landanex.common.enums

/**
 * 来电状态 (TelephonyManager.CALL_STATE_*)
 */
enum class CallType(val key: Int) {
    CALL_STATE_IDLE(0),
    CALL_STATE_RINGING(1),
    CALL_STATE_OFFHOOK(2),
}
