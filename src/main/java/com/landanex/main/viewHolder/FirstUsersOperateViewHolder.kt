/*
 * Wires the first-use agreement dialog view: it fills title and content from an AgreementBean,
 * then sends clicks on four text views to one listener. The holder registers itself as the click
 * handler in init, and onClick picks the callback by view id. The agree and disagree paths dismiss
 * the dialog before calling back. The listener is only set later through setIDialogClickListener,
 * so until then the two link clicks do nothing and agree or disagree only dismiss.
 */
package com.landanex.main.viewHolder

import android.view.View
import android.widget.TextView
import com.landanex.common.widget.dialog.IDialog
import com.landanex.main.R
import com.landanex.main.bean.AgreementBean

/**
 * 首次使用的用户协议弹窗：标题、内容、《用户协议》《隐私政策》链接，同意与不同意
 */
class FirstUsersOperateViewHolder(private val dialog: IDialog, view: View, bean: AgreementBean?) :
    View.OnClickListener {

    private val tvTitle: TextView = view.findViewById(R.id.tvAgreementTitle)
    private val tvContent: TextView = view.findViewById(R.id.tvAgreementContent)
    private val tvServiceAgreement: TextView = view.findViewById(R.id.tvServiceAgreement)
    private val tvPrivacyAgreement: TextView = view.findViewById(R.id.tvPrivacyAgreement)
    private val tvAgree: TextView = view.findViewById(R.id.tvAgree)
    private val tvNoAgree: TextView = view.findViewById(R.id.tvNoAgree)

    private var dialogClickListener: IDialogClickListener? = null

    init {
        // Without a bean the layout's default title and content stay.
        bean?.let {
            // A null or empty field leaves the layout's text in place, so a bean with a title and
            // an empty content changes only the title.
            if (!it.title.isNullOrEmpty()) tvTitle.text = it.title
            if (!it.content.isNullOrEmpty()) tvContent.text = it.content
        }
        tvServiceAgreement.setOnClickListener(this)
        tvPrivacyAgreement.setOnClickListener(this)
        tvAgree.setOnClickListener(this)
        tvNoAgree.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvServiceAgreement -> dialogClickListener?.onServiceAgreementClick()
            R.id.tvPrivacyAgreement -> dialogClickListener?.onPrivacyAgreementClick()
            R.id.tvAgree -> {
                // Dismissal does not depend on a listener being set, so tapping agree closes the
                // dialog in every case.
                dialog.dismiss()
                dialogClickListener?.onAgreeButtonClick()
            }
            R.id.tvNoAgree -> {
                dialog.dismiss()
                dialogClickListener?.onNoAgreeButtonClick()
            }
        }
    }

    /**
     * 接口回调设置
     */
    fun setIDialogClickListener(dialogItemClickListener: IDialogClickListener) {
        this.dialogClickListener = dialogItemClickListener
    }

    /**
     * 回调监听接口
     */
    interface IDialogClickListener {
        //《用户协议》
        fun onServiceAgreementClick()

        //《隐私政策》
        fun onPrivacyAgreementClick()

        //同意
        fun onAgreeButtonClick()

        //不同意
        fun onNoAgreeButtonClick()
    }
}
