/*
 * Builds links to the sleep and fatigue-relief plan pages that the app opens as web pages. Each
 * base address is built once, on first use, around a path segment derived from the app's version
 * name. Every public method copies one base address into a single shared StringBuilder, appends
 * its query parameters and returns the result as a separate String. Because the builder is shared,
 * each method clears it before writing.
 */
package com.landanex.home.util

import com.blankj.utilcode.util.AppUtils

/**
 * 管理计划工具类
 */
object HealthManagePlanUtil {
    /**
     * Drops the last dotted segment and turns the remaining dots into underscores, e.g. "3.2.1"
     * becomes "3.2" and then "3_2"; a version name without a dot is kept whole.
     */
    private val versionName by lazy {
        AppUtils.getAppVersionName().run {
            substringBeforeLast(".").replace(".", "_")
        }
    }
    /**
     * Like every base address here, this is computed on first access and then reused, so it keeps
     * the version name read at that moment.
     */
    private val sleepPosterUrl by lazy {
        "https://app.vendor.example/h5/health2/${versionName}/#/sleepPlan/sleepPoster"
    }
    private val sleepPlanUrl by lazy {
        "https://app.vendor.example/h5/health2/${versionName}/#/sleepPlan/sleepPlanDetails"
    }
    private val sleepDiarySwipeUrl by lazy {
        "https://app.vendor.example/h5/health2/${versionName}/#/sleepPlan/sleepDiarySwipe"
    }

    private val sleepAppraisalUrl by lazy {
        "https://app.vendor.example/h5/health2/${versionName}/#/sleepPlan/sleepAppraisal"
    }

    private val fatigueReliefHomeUrl by lazy {
        "https://app.vendor.example/h5/health2/${versionName}/#/fatigueRelief/fatigueReliefPoster"
    }

    private val fatigueReliefDetailsUrl by lazy {
        "https://app.vendor.example/h5/health2/${versionName}/#/fatigueRelief/fatigueReliefPlan"
    }

    private val fatigueReliefAppraisalUrl by lazy {
        "https://app.vendor.example/h5/health2/${versionName}/#/fatigueRelief/fatigueReliefAppraisal"
    }

    /**
     * Scratch buffer reused by every getter; its contents only mean something between a getter's
     * setLength(0) and its toString().
     */
    private val paramsSb by lazy {
        StringBuilder()
    }

    /***************************** 睡眠 *******************************************/
    /**
     * 获取睡眠计划海报URL
     */
    fun getSleepPosterUrl(planManagerId:String):String{
        // Clearing first is required, otherwise the previous call's URL would stay in front of
        // this one.
        paramsSb.setLength(0)
        paramsSb.append(sleepPosterUrl)
        paramsSb.append("?planManagerId=${planManagerId}")
        return paramsSb.toString()
    }

    /**
     * 获取睡眠计划详情URL
     */
    fun getSleepPlanUrl(planId:String):String{
        paramsSb.setLength(0)
        paramsSb.append(sleepPlanUrl)
        // Only the first parameter starts with a question mark; later ones are joined with an
        // ampersand, as on the next line.
        paramsSb.append("?isFromApp=true")
        paramsSb.append("&planId=${planId}")
        return paramsSb.toString()
    }

    /**
     * 获取执行睡眠打卡H5
     */
    fun getSleepDiarySwipeUrl(planId: String):String{
        paramsSb.setLength(0)
        paramsSb.append(sleepDiarySwipeUrl)
        paramsSb.append("?planId=${planId}")
        return paramsSb.toString()
    }

    /**
     * 获取助眠评估URL
     */
    fun getSleepAppraisalUrl(planManagerId:String):String{
        paramsSb.setLength(0)
        paramsSb.append(sleepAppraisalUrl)
        paramsSb.append("?planManagerId=${planManagerId}")
        return paramsSb.toString()
    }

    /***************************** 用脑过度 *****************************************/

    /**
     * 获取用脑过度管理计划介绍页URL
     */
    fun getFatigueReliefHomeUrl(planManagerId:String):String{
        paramsSb.setLength(0)
        paramsSb.append(fatigueReliefHomeUrl)
        paramsSb.append("?planManagerId=${planManagerId}")
        return paramsSb.toString()
    }

    /**
     * 获取用脑过度管理计划详情URL
     */
    fun getFatigueReliefDetailsUrl(planId:String,date:String):String{
        paramsSb.setLength(0)
        paramsSb.append(fatigueReliefDetailsUrl)
        paramsSb.append("?planId=${planId}")
        paramsSb.append("&date=${date}")
        return paramsSb.toString()
    }

    /**
     * 获取用脑过度管理评测页URL
     */
    fun getFatigueReliefAppraisalUrl(bodyPartCode:Int,planManagerId:String):String{
        paramsSb.setLength(0)
        paramsSb.append(fatigueReliefAppraisalUrl)
        // Values are inserted as given, without any encoding; the Int code appears in decimal
        // form.
        paramsSb.append("?bodyPartCode=${bodyPartCode}")
        paramsSb.append("&planManagerId=${planManagerId}")
        return paramsSb.toString()
    }
}
