/*
 * Builds comma-joined ad id strings, finds the ad group for a page position, and turns an ad click
 * into navigation. A click goes either to the in-app web page or to a mini program, chosen by the
 * ad's jumpType. The mini-program path depends on handleMiniProgramAdJumpUrl to split the jump URL
 * into appid and path. The lookup and click methods are synchronized on the object.
 */
package com.landanex.business.utils.ad

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.landanex.business.R
import com.landanex.business.activity.WebActivity
import com.landanex.business.bean.AdInfo
import com.landanex.business.bean.AdInfoBean
import com.landanex.business.bean.AdPageType
import com.landanex.business.utils.H5TransformUtil
import com.landanex.business.utils.wechat.WechatBaseUtils
import com.landanex.common.base.getAppContext
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.activitymessenger.putExtras

object AdHandleUtil {

    /**
     * 获取广告信息ids
     */
    fun getAdIdsByAdList(adList: MutableList<AdInfo>?): String {
        // Every id is followed by a comma, including the last, e.g. ids 3 and 7 give "3,7,"; a
        // null or empty list gives "".
        val adIds = StringBuilder()
        if (adList != null) {
            for (adInfo in adList) {
                adIds.append(adInfo.adInfoId).append(",")
            }
        }
        return adIds.toString()
    }

    /**
     * 获取当前页的广告对象
     * @param healthHome AdPageType
     * @return AdInfoBean?
     */
    @Synchronized
    fun getCurrentPageAdInfo(healthHome: AdPageType, adGroupListBeanList: MutableList<AdInfoBean>?): AdInfoBean? {
        // Prefix match: the first group in list order whose positionCode starts with the page
        // type's code wins, and a null positionCode never matches.
        return if (adGroupListBeanList.isNullOrEmpty()) null else adGroupListBeanList.firstOrNull { it.positionCode?.startsWith(healthHome.code) == true }
    }

    //获取当前广告组信息
    @Synchronized
    fun getCurrentPageAdInfo(positionCode: String, adGroupListBeanList: MutableList<AdInfoBean>?): AdInfoBean? {
        // Exact-equality variant of the lookup above; a null or empty list gives null.
        return if (adGroupListBeanList.isNullOrEmpty()) null else adGroupListBeanList.firstOrNull { it.positionCode == positionCode }
    }

    /**
     * 处理广告的点击事件
     */
    @Synchronized
    fun handleClickAd(it: AdInfo?, activity: Activity) {
        // The toast after the elvis runs only for a null ad, because the run block yields Unit
        // rather than null otherwise.
        it?.run {
            // An ad with an empty jumpUrl is ignored.
            if (!TextUtils.isEmpty(jumpUrl)) {
                if (jumpType == 1) {
                    //跳转类型1不做处理
                } else if (jumpType == 2) {
                    // The web page receives the jump URL under "h5Url" with an "adid" parameter
                    // added by H5TransformUtil.jointUrlParams.
                    jumpUrl?.run {
                        activity.startActivity(
                            Intent(activity, WebActivity::class.java).putExtras(
                                "h5Url" to H5TransformUtil.jointUrlParams(this, HashMap<String, String>().apply {
                                    put("adid", adInfoId.toString())
                                })
                            )
                        )
                    }
                } else {
                    // Any jumpType other than 1 or 2 is treated as a mini-program link.
                    jumpUrl?.run {
                        handleMiniProgramAdJumpUrl(this).apply {
                            // The mini program opens only when an appid was parsed; the path may
                            // be empty.
                            if (!TextUtils.isEmpty(this[0])) {
                                WechatBaseUtils.getInstance(getAppContext())
                                    .openMiniProgram(this[0], this[1], 0)
                            }
                        }
                    }
                }
            }
        } ?: run {
            ToastUtils.showShort(R.string.c_operating_10)
        }
    }

    /**
     * 处理小程序广告跳转链接
     *
     * @param url 跳转url
     * @return 返回处理后的结果，index:0=appid, index:1=path
     */
    fun handleMiniProgramAdJumpUrl(url: String?): Array<String> {
        //数组： index:0=appid, index:1=path
        val array = arrayOf("", "")

        //地址为空，直接返回
        if (TextUtils.isEmpty(url)) {
            return array
        }

        //查找根据//把url分割，获得数组
        val arrayStringList = url?.split("//")
        val needIndex = 1
        arrayStringList?.run {
            //url链接有效，继续
            if (arrayStringList.size > needIndex) {
                val firstIndex = arrayStringList[needIndex].indexOf("/")
                if (firstIndex != -1) {
                    //appid
                    array[0] = arrayStringList[needIndex].substring(0, firstIndex)
                    //path
                    array[1] = arrayStringList[needIndex].substring(firstIndex)
                    CommonLogUtil.d("handleMiniProgramAdJumpUrl array[0] = ${array[0]} , array[1]=${array[1]}")
                }
            }
        }

        return array
    }
}
