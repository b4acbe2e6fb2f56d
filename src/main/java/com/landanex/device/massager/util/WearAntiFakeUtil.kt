package com.landanex.device.massager.util

import org.json.JSONObject

/**
 * Anti-counterfeit state of the device under check, set up from the body of the fake-config
 * request (mac, sn, bluetoothName, deviceType, isDeviceActive). Written from its one caller
 * (BaseControllerViewModel.getDeviceFakeConfig): a device whose activation check already answered
 * "fake" (isDeviceActive 2) needs no config from the server and is marked fake at once. It
 * holds and decodes no secret.
 */
object WearAntiFakeUtil {

    private const val DEVICE_ACTIVE_FAKE = 2

    private var isCheckAntiFake = false

    fun initAntiFakeSecret(body: String?) {
        isCheckAntiFake = runCatching { JSONObject(body ?: "").optInt("isDeviceActive") == DEVICE_ACTIVE_FAKE }
            .getOrDefault(false)
    }

    fun getIsCheckAntiFake(): Boolean = isCheckAntiFake
}
