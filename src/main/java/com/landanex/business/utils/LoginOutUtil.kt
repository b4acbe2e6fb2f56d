/*
 * Ends a signed-in session. logOut always clears CacheUtil. When isStartLogin is true, it also
 * posts "audio_destroy" and "disconnect_device" events, clears the HTTP cache, removes the push
 * alias, clears user, auth and tracking data, closes every activity and routes to a login splash
 * chosen by channel. cancelAuthorization follows a similar sequence with a fixed exit type. It
 * skips alias removal and activity finishing, and always opens the one-key login splash.
 */
package com.landanex.business.utils

import com.jeremyliao.liveeventbus.LiveEventBus
import com.landanex.business.jpush.TagAliasOperatorHelper
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.base.appContext
import com.landanex.common.bean.enums.ChannelType
import com.landanex.common.enums.LoginOutType
import com.landanex.common.network.interceptor.HttpCacheUtils
import com.landanex.common.utils.ActivityUtils
import com.landanex.common.utils.AuthInfoUtils
import com.landanex.common.utils.CacheUtil
import com.landanex.common.utils.ChannelUtil
import com.landanex.common.utils.UserInfoUtils

/**
* 描述: 退出登录
*/
object LoginOutUtil {
    /**
     * 退出登录
     * @param isStartLogin 是否清除用户数据并跳转到登录页
     * @param type 退出登录的方式类型（主动退出，异常退出）
     */
    fun logOut(isStartLogin: Boolean = true, type: Int) {
        // This runs even when isStartLogin is false, so that call only clears the cache.
        CacheUtil.clear()
        if (isStartLogin) {
            // 停止播放
            LiveEventBus.get<Boolean>("audio_destroy").post(true)
            // 断开设备连接
            LiveEventBus.get<Int>("disconnect_device").post(type)
            // 清除HttpCache
            HttpCacheUtils.clear()

            //取消绑定
            TagAliasOperatorHelper.getInstance().setJpushAlias(appContext, UserInfoUtils.get().phonenNmber, true)

            // The alias call above reads the phone number from this user info, so it must stay
            // before this clear.
            UserInfoUtils.get().clear()
            AuthInfoUtils.get().clear()

            //清除当前用户的uid
            DataAcquisitionUtil.instance.clearUserIdEvent()

            //关闭所有页面
            ActivityUtils.getInstance().finishAllActivity()

            // Overseas channel builds go to the regular login splash; all others go to the one-key
            // login splash.
            if (ChannelUtil.getChannelIntNum(appContext) == ChannelType.OVERSEAS.key) {
                RouteUtil.toLoginSplash(true)
            } else {
                RouteUtil.toOneKeyLoginSplash(true)
            }
        }
    }

    fun cancelAuthorization() {
        CacheUtil.clear()

        // 停止播放
        LiveEventBus.get<Boolean>("audio_destroy").post(true)
        // 断开设备连接
        LiveEventBus.get<Any>("disconnect_device").post(LoginOutType.TYPE_AGREEMENT_EXIT)

        // 清除HttpCache
        HttpCacheUtils.clear()

        UserInfoUtils.get().clear()
        AuthInfoUtils.get().clear()

        //清除当前用户的uid
        DataAcquisitionUtil.instance.clearUserIdEvent()

        RouteUtil.toOneKeyLoginSplash(true)
    }
}
