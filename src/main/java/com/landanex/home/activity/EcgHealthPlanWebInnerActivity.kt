/*
 * Opens the health-plan web page for the ECG route and, half a second after setup, shows a
 * one-time notice about the ECG service when the R6 watch is connected. Confirming the notice
 * stores a cached flag that suppresses later showings and reports a confirm event through the view
 * model. createViewModel supplies the HealthPlanViewModel that the parent class holds as
 * mViewModel.
 */
package com.landanex.home.activity

import android.os.Bundle
import android.view.Gravity
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.king.bluetooth.r6.utils.R6BluetoothUtil
import com.landanex.common.utils.CacheUtil
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.device.R
import com.landanex.device.watch.r6.activity.ServerEventType
import com.landanex.home.viewmodel.HealthPlanViewModel

@Route(path = "/home/HealthPlanWebECGInner")
class EcgHealthPlanWebInnerActivity : HealthPlanWebInnerActivity() {

    /**
     * The flag is set only in the click listener below, so the notice shows again on each opening
     * until the user taps its button.
     */
    private fun showEcgStopServerDialog(){
        if (CacheUtil.r6EcgStopDialogIsShow){
            return
        }

        val rightButton = ResourceUtils.getString(R.string.c_dialog_26)
        val listener = object : DefaultDialogTipViewHoder.IDialogClickListener {
            override fun onClick(content: String, dialog: IDialog) {
                CacheUtil.r6EcgStopDialogIsShow = true
                // The flag is set before the upload, so the notice stays suppressed even if the
                // upload does not complete.
                mViewModel.uploadR6StopServerEvent(ServerEventType.CONFIRM_TYPE.value)
            }
        }

        // The title and message are fixed strings in code, while the button text comes from
        // resources.
        val title = "温馨提示"
        val message =
            "因Vitalo健康APP技术升级，R6手表的心电解析服务将于2025年7月10日起进行调整，在此期间使用心电服务时可能会提示“解析失败”。如您需要心电解析服务，可通过Vitalo小警卫预警手表S7进行测量。此外，R6手表的其他功能仍可正常使用。给您带来的不便，我们深表歉意，如有紧急需求，\n\n请联系客服：400-555-0100。感谢您的理解与支持！"
        DialogUtils.showDialogTip(
            context = this,
            title = title,
            content = message,
            listener = listener,
            btnText = rightButton
        )
    }



    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The connection is checked when the delayed task runs, not during initView. If
        // getParentView returns null, nothing is scheduled.
        getParentView()?.postDelayed({ if (R6BluetoothUtil.isConnected) showEcgStopServerDialog() },500)

    }

    /**
     * The provider is keyed to this activity, so it returns the same view model instance across
     * configuration changes.
     */
    override fun createViewModel(): HealthPlanViewModel {
        return ViewModelProvider(this)[HealthPlanViewModel::class.java]
    }
}
