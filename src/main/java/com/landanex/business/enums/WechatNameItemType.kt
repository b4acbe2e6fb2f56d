package com.landanex.business.enums

/**
 *@Description: 微信小程序原始id与商城名称
 *@param id 微信小程序原始id
 *@param storeName 商城名称
 */
enum class WechatNameItemType(val id: String, val storeName: String) {
    KEY_ID_NAME( "gh_placeholder","Demo会员商城" ),
    ;


    companion object {
        /**
         * The id must match exactly; an unknown id returns an empty string.
         */
        fun getValue( code: String): String {
            return values().firstOrNull { it.id == code }?.storeName ?: ""
        }
    }
}
