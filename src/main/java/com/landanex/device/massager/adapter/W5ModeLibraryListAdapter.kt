/*
 * Binds mode rows into a layout supplied by the caller, showing name, remark and a check icon. The
 * icon is shown when isShowCheck is true and selected when isSelected is true, so the item flags
 * alone set the check state. curMode and the click callback are stored by their setters, but
 * convert reads neither of them.
 */
package com.landanex.device.massager.adapter

import android.view.View
import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.device.R
import com.landanex.device.module.conversiondata.business.device.bean.DeviceControlMode

/**
 * 多种模式
 */
class W5ModeLibraryListAdapter(datas: MutableList<DeviceControlMode>,@param:LayoutRes private val layoutResId: Int) : BaseQuickAdapter<DeviceControlMode, BaseViewHolder>(layoutResId,datas) {
    private var onItemClickEvent : OnItemClickEvent?=null
    fun setOnItemClickEvent(onItemClickEvent : OnItemClickEvent) {
        this.onItemClickEvent=onItemClickEvent
    }
    private var curMode : DeviceControlMode? = null
    fun setCurMode(curMode : DeviceControlMode) {
        this.curMode=curMode
    }
    override fun convert(holder: BaseViewHolder, item: DeviceControlMode) {
        holder.setText(R.id.tvName, item.name)
        holder.setText(R.id.tvContent, item.remark )
        val vCheck =holder.getView<View>(R.id.ivCheck)
        val vCheckIv = holder.getView<ImageView>(R.id.ivCheck)
        // Visibility is set on every bind because rows are reused; a recycled row would otherwise
        // keep the previous item's check.
        vCheck.visibility = if (item.isShowCheck) View.VISIBLE else View.GONE
        vCheckIv.isSelected =item.isSelected

    }



    interface OnItemClickEvent {
        fun onCourseClick(mode: DeviceControlMode, position: Int)
    }
}
