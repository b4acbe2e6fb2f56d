package com.landanex.teaching.bean

/**
 * Only the two flags are var, and they count in data-class equals/hashCode, so changing them
 * alters equality.
 */
data class DownloadCourseTrainBean(
    val id : String,    //课程ID
    val groupsId: String,//课程模块ID
    val url : String,   //下载地址
    val fileSize : Long,  //文件大小
    val localAddress : String,  //本地地址 包括文件名
    var isExplain : Boolean = false,    //是 解释 还是课程下载
    var isFinishDownload : Boolean = false  //是否完成下载
)
