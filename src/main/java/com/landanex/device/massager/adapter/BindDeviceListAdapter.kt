/*
 * Shows the user's bound devices as swipeable rv_new_device_item rows, each with a picture, a
 * category line, a model line and a connection status badge. A ViewBinderHelper keyed by pkId
 * tracks which row's swipe menu is open, and that state can be saved into and restored from a
 * Bundle. Clicks on the content area and the setting and delete buttons go through the base
 * adapter's child-click listener.
 */
package com.landanex.device.massager.adapter

import android.os.Bundle

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.widget.lcardview.LCardView
import com.landanex.common.widget.swipereveallayout.ViewBinderHelper
import com.landanex.device.R
import com.landanex.device.massager.bean.UserDevice
import com.landanex.device.massager.bean.UserDeviceBean
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants

/**
 * When isShowSplitLine is false, the v_line divider is hidden in every row; nothing in this class
 * changes it after construction.
 */
class BindDeviceListAdapter(data: MutableList<UserDeviceBean> = ArrayList(), private var isShowSplitLine: Boolean = true) :
    BaseQuickAdapter<UserDeviceBean, BaseViewHolder>(R.layout.rv_new_device_item, data) {

    private var onItemClickEvent: OnItemClickEvent? = null

    /**
     * Keeps swipe open/closed state per item id rather than per view, so the state follows the
     * device when holders are recycled.
     */
    private val binderHelper = ViewBinderHelper()

    /**
     * Restores the swipe state that saveStates wrote into the same Bundle.
     */
    fun restoreStates(savedInstanceState: Bundle?) {
        binderHelper.restoreStates(savedInstanceState)
    }

    fun saveStates(outState: Bundle?) {
        binderHelper.saveStates(outState)
    }

    fun setOnItemClickEvent(onItemClickEvent: OnItemClickEvent) {
        this.onItemClickEvent = onItemClickEvent
    }

    init {
        // Opening one row's swipe menu closes whichever other row is open.
        binderHelper.setOpenOnlyOne(true)
        // Clicks on these three views are delivered to the child-click listener instead of as a
        // whole-item click.
        addChildClickViewIds(R.id.rlContent, R.id.tvSetting, R.id.tvDelete)
    }

    override fun convert(holder: BaseViewHolder, item: UserDeviceBean) {
        // This must run on every bind because a holder may now show a different device. Items with
        // equal pkId would share one swipe state.
        binderHelper.bind(holder.getView(R.id.swipe_layout), item.pkId.toString())
        val lvStatus = holder.getView<LCardView>(R.id.lvStatus)
        ImageLoadUtils.loadImage(
            this@BindDeviceListAdapter.context,
            holder.getView(R.id.ivPic),
            item.pic,
            defError = R.drawable.device_img
        )
        //大类  有品牌名 显示品牌名 没有品牌名 显示蓝牙名
        holder.setText(
            R.id.tvDeviceClass,
            if (StringUtils.isEmpty(item.brandCategoryName)) item.deviceName else item.brandCategoryName
        )
        // The model line uses deviceClass when StringUtils.isEmpty reports the version name empty.
        holder.setText(
            R.id.tvName,
            if (StringUtils.isEmpty(item.productGeneraVersionName)) item.deviceClass else item.productGeneraVersionName
        )
        // The badge has three cases. Connected and charging shows yellow with d_bind_1, connected
        // and not charging shows teal with d_bind_2, and any other state, including null, shows
        // grey with d_bind_3. The card and the text always get the same colour.
        if (item.connectState != null && item.connectState == WearConstants.ConnectState.CONNECTED) {
            if (item.isCharging) {
                lvStatus.setCardBackgroundColor(
                    ResourceUtils.getColor(R.color.yellow_FFC34D)
                )
                holder.setText(R.id.tvStatus, ResourceUtils.getString(R.string.d_bind_1))
                holder.setTextColorRes(R.id.tvStatus, R.color.yellow_FFC34D)
            } else {
                lvStatus.setCardBackgroundColor(
                    ResourceUtils.getColor(R.color.color_42C8C8)
                )
                holder.setText(R.id.tvStatus, ResourceUtils.getString(R.string.d_bind_2))
                holder.setTextColorRes(R.id.tvStatus, R.color.color_42C8C8)
            }
        } else {
            lvStatus.setCardBackgroundColor(
                ResourceUtils.getColor(R.color.color_D2D5D9)
            )
            holder.setText(R.id.tvStatus, ResourceUtils.getString(R.string.d_bind_3))
            holder.setTextColorRes(R.id.tvStatus, R.color.color_D2D5D9)
        }
        // This is applied on every bind, so recycled rows follow the current flag.
        holder.setGone(R.id.v_line, !isShowSplitLine)

    }

    interface OnItemClickEvent {
        fun onCourseClick(device: UserDevice, position: Int)
    }

}
