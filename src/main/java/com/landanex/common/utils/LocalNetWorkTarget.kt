/*
 * A Glide target that sets each loaded bitmap as the view's background, wrapped in a
 * BitmapDrawable, and puts the placeholder back when Glide clears the load.
 */
package com.landanex.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Sets the loaded picture as a view's background.
 */
class LocalNetWorkTarget(private val context: Context, private val view: View) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        view.background = BitmapDrawable(context.resources, resource)
    }

    /**
     * Glide calls this once the bitmap may be reused, so the view must stop drawing it.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        view.background = placeholder
    }
}
