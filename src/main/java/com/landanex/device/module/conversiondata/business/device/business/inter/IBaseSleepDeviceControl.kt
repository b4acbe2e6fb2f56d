/*
 * Extends the base device contract for sleep devices with file queries, offline-record retrieval
 * and sync, run-log download, music and alarm settings, and start/stop loop tasks. Each Ex variant
 * takes a SleepProductV2OffLineDataCallback, while its plain twin passes only a data String. The
 * heartbeat, voice, lamp and chiropractic signatures match IBasePainDeviceControl, so one method
 * can satisfy both contracts.
 */
package com.landanex.device.module.conversiondata.business.device.business.inter

import com.landanex.device.module.conversiondata.business.device.callback.SleepProductV2OffLineDataCallback

/*******************************************************************************************
 *                                                                                         *
 * description 卧室设备控制基类                                                                  *
 *                                                                                         *
 *******************************************************************************************/

interface IBaseSleepDeviceControl : IBaseDeviceControl {

    /**
     * 获取设备文件总大小
     */
    fun getDeviceAvailableFileSize(data: String)

    /**
     * 查询设备文件列表的分片信息
     */
    fun getDeviceAllFileList(data: String)

    /**
     * 删除设备文件
     */
    fun deleteDeviceFile(data: String)

    /**
     * 查询离线记录
     */
    fun getOffLineRecords(data: String)
    /**
     * Same data String as getOffLineRecords, with a callback added.
     */
    fun getOffLineRecordsEx(data: String,offLineDataCallback: SleepProductV2OffLineDataCallback)
    /**
     * Nullable getter of the same callback type that the Ex methods receive.
     */
    fun getSleepProductV2OffLineDataCallback(): SleepProductV2OffLineDataCallback?

    // 查询设备运行日志
    fun queryDeviceRunLog(data: String)

    // 下载运行日志
    fun downloadFile(data: String)

    // 停止下载运行日志
    fun stopDownloadFile(data: String)

    /**
     * 循环任务：获取设备状态信息
     */
    fun startLoopHeartBeat(value: String)
    fun stopLoopHeartBeat()
    /**
     * Loop pair like the heartbeat start/stop, and setMusicLimitStatus is the single-shot form.
     */
    fun startLoopMusicLimitStatus(value:String)
    fun stopLoopMusicLimitStatus()



    fun setMusicPlayState(value: String)
    //设置播放曲目
    fun setMusicPlayIndex(value: String)

    fun setVoiceState(value: String)
    fun setLampLevel(value: String)
    fun setMusicLimitStatus(value: String)
    fun setShutdownVoiceMode(value: String)
    fun sendSingleHeartBeat()
    //设置闹钟
    fun setDeviceAlarmClock(value: String)
    //设置试听
    fun setAuditionMusicPlayState(value: String)
    fun setChiropracticTime(value: String)
    //获取闹钟
    fun getDeviceAlarmClockData(value: String)

    /**
     * Has the same String-only signature as getOffLineRecords, and both are abstract.
     */
    fun queryOffLineRecords(data: String)
    fun queryOffLineRecordsEx(data: String,offLineDataCallback: SleepProductV2OffLineDataCallback)
    /**
     * The Ex form below takes the same callback type as the query methods.
     */
    fun syncOffLineDataResult(data: String)
    fun syncOffLineDataResultEx(data: String,offLineDataCallback: SleepProductV2OffLineDataCallback)



}
