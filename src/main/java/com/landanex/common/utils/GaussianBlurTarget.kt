/*
 * Shows a Glide-loaded bitmap blurred in its ImageView. The picture is scaled down first, then
 * blurred with three horizontal and vertical box passes, which come close to a Gaussian blur. All
 * the work is done on a pixel array that is changed in place. Failure and clearing just show the
 * drawable Glide passes in.
 */
package com.landanex.common.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Shows the loaded picture blurred: scaled down by sampling, then box-blurred (three passes) with
 * the given radius.
 */
class GaussianBlurTarget(
    private val sampling: Int,
    private val radius: Int,
    imageView: ImageView,
) : CustomViewTarget<ImageView, Bitmap>(imageView) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // A sampling below 1 is treated as 1, so the division below is never by zero.
        val s = sampling.coerceAtLeast(1)
        // For example, 1080x720 with sampling 4 gives 270x180; each side stays at least 1 pixel.
        val small = Bitmap.createScaledBitmap(resource, (resource.width / s).coerceAtLeast(1), (resource.height / s).coerceAtLeast(1), true)
        // A new bitmap is shown; the resource itself is left unchanged.
        view.setImageBitmap(blur(small, radius))
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        view.setImageDrawable(errorDrawable)
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        view.setImageDrawable(placeholder)
    }

    private fun blur(src: Bitmap, r: Int): Bitmap {
        val w = src.width
        val h = src.height
        val pixels = IntArray(w * h)
        src.getPixels(pixels, 0, w, 0, 0, w, h)
        // Three box passes in each direction come close to a Gaussian blur.
        repeat(3) {
            boxPass(pixels, w, h, r, true)
            boxPass(pixels, w, h, r, false)
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
    }

    /** One horizontal (or vertical) running-average pass over each colour channel. */
    private fun boxPass(p: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
        // With a radius of 0 or below the pixels stay as they are.
        if (r <= 0) return
        val lines = if (horizontal) h else w
        val len = if (horizontal) w else h
        val out = IntArray(len)
        for (line in 0 until lines) {
            fun at(i: Int) = if (horizontal) line * w + i else i * w + line
            var a = 0; var rr = 0; var g = 0; var b = 0
            // The first window is clamped at the edge, so the edge pixel is counted several times;
            // with r = 2 it is counted three times.
            for (i in -r..r) {
                val c = p[at(i.coerceIn(0, len - 1))]
                a += c ushr 24; rr += c shr 16 and 0xFF; g += c shr 8 and 0xFF; b += c and 0xFF
            }
            // The window always holds 2r + 1 samples, for example 5 when r = 2.
            val n = 2 * r + 1
            for (i in 0 until len) {
                out[i] = (a / n shl 24) or (rr / n shl 16) or (g / n shl 8) or (b / n)
                // The window slides one step: the pixel at i + r + 1 comes in and the one at i - r
                // goes out, both clamped to the line.
                val add = p[at((i + r + 1).coerceAtMost(len - 1))]
                val sub = p[at((i - r).coerceAtLeast(0))]
                a += (add ushr 24) - (sub ushr 24)
                rr += (add shr 16 and 0xFF) - (sub shr 16 and 0xFF)
                g += (add shr 8 and 0xFF) - (sub shr 8 and 0xFF)
                b += (add and 0xFF) - (sub and 0xFF)
            }
            // The line is written back only after it is finished, so every average reads the
            // unblurred values.
            for (i in 0 until len) p[at(i)] = out[i]
        }
    }
}
