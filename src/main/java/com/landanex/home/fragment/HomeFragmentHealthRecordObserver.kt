/*
 * Handles a health record result by marking the load complete and showing the record section only
 * when ObjectUtils.isNotEmpty accepts the bean. A non-null bean goes to setHealthRecord after the
 * status check.
 */
package com.landanex.home.fragment

import android.view.View
import android.widget.LinearLayout

import com.landanex.common.utils.ObjectUtils
import com.landanex.home.bean.HealthRecordBean

internal class HomeFragmentHealthRecordObserver(
    private val homeFragment: HomeFragment
) : (HealthRecordBean?) -> Unit {
    override fun invoke(bean: HealthRecordBean?) {
        homeFragment.loadCompleteCount++
        homeFragment.view!!.findViewById<LinearLayout>(com.landanex.home.R.id.llHealthRecord).visibility =
            if (ObjectUtils.isNotEmpty(bean)) View.VISIBLE else View.GONE
        bean?.let {
            homeFragment.checkHealthDataStatus()
            homeFragment.setHealthRecord(it)
        } ?: run {
            homeFragment.errorCount++
            homeFragment.checkHealthDataStatus()
        }
    }
}
