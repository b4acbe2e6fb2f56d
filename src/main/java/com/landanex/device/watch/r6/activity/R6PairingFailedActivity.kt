/*
 * Shows the screen for a failed R6 pairing: a tip text with a tappable link, a confirm button and
 * a question entry, with the link and the question entry opening the same R6 FAQ web page.
 * initView sets a back-only toolbar with an empty title and then builds the tip through setTips.
 * Confirming returns RESULT_OK to the caller and closes the screen. No view-model data is
 * observed.
 */
package com.landanex.device.watch.r6.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.landanex.business.activity.WebActivity
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.ParamsUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.device.R
import com.landanex.device.databinding.ActivityR6PairingFailedBinding
import com.landanex.device.watch.r6.base.viewmodel.BaseR6ControlViewModel
import kotlinx.android.synthetic.main.activity_r6_pairing_failed.*

class R6PairingFailedActivity : TopBarBaseActivity<BaseR6ControlViewModel, ActivityR6PairingFailedBinding>() {
    override fun layoutId(): Int = R.layout.activity_r6_pairing_failed

    private fun setTips() {
        val originString = getString(R.string.r6_pf_5)
        val linkString = getString(R.string.r6_pf_6)
        // The span range comes from where r6_pf_6 appears inside r6_pf_5, so the link text must
        // occur within the tip text.
        val beginIndex = originString.indexOf(linkString)
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(originString)
        // Only the link substring becomes clickable; tapping it opens WebActivity with the FAQ
        // address under the "h5Url" extra.
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                startActivity(
                    Intent(this@R6PairingFailedActivity, WebActivity::class.java).putExtras(
                        "h5Url" to ParamsUtils.get().getAppR6FaqH5()
                    )
                )
            }

            // Skipping super leaves out ClickableSpan's default underline and link colour, so the
            // ForegroundColorSpan added below supplies the colour.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, beginIndex, beginIndex + linkString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        tvTips.text = spannableStringBuilder

        // The link is coloured green after the first assignment, so the text is assigned again
        // below so the shown text carries the colour.
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(
                ResourceUtils.getColor(
                    R.color.green_42D7C8
                )
            ),
            beginIndex,
            beginIndex + linkString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpan.
        tvTips.movementMethod = LinkMovementMethod.getInstance()
        tvTips.text = spannableStringBuilder
    }

    override fun initListener() {
        setOnclickNoRepeat(btConfirm, tvQuestion) {
            when (it.id) {
                R.id.btConfirm -> {
                    // A caller that started this screen for a result reads RESULT_OK as the user
                    // confirming.
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                R.id.tvQuestion -> {
                    startActivity(
                        Intent(this@R6PairingFailedActivity, WebActivity::class.java).putExtras(
                            "h5Url" to ParamsUtils.get().getAppR6FaqH5()
                        )
                    )
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val toolBarBean = CustomToolBarBean(isNeedBackImg = true, titleResource = "")
        setToolbar(toolBarBean)

        setTips()
    }

    override fun createObserver() {

    }
}
