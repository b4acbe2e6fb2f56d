/*
 * Binds a sign-out feedback dialog with a two-column grid of four preset reasons and a free-text
 * field that only the last reason reveals. Item clicks and text edits both write the chosen type
 * and reason text into shared fields, and checkBtnState enables confirm only once that text is
 * non-blank. Close dismisses the dialog and calls onClose, while confirm passes type and text to
 * onSubmit, so setIDialogListener must be called before either button is pressed.
 */
package com.landanex.teaching.utils.viewholder

import android.content.Context
import android.text.Editable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landanex.common.ext.init
import com.landanex.common.utils.DensityUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.widget.XEditText
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.divider.GridItemDecoration
import com.landanex.teaching.R
import com.landanex.teaching.adapter.CourseOpinionAdapter

class CourseSignOutDialogViewHolder(val context: Context, val dialog: IDialog, val view: View) :
    View.OnClickListener {

    private val ivClose = view.findViewById(R.id.iv_left) as ImageView
    private val btConfirm = view.findViewById(R.id.bt_confirm) as Button
    private val rvOpinion = view.findViewById(R.id.rv_opinion) as RecyclerView
    private val etContent = view.findViewById(R.id.et_content) as XEditText

    private val mAdapter by lazy {
        CourseOpinionAdapter()
    }

    /**
     * Order matters: the adapter shows these labels in this order, and the last one is treated as
     * the free-text option.
     */
    val opinionList = mutableListOf("太容易", "太难了", "不喜欢", "其它")

    /**
     * Text sent on submit; for the last option it comes from the edit field, so it is blank until
     * the user types.
     */
    private var opinionStr = ""

    private var type = ""

    init {
        initData()
        initListener()
    }

    private fun checkBtnState(){
        // Whitespace-only text keeps confirm disabled.
        btConfirm.isEnabled = StringUtils.isNotEmpty(opinionStr.trim())
    }

    private fun initData(){
        rvOpinion.addItemDecoration(
            GridItemDecoration.Builder(dialog.context, GridLayoutManager.VERTICAL)
                .setDividerWidthPx(DensityUtils.dp2px(dialog.context, 15f))
                .build()
        )
        // Two columns, so the four labels form a 2x2 grid with 15dp dividers.
        rvOpinion.init(GridLayoutManager(context,2),mAdapter)
        mAdapter.setList(opinionList)
    }

    private fun initListener(){
        ivClose.setOnClickListener(this)
        btConfirm.setOnClickListener(this)
        mAdapter.setOnItemClickListener { _, _, position ->
            opinionStr=mAdapter.getItem(position)
            type=mAdapter.getItem(position)
            mAdapter.setSelectPosition(position)
            // Only the last option lets the user type a free-text reason
            etContent.visibility= if (position==mAdapter.data.size-1)View.VISIBLE else View.GONE
            // Visibility is set before the text is cleared, so the visibility guard in
            // afterTextChanged ignores the clearing and the preset label stays in opinionStr.
            if (etContent.visibility==View.GONE){
                etContent.setTextEx("")
            }else{
                // Choosing the last option drops the preset label so confirm stays disabled until
                // text is entered; for example, picking index 3 of 4 shows the field and disables
                // confirm.
                opinionStr=""
            }
            checkBtnState()
        }
        etContent.setOnXTextChangeListener(object: XEditText.OnXTextChangeListener{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            override fun afterTextChanged(s: Editable) {
                if (etContent.visibility== View.VISIBLE) {
                    opinionStr = etContent.textEx
                    // Typing pins type to the last label, matching the option that revealed the
                    // field.
                    type=opinionList[opinionList.size-1]
                    checkBtnState()
                }
            }

        })
    }

    private lateinit var dialogListener: IDialogListener

    fun setIDialogListener(dialogListener: IDialogListener) {
        this.dialogListener = dialogListener
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_left -> {
                dialog.dismiss()
                dialogListener.onClose()
            }
            R.id.bt_confirm -> {
                // Confirm does not dismiss the dialog; only close does.
                dialogListener.onSubmit(type,opinionStr)
            }
        }
    }

    interface IDialogListener {
        fun onSubmit(type: String, opinion: String)
        fun onClose()
    }


}
