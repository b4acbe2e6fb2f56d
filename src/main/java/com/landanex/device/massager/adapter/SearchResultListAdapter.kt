/*
 * Binds one row per device found by the search: a picture that falls back to device_img, a class
 * label, and the bluetooth name. The name is bold for a result where isLinkMe is true and normal
 * for any other. A click callback can be stored through setOnItemClickEvent, but convert does not
 * call it.
 */
package com.landanex.device.massager.adapter

import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.device.R
import com.landanex.device.massager.bean.AddSearchResult
import com.landanex.device.massager.bean.UserDevice

/**
 * 按摩器添加—— 设备列表适配器
 */
class SearchResultListAdapter(datas: MutableList<AddSearchResult> = ArrayList()) : BaseQuickAdapter<AddSearchResult, BaseViewHolder>(R.layout.rv_device_loading_item,datas) {

    private var onItemClickEvent : OnItemClickEvent?=null

    fun setOnItemClickEvent(onItemClickEvent : OnItemClickEvent) {
        this.onItemClickEvent=onItemClickEvent
    }

    override fun convert(holder: BaseViewHolder, item: AddSearchResult) {
        //添加信息
        val civContent: ImageView = holder.getView(R.id.civPic)
        ImageLoadUtils.loadImage(context, civContent, item.picUrl,R.drawable.device_img)
        // An empty deviceClass shows the d_controller_8 string instead, so the label is never left
        // blank.
        holder.setText(R.id.tvDeleteClass,if(StringUtils.isNotEmpty(item.deviceClass)) item.deviceClass else ResourceUtils.getString(R.string.d_controller_8) )
        holder.setText(R.id.tvName,item.bleName )
        // Both branches set the typeface because row views are reused; setting only bold would
        // leave a recycled row bold for a result that is not linked.
        if (item.isLinkMe) {
            val view =  holder.getViewOrNull<TextView>(R.id.tvName)
            view?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            val view =  holder.getViewOrNull<TextView>(R.id.tvName)
            view?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

    /**
     * The callback passes a UserDevice and its list position, not the AddSearchResult that is
     * bound to the row.
     */
    interface OnItemClickEvent {
        fun onCourseClick( userDevice: UserDevice,position: Int)

    }

}
