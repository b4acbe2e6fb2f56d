/*
 * Builds a device model picker inside a dialog. Every model from all categories is flattened into
 * one list, and tapping an item makes it the current selection. The selected model id, which
 * starts from the one passed in, decides which items are green. OK hands the current device, the
 * dialog and the model id to the listener without closing the dialog.
 */
package com.landanex.business.viewHolder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.business.R
import com.landanex.business.bean.AllDeviceInfoBean
import com.landanex.business.bean.DeviceChildBean
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.bean.DialogInfoBean

/**
 * 选择设备型号的底部弹窗：列出所有分类下的设备型号，点选后按确定回传所选型号
 */
class DeviceListViewHolder(
    private val dialog: IDialog,
    view: View,
    dataList: MutableList<AllDeviceInfoBean>,
    private var selModelId: String,
    private var selDevice: DeviceChildBean?,
    dialogInfo: DialogInfoBean
) {
    private var dialogClickListener: IDialogClickListener? = null

    private val adapter = object : BaseQuickAdapter<DeviceChildBean, BaseViewHolder>(R.layout.item_child_device) {
        override fun convert(holder: BaseViewHolder, item: DeviceChildBean) {
            // Shows productGeneraVersionName, or name when that is empty.
            holder.setText(R.id.tv_name, item.productGeneraVersionName.ifEmpty { item.name })
            // Items are matched by modelId, so several items that share one model id all turn
            // green together.
            holder.setTextColor(
                R.id.tv_name,
                ResourceUtils.getColor(if (item.modelId == selModelId) R.color.green_42D7C8 else R.color.black_1B2126)
            )
        }
    }

    init {
        view.findViewById<TextView>(R.id.tv_title).text = dialogInfo.titleStr
        val devices = ArrayList<DeviceChildBean>()
        // Two levels are unpacked in order: each AllDeviceInfoBean's childList holds categories,
        // and each category's childList holds the devices.
        dataList.forEach { all -> all.childList.forEach { classify -> devices.addAll(classify.childList) } }
        val rvDevice: RecyclerView = view.findViewById(R.id.rvDevice)
        rvDevice.layoutManager = LinearLayoutManager(view.context)
        rvDevice.adapter = adapter
        adapter.setList(devices)
        adapter.setOnItemClickListener { _, _, position ->
            val device = adapter.getItem(position)
            selDevice = device
            selModelId = device.modelId
            // The whole list is refreshed, because both the old and the new selection must change
            // color.
            adapter.notifyDataSetChanged()
        }
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dialog.dismiss() }
        view.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            // selDevice stays as passed in until a tap, so it can be null when only selModelId was
            // given.
            dialogClickListener?.okClick(selDevice, dialog, selModelId)
        }
    }

    fun setIDialogClickListener(listener: IDialogClickListener): DeviceListViewHolder {
        dialogClickListener = listener
        return this
    }

    interface IDialogClickListener {
        fun okClick(deviceChild: DeviceChildBean?, dialog: IDialog, selModelId: String)
    }
}
