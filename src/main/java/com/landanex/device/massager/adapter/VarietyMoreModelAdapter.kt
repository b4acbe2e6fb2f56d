/*
 * Shows device control modes using one of seven row layouts, and the same layout is used for every
 * row in the list. getItemType turns jumpPage into a type constant, init links each constant to a
 * layout, and convert passes the holder, item and selectPosition to the matching series
 * view-holder class, which fills in the row. Setting selectPosition redraws all rows, and
 * getSelectBean returns the item at that index. jumpPage is a var, so changing it changes the type
 * that later calls to getItemType return.
 */
package com.landanex.device.massager.adapter

import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.enums.DeviceJumpPageType
import com.landanex.device.R
import com.landanex.device.massager.viewHolder.ModelSeriesGxViewHolder
import com.landanex.device.massager.viewHolder.ModelSeriesK5xViewHolder
import com.landanex.device.massager.viewHolder.ModelSeriesKViewHolder
import com.landanex.device.massager.viewHolder.ModelSeriesPxViewHolder
import com.landanex.device.massager.viewHolder.ModelSeriesStyle01ViewHolder
import com.landanex.device.massager.viewHolder.ModelSeriesTxViewHolder
import com.landanex.device.massager.viewHolder.ModelSeriesWxViewHolder
import com.landanex.device.module.conversiondata.business.device.bean.DeviceControlMode

/**
 * 多种模式
 */
class VarietyMoreModelAdapter(
    var jumpPage: Int = DeviceJumpPageType.JUMP_PAGE_TYPE_0.key,
    datas: MutableList<DeviceControlMode>
) : BaseDelegateMultiAdapter<DeviceControlMode, BaseViewHolder>(datas) {
    /**
     * These constants are used both as the layout keys in init and as the branches in convert, so
     * each value must stay distinct and match in both places.
     */
    private var TYPE_SERIES_K = 0
    private val TYPE_SERIES_G = 1
    private val TYPE_SERIES_W = 2
    private val TYPE_SERIES_T = 3
    private val TYPE_SERIES_K5_ST = 4
    private val TYPE_SERIES_P = 5
    private val TYPE_SERIES_STYLE_01 = 6

    /**
     * -1 means no row is selected; getSelectBean needs a value in 0 until data.size.
     */
    var selectPosition = -1
        set(value) {
            field = value
            // A full refresh redraws both the row that was selected before and the newly selected
            // row, because each view holder gets selectPosition only when its row is bound.
            notifyDataSetChanged()
        }

    init {
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<DeviceControlMode>() {
            // The type depends only on jumpPage, never on the item or on position. Every row in
            // one adapter uses the same layout.
            override fun getItemType(deviceControlModeList: List<DeviceControlMode>, position: Int): Int {
                return when (jumpPage) {
                    DeviceJumpPageType.JUMP_PAGE_TYPE_5.key,
                    DeviceJumpPageType.JUMP_PAGE_TYPE_6.key -> {
                        TYPE_SERIES_G
                    }

                    // Example: jumpPage equal to JUMP_PAGE_TYPE_3.key gives TYPE_SERIES_W, which
                    // uses item_mode_series_w and is filled by ModelSeriesWxViewHolder; any
                    // jumpPage not listed falls to TYPE_SERIES_K.
                    DeviceJumpPageType.JUMP_PAGE_TYPE_3.key -> {
                        TYPE_SERIES_W
                    }

                    DeviceJumpPageType.JUMP_PAGE_TYPE_4.key, DeviceJumpPageType.JUMP_PAGE_TYPE_7.key ->{
                        TYPE_SERIES_T
                    }

                    DeviceJumpPageType.JUMP_PAGE_TYPE_13.key, DeviceJumpPageType.JUMP_PAGE_TYPE_8.key ->{
                        TYPE_SERIES_K5_ST
                    }

                    DeviceJumpPageType.JUMP_PAGE_TYPE_9.key,
                    DeviceJumpPageType.JUMP_PAGE_TYPE_12.key,
                    DeviceJumpPageType.JUMP_PAGE_TYPE_15.key,
                    DeviceJumpPageType.JUMP_PAGE_TYPE_16.key,
                    DeviceJumpPageType.JUMP_PAGE_TYPE_17.key,
                    DeviceJumpPageType.JUMP_PAGE_TYPE_18.key,
                    DeviceJumpPageType.JUMP_PAGE_TYPE_19.key,
                    DeviceJumpPageType.JUMP_PAGE_TYPE_11.key ->{
                        TYPE_SERIES_P
                    }

                    DeviceJumpPageType.JUMP_PAGE_TYPE_20.key,
                    DeviceJumpPageType.JUMP_PAGE_TYPE_21.key,
                    DeviceJumpPageType.JUMP_PAGE_TYPE_22.key,
                    DeviceJumpPageType.JUMP_PAGE_TYPE_23.key,
                    DeviceJumpPageType.JUMP_PAGE_TYPE_24.key,
                    DeviceJumpPageType.JUMP_PAGE_TYPE_25.key,
                    DeviceJumpPageType.JUMP_PAGE_TYPE_28.key,
                    DeviceJumpPageType.JUMP_PAGE_TYPE_30.key,
                    DeviceJumpPageType.JUMP_PAGE_TYPE_31.key,
                    DeviceJumpPageType.JUMP_PAGE_TYPE_32.key,
                    DeviceJumpPageType.JUMP_PAGE_TYPE_33.key,
                    DeviceJumpPageType.JUMP_PAGE_TYPE_35.key -> {
                        TYPE_SERIES_STYLE_01
                    }

                    else ->{
                        TYPE_SERIES_K
                    }
                }
            }
        })
        // The delegate is read back after setMultiTypeDelegate so that layouts are added to that
        // same object; each addItemType returns the delegate, which allows the chain. Without
        // these entries a type would have no layout to inflate.
        val multiTypeDelegate = getMultiTypeDelegate()
        if (multiTypeDelegate != null) {
            multiTypeDelegate.addItemType(TYPE_SERIES_K, R.layout.item_mode_series_k)
                .addItemType(TYPE_SERIES_G, R.layout.item_mode_series_g)
                .addItemType(TYPE_SERIES_W, R.layout.item_mode_series_w)
                .addItemType(TYPE_SERIES_T, R.layout.item_mode_series_t)
                .addItemType(TYPE_SERIES_K5_ST, R.layout.item_mode_series_k52intellect)
                .addItemType(TYPE_SERIES_P, R.layout.item_mode_series_p)
                .addItemType(TYPE_SERIES_STYLE_01, R.layout.item_mode_series_style_01)
        }
    }

    override fun convert(holder: BaseViewHolder, item: DeviceControlMode) {
        // itemViewType holds the value returned by getItemType, so these branches mirror the
        // mapping above; only the G and W holders also receive the list size.
        when (holder.itemViewType) {
            TYPE_SERIES_G -> {
                // The series holder is built again on every bind and its result is dropped; it
                // does its work by filling the given holder.
                ModelSeriesGxViewHolder(context, holder, item, selectPosition, data.size)
            }
            TYPE_SERIES_W -> {
                ModelSeriesWxViewHolder(context, holder, item, selectPosition, data.size)
            }
            TYPE_SERIES_T -> {
                ModelSeriesTxViewHolder(context, holder, item,selectPosition)
            }
            TYPE_SERIES_K5_ST -> {
                ModelSeriesK5xViewHolder(context, holder, item,selectPosition)
            }
            TYPE_SERIES_P -> {
                ModelSeriesPxViewHolder(context, holder, item,selectPosition)
            }
            TYPE_SERIES_STYLE_01 -> {
                ModelSeriesStyle01ViewHolder(context, holder, item,selectPosition)
            }
            else -> {
                ModelSeriesKViewHolder(context, holder, item,selectPosition)
            }
        }
    }

    /**
     * Reads data directly at selectPosition, so it only works after a valid row has been selected.
     */
    fun getSelectBean(): DeviceControlMode {
        return data[selectPosition]
    }



}
