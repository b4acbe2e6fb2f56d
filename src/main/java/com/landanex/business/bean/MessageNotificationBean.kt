/*
 * Holds an app's key, name, icon and package strings, a device MAC, an int status and an optional
 * list of nested entries of the same type, all with defaults.
 */
package com.landanex.business.bean

data class MessageNotificationBean(
    var uniKey: String = "",
    var openStatus: Int = 0,
    var appName: String = "",
    var appIcon:String="",                      //app icon
    var ardPacketName:String="",
    var deviceMac:String="",
    var noticeList:List<MessageNotificationBean>?=null
) {
    /**
     * Matches the generated data-class output except that string fields are quoted; nested entries
     * print through their own toString, and a null list prints as null.
     */
    override fun toString(): String {
        return "MessageNotificationBean(uniKey='$uniKey', openStatus=$openStatus, appName='$appName', appIcon='$appIcon', ardPacketName='$ardPacketName', deviceMac='$deviceMac', noticeList=$noticeList)"
    }
}
