/*
 * Maps history record type codes to labels. Codes 0 to 4, 6 and 7 are defined, and most of them
 * have an empty label.
 */
package com.landanex.device.watch.r6.enums

//健康数据对应历史数据类型
enum class R6HealthyDataType(val key:Int,val desc:String) {
    HEALTH_DATA(0,"健康记录"),
    GNSS_DATA(1,""),
    ECG_DATA(2,"心电记录"),
    PPG_DATA(3,""),
    RRI_DATA(4,""),
    SPO2_DATA(6,""),
    SWIM_DATA(7,"");

    companion object{
        /**
         * Returns the label for a code. Code 5 or any other undefined code returns an empty
         * string, so an empty result can also mean a known type with no label.
         */
        fun getValue(key: Int):String{
            for (item in values()) {
                if (item.key==key){
                    return item.desc
                }
            }
            return ""
        }
    }
}
