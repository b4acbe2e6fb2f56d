/*
 * Implements the bottom menu's center-tab callback with an empty body, so the event is accepted
 * and ignored.
 */
package com.landanex.main.activity

import android.view.View
import com.landanex.main.widget.BottomMenuView

/**
 * 底部菜单中心按钮监听
 */
private class BottomMenuCenterTabListener : BottomMenuView.OnCenterTabSelectListener {
    override fun onCenterTabSelectEvent(view: View?) {

    }
}
