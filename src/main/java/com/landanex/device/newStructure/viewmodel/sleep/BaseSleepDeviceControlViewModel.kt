/*
 * Routes device message events to observable LiveData streams for offline records, heartbeat,
 * music playback, timing, voice state and on-device files, and records one device function entry.
 * The base view model handles each event first through the super call, and this subclass then
 * picks a single stream by the event code and publishes the event's payload there. Observers
 * subscribe to the stream that matches a request's reply. The music play limit function entry is
 * filled only when initDeviceFunction runs while a user device is present.
 */
package com.landanex.device.newStructure.viewmodel.sleep

import androidx.lifecycle.MutableLiveData
import com.landanex.common.bean.MessageEvent
import com.landanex.common.enums.MessageEventCode
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.massager.enums.FunctionType
import com.landanex.device.module.conversiondata.business.device.bean.DeviceFunctionBean
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.dataConversion.bean.OfflineDataBean
import com.landanex.device.module.conversiondata.dataConversion.bean.OfflineDataSummary
import com.landanex.device.module.conversiondata.dataConversion.bean.ResultOfflineDataParameter
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.BaseBusinessHeartBeat
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetStateCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetTimeCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.DeleteFileBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.DeviceAvailableFileSizeBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.DeviceFileListBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.MusicPlayIndexBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.MusicPlayLimitStateBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.MusicPlayStateBean
import com.landanex.device.newStructure.viewmodel.base.BaseDeviceControlViewModel

/**
 * @desc   : 具备睡眠助手功能的机芯 设备控制避免基类 ViewModel
 */
open class BaseSleepDeviceControlViewModel<T : IBaseDeviceControl> :
    BaseDeviceControlViewModel<T>() {

    /**
     * Each stream is created by lazy on first access, so an observer and the dispatcher always
     * share the same instance.
     */
    val queryOfflineDataLiveData: MutableLiveData<CommonDataEvent<OfflineDataSummary>> by lazy {MutableLiveData()}
    val syncOfflineDataLiveData: MutableLiveData<CommonDataEvent<OfflineDataBean>> by lazy {MutableLiveData()}
    val syncOffLineResultLiveData: MutableLiveData<CommonDataEvent<ResultOfflineDataParameter>> by lazy {MutableLiveData()}
    val heartBeatLiveData: MutableLiveData<CommonDataEvent<BaseBusinessHeartBeat>> by lazy {MutableLiveData()}
    val setMusicIndexLiveData: MutableLiveData<CommonDataEvent<MusicPlayIndexBean>> by lazy {MutableLiveData()}
    val setMusicStateLiveData: MutableLiveData<CommonDataEvent<MusicPlayStateBean>> by lazy {MutableLiveData()}
    val setChiropracticTimeLiveData: MutableLiveData<CommonDataEvent<SetTimeCommonBean>> by lazy {MutableLiveData()}
    val setMusicLimitLiveData: MutableLiveData<CommonDataEvent<MusicPlayLimitStateBean>> by lazy {MutableLiveData()}
    val setVoiceStateLiveData: MutableLiveData<CommonDataEvent<SetStateCommonBean>> by lazy {MutableLiveData()}

    ///获取设备可用空间
    val deviceAvailableFileSizeLiveData: MutableLiveData<CommonDataEvent<DeviceAvailableFileSizeBean>> by lazy { MutableLiveData() }
    ///获取设备文件列表
    val deviceFileListLiveData: MutableLiveData<CommonDataEvent<DeviceFileListBean>> by lazy { MutableLiveData() }
    ///设备文件删除
    val deleteDeviceFileLiveData: MutableLiveData<CommonDataEvent<DeleteFileBean>> by lazy { MutableLiveData() }

    /**
     * Stays null until initDeviceFunction finds a user device, and may remain null if the lookup
     * returns nothing.
     */
    var mDeviceFunctionMusicPlayLimitBean: DeviceFunctionBean? = null

    /**
     * Codes that match no branch are ignored here after the base class has seen them, since the
     * when has no else branch.
     */
    override fun handleAndDispatchEvent(event: MessageEvent) {
        // Runs before the routing below, so base-class handling of the same event happens before
        // any of these streams is updated.
        super.handleAndDispatchEvent(event)
        when (event.code) {
            // Because of type erasure, the cast checks only that the data is a CommonDataEvent, so
            // a payload of the wrong type fails later in the observer. setValue must be called on
            // the main thread and delivers the value at once.
            MessageEventCode.EVENT_CODE_QUERY_OFF_LINE_RECORDS.code -> queryOfflineDataLiveData.value =
                event.data as CommonDataEvent<OfflineDataSummary>

            MessageEventCode.EVENT_CODE_GET_OFF_LINE_RECORDS.code -> syncOfflineDataLiveData.value =
                event.data as CommonDataEvent<OfflineDataBean>

            MessageEventCode.EVENT_CODE_HEART_BEAT.code -> heartBeatLiveData.value =
                event.data as CommonDataEvent<BaseBusinessHeartBeat>

            MessageEventCode.EVENT_CODE_SET_MUSIC_INDEX.code -> setMusicIndexLiveData.value =
                event.data as CommonDataEvent<MusicPlayIndexBean>

            MessageEventCode.EVENT_CODE_SET_MUSIC_STATE.code -> setMusicStateLiveData.value =
                event.data as CommonDataEvent<MusicPlayStateBean>

            MessageEventCode.EVENT_CODE_SYNC_OFF_LINE_RESULT.code -> syncOffLineResultLiveData.value =
                event.data as CommonDataEvent<ResultOfflineDataParameter>

            MessageEventCode.EVENT_CODE_SET_CHIROPRACTIC_TIME.code -> setChiropracticTimeLiveData.value =
                event.data as CommonDataEvent<SetTimeCommonBean>

            MessageEventCode.EVENT_CODE_SET_MUSIC_LIMIT_STATUE.code -> setMusicLimitLiveData.value =
                event.data as CommonDataEvent<MusicPlayLimitStateBean>

            MessageEventCode.EVENT_CODE_SET_VOICE_STATE.code -> setVoiceStateLiveData.value =
                event.data as CommonDataEvent<SetStateCommonBean>

            // The three file-related streams use postValue, which may be called from any thread
            // and hands the value to the main thread later. If several values are posted before
            // that hand-off, only the last one reaches observers.
            MessageEventCode.EVENT_CODE_DEVICE_AVAILABLE_FILE_SIZE.code -> deviceAvailableFileSizeLiveData.postValue(event.data as CommonDataEvent<DeviceAvailableFileSizeBean>)
            MessageEventCode.EVENT_CODE_DEVICE_FILE_LIST.code -> deviceFileListLiveData.postValue(event.data as CommonDataEvent<DeviceFileListBean>)
            MessageEventCode.EVENT_CODE_DEVICE_DELETE_FILE.code -> deleteDeviceFileLiveData.postValue(event.data as CommonDataEvent<DeleteFileBean>)

        }
    }

    /**
     * Reads userDeviceBean when called, so a call made while it is null leaves the field
     * unchanged.
     */
    fun initDeviceFunction(){
        userDeviceBean?.let {
            // Looks up the music play limit entry by its function type key in the device's
            // functionList and replaces any earlier value, including with null.
            mDeviceFunctionMusicPlayLimitBean= DeviceHelper.getFunctionGear(FunctionType.FUNCTION_TYPE_MUSIC_PLAY_LIMIT.key,it.functionList)
        }
    }

}
