/*
 * Adds battery handling for S7 watches on top of the shared watch parsing. It parses a battery
 * reply into BatteryInfoBean and stores a changed level in the device's run parameters. When the
 * stored level reaches 100 with status 1, it posts a system notification that opens the app. The
 * stored electricity is written before the full-charge check, so the notice fires only on the
 * report that changes the level, and the battery event is posted afterwards in every case.
 */
package com.landanex.device.module.conversiondata.business.device.parser.wear.watch

import android.app.PendingIntent
import android.os.Build

import androidx.core.app.NotificationCompat

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.Utils
import com.landanex.common.utils.StringUtils
import com.landanex.device.module.conversiondata.R
import com.landanex.device.module.conversiondata.business.device.bean.UserPolymorphicDeviceBean
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl
import com.landanex.device.module.conversiondata.business.device.business.wear.watch.S7WearDeviceControl
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.business.device.event.util.BusinessDeviceEventUtil
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.module.conversiondata.business.device.parser.inter.IBaseWearWatchDataParse
import com.landanex.device.module.conversiondata.dataConversion.bean.BatteryInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.module.conversiondata.dataConversion.transform.business.receive.base.BaseBasicReceiveDataTransform

/**
 * S7手表数据解析
 */
class S7WatchDataParse : BaseWearWatchDataParse(), IBaseWearWatchDataParse {

    /**
     * A fixed id, so a later full-charge notice replaces the earlier one in the status bar rather
     * than adding another.
     */
    private val batteryNotificationId: Int = 10011

    /**
     * 获取电池信息回调
     */
    override fun getBatteryInfo(
            deviceId: String,
            moduleId: String,
            success: Boolean,
            code: Int,
            functionCode: String,
            data: String?,
            message: String?
    ) {
        var commBusinessDataParse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(data)) {
            val deviceControl: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceControl?.let {
                // Here the transform is taken as the more general BaseBasicReceiveDataTransform; a
                // non-null transform of another type makes this cast throw.
                val bleReceiveDataTransform: BaseBasicReceiveDataTransform? =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                bleReceiveDataTransform?.let {
                    commBusinessDataParse = bleReceiveDataTransform.transformCommonReceiveData(
                            functionCode,
                            data!!,
                            BatteryInfoBean::class.java
                    )
                }
            }
        }
        // Fetched again because the first lookup lives only inside the parsing block; only an
        // S7WearDeviceControl gets its run parameters updated.
        val deviceControl: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
        if (commBusinessDataParse!=null&&deviceControl != null && deviceControl is S7WearDeviceControl) {
            val deviceInfo: UserPolymorphicDeviceBean? =
                deviceControl.getDeviceInfo()
            if (deviceInfo != null) {
                // The cast holds because the reply was parsed with BatteryInfoBean above. The
                // store is updated only on change: a stored 99 and a report of 100 with status 1
                // sets 100 and notifies, and a second identical report then matches and is
                // skipped.
                if(deviceInfo.deviceRunParams.electricity!=(commBusinessDataParse!!.data as BatteryInfoBean).level){
                    deviceInfo.deviceRunParams.electricity =(commBusinessDataParse!!.data as BatteryInfoBean).level
                    // Reads the level that was just stored, so the assignment above must come
                    // first.
                    if (deviceInfo.deviceRunParams.electricity.toInt()==100&&(commBusinessDataParse!!.data as BatteryInfoBean).status==1){
                        //充电完毕
                        NotificationUtils.notify("",batteryNotificationId){
                            it.setContentTitle(Utils.getApp().applicationContext.getString(R.string.battery_full_title))
                            it.setContentText(String.format(Utils.getApp().applicationContext.getString(R.string.battery_full_context),deviceInfo.brandCategoryName))
                            it.setSmallIcon(R.mipmap.ic_launcher)
                            it.setWhen(System.currentTimeMillis())
                            it.setAutoCancel(true)
                            it.setPriority(NotificationCompat.PRIORITY_MAX)
                            it.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                            //点击打开应用
                            it.setContentIntent(
                                PendingIntent.getActivity(
                                    Utils.getApp().applicationContext,
                                    0,
                                    Utils.getApp().packageManager.getLaunchIntentForPackage(
                                        AppUtils.getAppPackageName()
                                    ),
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                        // From Android 12 (API S) a PendingIntent must state its
                                        // mutability, so the immutable flag is used there; older
                                        // versions update any existing matching intent instead.
                                        PendingIntent.FLAG_IMMUTABLE
                                    } else {
                                        PendingIntent.FLAG_UPDATE_CURRENT
                                    }
                                )
                            )
                        }
                    }
                }
            }
        }

        // Posted even when parsing failed or the device is not an S7, with data left null in the
        // first case.
        val commonDataEvent = CommonDataEvent(
                data = commBusinessDataParse,
                success = success,
                message = message.toString(),
                code = code,
                deviceId = deviceId,
                moduleId = moduleId,
                functionCode = functionCode
        )
        BusinessDeviceEventUtil.postGetBatteryInfoDataEvent(commonDataEvent)

    }

}
