/*
 * Handles a friends health result, null or not. It counts the load as complete, hides the friends
 * section, its empty placeholder and its list, then has HomeFragment re-check the overall health
 * data status. The bean itself is never read.
 */
package com.landanex.home.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.landanex.home.bean.FriendsHealthBean

internal class HomeFragmentFriendsHealthObserver(
    private val homeFragment: HomeFragment
) : (FriendsHealthBean?) -> Unit {
    override fun invoke(bean: FriendsHealthBean?) {
        homeFragment.loadCompleteCount++
        homeFragment.view!!.findViewById<LinearLayout>(com.landanex.home.R.id.llFriendsHealth).visibility = View.GONE
        homeFragment.view!!.findViewById<RelativeLayout>(com.landanex.home.R.id.llFriendsEmpty).visibility = View.GONE
        homeFragment.view!!.findViewById<RecyclerView>(com.landanex.home.R.id.rvFriendsHealth).visibility = View.GONE
        homeFragment.checkHealthDataStatus()
    }
}
