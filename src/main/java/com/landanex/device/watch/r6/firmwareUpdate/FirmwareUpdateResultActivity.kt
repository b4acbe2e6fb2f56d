/*
 * Shows the outcome of a firmware update as chosen by the "updateResult" extra, and always hands
 * RESULT_OK back to the caller when the user leaves. initView and setTitleBar both branch on that
 * one value: success gets the success image, texts and button label with no back arrow, and every
 * other value gets the failure set with a back arrow. The confirm button and onBackClick both set
 * RESULT_OK and finish, so the caller cannot tell success from failure through the result code.
 */
package com.landanex.device.watch.r6.firmwareUpdate

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.activitymessenger.extraAct
import com.landanex.common.widget.button.ButtonView
import com.landanex.device.R
import com.landanex.device.databinding.ActivityFirmwareUpdateResultBinding
import com.landanex.device.watch.r6.base.BaseControllerR6Activity
import com.landanex.device.watch.r6.base.viewmodel.BaseR6ControlViewModel

class FirmwareUpdateResultActivity :
    BaseControllerR6Activity<BaseR6ControlViewModel, ActivityFirmwareUpdateResultBinding>() {

    companion object {
        /**
         * Only RESULT_SUCCESS is matched exactly; any other number falls into the failure
         * branches.
         */
        const val RESULT_FAIL = 0
        const val RESULT_SUCCESS = 1
    }

    /**
     * Read through the extraAct delegate with RESULT_FAIL as its default, so the failure screen is
     * the fallback.
     */
    private var updateResult by extraAct("updateResult", RESULT_FAIL)


    override fun createObserver() {
    }

    override fun layoutId(): Int = R.layout.activity_firmware_update_result

    override fun initListener() {
        setOnclickNoRepeat(findViewById<ButtonView>(R.id.btConfirm)) {
            // The result is RESULT_OK on both the success and the failure screen.
            if (it.id == R.id.btConfirm) {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun onBackClick() {
        setResult(RESULT_OK)
        finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar()
        // For example, an extra of 1 takes this branch, while 0 or 5 takes the else branch;
        // tvTips2 is made visible in both branches.
        if (updateResult == RESULT_SUCCESS) {
            findViewById<ImageView>(R.id.iv_pic).setImageResource(R.drawable.ic_success_red_bp)
            findViewById<TextView>(R.id.tvTips1).text = getString(R.string.r6_fu_11)
            findViewById<TextView>(R.id.tvTips2).apply {
                text = getString(R.string.r6_fu_12)
                visibility = View.VISIBLE
            }
            findViewById<ButtonView>(R.id.btConfirm).text = getString(R.string.r6_fu_14)
        } else {
            findViewById<ImageView>(R.id.iv_pic).setImageResource(R.drawable.ic_failed_red_bp)
            findViewById<TextView>(R.id.tvTips1).text = getString(R.string.r6_fu_13)
            findViewById<TextView>(R.id.tvTips2).apply {
                text = getString(R.string.r6_fu_17)
                visibility = View.VISIBLE
            }
            findViewById<ButtonView>(R.id.btConfirm).text = getString(R.string.r6_fu_15)
        }

    }

    private fun setTitleBar() {
        // The title is empty in both cases; only the back arrow differs.
        if (updateResult == RESULT_SUCCESS) {
            customToolBarBean.apply {
                isNeedBackImg = false
                titleResource = ""
            }
        } else {
            customToolBarBean.apply {
                isNeedBackImg = true

                titleResource = ""
            }
        }
        // Applied after the bean is edited, so the toolbar shows the values set above.
        setToolbar(customToolBarBean)
    }

    /**
     * Returns false for every key without calling super, so Activity's default key-down handling
     * is not run here.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }
}
