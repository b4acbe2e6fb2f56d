package com.landanex.common.bean

import android.view.View

/**
 * The top bar of a TopBarBaseActivity (setToolbar): back image, title, right text and their
 * clicks. Colours and drawables are resource ids; 0 keeps the bar's default.
 */
class CustomToolBarBean(
    var isNeedBackImg: Boolean = true,
    var leftResource: Int = 0,
    var leftClick: View.OnClickListener? = null,
    var titleResource: String? = "",
    var textColor: Int = 0,
    var titleBackgroundColor: Int = 0,
    var titleRightResource: Int = 0,
    var titleDrawablePadding: Int = 0,
    var titleClick: (() -> Unit)? = null,
    var rightResource: String? = null,
    var rightTextColor: Int = 0,
    var rightTextSize: Int = 0,
    var rightClick: View.OnClickListener? = null,
    var isNeedLine: Boolean = true,
)
