/*
 * Groups app-wide constants: web page addresses for the agreements, client id and secret, the app
 * type value and key names for Bluetooth config info.
 */
package com.landanex.main.constants

class MainConstants {

    object H5Url {
        //用户协议:
        const val USE_AGREEMENT =  "https://app.vendor.example/appPage?type=3"

        //隐私政策
        const val PRIVACY_AGREEMENT =  "https://app.vendor.example/appPage?type=2"
    }
    companion object {

        //客户端id与secret
        const val CLIENT_ID = "YOUR_CLIENT_ID"
        const val CLIENT_SECRET = "YOUR_CLIENT_SECRET"

        //app类型值
        const val APP_TYPE = 0

        /**
         * Named as the version counterpart of the list key below.
         */
        const val KEY_BLUETOOTH_CONFIGS_INFO_LIST_VERSION = "key_bluetooth_configs_info_list_version"
        const val KEY_BLUETOOTH_CONFIGS_INFO_LIST = "key_bluetooth_configs_info_list"
    }
}
