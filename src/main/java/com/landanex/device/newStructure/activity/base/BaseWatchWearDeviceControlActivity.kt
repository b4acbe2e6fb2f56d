/*
 * Connects an embedded H5 page with the device control layer for watch-face (dial) work: listing
 * dials, installing, setting and deleting a dial, and reading bind state. Requests from the page
 * arrive in handleH5ToAppControl and handleAppToH5Control, which call mDeviceControl. Replies come
 * back later as MessageEvents in receiveEvent, which wraps them as CommBusinessDataParse JSON and
 * passes them to the page with quickCallJs("appToH5"). Fields carry context from a request to its
 * reply: the last dial list, the pending set or delete id, and the install task with its last
 * reported progress. While an install runs, the screen stays on and going back is blocked.
 */
package com.landanex.device.newStructure.activity.base

import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager

import com.alibaba.fastjson.JSON
import com.landanex.business.enums.UpgradeStateType
import com.landanex.common.bean.MessageEvent
import com.landanex.common.enums.MessageEventCode
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.StringUtils
import com.landanex.device.R
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseWearWatchDeviceControl
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.business.device.util.DeviceOtaUtil
import com.landanex.device.module.conversiondata.dataConversion.bean.BindStateInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.module.conversiondata.dataConversion.bean.DeleteWatchDialBean
import com.landanex.device.module.conversiondata.dataConversion.bean.DialInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.ResultInfo
import com.landanex.device.module.conversiondata.dataConversion.bean.UpgradeProgressInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.WatchDialOrderBean
import com.landanex.device.newStructure.viewmodel.base.BaseDeviceControlViewModel

/**
 * Every device call casts mViewModel to BaseDeviceControlViewModel, so a subclass whose view model
 * is of another type fails with ClassCastException on the first dial operation.
 */
abstract class BaseWatchWearDeviceControlActivity<T : IBaseWearWatchDeviceControl> :
    BaseWearDeviceControlActivity<T>() {
    /**是否正在安装表盘*/
    var isInstallDialIng: Boolean = false

    /** 当前 安装表盘 任务详情 **/
    private var upgradeProgressInfoBean: UpgradeProgressInfoBean? = null
    /**
     * -1 means no progress has been reported for the current install. Computed percentages are
     * never below 0, so the first real progress value always differs from -1 and is forwarded.
     */
    private var mLastInstallDialProgress: Long = -1
    /**
     * The last dial list reported by the device. Delete requests are ignored until a list with at
     * least one entry has arrived.
     */
    protected var currentDialInfoBean: DialInfoBean? = null
    /**
     * Id echoed back to H5 in the delete reply. It is cleared after each delete reply.
     */
    protected var currentDeleteDialId: String? = null
    /**
     * Id echoed back in the set-dial reply. It is replaced only when a request carries a non-empty
     * id and is cleared after each reply.
     */
    protected var currentSetDialId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If getParentView() returns null here, no health sync is scheduled at all.
        getParentView()?.postDelayed(delayedRunnable, 3000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending runnable keeps syncHealthRecords from running after the activity is
        // destroyed.
        getParentView()?.removeCallbacks(delayedRunnable)
        currentDialInfoBean = null
        currentSetDialId = null
        currentDeleteDialId = null
        // Resets all dial state so nothing carries over to a later instance.
        isInstallDialIng = false
    }

    /**
     * The property initializer runs during construction, so the runnable already exists when
     * onCreate posts it, even though it is declared below onCreate.
     */
    private val delayedRunnable = Runnable {
        syncHealthRecords()
    }

    /**
     * The toast appears on every back attempt made during an install, and the base rule is still
     * honoured.
     */
    override fun isDisableGoBack(): Boolean {
        if (isInstallDialIng) {
            showToast(getString(R.string.tip_install_dial_not_back))
        }
        return super.isDisableGoBack() || isInstallDialIng
    }


    /**
     * Both codes only start an asynchronous query. Their results reach H5 later through the
     * GET_DEVICE_DIALS and GET_BIND_STATE branches of receiveEvent.
     */
    override fun handleAppToH5Control(functionCode: String) {
        when (functionCode) {
            "OperationCode_GetDials" -> (mViewModel as BaseDeviceControlViewModel).mDeviceControl?.getDials()
            "OperationCode_GetBindState" -> (mViewModel as BaseDeviceControlViewModel).mDeviceControl?.getBindState("")
        }
        // The base handler runs for every code, including the two handled above.
        super.handleAppToH5Control(functionCode)
    }

    override fun handleH5ToAppControl(functionCode: String, dataJson: String) {
        when (functionCode) {
            //开始安装表盘
            "OperationCode_InstallDial" -> {
                // The progress value is reset so the first progress event of this install is
                // always forwarded.
                mLastInstallDialProgress = -1
                // The flag is set before the download starts, so going back is already blocked
                // while the file downloads.
                isInstallDialIng = true
                val upgradeProgressInfoBean =
                    GsonUtils.fromJson(dataJson, UpgradeProgressInfoBean::class.java)
                // The task is kept so that later progress events can be stamped with its id and
                // url.
                this.upgradeProgressInfoBean = upgradeProgressInfoBean
                // The callback treats a non-empty path as a finished download and an empty one as
                // a failure.
                DeviceOtaUtil.downloadOtaFile(
                    DeviceOtaUtil.cacheDialPath,
                    upgradeProgressInfoBean.url,
                    true
                ) { dialPath ->
                    if (StringUtils.isNotEmpty(dialPath)) {
                        // H5 is told the install is UPGRADING before installDial is called.
                        upgradeProgressInfoBean.result = ResultInfo()
                        upgradeProgressInfoBean.result!!.stateCode =
                            UpgradeStateType.STATE_TYPE_UPGRADING.code
                        upgradeProgressInfoBean.result!!.stateMsg =
                            UpgradeStateType.STATE_TYPE_UPGRADING.desc
                        val commBusinessDataParse =
                            CommBusinessDataParse(functionCode, upgradeProgressInfoBean)
                        getParentView()?.quickCallJs(
                            "appToH5",
                            GsonUtils.toJson(commBusinessDataParse)
                        )
                        // filePath is set only after the page has been notified, so the JSON sent
                        // to H5 has no local path, while the JSON passed to installDial includes
                        // it.
                        upgradeProgressInfoBean.filePath = dialPath
                        // This flag is cleared in receiveEvent once isInstallDialIng turns false,
                        // or in the failure branch below.
                        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)  //保持应用常亮
                        (mViewModel as BaseDeviceControlViewModel).mDeviceControl?.installDial(
                            GsonUtils.toJson(
                                upgradeProgressInfoBean
                            )
                        )
                    } else {
                        // A failed download undoes the install state at once and reports failure
                        // to H5. The stored task stays set.
                        isInstallDialIng = false
                        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        upgradeProgressInfoBean.result = ResultInfo()
                        upgradeProgressInfoBean.result!!.stateCode =
                            UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.code
                        upgradeProgressInfoBean.result!!.stateMsg =
                            UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.desc
                        val commBusinessDataParse =
                            CommBusinessDataParse(functionCode, upgradeProgressInfoBean)
                        getParentView()?.quickCallJs(
                            "appToH5",
                            GsonUtils.toJson(commBusinessDataParse)
                        )
                    }
                }
            }
            //删除表盘
            "OperationCode_DeleteDial" -> {
                // The request is sent only when the payload has a dials list and a non-empty dial
                // list has been received from the device.
                val data = GsonUtils.fromJson(dataJson, DeleteWatchDialBean::class.java)
                if (null != data && null != data.dials
                    && null != currentDialInfoBean
                    && currentDialInfoBean!!.dataList.isNotEmpty()
                ) {
                    // All ids go to the device, but only the first is echoed back to H5. An empty
                    // dials array leaves no id to echo.
                    currentDeleteDialId = data.dials.firstOrNull()?.id
                    (mViewModel as BaseDeviceControlViewModel).mDeviceControl?.deleteDial(
                        GsonUtils.toJson(
                            WatchDialOrderBean(
                                ArrayList<String>().also { list ->
                                    for (i in data.dials) {
                                        // Every requested id goes into the WatchDialOrderBean
                                        // list, in the order the request gives them.
                                        list.add(i.id)
                                    }
                                }
                            )
                        )
                    )
                }
            }

            //设置表盘
            "OperationCode_SetDial" -> {
                // The raw dataJson is passed to setDial unchanged. Only the id is read here, so it
                // can be echoed in the reply.
                val jsonObject = JSON.parseObject(dataJson)
                val id = jsonObject.getString("id")
                if (!TextUtils.isEmpty(id)) {
                    currentSetDialId = id
                }
                (mViewModel as BaseDeviceControlViewModel).mDeviceControl?.setDial(dataJson)
            }
        }
        // The base handler also runs after every code, whether or not it was handled above.
        super.handleH5ToAppControl(functionCode, dataJson)
    }


    override fun receiveEvent(event: MessageEvent) {
        // The base class sees each event first. Each branch below returns after handling, so one
        // event is handled by at most one branch.
        super.receiveEvent(event)

        val code = event.code
        if (code == MessageEventCode.EVENT_CODE_GET_DEVICE_DIALS.code) {
            val dialInfoBeanCommonDataEvent: CommonDataEvent<DialInfoBean> =
                event.data as CommonDataEvent<DialInfoBean>
            // An event without a payload is dropped, and the dial list is left unchanged.
            dialInfoBeanCommonDataEvent.data ?: return
            currentDialInfoBean = dialInfoBeanCommonDataEvent.data!!.data
            // Each dial is reduced to its id and type code. For example, two dials give {"id":
            // currentId, "dials": [{"id":…,"type":…},{"id":…,"type":…}]}.
            val dataList: MutableList<MutableMap<String, Any?>> = mutableListOf()
            for (i in dialInfoBeanCommonDataEvent.data!!.data.dataList) {
                val map: MutableMap<String, Any?> = HashMap()
                map["id"] = i.id
                map["type"] = i.type.code
                dataList.add(map)
            }
            val map: MutableMap<String, Any?> = HashMap()
            map["id"] = dialInfoBeanCommonDataEvent.data!!.data.currentId
            map["dials"] = dataList
            getParentView()?.quickCallJs(
                "appToH5",
                GsonUtils.toJson(
                    CommBusinessDataParse(
                        dialInfoBeanCommonDataEvent.functionCode,
                        map
                    )
                )
            )
            return
        }
        if (code == MessageEventCode.EVENT_CODE_INSTALL_DIAL_PROGRESS.code) {
            val upgradeInfoEvent: CommonDataEvent<UpgradeProgressInfoBean> = event.data as CommonDataEvent<UpgradeProgressInfoBean>

            if (upgradeProgressInfoBean != null) {
                // The device event is stamped with the stored task's id and url, so the JSON
                // forwarded to H5 carries the values H5 sent.
                upgradeInfoEvent.data?.data?.id = upgradeProgressInfoBean!!.id
                upgradeInfoEvent.data?.data?.url = upgradeProgressInfoBean!!.url
            }

            var stateCode:Any?
            try {
                // If the data or the result is missing, !! throws, and the catch treats the event
                // as a failure.
                stateCode = upgradeInfoEvent.data?.data?.result!!.stateCode
            } catch (e: Exception) {
                stateCode = UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.code
            }

            //get error info
            if (stateCode == UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.code) {
                // A failure is reported only when a task is recorded and the view model holds a
                // userDeviceBean.
                if (upgradeProgressInfoBean != null) {
                    val userDeviceBean = (mViewModel as BaseDeviceControlViewModel).userDeviceBean
                    userDeviceBean?.let {
                        val type = BuriedErrorMsgType.TYPE_ERROR_10047
                        BuriedErrorMsgUtils.uploadS7OTADataErrorMsg(
                            type.type,
                            "install dial error${type.desc} :detail $upgradeProgressInfoBean",
                            "${BuriedErrorMsgUtils.printMethodPath()}：${type.desc}", userDeviceBean.bluetoothName,
                            BuriedErrorMsgUtils.getDeviceInfo(
                                userDeviceBean.bluetoothName,
                                userDeviceBean.deviceMac,
                                0,
                                jumpPage = userDeviceBean.jumpPage.toString(),
                                deviceClass = userDeviceBean.deviceClass,
                                deviceSn = userDeviceBean.deviceSn,
                                deviceType = userDeviceBean.deviceType.toString(),
                                brandCategoryName = userDeviceBean.brandCategoryName,
                                productGeneraVersionName = userDeviceBean.productGeneraVersionName
                            )
                        )
                    }
                }
            }

            // 计算当前进度百分比
            val progress = upgradeInfoEvent.data?.data?.progress?.let {
                (it.index.toFloat()) / (it.count.toFloat()) * 100
            }
            // The percentage is index/count*100, truncated. For example, index 3 of count 12 gives
            // 25.0, so 25. When there is no progress, the last value is kept and nothing is
            // forwarded. A count of 0 yields Infinity or NaN, which toLong turns into
            // Long.MAX_VALUE or 0.
            val currentProgress = progress?.toLong() ?: mLastInstallDialProgress

            // 仅在进度变化时触发H5回调和日志打印
            if (mLastInstallDialProgress != currentProgress) {
                CommonLogUtil.d("EVENT_CODE_INSTALL_DIAL_PROGRESS===>mLastInstallDialProgress=${mLastInstallDialProgress}")
                mLastInstallDialProgress = currentProgress
                // Progress is forwarded only when the whole-number percentage changes, which
                // limits the page to at most one update per percent.
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(upgradeInfoEvent.data))
            }
            // 安装完成（100%）立即更新安装状态
            if (mLastInstallDialProgress == 100L) {
                // Reaching 100% ends the install state even before a success event, which unblocks
                // going back and lets the screen flag clear below.
                isInstallDialIng = false
            }
            // 安装成功或失败时重置安装状态并通知H5
            if (stateCode == UpgradeStateType.STATE_TYPE_UPGRADING_SUCCESS.code ||
                stateCode == UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.code
            ) {
                // A success or failure ends the task. The event is sent to H5 again here, so the
                // page can receive the same JSON twice when this event also changed the progress.
                upgradeProgressInfoBean = null
                mLastInstallDialProgress = -1
                isInstallDialIng = false
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(upgradeInfoEvent.data))
            }
            // 未在安装过程中则清除FLAG_KEEP_SCREEN_ON标志
            if (!isInstallDialIng) {
                // This runs on every progress event, so the screen flag is dropped as soon as the
                // install stops being in progress.
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
            return
        }

        if (code == MessageEventCode.EVENT_CODE_SET_DIAL.code) {
            val setDialEvent: CommonDataEvent<String> =
                event.data as CommonDataEvent<String>
            val map: MutableMap<String, Any?> = HashMap()
            currentSetDialId?.let { map["id"] = it }
            // The reply is {"id": pending id if any, "code": 0 on success, -1 otherwise}.
            map["code"] = if (setDialEvent.isSuccess) 0 else -1
            getParentView()?.quickCallJs(
                "appToH5",
                GsonUtils.toJson(
                    CommBusinessDataParse(
                        setDialEvent.functionCode,
                        map
                    )
                )
            )
            currentSetDialId = null
            return
        }

        //删除表盘
        if (code == MessageEventCode.EVENT_CODE_DELETE_DIAL.code) {
            // Unlike the other branches, the reply uses the fixed code "OperationCode_DeleteDial"
            // and not the event's functionCode.
            val deleteDialEvent: CommonDataEvent<String> =
                event.data as CommonDataEvent<String>
            val map = HashMap<String, Any>()
            currentDeleteDialId?.let {
                map["id"] = it
            }
            map["code"] = if (deleteDialEvent.isSuccess) 0 else -1
            getParentView()?.quickCallJs(
                "appToH5",
                GsonUtils.toJson(
                    CommBusinessDataParse(
                        "OperationCode_DeleteDial",
                        map
                    )
                )
            )
            // The pending id is cleared so it is not echoed with a later delete reply.
            currentDeleteDialId = null
            return
        }

        if(code == MessageEventCode.EVENT_CODE_GET_BIND_STATE.code) {
            val dataEvent: CommonDataEvent<BindStateInfoBean> =
                event.data as CommonDataEvent<BindStateInfoBean>
            dataEvent.data ?: return
            // If bindState is null, nothing is sent to H5 and nothing is logged.
            val state = dataEvent.data!!.data.bindState?.toInt()
            if(state != null) {
                val json = HashMap<String, Any>()
                json["state"] = state
                getParentView()?.quickCallJs(
                    "appToH5",
                    GsonUtils.toJson(
                        CommBusinessDataParse(
                            dataEvent.functionCode,
                            json
                        )
                    )
                )
                CommonLogUtil.d("获取绑定状态 --${state}")
            }
            return
        }
    }
}
