/*
 * Shows one category of massage techniques as a three-column grid and installs a chosen technique
 * onto the connected device. A tap opens a details dialog whose views are kept in fields. Its
 * confirm button runs capacity and battery checks, then pauses the heartbeat loop and asks the
 * view model to download the recipe file. The view model's ready signal sends the install command,
 * install progress updates the kept dialog views, and success reports the full list of
 * special-mode ids to the server. The steps run in the order download, install, report, and every
 * path that ends a started install restarts the heartbeat.
 */
package com.landanex.device.newStructure.fragment.pain

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landanex.business.enums.UpgradeStateType
import com.landanex.common.bean.FactoryProtocolBean
import com.landanex.common.enums.DeviceJumpPageType
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.DensityUtils
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.common.widget.divider.GridItemDecoration
import com.landanex.device.R
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.device.massager.adapter.MassageTechniqueMallChildAdapter
import com.landanex.device.massager.bean.TechniqueCategoryInfoBean
import com.landanex.device.massager.bean.TechniqueInfoBean
import com.landanex.device.massager.enums.ActivityRequestCode
import com.landanex.device.massager.util.CustomDialogUtils
import com.landanex.device.massager.viewHolder.TechniqueDetailsViewHolder
import com.landanex.device.module.conversiondata.business.device.bean.DeviceControlMode
import com.landanex.device.module.conversiondata.business.device.bean.DeviceRecipeBean
import com.landanex.device.module.conversiondata.business.device.bean.UserPolymorphicDeviceBean
import com.landanex.device.module.conversiondata.business.device.business.inter.IBasePainDeviceControl
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.InstallTechniqueBean
import com.landanex.device.module.conversiondata.dataConversion.bean.ProgressInfo
import com.landanex.device.module.conversiondata.dataConversion.bean.ResultInfo
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.UpgradeTechniqueInfoBean
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.InstallTechniqueType
import com.landanex.device.newStructure.activity.pain.PersonalMassageTechniqueActivity
import com.landanex.device.newStructure.viewmodel.pain.BasePainDeviceControlViewModel

/**
 * @description: 按摩技法商城子页面
 *
 */
class MassageTechniqueChildFragment: BasePainDeviceListRefreshFragment<IBasePainDeviceControl, TechniqueInfoBean>() {

    /**
     * These hold the dialog and its views, captured when the details dialog opens. They stay null
     * until then, so progress and result updates through them do nothing until a dialog has been
     * shown.
     */
    var upgradeDialog: IDialog? = null
    private var modelId: String = ""
    var upgradeContent: TextView? = null
    var upgradeTips: TextView? = null
    var upgradeProgressBar: ProgressBar? = null
    var upgradeLayout: LinearLayout? = null
    var btnConfirm: Button? = null
    var ivBack: ImageView? = null
    /**
     * This is the install type wrapped into every install command. This class only ever uses the
     * permanent type.
     */
    private var installTechniqueType = InstallTechniqueType.PERMANENT_TYPE.type
    /**
     * This is the total number of control-mode slots checked by downloadToDevice. Installed
     * techniques plus all other modes must stay below it for an install to start.
     */
    private var maxNumber = 8//最大数量
    /**
     * This is the technique whose download was started last. Its pkId is appended to the report
     * after a successful install.
     */
    private var nowUpgradeTechnique: TechniqueInfoBean? = null
    /**
     * 技法分类信息
     */
    private var bean: TechniqueCategoryInfoBean? = null

    companion object {
        /**
         * Packs the category, model id, device id and protocol list into the arguments. Within
         * this class, initIntent reads back only "entity" and "modelId", so those keys must match.
         */
        fun getInstance(bean: TechniqueCategoryInfoBean, modelId: String,deviceId: String, protocolList: ArrayList<FactoryProtocolBean>): MassageTechniqueChildFragment {
            val fragment = MassageTechniqueChildFragment()
            val bundle = Bundle()
            bundle.putParcelable("entity", bean)
            bundle.putString("modelId",modelId)
            bundle.putString("deviceId",deviceId)
            bundle.putParcelableArrayList("protocolList", protocolList)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createObserver() {
        super.createObserver()
        // Each page of technique data from the view model is handed to the base list's loader.
        mViewModel.liveDataTechniqueInfo.observe(this, Observer {
            loadListData(it)
        })

        mViewModel.startInstallTechniqueLiveData.observe(this, Observer {
            // Once the view model signals that the recipe file is ready, its payload is wrapped
            // with the install type and sent to the device as JSON. This step sits between the
            // download and the progress events handled in handleInstallTechnique.
            mViewModel.mDeviceControl?.installTechnique(GsonUtils.toJson(InstallTechniqueBean(installTechniqueType,it)))
        })

        //文件下载回调
        mViewModel.liveDataRecipeFileDownLoadResult.observe(this, Observer {
            // A failed download hides the progress area and re-enables confirm but leaves the
            // dialog open. It also restarts the heartbeat that recipeDownload paused.
            if(!it.result){
                upgradeProgressView(false)
                mViewModel.mDeviceControl?.startLoopHeartBeat("")
                showToast(it.msg)
            }
        })

        mViewModel.liveDataReportRecipeResult.observe(this, Observer {
            // This is the final step after an install report. The dialog closes and the heartbeat
            // restarts whether the report succeeded or not.
            dismissUpgradeDialog()
            mViewModel.mDeviceControl?.startLoopHeartBeat("")
            if (it.result){
                // A null or empty model list leaves the cached control modes unchanged.
                if (CollectionUtils.isNotEmpty(it.modelList)){
                    mViewModel.userDeviceBean?.controlModeList = it.modelList!!.toMutableList()
                }

                // Listeners on this key refresh their device page. The host activity then returns
                // RESULT_OK and closes.
                LiveEventBus.get<Boolean>("refreshDevicePage").post(true)
                showToast(getString(R.string.d_tm_9))


                activity?.setResult(Activity.RESULT_OK,Intent())
                activity?.finish()
            }else{
                // On failure only the message is shown, because the dialog was already dismissed
                // above.
                showToast(it.msg.toString())
            }
        })
    }



    override fun initIntent() {
        super.initIntent()
        arguments?.let {
            bean = it.getParcelable("entity")
            // A missing modelId falls back to an empty string. A missing category leaves bean
            // null, which makes loadData do nothing.
            modelId = it.getString("modelId","")
        }
    }


    override fun initLayoutManger(): RecyclerView.LayoutManager {

        activity?.let {
            // Adds a 12 dp gap between grid cells. The decoration is only added while the fragment
            // has an activity.
            recyclerView.addItemDecoration(
                GridItemDecoration.Builder(it, 1)
                    .setDividerWidthPx(DensityUtils.dp2px(it, 12f))
                    .build()
            )
        }

        return GridLayoutManager(activity, 3)
    }

    private val mAdapter: MassageTechniqueMallChildAdapter by lazy {
        MassageTechniqueMallChildAdapter()
    }

    override fun getChildAdapter(): BaseQuickAdapter<TechniqueInfoBean, BaseViewHolder>? {
        return mAdapter
    }

    private fun loadData(isRefresh: Boolean = true){
        bean?.let {
            // The category pkId is converted to Int for the request. isRefresh true reloads from
            // the start (refreshData), and false fetches the next page (loadMoreData).
            mViewModel.getTechniqueList(it.pkId.toInt(),modelId,it.isRecommend,isRefresh = isRefresh)
        }
    }

    override fun refreshData() {
        loadData()
    }

    override fun loadMoreData() {
        loadData(false)
    }


    override fun clickItem(position: Int, data: TechniqueInfoBean) {
        showTechniqueDetailsDialog(data)
    }


    private fun showTechniqueDetailsDialog(data: TechniqueInfoBean) {
        activity?.let {
            // The positive button starts the install flow. The trailing lambda hands back the
            // dialog's views so later callbacks can update progress in place.
            CustomDialogUtils.showTechniqueDetailsDialogView(it, data, object : TechniqueDetailsViewHolder.IDialogClickListener{
                override fun onPositiveButtonClick() {
                    downloadToDevice(data)
                }
            }){
                dialog,layout,tvContent,tvTips,pb,btn,ivBack2 ->
                upgradeDialog = dialog
                upgradeContent = tvContent
                upgradeTips = tvTips
                upgradeProgressBar = pb
                upgradeLayout = layout
                btnConfirm = btn
                ivBack = ivBack2
                // A technique already on the device gets a disabled confirm button with a
                // different label, so the same recipe cannot be sent again from this dialog.
                val exist = isTechniqueExist(data, mViewModel.userDeviceBean?.controlModeList)
                if (exist){
                    btnConfirm?.text = ResourceUtils.getString(R.string.d_tm_20)
                    btnConfirm?.isEnabled = false
                }else{
                    btnConfirm?.text = ResourceUtils.getString(R.string.d_tm_17)
                    btnConfirm?.isEnabled = true
                }

            }
        }
    }



    /**
     * 根据controlModeList 判断技法是否存在于设备
     */
    private fun isTechniqueExist(techniqueInfoBean: TechniqueInfoBean, controlModeList: List<DeviceControlMode>?): Boolean {
        // Only entries that are special-mode (specialFlag equal to the special ordinal), flagged
        // isExist, and carry the same recipeId count as a match. A null list yields false.
        var flag = false
        controlModeList?.forEach {
            if(it.specialFlag != null && it.specialFlag == WearConstants.RecipeModeType.RECIPE_MODE_TYPE_SPECIAL.ordinal){
                if (it.isExist){
                    if (it.recipeId != null && it.recipeId == techniqueInfoBean.recipeId){
                        flag = true
                    }
                }
            }
        }
        return flag
    }

    /**
     * 下载技法到设备
     */
    private fun downloadToDevice(data: TechniqueInfoBean) {

        val deviceBean = mViewModel.userDeviceBean
        // Without a cached device nothing can be checked, so the dialog closes and a toast is
        // shown.
        if (null == deviceBean){
            dismissUpgradeDialog()
            showToast(getString(R.string.d_details_9))
            return
        }

        //已安装的技法数量
        var size = 0
        //非技法模式的数量
        var permanent = 0
        // Every entry is counted without looking at isExist. Special-mode entries add to size, and
        // all others, including those with a null specialFlag, add to permanent.
        deviceBean.controlModeList.forEach {
            if (it.specialFlag != null && it.specialFlag == WearConstants.RecipeModeType.RECIPE_MODE_TYPE_SPECIAL.ordinal){
                size++
            }else{
                permanent++
            }
        }

        // Devices with this jump page allow at most 6 modes in total. Reaching that limit offers a
        // dialog to open the user's own techniques instead of installing.
        if (deviceBean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_42.key && deviceBean.controlModeList.size >= 6){
            DialogUtils.showDialogTip(
                requireContext(),
                "",
                ResourceUtils.getString(R.string.d_tm_10),
                leftListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                    override fun onClick(content: String, dialog: IDialog) {
                        dismissUpgradeDialog()
                    }
                },
                rightText = ResourceUtils.getString(R.string.d_tm_11),
                rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                    override fun onClick(content: String, dialog: IDialog) {
                        skipToMyMassageTechnique()
                    }
                }
            )
            return
        }

        // This check equals size + permanent >= maxNumber. With 5 permanent modes and 3
        // techniques, 3 >= 8 - 5, so the list is full. With 2 techniques, 2 < 3 and the install
        // goes ahead.
        if (size >= maxNumber - permanent){
            DialogUtils.showDialogTip(
                requireContext(),
                "",
                ResourceUtils.getString(R.string.d_tm_10),
                leftListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                    override fun onClick(content: String, dialog: IDialog) {
                        dismissUpgradeDialog()
                    }
                },
                rightText = ResourceUtils.getString(R.string.d_tm_11),
                rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                    override fun onClick(content: String, dialog: IDialog) {
                        skipToMyMassageTechnique()
                    }
                }
            )
        }else{
            // Low battery only shows a toast. The details dialog stays open and the heartbeat is
            // untouched.
            if(deviceBean.isBatteryLow){
                //电量不足,不能安装
                showToast(getString(R.string.d_upgrade_31))
            }else{
                recipeDownload(data,deviceBean)
            }
        }
    }

    private fun recipeDownload(nowUpgradeTechnique: TechniqueInfoBean, deviceBean: UserPolymorphicDeviceBean) {
        // The heartbeat stays paused for the whole transfer. Download failure, install end, the
        // exception path and the report result each restart it.
        mViewModel.mDeviceControl?.stopLoopHeartBeat()
        this.nowUpgradeTechnique = nowUpgradeTechnique
        // The view model downloads a one-item list carrying only the recipe id and version,
        // addressed by the device's Bluetooth name.
        val bd = arrayListOf<DeviceRecipeBean>()
        bd.add(
            DeviceRecipeBean().apply {
                recipeId = nowUpgradeTechnique.recipeId
                recipeVersion = nowUpgradeTechnique.recipeVersion
            }
        )
        // The progress area is shown and confirm and back are blocked before the request. This
        // stops the user starting a second download or leaving mid-transfer.
        upgradeProgressView(true)
        mViewModel.primitiveRecipeDownload(deviceBean.bluetoothName,bd)
    }

    private fun upgradeProgressView(isShow:Boolean) {
        if (isShow) {
            upgradeLayout?.visibility = View.VISIBLE
            btnConfirm?.isEnabled = false
            ivBack?.visibility = View.GONE
        } else {
            // INVISIBLE keeps the progress area's space in the dialog, unlike GONE.
            upgradeLayout?.visibility = View.INVISIBLE
            btnConfirm?.isEnabled = true
            ivBack?.visibility = View.VISIBLE
        }
    }

    /**
     *  跳转我的按摩技法
     */
    private fun skipToMyMassageTechnique() {
        (mViewModel.userDeviceBean)?.let {
            val intent = Intent(requireContext(), PersonalMassageTechniqueActivity::class.java)
            intent.putExtra("protocolList", it.factoryProtocolManagerList as ArrayList<FactoryProtocolBean>)
            intent.putExtra("deviceId", it.deviceId)
            // Opens the user's own technique page with the device's protocol list and id, tagged
            // with the request code for the result.
            startActivityForResult(intent, ActivityRequestCode.OPEN_MY_MASSAGE_TECHNIQUE_REQUEST_CODE.code)
        }
    }

    fun dismissUpgradeDialog() {
        // Does nothing if no details dialog has been opened yet.
        upgradeDialog?.dismiss()
    }

    /**
     * 是否可以启用tilebar
     * return true启用，false 不启用
     */
    override fun isTileBarEnabled(): Boolean {
        // The base fragment's title bar is turned off for this child page.
        return false
    }



    override fun handleInstallTechnique(parse: CommBusinessDataParse<UpgradeTechniqueInfoBean>?) {
        // Install events reaching a page that is not visible are ignored, so only the page showing
        // the dialog reacts.
        if (!isVisibleToUser){
            return
        }

        mViewModel.userDeviceBean?.let { deviceBean ->
            val info = parse!!.data
            val progress: ProgressInfo = info.progress
            val result: ResultInfo = info.result
            if (result.stateCode == UpgradeStateType.STATE_TYPE_UPGRADING_SUCCESS.code) {
                //安装成功 上报技法模式列表
                nowUpgradeTechnique?.let { technique ->
                    val arrayList = arrayListOf<Int>()
                    // Rebuilds the full set of ids to report. It takes the pkIds of all
                    // special-mode entries on the device, skipping null pkIds, and adds the new
                    // technique's pkId. For example, existing [12, 15] and new 20 give [12, 15,
                    // 20].
                    val specialModeList = deviceBean.controlModeList.filter {   item ->
                        item.specialFlag == WearConstants.RecipeModeType.RECIPE_MODE_TYPE_SPECIAL.ordinal
                    }

                    specialModeList.forEach { item ->
                        item.pkId?.let { arrayList.add(it) }
                    }

                    arrayList.add(technique.pkId.toInt())
                    mViewModel.reportSpecialModeToNet(arrayList)

                }?:let {
                    // This branch runs when no current technique was recorded. The install cannot
                    // be reported, so the flow ends as a failure.
                    mViewModel.mDeviceControl?.startLoopHeartBeat("")
                    dismissUpgradeDialog()
                    showToast(getString(R.string.d_details_9))
                }
            } else if (result.stateCode == UpgradeStateType.STATE_TYPE_UPGRADING.code) {
                // Percentage of packets sent, truncated to Int. Index 9 of 10 gives 90, and index
                // 3 of 10 gives 30.
                val value = (progress.index.toFloat() / progress.count * 100).toInt()
                // From 90 upward the bar is held at 97 with a different message until the success
                // state arrives.
                if (value>=90){
                    upgradeContent?.text = getText(R.string.d_tm_16)
                    upgradeTips?.text ="${97}%"
                    upgradeProgressBar?.progress = 97
                }else{
                    upgradeContent?.text = getText(R.string.d_upgrade_17)
                    upgradeTips?.text ="$value%"
                    upgradeProgressBar?.progress = value
                }
            } else {
                // Any other state code ends the install. The heartbeat restarts, the dialog
                // closes, and the state's name is shown with the device's message.
                mViewModel.mDeviceControl?.startLoopHeartBeat("")
                dismissUpgradeDialog()
                showToast(UpgradeStateType.getValue(result.stateCode)+ "：${result.stateMsg}")
            }
        }?:let {
            // With no cached device, the flow ends the same way as a failure.
            mViewModel.mDeviceControl?.startLoopHeartBeat("")
            dismissUpgradeDialog()
            showToast(getString(R.string.d_details_9))
        }

    }


    override fun handleExceptionLiveData(event: CommonDataEvent<String>?) {
        // Only install-technique exceptions are handled here. Other function codes are ignored.
        when(event?.functionCode){
            "OperationCode_InstallTechnique"->{
                    // The exception is treated as an install timeout. The progress area is hidden,
                    // confirm is re-enabled, and the heartbeat restarts.
                    upgradeProgressView(false)
                    mViewModel.mDeviceControl?.startLoopHeartBeat("")
                    showToast(getString(R.string.d_details_38))
                     // When a device is cached, an error record of type TYPE_ERROR_10032 with the
                     // device details and the "install technique timed out" description is
                     // uploaded. Without a device only the toast is shown.
                     mViewModel.userDeviceBean?.let { bean ->
                                                BuriedErrorMsgUtils.uploadFirmwareUpdateErrorMsg(
                                                    productName = bean.bluetoothName,
                                                    productVersion = bean.deviceVersionInfo?.firmwareVersionInfo.toString(),
                                                    deviceInfo  = BuriedErrorMsgUtils.getDeviceInfo(
                                                        bean.bluetoothName,
                                                        bean.deviceMac,
                                                        2,
                                                        bean.jumpPage.toString(),
                                                        bean.deviceClass,
                                                        bean.deviceSn,
                                                        bean.deviceType.toString(),
                                                        bean.brandCategoryName,
                                                        bean.productGeneraVersionName,
                                                    ),
                                                    errorCode = BuriedErrorMsgType.TYPE_ERROR_10032.type.toString(),
                                                    desc = "安装手法超时",
                                                    errorMsg = "${BuriedErrorMsgUtils.printMethodPath()}：${BuriedErrorMsgType.TYPE_ERROR_10032.desc}"
                                                )
                                }


            }
        }
    }
}
