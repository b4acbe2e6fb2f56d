/*
 * Fills a task-completion dialog from a ContentEntity, showing its tips text and a header image
 * picked by task type. Tapping the confirm button dismisses the dialog.
 */
package com.landanex.business.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.landanex.business.R
import com.landanex.business.enums.HealthTaskType
import com.landanex.common.bean.ContentEntity
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.widget.button.ButtonView
import com.landanex.common.widget.dialog.IDialog

/**
 *每日任务完成提示框
 */
class GrowthValueViewHolder constructor(
    contentEntity: ContentEntity,
    private val dialog: IDialog, view: View
) : View.OnClickListener {

    /**
     * These views are declared above the init block, so they are looked up before initListener and
     * setView use them.
     */
    private var btConfirm: ButtonView = view.findViewById(R.id.bt_confirm)
    private var ivHeadPicture: ImageView = view.findViewById(R.id.iv_head_picture)
    private var tvDesc: TextView = view.findViewById(R.id.tv_desc)

    private fun initListener() {
        btConfirm.setOnClickListener(this)
    }

    /**
     * A null entity leaves the layout's own text and image. A type equal to TYPE_TODAY_ALL shows
     * bg_growth_value, and any other value shows bg_task_end.
     */
    private fun setView(contentEntity: ContentEntity?) {
        contentEntity ?: return
        tvDesc.text = contentEntity.courseSelected_tips

        var res = if (contentEntity.courseSelected_type == HealthTaskType.TYPE_TODAY_ALL.type){
            R.drawable.bg_growth_value
        }else{
            R.drawable.bg_task_end
        }
        ivHeadPicture.setImageDrawable(ResourceUtils.getDrawable(res))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.bt_confirm -> dialog.dismiss()
            else -> Unit
        }
    }

    init {
        initListener()
        setView(contentEntity)
    }
}
