/*
 * Binds each AddSearchResult from a device search to one row of item_antomatic_search, showing a
 * picture, a name line and a description line. The name is shown bold for items whose isLinkMe
 * flag is set. The description format depends first on the device's Bluetooth name and then on its
 * device type, and every branch sets the text so a reused row never keeps an older description.
 */
package com.landanex.device.massager.adapter

import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.constants.Constants
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.device.R
import com.landanex.device.massager.bean.AddSearchResult
import com.landanex.device.massager.util.DeviceUtils

/**
 * The list defaults to an empty ArrayList, so the adapter can be created first and given items
 * later through the base adapter.
 */
class AutomaticSearchAdapter(data: MutableList<AddSearchResult> = ArrayList()) :
    BaseQuickAdapter<AddSearchResult, BaseViewHolder>(R.layout.item_antomatic_search, data) {
    override fun convert(holder: BaseViewHolder, item: AddSearchResult) {
        // Loads picUrl into civPic, and device_img is shown if the load fails.
        ImageLoadUtils.loadImage(
            context,
            holder.getView(R.id.civPic),
            item.picUrl,
            defError = R.drawable.device_img
        )
        // The name falls back from brandCategoryName to deviceClass to an empty string. Elvis only
        // skips nulls, so an empty brand string is still shown as an empty name rather than
        // falling back.
        holder.setText(R.id.tv_name, item.brandCategoryName ?: item.deviceClass ?: "")
        // 测试环境
        if ("onPrd" == "onTest") {

            if (Constants.SAN_MU_4098.contains(item.deviceType)) {
                holder.setText(
                    R.id.tv_desc,
                    "${item.productGeneraVersionName.replace(
                        "其他系列",
                        ""
                    )} ${DeviceUtils.getMacLastFourDigits(item.deviceMac)}"
                )
            } else {
                holder.setText(
                    R.id.tv_desc,
                    "${item.productGeneraVersionName} ${DeviceUtils.getMacLastFourDigits(item.deviceMac)}"
                )
            }


        } else {
            // Three Bluetooth names get the MAC suffix: one is matched as a substring and two
            // exactly. The result is the version name, a space, then what
            // DeviceUtils.getMacLastFourDigits returns for deviceMac.
            if (item.bleName.contains("SKG WATCH S7")
                || item.bleName == "EC9841-LE"
                || item.bleName == "S4868AZ" ){
                // 这些型号显示MAC后四位
                holder.setText(
                    R.id.tv_desc,
                    "${item.productGeneraVersionName} ${DeviceUtils.getMacLastFourDigits(item.deviceMac)}"
                )
            } else if (Constants.SAN_MU_4098.contains(item.deviceType)) {
                // For types in SAN_MU_4098 the fixed series label is removed from the version name
                // without trimming, so "X " plus that label ends up as "X " with its trailing
                // space.
                holder.setText(
                    R.id.tv_desc,
                    "${item.productGeneraVersionName.replace("其他系列", "")}"
                )
            } else {
                // Every other device shows the version name unchanged.
                holder.setText(R.id.tv_desc, item.productGeneraVersionName)
            }

        }
        // The typeface is set in both branches because holders are reused. getViewOrNull makes
        // this a no-op when the layout has no tv_name view.
        if (item.isLinkMe) {
            holder.getViewOrNull<TextView>(R.id.tv_name)?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            holder.getViewOrNull<TextView>(R.id.tv_name)?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

}
