/*
 * Maps the type codes of historical detail records (3 to 7, and 10) to labels. Only the health and
 * ECG entries have text.
 */
package com.landanex.device.watch.r6.enums

//历史详情数据类型
enum class R6HistoricalDetailsDataType(val key: Int, val desc: String) {
    TYPE_HIS_HEALTH(3,"健康记录详情"),
    TYPE_HIS_GNSS(4,""),
    TYPE_HIS_ECG(5,"心电记录详情"),
    TYPE_HIS_PPG(6,""),
    TYPE_HIS_RRI(7,""),
    TYPE_HIS_SWIM(10,"");

    companion object{
        /**
         * Searches every constant for the key. An unknown code such as 8 returns an empty string,
         * the same result as a known code with no label.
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
