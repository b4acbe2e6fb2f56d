/*
 * On a failed health plan load, counts the load as both complete and failed before the status
 * check, then hides the health plan section.
 */
package com.landanex.home.fragment

import android.view.View
import android.widget.LinearLayout

import com.landanex.common.network.AppException

internal class HomeFragmentHealthPlanErrorObserver(
    private val homeFragment: HomeFragment
) : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        homeFragment.loadCompleteCount++
        homeFragment.errorCount++
        homeFragment.checkHealthDataStatus()
        homeFragment.view!!.findViewById<LinearLayout>(com.landanex.home.R.id.llHealthManagePlan).visibility = View.GONE
    }
}
