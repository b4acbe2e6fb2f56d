/*
 * Watch device control screen for the S7 control type, built on the shared watch control base.
 * initView may add two draggable debug buttons to containerLayout, one requesting device logs and
 * one disconnecting, both through mViewModel.mDeviceControl. Web page messages reach jsImp, where
 * one type opens the message notification page before each message goes on to the base class.
 */
package com.landanex.device.newStructure.activity.wear.watch

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import com.landanex.common.bean.ComWebViewBean
import com.landanex.common.utils.GsonUtils
import com.landanex.common.widget.button.MoveButton
import com.landanex.device.R
import com.landanex.device.module.conversiondata.business.device.business.wear.watch.S7WearDeviceControl
import com.landanex.device.module.conversiondata.dataConversion.bean.GetDeviceLogParamBean
import com.landanex.device.newStructure.activity.base.BaseWatchWearDeviceControlActivity

class S7WatchWearDeviceControlActivity : BaseWatchWearDeviceControlActivity<S7WearDeviceControl>() {

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // 调试按钮，仅测试环境显示
        if ("onPrd" == "onTest") {
            val buttonSTART_LISTENING = MoveButton(this@S7WatchWearDeviceControlActivity).apply {
                text = "同步日志"
                background = getDrawable(R.drawable.selector_btn_assuere_border_bg)
                setOnClickListener {
                    showToast(text.toString())
                    // The log parameters are turned into JSON by GsonUtils and sent through the
                    // safe-call, so nothing is sent while mDeviceControl is null.
                    val getDeviceLogParamBean = GetDeviceLogParamBean(1, 0)
                    (mViewModel.mDeviceControl as S7WearDeviceControl?)?.getDeviceLog(
                        GsonUtils.toJson(
                            getDeviceLogParamBean
                        )
                    )
                }
                val params1 = FrameLayout.LayoutParams(180, 150)
                params1.gravity = Gravity.RIGHT
                params1.topMargin = 200
                params1.rightMargin = 50
                containerLayout.addView(this, params1)
            }
            val buttonDisConnect = MoveButton(this@S7WatchWearDeviceControlActivity).apply {
                text = "断连"
                background = getDrawable(R.drawable.selector_btn_assuere_border_bg)
                setOnClickListener {
                    // Disconnect is requested with a null argument and is skipped while
                    // mDeviceControl is null.
                    showToast(text.toString())
                    (mViewModel.mDeviceControl as S7WearDeviceControl?)?.disConnDevice(null)
                }
                val params1 = FrameLayout.LayoutParams(150, 150)
                params1.gravity = Gravity.RIGHT
                params1.topMargin = 200
                // Sizes and margins are in pixels: the log button spans 50 to 230 px from the
                // right edge and this one 250 to 400 px, leaving a 20 px gap at the same top
                // offset.
                params1.rightMargin = 250
                containerLayout.addView(this, params1)
            }
        }
    }

    override fun handlerAppRestart(savedInstanceState: Bundle?): Boolean {
        // Always returns false for this screen, whatever the saved state holds.
        return false
    }

    override fun jsImp(content: Any) {
        when (content) {
            is ComWebViewBean -> {
                when (content.type) {
                    "goToS7WatchPushMessageAuthorityPage" -> {
                        // Only the goToS7WatchPushMessageAuthorityPage type is handled here; its
                        // data is passed to the notification page as the url extra.
                        val intent = Intent(
                            this@S7WatchWearDeviceControlActivity,
                            S7MessageNotificationActivity::class.java
                        )
                        intent.putExtra("url", content.data)
                        startActivity(intent)
                    }
                }
            }
        }
        // Runs for every message, the handled one included, so base handling still follows the
        // page start.
        super.jsImp(content)
    }
}
