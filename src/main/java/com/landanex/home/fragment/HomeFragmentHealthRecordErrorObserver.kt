/*
 * On a failed health record load, counts the load as both complete and failed before the status
 * check, then hides the health record section.
 */
package com.landanex.home.fragment

import android.view.View
import android.widget.LinearLayout

import com.landanex.common.network.AppException

internal class HomeFragmentHealthRecordErrorObserver(
    private val homeFragment: HomeFragment
) : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        homeFragment.loadCompleteCount++
        homeFragment.errorCount++
        homeFragment.checkHealthDataStatus()
        homeFragment.view!!.findViewById<LinearLayout>(com.landanex.home.R.id.llHealthRecord).visibility = View.GONE
    }
}
