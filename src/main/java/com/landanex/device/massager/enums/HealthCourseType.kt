/*
 * Maps integer health course codes to their text descriptions.
 */
package com.landanex.device.massager.enums

enum class HealthCourseType(val type:Int,val desc:String) {
    IMAGE_TEXT(0,"text"),VIDEO(1,"video"),PREHEAT(2,"productPreheating");
    /***
     * 根据参数类型.返回内容类型
     */
    companion object{
        /**
         * Scans every entry in order; an unmatched code returns an empty string.
         */
        fun getValue(type:Int):String{
            values().forEach {
                if(it.type==type) return it.desc
            }
            return ""
        }
    }
}
