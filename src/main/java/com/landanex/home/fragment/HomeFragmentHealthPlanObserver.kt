/*
 * Handles a health plan result by marking the load complete and showing the plan section only when
 * ObjectUtils.isNotEmpty accepts the bean. A non-null bean is handed to HomeFragment for
 * conversion after the status check.
 */
package com.landanex.home.fragment

import android.view.View
import android.widget.LinearLayout

import com.landanex.common.utils.ObjectUtils
import com.landanex.home.bean.HealthManagerPlanBean

internal class HomeFragmentHealthPlanObserver(
    private val homeFragment: HomeFragment
) : (HealthManagerPlanBean?) -> Unit {
    override fun invoke(bean: HealthManagerPlanBean?) {
        homeFragment.loadCompleteCount++
        homeFragment.view!!.findViewById<LinearLayout>(com.landanex.home.R.id.llHealthManagePlan).visibility =
            if (ObjectUtils.isNotEmpty(bean)) View.VISIBLE else View.GONE
        bean?.let {
            homeFragment.checkHealthDataStatus()
            homeFragment.convertPlanManageData(it)
        } ?: run {
            homeFragment.errorCount++
            homeFragment.checkHealthDataStatus()
        }
    }
}
