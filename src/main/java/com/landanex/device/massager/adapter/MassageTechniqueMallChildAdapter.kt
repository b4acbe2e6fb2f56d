/*
 * Shows each technique of a mall category as a picture and a name in item_massage_technique. The
 * constructor takes no list, so items come from setting the adapter's data.
 */
package com.landanex.device.massager.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.device.R
import com.landanex.device.massager.bean.TechniqueInfoBean

/**
 * 按摩技巧商城某分类下的技巧
 */
class MassageTechniqueMallChildAdapter :
    BaseQuickAdapter<TechniqueInfoBean, BaseViewHolder>(R.layout.item_massage_technique) {

    override fun convert(holder: BaseViewHolder, item: TechniqueInfoBean) {
        // defError is passed by name, which leaves the loader's other optional arguments at their
        // defaults.
        ImageLoadUtils.loadImage(context, holder.getView(R.id.ivTechnique), item.pic, defError = R.drawable.ns_technique_placeholder)
        holder.setText(R.id.tvTechniqueName, item.name)
    }
}
