/*
 * Holds a warning message-box response, made of notice items and a paged list of warning records.
 * It can check whether more pages exist and whether the list is empty.
 */
package com.landanex.warning.bean

import com.landanex.common.bean.WarningIndexData
import com.landanex.common.utils.CollectionUtils

class MessageBoxWarning(val noticeInfoVo:MutableList<WarningIndexData.NoticeInfo>?=ArrayList(),
                        val userWaringInfoVoPages: UserWaringInfoVoPages?
) {
    //0心率、1血氧、2血压、3血压趋势、4睡眠质量、5疲劳
    enum class WarningTypeEnum(
        val type:Int,
        val description:String,
    ){
        /**
         * The type values run from 0 to 5 in declaration order, so type equals ordinal for every
         * entry.
         */
        HEART_RATE(0,"心率"),
        BLOOD_OXYGEN(1,"血氧"),
        BLOOD_PRESSURE(2,"血压"),
        BLOOD_PRESSURE_TREND(3,"血压趋势"),
        SLEEP_QUALITY(4,"睡眠质量"),
        FATIGUE(5,"疲劳")
    }


    /**
     * True only when records exist and are non-empty and current is below pages; page 2 of 3 gives
     * true, and page 3 of 3 gives false.
     */
    fun hasMore(): Boolean {
        return if(userWaringInfoVoPages==null) false
        else if(userWaringInfoVoPages.records == null) false
        else if(CollectionUtils.isEmpty(userWaringInfoVoPages.records)) false
        else userWaringInfoVoPages.current<userWaringInfoVoPages.pages
    }
    /**
     * Reports empty when there is no page object or its records are empty, and does not look at
     * the notices.
     */
    fun isEmpty(): Boolean {
        return userWaringInfoVoPages==null || CollectionUtils.isEmpty(userWaringInfoVoPages.records)
    }

    /**
     * Paging data with the current position, page count and totals, carrying the records and the
     * sort orders.
     */
    class UserWaringInfoVoPages(val countId:String?,
                                val current:Int,
                                val maxLimit:Int,
                                val optimizeCountSql: Boolean,
                                val pages:Int,
                                val searchCount: Boolean,
                                val size:Int,
                                val total:Int,
                                val records:MutableList<Records>? = ArrayList(),
                                val orders:MutableList<Orders>? = ArrayList()){

        /**
         * unread is the only mutable flag, so a record can be marked read in place; the list
         * adapter hides its unread dot when it is false.
         */
        class Records(val avatarUrl:String?,
                      val content:String?,
                      val messageId:Int,
                      val nickName:String?,
                      val title:String?,
                      var unread:Boolean,
                      val h5Url: String?,
                      val url: String?,
                      val urlParam: UrlParam?,
                      val urlType:Int,
                      val userId:Int,
                      val waringId:String?,
                      val waringTime:String?,
                      val waringType:Int?,
                      val informType:Int?,
                      val dialogResUrl:String?,
                      val behaviorDay:Int?,
                      val dialogContent:String?,
                      val dialogTitle:String?
                ){

            class UrlParam(val rfUserId:String?, val warnTime:String?)

        }

        class Orders(val asc:Boolean, val column:String?)
    }
}
