package com.landanex.device.massager.viewHolder

import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.chad.library.adapter.base.viewholder.BaseViewHolder

class BindingHolder(view: View) : BaseViewHolder(view) {
    var mBinding: ViewDataBinding? = null

    init {
        // DataBindingUtil.bind throws for a layout that is not a data-binding layout. In that case
        // mBinding stays null, so callers must check it.
        try {
            mBinding = DataBindingUtil.bind(view)
        } catch (e: Exception) {
            // the view is not a data binding layout; leave mBinding null
        }
    }
}
