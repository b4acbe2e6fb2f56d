/*
 * Handles messages from an H5 web page bridge, mostly JSON text that each method parses with
 * GsonUtils. Depending on the message, the code calls back into JavaScript with the last known
 * location, switches H5 console logging and saving, writes debug logs, or adds, deletes and
 * updates health-plan calendar reminders. Other messages are re-posted on named LiveEventBus
 * channels for other screens to observe. The location call uses whatever activity ActivityUtils
 * reports as current.
 */
package com.landanex.business.utils

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.hjq.permissions.XXPermissions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landanex.common.bean.ComWebViewBean
import com.landanex.common.bean.H5ConsoleLogHookBean
import com.landanex.common.bean.H5LogInfo
import com.landanex.common.bean.HealthPlanRemindTimeBean
import com.landanex.common.bean.WebComOperationBean
import com.landanex.common.bean.enums.WebPostMsgType
import com.landanex.common.enums.HealthPlanRemindTimeType
import com.landanex.common.event.H5ErrorEvent
import com.landanex.common.utils.ActivityUtils
import com.landanex.common.utils.CommonH5LogUtil
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.H5ConsoleLogUtil
import com.landanex.common.utils.HealthPlanRemindUtil
import com.landanex.common.utils.ObjectUtils

object FunctionH5Util {
    /**
     * 获取最近一次定位（优先GPS）并回调给h5
     * @param quickCallJs 调用js的方法
     */
    fun setH5LocationData(quickCallJs: (methodName: String, des: String) -> Unit) {
        // The LocationManager comes from the activity ActivityUtils reports as current, so some
        // activity must be in the foreground.
        val mLocationManager =
            ActivityUtils.getInstance().currentActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Without location permission getLastKnownLocation throws SecurityException, which is
        // turned into null here. GPS is preferred and the network provider is the fallback.
        val gpsLocation: Location? = try { mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) } catch (e: SecurityException) { null }
        val netLocation: Location? = try { mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) } catch (e: SecurityException) { null }
        // If neither provider has a fix, the map stays empty and the page receives "{}" through
        // getLocationCallback.
        val locationMap = HashMap<String, Double>()
        if (ObjectUtils.isNotEmpty(gpsLocation)) {
            locationMap["lat"] = gpsLocation!!.latitude
            locationMap["lon"] = gpsLocation.longitude
        } else if (ObjectUtils.isNotEmpty(netLocation)) {
            locationMap["lat"] = netLocation!!.latitude
            locationMap["lon"] = netLocation.longitude
        }
        val json = GsonUtils.toJson(locationMap)
        quickCallJs("getLocationCallback", json)
    }

    /**
     * 保存h5控制台日志hook
     * @param data H5ConsoleLogHookBean
     */
    fun saveH5ConsoleLog(data: String?) {
        // If the data cannot be turned into a bean, both logging switches keep their current
        // values.
        val mBean = GsonUtils.fromJson(data, H5ConsoleLogHookBean::class.java)
        if (mBean != null) {
            H5ConsoleLogUtil.setPrintEnable(mBean.printEnable)
            H5ConsoleLogUtil.setSaveToLocal(mBean.saveToLocal)
        }
    }

    /**
     * 保存h5日志到本地
     * @param data String
     */
    fun saveH5Log(data: String?) {
        val logInfo = GsonUtils.fromJson(data, H5LogInfo::class.java)
        // Only entries marked isDebug are written to the local H5 log.
        if (logInfo != null && logInfo.isDebug) {
            CommonH5LogUtil.d(logInfo.log)
        }
    }

    /**
     * 处理健康计划的提醒时间
     * @param context 上下文
     * @param mComWebViewBean ComWebViewBean
     */
    fun handlePlanRemindTime(context: Context, mComWebViewBean: ComWebViewBean) {
        // Nothing happens unless XXPermissions.isGranted returns true for PermissionDialogUtil.calendarPermission.
        if (XXPermissions.isGranted(context, PermissionDialogUtil.calendarPermission)) {
            // The parsed type is matched against the enum keys; a type that matches none of them
            // does nothing.
            val bean = GsonUtils.fromJson(
                mComWebViewBean.data,
                HealthPlanRemindTimeBean::class.java
            )
            when (bean.type) {
                HealthPlanRemindTimeType.TYPE_SAVE.key -> {
                    HealthPlanRemindUtil.addSchedule(bean)
                }

                HealthPlanRemindTimeType.TYPE_DELETE.key -> {
                    HealthPlanRemindUtil.deleteSchedule(bean)
                }

                HealthPlanRemindTimeType.TYPE_UPDATE.key -> {
                    HealthPlanRemindUtil.updateSchedule(bean)
                }
            }
        }
    }

    /**
     * 处理postMessage方法
     * @param mComWebViewBean ComWebViewBean
     */
    fun postMessage(mComWebViewBean: ComWebViewBean) {
        val bean =
            GsonUtils.fromJson(mComWebViewBean.data, WebComOperationBean::class.java)
        // Any type other than the community type goes to the completeHealthyTask channel.
        if (bean.type == WebPostMsgType.TYPE_COMMUNITY.type) {
            LiveEventBus.get<Any>("refreshCommunity").post(bean.data)
        } else {
            LiveEventBus.get<Any>("completeHealthyTask").post(bean.data)
        }
    }

    /**
     * 处理h5抛出的异常
     * @param mComWebViewBean ComWebViewBean
     */
    fun throwError(mComWebViewBean: ComWebViewBean) {
        // The error's subTag, message, code and detail are passed on unchanged as one
        // H5ErrorEvent.
        LiveEventBus.get<H5ErrorEvent>("h5ThrowError").post(H5ErrorEvent(mComWebViewBean.subTag,mComWebViewBean.errMsg,mComWebViewBean.errCode,mComWebViewBean.errDetail))
    }
}
