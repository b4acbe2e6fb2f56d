/*
 * Share option with its own icon and label string, and type 2.
 */
package com.landanex.business.bean

import com.landanex.common.R
import com.landanex.common.base.getAppContext

class PlatformWxTimeline: ShareThirdPlatformItemBean(R.drawable.icon_wechat_timeline,getAppContext().getString(R.string.c_wx_timeline),2) {

}
