/*
 * Pairs a request path with an integer marker for a statistics event.
 */
package com.landanex.teaching.bean

data class StatEventBean (
    val event:String,//网络请求路径
    val identifier:Int, //课程校正,系统视频校正,其他指引统计路径标记
)
