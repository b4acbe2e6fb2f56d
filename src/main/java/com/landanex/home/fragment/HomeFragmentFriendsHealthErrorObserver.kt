/*
 * Handles a failed friends health load by counting the load as complete and having HomeFragment
 * re-check the overall health data status. It then hides the friends section, its empty
 * placeholder and its list.
 */
package com.landanex.home.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.landanex.common.network.AppException

internal class HomeFragmentFriendsHealthErrorObserver(
    private val homeFragment: HomeFragment
) : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        homeFragment.loadCompleteCount++
        homeFragment.checkHealthDataStatus()
        // The `view!!` throws if the fragment has no view, so this must only run while the view
        // exists.
        homeFragment.view!!.findViewById<LinearLayout>(com.landanex.home.R.id.llFriendsHealth).visibility = View.GONE
        homeFragment.view!!.findViewById<RelativeLayout>(com.landanex.home.R.id.llFriendsEmpty).visibility = View.GONE
        homeFragment.view!!.findViewById<RecyclerView>(com.landanex.home.R.id.rvFriendsHealth).visibility = View.GONE
    }
}
