/*
 * Implements the bottom menu's tab select and reselect callbacks with empty bodies; the index
 * argument is unused.
 */
package com.landanex.main.activity

import com.landanex.main.widget.BottomMenuView

private class BottomMenuTabClickListener : BottomMenuView.OnTabClickListener {
    override fun onTabSelectEvent(index: Int) {

    }

    override fun onTabReSelectEvent(index: Int) {

    }
}
