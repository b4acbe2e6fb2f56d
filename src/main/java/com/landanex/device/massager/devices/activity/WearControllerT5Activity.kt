/*
 * Drives the control screen for one wearable massager, built on BaseSpecialControllerActivity and
 * its WearControllerT5ViewModel. initView picks the toolbar and device-image layout from the
 * device's jumpPage, then setDeviceView fills the labels, the intensity seek bar's ticks and the
 * mode list from userDeviceBean. User actions go through a single click dispatcher and the
 * seek-bar stop listener, which call base-class commands such as changePulseGears,
 * changeAuxiliaryHeatingStatus and setWorkTime. Base-class callbacks (heartbeats, gear, mode and
 * countdown updates) then re-read userDeviceBean to refresh the bar, the heating row, the wear
 * warning and the timer.
 */
package com.landanex.device.massager.devices.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landanex.common.enums.DeviceJumpPageType
import com.landanex.common.ext.init
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclick
import com.landanex.common.utils.CacheUtil
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.common.utils.ParamsUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.common.widget.dialog.viewhoder.ListDialogViewHolder
import com.landanex.common.widget.divider.DividerItemDecoration
import com.landanex.common.widget.indicatorSeekBar.IndicatorSeekBar
import com.landanex.device.R
import com.landanex.device.massager.bean.DeviceUseTimeBean
import com.landanex.device.massager.bean.LinkData
import com.landanex.device.massager.bean.RspHeartBeatInfo
import com.landanex.device.massager.bean.RspHeartBeatInfo2
import com.landanex.device.massager.bean.UserDeviceBean
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.massager.devices.viewmodel.WearControllerT5ViewModel
import com.landanex.device.massager.enums.ActivityRequestCode
import com.landanex.device.massager.enums.FunctionType
import com.landanex.device.massager.util.CustomDialogUtils
import com.landanex.device.massager.view.LinearLayoutPagerManager
import com.landanex.device.massager.viewHolder.MassageWorkingHoursViewHolder
import com.landanex.device.module.conversiondata.business.device.bean.DeviceControlMode
import com.landanex.device.module.conversiondata.business.device.bean.DeviceFunctionBean
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants
import kotlin.math.roundToInt

/**
 * 特殊控制器
 */
class WearControllerT5Activity : BaseSpecialControllerActivity<WearControllerT5ViewModel>() {
    /***
     * 功率
     */
    var mDeviceFunctionPowerBean: DeviceFunctionBean? = null

    /***
     * 加热
     */
    var mDeviceFunctionHotBean: DeviceFunctionBean? = null

    /***
     * 自定义模式
     */
    var mDeviceFunctionModelBean: DeviceFunctionBean? = null

    /**
     * 自定义时间
     */
    var mDeviceFunctionTimeBean: DeviceFunctionBean? = null
    /**
     * Index of the last item picked in the working-hours dialog, starting at 0; it is handed back
     * to the dialog so the list reopens on the earlier choice.
     */
    private var timeIndex: Int = 0

    /**
     * 凝胶购买数据列表
     */
    var mHydrogelBuyDataList: MutableList<LinkData> = mutableListOf()


    /**
     * 设备
     */
    private fun setDeviceView(userDevice: UserDeviceBean) {

        // Asks the view model for the accumulated use time; the result arrives through
        // deviceUseTimeResult, which createObserver writes into tvUseTime.
        mViewModel.getDeviceUseTime(userDevice.deviceModel)
        findViewById<TextView>(R.id.tvEdit).visibility =
            if (userDevice.supportAddMode) View.VISIBLE else View.GONE
        //产品代名称
        findViewById<TextView>(R.id.tvProductName).text =
            userDevice.productGeneraVersionName
        //产品代名称是否显示
        findViewById<TextView>(R.id.tvProductName).isVisible =
            StringUtils.isNotEmpty(userDevice.productGeneraVersionName)

        val rv = findViewById<RecyclerView>(R.id.rv)
        initModeRecyclerView(rv)
        setBirthdayActivity(userDevice)
        // 设备图片
        ImageLoadUtils.loadImage(
            this,
            findViewById(R.id.ivDevice),
            userDevice.mainPic,
            R.drawable.device_img
        )
        //星星切换时
        ImageLoadUtils.loadImage(
            this,
            findViewById(R.id.ivStarDevice),
            userDevice.mainPic,
            R.drawable.device_img
        )
        // Fills the mode list. setModeList ignores a null list, so the adapter keeps its previous
        // items in that case.
        userDevice.controlModeList?.let { setModeList(it) }
        //功能
        userDevice.functionList?.let { functionList ->


            mDeviceFunctionTimeBean = DeviceHelper.getFunctionGear(
                FunctionType.FUNCTION_TYPE_WORKHOURS.key,
                functionList
            )
            // Each function bean is looked up by its FunctionType key in functionList; when the
            // lookup returns null, that section keeps its layout default title.
            mDeviceFunctionTimeBean?.let {
                findViewById<TextView>(R.id.tvTimerTitle).text = it.name
            }

            mDeviceFunctionModelBean = DeviceHelper.getFunctionGear(
                FunctionType.FUNCTION_TYPE_ADDMODE.key,
                functionList
            )
            mDeviceFunctionModelBean?.let {
                findViewById<TextView>(R.id.tvModel).text = it.name
            }
            mDeviceFunctionPowerBean = DeviceHelper.getFunctionGear(
                FunctionType.FUNCTION_TYPE_POWER.key,
                functionList
            )
            // The power bean's gear list defines the intensity bar: one tick per entry, labelled
            // with that entry's text. A gear number is therefore a tick index, and setIntensity
            // bounds its result by tickCount - 1. If the list is empty, the bar keeps its layout
            // ticks.
            mDeviceFunctionPowerBean?.let { deviceFunctionBean ->
                findViewById<TextView>(R.id.tvFunctionPower).text = deviceFunctionBean.name
                if (deviceFunctionBean.gear.isNotEmpty()) {
                    findViewById<IndicatorSeekBar>(R.id.isbIntensity).tickCount =
                        deviceFunctionBean.gear.size
                    findViewById<IndicatorSeekBar>(R.id.isbIntensity).customTickTexts(
                        deviceFunctionBean.gear.toTypedArray()
                    )
                }

            }
            //辅助加热
            mDeviceFunctionHotBean = DeviceHelper.getFunctionGear(
                FunctionType.FUNCTION_TYPE_AUXILIARYHEATING.key,
                functionList
            )
            mDeviceFunctionHotBean?.let {
                findViewById<TextView>(R.id.tvFunctionHot).text = it.name
            }

        }
    }

    /**
     * 活动
     */
    private fun setBirthdayActivity(userDevice: UserDeviceBean) {
        // The banner shows only when the activity has a picture and the cached flag for this page
        // type is true. Jump page 7 uses t5CustomizedDeviceActivity and other pages use
        // t5DeviceActivity, so closing the banner on one kind of page does not hide it on the
        // other. With no activity at all, the banner's visibility is left as it is.
        userDevice.activity?.let { activitiesBean ->
            if (StringUtils.isNotEmpty(activitiesBean.pic)) {
                if (userDevice.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_7.key) {
                    findViewById<FrameLayout>(R.id.flBirthdayActivity).visibility =
                        if (CacheUtil.t5CustomizedDeviceActivity == true) View.VISIBLE else View.GONE
                } else {
                    findViewById<FrameLayout>(R.id.flBirthdayActivity).visibility =
                        if (CacheUtil.t5DeviceActivity == true) View.VISIBLE else View.GONE
                }
                //活动图片
                ImageLoadUtils.loadImage(
                    this,
                    findViewById<ImageView>(R.id.ivActivityPic),
                    activitiesBean.pic,
                )
            } else {
                findViewById<FrameLayout>(R.id.flBirthdayActivity).visibility = View.GONE
            }
        }
    }

    /**
     * 编辑模式库
     */
    private fun clickEditLibrary() {
        // Opens the mode library in the special recipe type with the light theme. Both enums
        // travel as ordinals, so the receiving screen must decode them with the same enum order.
        // The request code identifies the returned result.
        val intent = Intent(this, ModeLibraryListActivity::class.java)
        intent.putExtra("key_bluetooth_mac", bleMac)
        intent.putExtra(
            "key_recipe_mode_type",
            WearConstants.RecipeModeType.RECIPE_MODE_TYPE_SPECIAL.ordinal
        )
        intent.putExtra(
            "key_mode_library_theme_type",
            WearConstants.ModeLibraryThemeType.MODE_LIBRARY_THEME_TYPE_LIGHT.ordinal
        )
        startActivityForResult(intent, ActivityRequestCode.OPEN_MODE_LIBRARY_REQUEST_CODE.code)
    }

    /**
     * 设置列表数据
     */
    private fun setModeList(dataList: List<DeviceControlMode>?) {
        dataList?.let {
            mModeAdapter.setList(dataList)
        }
    }

    /**
     * 自定义时间弹窗
     *
     */
    private fun clickTimer() {
        // Does nothing when the device has no working-hours function. Otherwise the dialog lists
        // that function's gear strings. The chosen string is parsed as an integer and sent with
        // setWorkTime, and its position is kept in timeIndex.
        mDeviceFunctionTimeBean?.let {
            CustomDialogUtils.showMassageWorkingHoursDialogView(
                ResourceUtils.getString(R.string.d_controller_62),
                this,
                timeIndex,
                it.gear,
                null,
                object : MassageWorkingHoursViewHolder.IDialogClickListener {
                    override fun onClick(position: Int, data: String, dialog: IDialog) {
                        timeIndex = position
                        setWorkTime(data.toInt())
                    }
                })
        }

    }

    /**
     * 点击跳转到礼包兑换页面
     */
    private fun clickGiftExchange() {
        // deviceModel is added to the page parameters only when the device bean is loaded;
        // otherwise the gift page opens with an empty map.
        val params: MutableMap<String, Any> = mutableMapOf()
        mViewModel.userDeviceBean?.let {
            params["deviceModel"] = it.deviceModel
        }
        val intent = Intent(this, DeviceWebActivity::class.java).putExtras(
            "h5Url" to ParamsUtils.get().giftCenterUrl,
            "param" to params,
        )
        startActivity(intent)
    }

    /**
     * 点击跳转到活动
     */
    private fun clickActivity() {
        // Builds the same deviceModel parameter as the gift page, then opens the activity's own
        // url. No page is started if the device or its activity is missing.
        val params: MutableMap<String, Any> = mutableMapOf()
        mViewModel.userDeviceBean?.let {
            params["deviceModel"] = it.deviceModel
        }
        mViewModel.userDeviceBean?.let {
            it.activity?.let { activitiesBean ->
                val intent = Intent(this, DeviceWebActivity::class.java).putExtras(
                    "h5Url" to activitiesBean.url,
                    "param" to params,
                )
                startActivity(intent)
            }
        }
    }

    /**
     * 隐藏活动
     */
    private fun setActivityHide() {
        // Hides the banner now and clears the page-type flag that setBirthdayActivity reads, so
        // the banner stays hidden on later visits.
        findViewById<FrameLayout>(R.id.flBirthdayActivity).visibility = View.GONE
        //设置活动不在显示
        if (mViewModel.userDeviceBean?.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_7.key) {
            CacheUtil.t5CustomizedDeviceActivity = false
        } else {
            CacheUtil.t5DeviceActivity = false
        }
    }

    /**
     * 凝胶购买入口显示
     */
    private fun showHydrogelLinkDialog() {
        // Names are copied in list order, so a tapped position indexes mHydrogelBuyDataList
        // directly to get the matching url and title.
        val dataList = mutableListOf<String>()
        mHydrogelBuyDataList.forEach {
            dataList.add(it.name)
        }

        CustomDialogUtils.showListDialogView(
            this,
            dataList,
            true,
            object : ListDialogViewHolder.IDialogItemClickListener {
                override fun onItemClick(position: Int) {
                    startActivity(
                        Intent(this@WearControllerT5Activity, DeviceWebActivity::class.java)
                            .putExtras(
                                "h5Url" to mHydrogelBuyDataList[position].url,
                                "title" to mHydrogelBuyDataList[position].name
                            )
                    )
                }
            }
        )
    }

    /**
     * 跳转高频简介
     */
    private fun skipHighFrequencyBrief() {
        // Opens the configured introduction page in the in-app web screen, with a localized title.
        startActivity(
            Intent(this, DeviceWebActivity::class.java).putExtras(
                "h5Url" to ParamsUtils.get().t5HighFrequencyIntroductionUrl,
                "title" to getString(R.string.d_controller_22),
            )
        )
    }

    /**
     * 跳转异常佩戴说明
     */
    private fun skipWearBrief() {
        // Opens the configured abnormal-wear explanation page. The entry point, rlWearError, is
        // visible only while updateWearError reports a problem.
        startActivity(Intent(this, DeviceWebActivity::class.java).putExtras(
            "h5Url" to ParamsUtils.get().t5AbnormalWearUrl,
            "title" to getString(R.string.d_controller_51),
        ))
    }

    /***
     * 布局
     */
    override fun addContent(): View? {
        // Inflates the screen body with no parent; the base class is expected to place the
        // returned view.
        return LayoutInflater.from(this).inflate(R.layout.activity_wear_controller_t5, null)
    }

    /**
     * Observers are registered only when a device bean exists at this point; otherwise none of the
     * three updates ever reaches this screen.
     */
    override fun createObserver() {
        super.createObserver()
        if (mViewModel.userDeviceBean != null) {
            mViewModel.liveDataHydrogelBuyDataList.observe(this) {
                // Replaces the whole purchase list, so the dialog always uses the latest delivery.
                // The purchase entry row is shown only when that list is non-empty.
                mHydrogelBuyDataList = it
                findViewById<LinearLayout>(R.id.ll_hydrogel_buy).visibility =
                    if (mHydrogelBuyDataList.size > 0) View.VISIBLE else View.GONE
            }
            //工时
            mViewModel.deviceUseTimeResult.observe(this) {
                // Only the success branch updates the text; an error leaves the previous use time
                // shown.
                parseState(
                    it,
                    {
                        findViewById<TextView>(R.id.tvUseTime).text =
                            getString(R.string.c_operating_24, it?.totalRedeemTime.toString())
                    },
                    {
                    }
                )
            }
            // Use-time totals posted on the "data_after_reporting" bus key overwrite the same text
            // as the network result, whichever arrives last. Null events are ignored.
            LiveEventBus.get(
                "data_after_reporting",
                DeviceUseTimeBean::class.java
            ).observe(this) {
                it?.let { itBean ->
                    findViewById<TextView>(R.id.tvUseTime).text =
                        getString(R.string.c_operating_24, itBean.totalRedeemTime.toString())
                }
            }

        }
    }

    /**
     * 辅助回调主动更新
     */
    private var auxiliaryHeating: Int = 1
    /**
     * Stores the heating state reported to the view, then redraws the heating row. The row is
     * visible only while the gear is above 0, and its toggle reads the stored value.
     */
    override fun updateAuxiliaryHeatingGearForView(auxiliaryHeating: Int) {
        super.updateAuxiliaryHeatingGearForView(auxiliaryHeating)
        this.auxiliaryHeating = auxiliaryHeating
        mViewModel.userDeviceBean?.let {
            updateAuxiliaryHeatingView(it.pulseGears > 0)
        }
    }

    /**
     * 档位网络结果回调
     */
    override fun updatePulseGearForData(pulseGear: Int) {
        // Gear, mode and work-time network results each finish by calling heartBeatStart on the
        // view model, after the base handling has run.
        super.updatePulseGearForData(pulseGear)
        mViewModel.heartBeatStart()
    }

    /**
     * 脉冲模式网络结果回调
     */
    override fun updatePulseModeForData(pulseMode: Int) {
        super.updatePulseModeForData(pulseMode)
        mViewModel.heartBeatStart()
    }

    /**
     * 工作时间网络结果回调
     */
    override fun updateWorkTimeForData(workTime: Int) {
        super.updateWorkTimeForData(workTime)
        mViewModel.heartBeatStart()
    }


    /**
     * 是否需要信号弱 重连
     */
    override fun isNeedSignalWeakRetryConnDevices(): Boolean {
        // Answers false, so the base class's weak-signal reconnect check gets a no for this
        // screen.
        return false
    }

    /**
     * One listener serves every clickable view and dispatches by view id. A view missing from the
     * setOnclick list never reaches the when branch.
     */
    override fun initListener() {
        super.initListener()
        setOnclick(
            findViewById<ImageView>(R.id.ivDownshift),
            findViewById<ImageView>(R.id.ivUpshift),
            findViewById<LinearLayout>(R.id.ll_high_frequency_hint),
            findViewById<TextView>(R.id.tv_hydrogel_buy_entrance),
            findViewById<RelativeLayout>(R.id.rlWearError),
            findViewById<FrameLayout>(R.id.flBirthdayActivity),
            findViewById<ImageView>(R.id.ivActivityClose),
            findViewById<TextView>(R.id.tvEdit),
            findViewById<TextView>(R.id.ivTimer),
            findViewById<LinearLayout>(R.id.llExchange),
            findViewById<ToggleButton>(R.id.switchAuxiliaryHeating),
        ) {
            when (it.id) {
                R.id.tvEdit -> {
                    clickEditLibrary()
                }

                R.id.ivTimer -> {
                    clickTimer()
                }

                R.id.llExchange -> {
                    clickGiftExchange()
                }

                R.id.ll_high_frequency_hint -> {
                    skipHighFrequencyBrief()
                }

                R.id.tv_hydrogel_buy_entrance -> {
                    showHydrogelLinkDialog()
                }

                R.id.rlWearError -> {
                    skipWearBrief()
                }

                R.id.ivDownshift -> {
                    setIntensity(true)
                }

                R.id.ivUpshift -> {
                    setIntensity(false)
                }

                R.id.flBirthdayActivity -> {
                    clickActivity()
                }

                R.id.ivActivityClose -> {
                    setActivityHide()
                }
                R.id.switchAuxiliaryHeating -> {
                    switchAuxiliaryHeatingView()
                }
            }
        }
        // Acts only when the user releases the bar. The position is rounded to a gear, for example
        // progress 38 with a segment of 10 gives gear 4. A jump of two or more gears above the
        // current pulseGears (from 1 to 4, a jump of 3) asks for confirmation first. The left
        // button puts the bar back at pulseGears times the segment, and the right button sends the
        // new gear. Moves down, or up by one gear, are sent at once.
        findViewById<IndicatorSeekBar>(R.id.isbIntensity).setOnSeekChangeStopListener { bar ->
            mViewModel.userDeviceBean?.let { userDeviceBean ->
                val mCalc = (bar.progressFloat / bar.seekBarSegment).roundToInt()
                if (mCalc - userDeviceBean.pulseGears >= 2) {
                    var message = getString(R.string.d_controller_36, mCalc.toString())
                    DialogUtils.showDialogTip(this,
                        content = message,
                        isCancelable = false, isCancelableOutSide = false,
                        leftListener = object :
                            DefaultDialogTipViewHoder.IDialogClickListener {
                            override fun onClick(content: String, dialog: IDialog) {
                                bar.setProgress(userDeviceBean.pulseGears.times(bar.seekBarSegment))
                            }
                        }, rightListener = object :
                            DefaultDialogTipViewHoder.IDialogClickListener {
                            override fun onClick(content: String, dialog: IDialog) {
                                changePulseGears(mCalc)
                            }
                        }
                    )
                } else {
                    changePulseGears(mCalc)
                }
            }

        }

    }

    /**
     * 增减档位
     */
    private fun setIntensity(isDown: Boolean) {
        // One step moves the progress by one segment and converts it back to a gear. For example,
        // with a segment of 10 and progress 30, a step down gives (30 - 10) / 10 = 2. The heating
        // row follows the computed gear even when that gear is out of range. A gear is sent only
        // if it lies between 0 and tickCount - 1, so stepping below 0 or past the last tick sends
        // nothing.
        val mValue = findViewById<IndicatorSeekBar>(R.id.isbIntensity).seekBarSegment
        val mCurretGear = if (isDown)
            (findViewById<IndicatorSeekBar>(R.id.isbIntensity).progressFloat - mValue) / mValue
        else (findViewById<IndicatorSeekBar>(R.id.isbIntensity).progressFloat + mValue) / mValue
        updateAuxiliaryHeatingView(mCurretGear.roundToInt() > 0)
        if (mCurretGear.roundToInt() >= 0 && mCurretGear.roundToInt() <= findViewById<IndicatorSeekBar>(R.id.isbIntensity).tickCount - 1)
            changePulseGears(mCurretGear.roundToInt())
    }

    /**
     * 列表
     */
    override fun initModeRecyclerView(rv: RecyclerView) {
        // Keeps the view in rvMode for the base class and copies the device's jumpPage into the
        // adapter before the list is bound. The list uses a horizontal pager layout manager. A tap
        // on an item passes its position to clickItemMode.
        rvMode = rv
        rv.addItemDecoration(DividerItemDecoration(this, 0, R.drawable.line_space_divider_xh))
        mViewModel.userDeviceBean?.let {
            mModeAdapter.jumpPage = it.jumpPage
        }
        rv.init(LinearLayoutPagerManager(this, 0, false, 4), mModeAdapter)
        mModeAdapter.setOnItemClickListener { _, _, position: Int ->
            clickItemMode(position)
        }
    }

    override fun initImmersionBar() {
        // Jump page 7 uses a full-screen, transparent-navigation look to match its white back icon
        // and transparent title. All other pages get gray status and navigation bars with dark
        // status text.
        if (mViewModel.userDeviceBean?.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_7.key) {
            ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .fullScreen(true)
                .transparentNavigationBar()
                .init()
        } else {
            ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .navigationBarColor(R.color.gray_F4F6F7)
                .statusBarColor(R.color.gray_F4F6F7)
                .statusBarDarkFont(true, 0.2f)
                .init()
        }
    }

    /**
     * 设置工时
     */
    override fun updateCountDownSecondForView(countDownSecond: Int) {
        // Shows the running countdown formatted from seconds. While the countdown is active,
        // heartbeat updates leave this text alone because they check isDownCount.
        super.updateCountDownSecondForView(countDownSecond)
        findViewById<TextView>(R.id.ivTimer).text =
            DateUtils.formatTime(second = countDownSecond)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Nothing is configured without a device bean. The toolbar bean is filled first, then
        // setToolbar applies it, and only then does setDeviceView fill the content.
        mViewModel.userDeviceBean?.let { userDevice ->
            if (userDevice.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_7.key) {
                //定制
                customToolBarBean.titleResource = ""
                customToolBarBean.rightResource = getString(R.string.ctl_more)
                customToolBarBean.leftResource = R.drawable.btn_back_white
                customToolBarBean.textColor = R.color.white
                customToolBarBean.titleBackgroundColor = R.color.trans
                // On the customized page, the gift-exchange row appears only when a gift center
                // url is configured. The star image replaces the plain device image there, and the
                // product-name card is hidden.
                findViewById<LinearLayout>(R.id.llExchange).visibility =
                    if (StringUtils.isNotEmpty(ParamsUtils.get().giftCenterUrl)) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                findViewById<CardView>(R.id.cvProductName).visibility = View.GONE
                findViewById<ImageView>(R.id.ivStarDevice).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivDevice).visibility =
                    View.GONE

            } else {
                //正常
                customToolBarBean.titleResource =
                    if (StringUtils.isNotEmpty(userDevice.brandCategoryName)) {
                        // The title falls back in order: brand category name, then the Bluetooth
                        // name if the device name is empty, otherwise the device name. For
                        // example, with no brand name and an empty device name, the Bluetooth name
                        // is shown.
                        userDevice.brandCategoryName
                    } else if (StringUtils.isEmpty(userDevice.deviceName)) {
                        userDevice.bluetoothName
                    } else {
                        userDevice.deviceName
                    }
                customToolBarBean.titleBackgroundColor = R.color.gray_F4F6F7
                customToolBarBean.rightResource = getString(R.string.ctl_more)
                //代名称
                findViewById<CardView>(R.id.cvProductName).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivStarDevice).visibility =
                    View.GONE
                findViewById<ImageView>(R.id.ivDevice).visibility =
                    View.VISIBLE
            }
            setToolbar(customToolBarBean)
            setDeviceView(userDevice)

            //类型是 T5s 隐藏高频
            if (userDevice.deviceType == "0828512040") {
                // When deviceType equals this fixed code, the high-frequency card is hidden and
                // the battery is shown in ivElectricityT5s. Otherwise ivElectricity is used. The
                // heartbeat updates both icons either way.
                findViewById<CardView>(R.id.cv_high_frequency).visibility = View.GONE
                findViewById<ImageView>(R.id.ivElectricityT5s).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.ivElectricityT5s).visibility = View.GONE
                findViewById<CardView>(R.id.cv_high_frequency).visibility = View.VISIBLE
            }
            //限制动画播放区间
            findViewById<LottieAnimationView>(R.id.la_aw).setMinProgress(0.2f)
            // Lottie progress is a fraction from 0 to 1, so the animation only plays between 20%
            // and 75% of its length.
            findViewById<LottieAnimationView>(R.id.la_aw).setMaxProgress(0.75f)

        }

    }

    /**
     * 辅助加热开关切换
     */
    private fun switchAuxiliaryHeatingView() {
        // The toggle's checked state is read after the click, so this sends 1 when the toggle now
        // shows checked and 2 when it does not. This matches updateAuxiliaryHeatingView, which
        // checks the toggle only when the stored state is 1.
        if (!findViewById<ToggleButton>(R.id.switchAuxiliaryHeating).isChecked) {
            changeAuxiliaryHeatingStatus(2)
        } else {
            changeAuxiliaryHeatingStatus(1)
        }
    }

    /**
     * 设备是否运行中
     */

    override fun isDeviceRunning(): Boolean {
        // A device counts as running whenever its gear is above 0. Without a device bean it is
        // reported as not running.
        return mViewModel.userDeviceBean?.let {
            it.pulseGears > 0
        } ?: false
    }

    override fun updatePulseGearForView(pulseGear: Int) {
        super.updatePulseGearForView(pulseGear)
        // Reads pulseGears from the device bean rather than from the parameter, then redraws the
        // bar and the heating row. The wear warning appears only when wearStatus is 0 while the
        // gear is above 0.
        mViewModel.userDeviceBean?.let {
            findViewById<IndicatorSeekBar>(R.id.isbIntensity).setProgressFromSegment(
                it.pulseGears,
            )
            //辅助加热
            updateAuxiliaryHeatingView(it.pulseGears > 0)
            //异常
            updateWearError(it.wearStatus == 0 && it.pulseGears > 0)
        }

    }

    override fun updateLocalRecipeInfoForData(isLocal: Boolean) {
        super.updateLocalRecipeInfoForData(isLocal)
        // Once the base class has handled the local recipe result, setControlModelListCmdIndex is
        // called so the mode list can be matched again.
        setControlModelListCmdIndex()
    }

    override fun updatePulseModeForView(pulseMode: Int) {
        super.updatePulseModeForView(pulseMode)
        mViewModel.userDeviceBean?.let {
            // Uses the bean's pulseMode, not the parameter, so the view always follows the stored
            // device state.
            updatePulseMode(it.pulseMode, true)
        }
    }

    /**
     * 辅助加热
     */
    private fun updateAuxiliaryHeatingView(isVis: Boolean) {
        // The toggle's checked state always comes from the stored auxiliaryHeating value (1 means
        // checked), independent of visibility. Callers must update that field before calling this.
        findViewById<LinearLayout>(R.id.llAuxiliaryHeating).visibility =
            if (isVis) View.VISIBLE else View.GONE
        findViewById<ToggleButton>(R.id.switchAuxiliaryHeating).isChecked =
            this.auxiliaryHeating == 1
    }

    /**
     * 状态异常提示显示
     */
    private fun updateWearError(isVis: Boolean) {
        findViewById<RelativeLayout>(R.id.rlWearError).visibility =
            if (isVis) View.VISIBLE else View.GONE
    }


    /**
     * 心跳
     */
    override fun updateHeartBeatForView(rspInfo: RspHeartBeatInfo) {
        super.updateHeartBeatForView(rspInfo)
        mViewModel.userDeviceBean?.let { userDevice ->
            if (!this.isCheckLowBatteryToast && userDevice.isBatteryLow && !userDevice.isCharging) {
                this.isCheckLowBatteryToast = true;
                showToast(getString(R.string.d_controller_96));
            }
            updateElectricity(
                rspInfo.electricity,
                findViewById<ImageView>(R.id.ivElectricity),
                batteryLists = userDevice.batteryConfigList
            )
            updateElectricity(
                rspInfo.electricity,
                findViewById<ImageView>(R.id.ivElectricityT5s),
                batteryLists = userDevice.batteryConfigList
            )



            //模式
            updatePulseMode(userDevice.pulseMode, true)
            //档位
            findViewById<IndicatorSeekBar>(R.id.isbIntensity).setProgressFromSegment(
                userDevice.pulseGears
            )
            //异常
            updateWearError(userDevice.wearStatus == 0 && userDevice.pulseGears > 0)
            //工时
            if (!isDownCount) {
                // Remaining time is the total work minutes in seconds minus the elapsed seconds,
                // for example 15 × 60 − 120 = 780 seconds. It is only written while no countdown
                // is running, so the two sources never fight over the text.
                findViewById<TextView>(R.id.ivTimer).text =
                    DateUtils.formatTime(second = rspInfo.workTimeMinute * 60 - rspInfo.runSecond)
            }

        }
    }

    override fun updateHeartBeat2ForView(rspInfo: RspHeartBeatInfo2) {
        super.updateHeartBeat2ForView(rspInfo)
        mViewModel.userDeviceBean?.let { userDevice ->
            //辅助加热
            this.auxiliaryHeating = rspInfo.auxiliaryHeating
            updateAuxiliaryHeatingView(userDevice.pulseGears > 0)


        }
    }
}
