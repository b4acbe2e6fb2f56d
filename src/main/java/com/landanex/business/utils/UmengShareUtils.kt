package com.landanex.business.utils

import android.app.Activity
import com.landanex.common.utils.StringUtils
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

object UmengShareUtils {
    /**
     * 获取是否已授权
     * @param mActivity Activity
     * @param type SHARE_MEDIA 授权平台
     * @return Boolean
     */
    fun getIsWeChatAuthorize(mActivity: Activity,type: SHARE_MEDIA):Boolean{
        return  UMShareAPI.get(mActivity).isAuthorize(mActivity, type)
    }
    /**
     * 授权登录
     * @param mActivity Activity
     * @param type SHARE_MEDIA 授权平台 WEIXIN、ALIPAY、WEIXIN_FAVORITE
     * @param umAuthListener UMAuthListener 授权结果回调
     */
    fun umengLogin(mActivity: Activity,type: SHARE_MEDIA,umAuthListener: UMAuthListener){
        // The user info and any failure arrive through umAuthListener, not as a return value.
        UMShareAPI.get(mActivity).getPlatformInfo(mActivity, type, umAuthListener)
    }

    /**
     * 取消授权登录
     * @param mActivity Activity
     * @param type SHARE_MEDIA 授权平台 WEIXIN、ALIPAY、WEIXIN_FAVORITE
     * @param umAuthListener UMAuthListener 授权结果回调
     */
    fun deleteOauth(mActivity: Activity,type: SHARE_MEDIA,umAuthListener: UMAuthListener){
        // Whether authorization was removed is reported through umAuthListener.
        UMShareAPI.get(mActivity).deleteOauth(mActivity, type, umAuthListener)
    }

    /**
     * 设置微信分享
     * @param appKey String 微信分享 appid
     * @param secretKey String 微信分享 AppSecret
     */
    fun setWeixin(appKey: String, secretKey: String) {
        // If either value is empty, the WeChat platform is left unconfigured rather than set with
        // partial credentials.
        if (StringUtils.isNotEmpty(appKey) && StringUtils.isNotEmpty(secretKey)) {
            PlatformConfig.setWeixin(appKey, secretKey)
        }
    }

    /**
     * 设置微信使用FileProvider
     * @param strFileProvider String 微信使用FileProvider 在AndroidManifest中定义了Provider，这里传入对应的android:authorities属性"包名.FileProvider"。
     */
    fun setPartyFileProvider(strFileProvider : String){
        // Must match the authorities of the provider declared in the manifest, or WeChat cannot
        // read shared files.
        PlatformConfig.setWXFileProvider(strFileProvider)
    }

    /**
     * 微信是否安装
     * @param mActivity Activity
     * @param type SHARE_MEDIA 授权平台
     * @return Boolean 是否已安装
     */
    fun isInstall(mActivity: Activity,type: SHARE_MEDIA):Boolean{
        return  UMShareAPI.get(mActivity).isInstall(mActivity, type)
    }
}
