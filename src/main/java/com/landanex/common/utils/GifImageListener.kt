/*
 * A Glide RequestListener that sets any GIF result to loop for ever and logs a failed load with
 * its model and message.
 */
package com.landanex.common.utils

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Lets a loaded GIF loop for ever; a failed load is logged.
 */
class GifImageListener : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        CommonLogUtil.e("GifImageListener", "load failed: $model ${e?.message}")
        // Returning false lets Glide go on and handle the failure itself, for example by showing
        // the error drawable.
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        (resource as? GifDrawable)?.setLoopCount(GifDrawable.LOOP_FOREVER)
        // False lets the target still receive and display the resource.
        return false
    }
}
