/*
 * Share option with its own icon, type 1, and a label read from the app context at construction.
 */
package com.landanex.business.bean

import com.landanex.common.R
import com.landanex.common.base.getAppContext

class PlatformWxSession :
    ShareThirdPlatformItemBean(R.drawable.icon_wechat_session, getAppContext().getString(R.string.c_wx_session),1) {
}
