package com.landanex.device.massager.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import android.widget.GridView
import com.landanex.device.module.conversiondata.business.device.bean.DeviceControlMode

/** The grid of a neck device's modes: the names of the modes the filter keeps, four a row. */
class NeckModelGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GridView(context, attrs) {

    private var filter: (DeviceControlMode) -> Boolean = { true }

    init {
        numColumns = 4
    }

    fun setData(jumpPage: Int, list: List<DeviceControlMode>?, filter: (DeviceControlMode) -> Boolean) {
        this.filter = filter
        updateData(list)
    }

    fun updateData(list: List<DeviceControlMode>?) {
        val names = list.orEmpty().filter(filter).map { it.name ?: "" }
        adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, names)
    }
}
