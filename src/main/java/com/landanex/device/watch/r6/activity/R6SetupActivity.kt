/*
 * Runs the R6 settings screen: the lift-wrist-to-wake toggle, firmware version with a link to the
 * firmware update screen, and unpairing behind a confirmation dialog. mLiftWristBrightScreenBean
 * is loaded from local storage keyed by the bound device's MAC in initView. A toggle click writes
 * it back there and sends it to the watch through the view model. mHardwareInfoBean is filled by
 * the hardwareInfoResult observer, which also shows the firmware version, and is handed to the
 * update screen. Both beans stay null until loaded, and the actions that use them then skip or
 * pass null.
 */
package com.landanex.device.watch.r6.activity

import android.content.Intent
import android.os.Bundle
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.setOnclick
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.DialogUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.device.R
import com.landanex.device.databinding.ActivityR6NotificationBinding
import com.landanex.device.watch.r6.base.BaseControllerR6Activity
import com.landanex.device.watch.r6.bean.HardwareInfoBean
import com.landanex.device.watch.r6.bean.LiftWristBrightScreenBean
import com.landanex.device.watch.r6.firmwareUpdate.FirmwareUpdateActivity
import com.landanex.device.watch.r6.util.LiftWristBrightScreenUtil
import com.landanex.device.watch.r6.viewmodel.R6SetupViewModel
import kotlinx.android.synthetic.main.activity_r6_setup.*

class R6SetupActivity : BaseControllerR6Activity<R6SetupViewModel, ActivityR6NotificationBinding>() {

    // Local copy of the lift-wrist settings for the bound device, or null when none is stored for
    // its MAC.
    private var mLiftWristBrightScreenBean: LiftWristBrightScreenBean? = null

    // Latest hardware info from the view model; null until hardwareInfoResult first emits.
    private var mHardwareInfoBean: HardwareInfoBean? = null

    override fun layoutId(): Int = R.layout.activity_r6_setup

    override fun createObserver() {
        super.createObserver()
        mViewModel.hardwareInfoResult.observe(this) {
            mHardwareInfoBean = it
            tvFirmwareVersion.text = it.firmwareVersion
        }
    }

    override fun initListener() {
        setOnclick(tbLiftWristBrightScreen) {
            when (it.id) {
                R.id.tbLiftWristBrightScreen -> {
                    clickLiftWristBrightScreen()
                }
            }
        }
        setOnclickNoRepeat(btnUnpair, rlFirmwareUpdate) {
            when (it.id) {
                R.id.btnUnpair -> {
                    clickUnpair()
                }
                R.id.rlFirmwareUpdate->{
                    toFirmwareUpdatePage()
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val toolBarBean =
            CustomToolBarBean(isNeedBackImg = true, titleResource = getString(R.string.setup_1))
        setToolbar(toolBarBean)

        /*--- 抬腕亮屏 ---*/
        getLiftWristBrightScreenData()

        // Asks the view model for the watch's hardware features when the screen is set up.
        mViewModel.getHardwareFeatures()
    }

    /** 抬腕亮屏 */
    private fun clickLiftWristBrightScreen() {
        val bindDeviceData = mViewModel.userDeviceBean
        // Nothing happens unless both a bound device and stored lift-wrist settings exist.
        bindDeviceData?.let { bindDeviceBean ->
            mLiftWristBrightScreenBean?.let { bean ->
                bean.lcdGsswitch = tbLiftWristBrightScreen.isChecked
                // The new switch state is saved locally under the device MAC before being sent, so
                // the next visit restores it in getLiftWristBrightScreenData.
                LiftWristBrightScreenUtil.setLiftWristBrightScreenData(
                    bindDeviceBean.deviceMac,
                    bean
                )

                // Sends the switch together with the stored start and end hours, which are left
                // unchanged here.
                mViewModel.setLiftWristBrightScreen(
                    bean.lcdGsswitch,
                    bean.startHour,
                    bean.endHour
                )
                if (bean.lcdGsswitch) {
                    //打开抬腕亮屏 设置默认灵敏度
                    mViewModel.setWristLiftUpSensitivity()
                }
            }
        }
    }

    /** 解绑 */
    private fun clickUnpair() {
        // The red right-hand button confirms unpairing; the left button has no listener here.
        DialogUtils.showDialogTip(this,
            getString(R.string.setup_5),
            leftText = getString(R.string.c_dialog_3),
            rightText = getString(R.string.setup_4),
            rightTextColor = R.color.text_red,
            rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    val bindDeviceBean = mViewModel.userDeviceBean
                    bindDeviceBean?.let {
                        // Unbinding needs a bound device; with none, confirming does nothing.
                        mViewModel.unBindDevice(it)
                    }
                }
            })
    }

    /** 获取抬腕亮屏数据 */
    private fun getLiftWristBrightScreenData() {
        val bindDeviceData = mViewModel.userDeviceBean
        bindDeviceData?.let { bindDeviceBean ->
            mLiftWristBrightScreenBean =
                LiftWristBrightScreenUtil.getLiftWristBrightScreenData(
                    bindDeviceBean.deviceMac
                )?.apply {
                    // The toggle shows the stored state only when settings exist for this MAC;
                    // otherwise it keeps its layout default.
                    tbLiftWristBrightScreen.isChecked = lcdGsswitch
                }
        }
    }

    private fun toFirmwareUpdatePage() {
        Intent(this,FirmwareUpdateActivity::class.java).let {
            // Passes the hardware info under "entity", or null if the observer has not fired yet;
            // the result comes back under request code 101.
            it.putExtra("entity",mHardwareInfoBean)
            startActivityForResult(it, 101)
        }
    }
}
