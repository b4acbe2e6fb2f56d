/*
 * Lists the device's control modes that are flagged as special recipes, one row per mode showing
 * its name. The list is set once, in initView, from the userDeviceBean that the base class filled
 * from the device control. Later changes to that device info do not refresh it here.
 */
package com.landanex.device.newStructure.activity.pain

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.device.R
import com.landanex.device.databinding.ActivityPersonalMassageTechniqueBinding
import com.landanex.device.module.conversiondata.business.device.bean.DeviceControlMode
import com.landanex.device.module.conversiondata.business.device.business.inter.IBasePainDeviceControl
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants

/**
 * @description 我的按摩技巧：设备上已安装的技巧
 */
class PersonalMassageTechniqueActivity :
    BasePainDeviceControlActivity<IBasePainDeviceControl, ActivityPersonalMassageTechniqueBinding>() {

    /**
     * Binds only the name; no click listener is set, so tapping a row does nothing.
     */
    private val mAdapter = object : BaseQuickAdapter<DeviceControlMode, BaseViewHolder>(R.layout.item_massage_technique_tab) {
        override fun convert(holder: BaseViewHolder, item: DeviceControlMode) {
            holder.setText(R.id.tvTabName, item.name)
        }
    }

    override fun layoutId(): Int = R.layout.activity_personal_massage_technique

    override fun initView(savedInstanceState: Bundle?) {
        customToolBarBean.isNeedBackImg = true
        customToolBarBean.titleResource = getString(R.string.d_tm_2)
        setToolbar(customToolBarBean)
        val rv = findViewById<RecyclerView>(R.id.rvMyTechnique)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = mAdapter
        // Keeps modes whose specialFlag equals the ordinal of RECIPE_MODE_TYPE_SPECIAL; a null
        // userDeviceBean or mode list passes null to setList.
        mAdapter.setList(mViewModel.userDeviceBean?.controlModeList?.filter {
            it.specialFlag == WearConstants.RecipeModeType.RECIPE_MODE_TYPE_SPECIAL.ordinal
        })
    }
}
