package com.landanex.device.massager.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import android.widget.GridView
import com.landanex.device.massager.devices.activity.BaseControllerActivity
import com.landanex.device.module.conversiondata.business.device.bean.DeviceControlMode

/**
 * The grid of a neck device's modes: the names of the modes the filter keeps, four a row. A tapped
 * mode is started on the device as the controller page starts a mode of its list.
 */
class NeckModelGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GridView(context, attrs) {

    private var filter: (DeviceControlMode) -> Boolean = { true }
    private var modes: List<DeviceControlMode> = emptyList()

    init {
        numColumns = 4
        setOnItemClickListener { _, _, position, _ ->
            (context as? BaseControllerActivity<*, *>)?.let { page ->
                page.clickItemMode(page.mModeAdapter.data.indexOfFirst { it.cmdIndex == modes[position].cmdIndex })
            }
        }
    }

    fun setData(jumpPage: Int, list: List<DeviceControlMode>?, filter: (DeviceControlMode) -> Boolean) {
        this.filter = filter
        updateData(list)
    }

    fun updateData(list: List<DeviceControlMode>?) {
        modes = list.orEmpty().filter(filter)
        adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, modes.map { it.name ?: "" })
    }
}
