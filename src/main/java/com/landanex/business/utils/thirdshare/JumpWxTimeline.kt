/*
 * Shares a web page to the WeChat timeline: waits on a Glide FutureTarget for the thumbnail, then
 * passes it with the page fields to WechatBaseUtils.shareWeb under WX_TIMELINE and returns that
 * result.
 */
package com.landanex.business.utils.thirdshare

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.landanex.business.utils.wechat.WechatBaseUtils
import com.landanex.common.R
import com.landanex.common.base.appContext
import com.landanex.common.bean.ThirdPlatformShareBean

class JumpWxTimeline:JumpInterface {

    private val jumpId = ThirdPlatformShareUtils.WX_TIMELINE

    override fun getJumpId(): Int{
        return jumpId
    }

    override fun jump(thirdShareBean: ThirdPlatformShareBean):Boolean {
        // Falls back to the bundled logo when the share content has no image
        val target: FutureTarget<Bitmap> = if (thirdShareBean.content!!.imgUrl != null) {
            Glide.with(appContext).asBitmap().load(thirdShareBean.content!!.imgUrl).submit()
        } else {
            Glide.with(appContext).asBitmap().load(R.drawable.share_logo).submit()
        }
        try {
            // Glide's get waits for the load, so jump has to be called off the main thread.
            val bmp: Bitmap = target.get()
            return WechatBaseUtils.getInstance(appContext).shareWeb(jumpId,thirdShareBean.content!!.webpageUrl,thirdShareBean.content!!.title,thirdShareBean.content!!.description,bmp)
        } finally {
            // Runs even when get or shareWeb throws, so the request and its bitmap are always
            // handed back to Glide.
            Glide.with(appContext).clear(target)
        }

    }

}
