/*
 * Extends the base device contract for wearables with setter and getter pairs for date, person
 * info, targets, reminders and early warnings, plus notifications, find-watch, alarms and
 * health-record queries. Setters take a single String, except setTrendWaringSwitch and
 * setHealthRecordsState. Health-record queries take a date String whose format the interface does
 * not fix. uploadWarnStatus depends on UploadCallBack, a type nested in BaseWearDeviceControl.
 */
package com.landanex.device.module.conversiondata.business.device.business.inter

import com.landanex.device.module.conversiondata.business.device.business.wear.base.BaseWearDeviceControl
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.module.conversiondata.dataConversion.bean.WearingSwitchBean

/*******************************************************************************************
 *                                                                                         *
 * description 穿戴设备控制基类                                                                  *
 *                                                                                         *
 *******************************************************************************************/

interface IBaseWearDeviceControl : IBaseDeviceControl {


    fun getDateInfo()


    /**
     * The parameter is named weekStr, yet it is the only input to setDate.
     */
    fun setDate(weekStr:String)


    fun getUnitInfo()


    fun getWearingMethod()


    fun setPersonInfo(strInfoList:String)


    fun getPersonInfo()


    fun getSportTarget()


    fun setMovingTarget(strInfoList:String)


    fun getMovingTarget()


    fun getSleepTarget()


    fun setSleepTarget(strInfoList:String)


    fun setSedentaryReminder(strInfoList:String)


    fun getSedentaryReminder()


    fun setDrinkWaterReminder(modeStr:String)

    fun getDrinkWaterReminder()


    fun setMedicationReminder(strInfoList:String)


    fun getMedicationReminder()


    fun setHeartRateMeasureReminder(modeStr:String)


    fun getHeartRateMeasureReminder()


    fun setBloodOxygenMeasureReminder(modeStr:String)


    fun getBloodOxygenMeasureReminder()


    fun setBloodPressureMeasureReminder(modeStr:String)


    fun getBloodPressureMeasureReminder()


    fun setEcgSingleLeadMeasureReminder(modeStr:String)


    fun getEcgSingleLeadMeasureReminder()


    /**
     * state defaults to false, so a call with only type passes false.
     */
    fun setTrendWaringSwitch(type:String,state:Boolean=false)


    fun setPressureMeasureReminder(modeStr:String)


    fun getPressureMeasureReminder()


    fun setHeartRateEarlyWarning(strInfoList:String)


    fun getHeartRateEarlyWarning()



    fun setBloodOxygenEarlyWarning(strInfoList:String)


    fun getBloodOxygenEarlyWarning()


    fun setBloodPressureEarlyWarning(strInfoList:String)


    fun getBloodPressureEarlyWarning()


    fun setWeather(weatherInfo:String)


    fun setNotificationByCall(strInfoList:String)


    fun setNotificationByMessage(strInfoList:String)


    fun setNotificationByMusic(strInfoList:String)



    fun stopFindWatch()

    /**
     * Pair with stopFindWatch. Only stopFindPhone is declared for the phone side.
     */
    fun findWatch()

    fun stopFindPhone()



    /**
     * Takes no arguments, unlike the other setters, and is separate from clearAllAlarmClock.
     */
    fun setAlarmClock()

    fun removeAlarmClock()


    fun setFlipTheWristBrightScreen()


    /**
     * Takes a Boolean despite the parameter name strInfoList.
     */
    fun setHealthRecordsState(strInfoList:Boolean)


    /**
     * Each health-record query below takes a single date String.
     */
    fun getSleepHealthRecords(dateStr:String)


    fun getHeartRateHealthRecords(dateStr:String)


    fun getBloodOxygenHealthRecords(dateStr:String)


    fun getMovingHealthRecords(dateStr:String)


    fun getPressureHealthRecords(dateStr:String)


    fun getActionHealthRecords(dateStr:String)


    fun getDeviceWearStateList(dateStr:String)


    fun getDeviceLog(dateStr:String)


    fun appResponseWatch(strCode:String)


    fun syncHealthRecords()


    fun getBindState(command: String)


    fun getBindRequest(command: String)


    /**
     * The bean may be null, but the callback is required.
     */
    fun uploadWarnStatus(bean: CommBusinessDataParse<WearingSwitchBean>?, callback: BaseWearDeviceControl.UploadCallBack)

    fun clearAllAlarmClock()

    fun clearAllSedentaryReminder()

}
