/*
 * Shows the user's bound devices in swipeable item_china_device rows, each with a picture, a
 * category line, a model line and a connection badge. Swipe menu state is kept by a
 * ViewBinderHelper keyed on pkId and can be saved to and restored from a Bundle. The model line is
 * chosen by the device's jump page type and device type. Every bind also sends the row's position
 * and a brand-plus-model label to DataAcquisitionUtil, so an event is recorded each time a row is
 * shown or rebound.
 */
package com.landanex.device.massager.adapter

import android.os.Bundle
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.business.utils.DataAcquisitionUtil
import com.landanex.common.constants.Constants
import com.landanex.common.enums.DeviceJumpPageType
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.widget.lcardview.LCardView
import com.landanex.common.widget.swipereveallayout.ViewBinderHelper
import com.landanex.device.R
import com.landanex.device.massager.bean.UserDevice
import com.landanex.device.massager.bean.UserDeviceBean
import com.landanex.device.massager.util.DeviceUtils
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants

class ChinaDeviceListAdapter(data: MutableList<UserDeviceBean> = ArrayList()) :
    BaseQuickAdapter<UserDeviceBean, BaseViewHolder>(R.layout.item_china_device, data) {

    private var onItemClickEvent: OnItemClickEvent? = null

    private val binderHelper = ViewBinderHelper()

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
        // Only one row's swipe menu can be open at a time.
        binderHelper.setOpenOnlyOne(true)
        // The content, setting and delete views report through the child-click listener.
        addChildClickViewIds(R.id.rlContent, R.id.tvSetting, R.id.tvDelete)
    }

    override fun convert(holder: BaseViewHolder, item: UserDeviceBean) {
        // This is rebound on every convert because the holder may be reused for another device;
        // state is keyed on pkId.
        binderHelper.bind(holder.getView(R.id.swipe_layout), item.pkId.toString())
        val lvStatus = holder.getView<LCardView>(R.id.lvStatus)
        ImageLoadUtils.loadImage(
            this@ChinaDeviceListAdapter.context,
            holder.getView(R.id.ivPic),
            item.pic,
            defError = R.drawable.device_img
        )
        //大类　有品牌名　显示品牌名　没有品牌名　显示蓝牙名
        holder.setText(
            R.id.tvDeviceClass,
            if (StringUtils.isEmpty(item.brandCategoryName)) item.deviceName else item.brandCategoryName
        )
        //跳到新的连接页面的型号名称
        if (item.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_29.key || item.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_53.key) {
            // For jump page types 29 and 53 the model line is the version name, a space, and the
            // MAC digits from DeviceUtils. An empty version name shows deviceClass alone, with no
            // MAC suffix.
            holder.setText(
                R.id.tvName,
                if (StringUtils.isEmpty(item.productGeneraVersionName)) item.deviceClass
                else
                    "${item.productGeneraVersionName} ${DeviceUtils.getMacLastFourDigits(item.deviceMac)}"
            )
        } else if (Constants.SAN_MU_4098.contains(item.deviceType)) {
            // SAN_MU_4098 types show versionName, which is a different field from
            // productGeneraVersionName, and have no fallback.
            holder.setText(
                R.id.tvName,
                item.versionName
            )
        } else {
            // All remaining devices show the version name, or deviceClass when it is empty.
            holder.setText(
                R.id.tvName,
                if (StringUtils.isEmpty(item.productGeneraVersionName)) item.deviceClass else item.productGeneraVersionName
            )
        }
        // This is set on every bind, so the longer MAC-suffixed text stays on one line in any
        // reused row.
        holder.getView<TextView>(R.id.tvName).setSingleLine()

        // Charging shows yellow with d_bind_1, connected shows green_42D7C8 with d_bind_2, and
        // anything else, including a null state, shows grey with d_bind_3. The badge and the text
        // always share one colour.
        if (item.connectState != null && item.connectState == WearConstants.ConnectState.CONNECTED) {
            if (item.isCharging) {
                lvStatus.setCardBackgroundColor(
                    ResourceUtils.getColor(R.color.yellow_FFC34D)
                )
                holder.setText(R.id.tvStatus, ResourceUtils.getString(R.string.d_bind_1))
                holder.setTextColorRes(R.id.tvStatus, R.color.yellow_FFC34D)
            } else {
                lvStatus.setCardBackgroundColor(
                    ResourceUtils.getColor(R.color.green_42D7C8)
                )
                holder.setText(R.id.tvStatus, ResourceUtils.getString(R.string.d_bind_2))
                holder.setTextColorRes(R.id.tvStatus, R.color.green_42D7C8)
            }
        } else {
            lvStatus.setCardBackgroundColor(
                ResourceUtils.getColor(R.color.color_D2D5D9)
            )
            holder.setText(R.id.tvStatus, ResourceUtils.getString(R.string.d_bind_3))
            holder.setTextColorRes(R.id.tvStatus, R.color.color_D2D5D9)
        }
        // getItemPosition finds the item in the data list, so it gives the first equal item's
        // index. The template prints nulls literally: a null brand with version "V" sends "null
        // V".
        DataAcquisitionUtil.instance
            .showDeviceItemEvent(
                getItemPosition(item),
                "${item.brandCategoryName} ${item.productGeneraVersionName}"
            )
    }

    interface OnItemClickEvent {
        fun onCourseClick(device: UserDevice, position: Int)
    }

}
