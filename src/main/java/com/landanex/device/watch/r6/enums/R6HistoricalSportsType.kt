/*
 * Maps activity type codes from the watch to the Chinese names of walking, running, cycling and
 * brisk walking.
 */
package com.landanex.device.watch.r6.enums

//历史运动类型
enum class R6HistoricalSportsType (val key:Int,val desc:String) {
    TYPE_SPORTS_WALKING(147,"健走"),
    TYPE_SPORTS_RUNNING(7,"跑步"),
    TYPE_SPORTS_RIDE(136,"骑行"),
    TYPE_SPORTS_WALK(1,"步行");
    companion object{
        /**
         * Keys are not consecutive (1, 7, 136, 147), so the lookup checks every constant. Any
         * other code returns an empty string.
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
