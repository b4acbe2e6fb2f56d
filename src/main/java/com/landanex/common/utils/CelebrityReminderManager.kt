/*
 * Shows queued reminder dialogs one at a time and loads the images and GIFs inside them. enqueue
 * adds a bean to a first-in-first-out queue and starts showReminderDialogPush only when no dialog
 * is up. Each dismissal clears the dialog's shared state and calls showReminderDialogPush again,
 * which takes the next bean or, on an empty queue, sets isShowing back to false. While a dialog is
 * built, its content view is kept in mDialogView and its play-animation GIFs in gifList, so
 * setViewPlayStatus can later switch the music controls and start or stop those GIFs. Taps are
 * reported through the bean's clickButtonCallback with 0 for close, CLICK_JUMP_CONTROL or
 * CLICK_PLAY_MUSIC.
 */
package com.landanex.common.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.landanex.common.R
import com.landanex.common.bean.DialogReminderBean
import com.landanex.common.getDp
import com.landanex.common.widget.dialog.SYDialog
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.Queue
import kotlinx.coroutines.suspendCancellableCoroutine

object CelebrityReminderManager {
    /**
     * Share of the full screen width that an image is scaled to when loadDrawableAndGetRatio gets
     * no ratio.
     */
    const val WIDTH_OF_SCREEN = 0.7f
    /**
     * Action codes passed first to a bean's clickButtonCallback; the close button and a dismissal
     * without a handled tap pass 0 instead.
     */
    val CLICK_JUMP_CONTROL = 1
    val CLICK_PLAY_MUSIC = 2
    /**
     * Last jump GIF loaded by loadGifJump, kept stopped until the jump image is tapped; the
     * dismiss listener does not clear it.
     */
    var jumpGif: GifDrawable? = null
    /**
     * Beans waiting to be shown, taken in the order they were enqueued.
     */
    private val queue: Queue<DialogReminderBean> = LinkedList()
    /**
     * True from the moment a bean is taken until a dismissal finds the queue empty; enqueue checks
     * it so that a second dialog is not opened while one is up.
     */
    private var isShowing = false
    /**
     * Weak so this singleton does not keep a dismissed dialog's view alive; cleared and set to
     * null in the dismiss listener.
     */
    private var mDialogView: WeakReference<View>? = null
    /**
     * Play-animation GIFs of the current dialog, started and stopped together by setViewPlayStatus
     * and emptied on dismissal.
     */
    val gifList = mutableListOf<GifDrawable>()

    suspend fun loadDrawableAndGetRatio(
        context: Context,
        imageView: ImageView,
        model: Any?,
        ratio: Float?,
        placeholder: Drawable? = null
    ): Float {
        // Suspends until Glide reports a result and resumes with the scale it used: 1f on failure,
        // otherwise the given ratio or the computed one.
        return suspendCancellableCoroutine { continuation ->
            Glide.with(context)
                .asBitmap()
                .load(model ?: "")
                .placeholder(placeholder)
                .into(object : CustomTarget<Bitmap>() {
                    // On failure the view shows the error drawable at its current size, since the
                    // layout params are left as they were.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        CommonLogUtil.d("onLoadFailed")
                        imageView.setImageDrawable(errorDrawable)
                        continuation.resume(1f, null)
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        val width = resource.width
                        val height = resource.height
                        // Without a given ratio, scale the image to a fixed share of the screen width
                        val realRatio = if (ratio == null) {
                            // For example, a 1080 px wide screen gives a target of 756 px; a
                            // 540x300 bitmap then gets ratio 1.4 and is laid out at 756x420.
                            val targetWidth =
                                Resources.getSystem().displayMetrics.widthPixels * WIDTH_OF_SCREEN
                            targetWidth / width
                        } else {
                            ratio
                        }
                        CommonLogUtil.d("loadDrawableAndGetRatio width：$width，height：$height，ratio=$realRatio")
                        val layoutParams: android.view.ViewGroup.LayoutParams =
                            imageView.getLayoutParams()
                        // Both sides use the same ratio, so the bitmap keeps its aspect ratio,
                        // apart from truncation to whole pixels.
                        layoutParams.width = (width * realRatio).toInt()
                        layoutParams.height = (height * realRatio).toInt()
                        imageView.setLayoutParams(layoutParams)
                        imageView.setImageBitmap(resource)
                        continuation.resume(realRatio, null)
                    }

                    // Nothing is released here; the view keeps whatever was last set on it.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
    }

    /**
     * Only starts showing when idle; otherwise the bean waits until the current dialog's dismissal
     * pulls it from the queue.
     */
    fun enqueue(bean: DialogReminderBean) {
        queue.offer(bean)
        if (!isShowing) {
            showReminderDialogPush()
        }
    }

    fun loadGif(context: Context, imageView: ImageView, data: Any?) {
        Glide.with(context)
            .asGif()
            .load(data)
            .into(object : CustomTarget<GifDrawable>() {
                override fun onResourceReady(
                    resource: GifDrawable,
                    transition: Transition<in GifDrawable>?
                ) {
                    // Stopped and the view hidden right away, so the animation stays off until
                    // setViewPlayStatus(true) shows ivPlayAnimation1 and starts it.
                    resource.stop()
                    imageView.setImageDrawable(resource)
                    CommonLogUtil.d("ImageViewTarget")
                    // Registered so that setViewPlayStatus can start and stop it and the dismiss
                    // listener can drop it.
                    gifList.add(resource)
                    imageView.visibility = View.INVISIBLE
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    fun loadGifJump(context: Context, imageView: ImageView, data: Any?) {
        Glide.with(context)
            .asGif()
            .load(data)
            .into(object : CustomTarget<GifDrawable>() {
                override fun onResourceReady(
                    resource: GifDrawable,
                    transition: Transition<in GifDrawable>?
                ) {
                    resource.stop()
                    imageView.setImageDrawable(resource)
                    CommonLogUtil.d("ImageViewTarget")
                    // Replaces any earlier jump GIF; the jump click listener starts whichever one
                    // is stored here.
                    jumpGif = resource
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * Switches the current dialog between a playing look (play button and hint hidden, animation
     * shown and running) and a paused one (the reverse, with the GIFs stopped); the isRunning
     * checks skip GIFs already in the wanted state.
     */
    fun setViewPlayStatus(isPlay: Boolean) {
        // mDialogView is null after dismissal, so the view changes then do nothing, and gifList
        // has been emptied.
        val ivPlayBtn = mDialogView?.get()?.findViewById<View>(R.id.ivPlayBtn)
        val ivPlayAnimation1 = mDialogView?.get()?.findViewById<View>(R.id.ivPlayAnimation1)
        val musicHintTv = mDialogView?.get()?.findViewById<View>(R.id.musicHintTv)
        if (isPlay) {
            ivPlayBtn?.visibility = View.INVISIBLE
            ivPlayAnimation1?.visibility = View.VISIBLE
            musicHintTv?.visibility = View.INVISIBLE
            gifList.forEach {
                if (!it.isRunning) {
                    it.start()
                }
            }
        } else {
            ivPlayBtn?.setBackgroundResource(R.drawable.ic_music_play_celebrity_dialog)
            ivPlayBtn?.visibility = View.VISIBLE
            ivPlayAnimation1?.visibility = View.INVISIBLE
            musicHintTv?.visibility = View.VISIBLE
            gifList.forEach {
                if (it.isRunning) {
                    it.stop()
                }
            }
        }
    }

    /**
     * Shows the next queued bean, or marks the manager idle when none is left; because the dismiss
     * listener calls this again, queued beans appear one after another.
     */
    fun showReminderDialogPush() {
        CommonLogUtil.d("showReminderDialogPush")
        if (queue.isEmpty()) {
            isShowing = false
            return
        }
        isShowing = true
        val bean = queue.poll()
        var handled = false
        // The dialog is attached to whichever activity is current at the moment this bean is
        // taken, not when it was enqueued.
        val activity = ActivityUtils.getInstance().currentActivity()

        val builder = SYDialog.Builder(activity)
        builder.setDialogView(R.layout.dialog_celebrity_reminder)
            .setAnimStyle(R.style.picker_view_slide_anim)
            .setGravity(Gravity.CENTER)
            .setWindowBackgroundP(0.3f)
            .setCancelable(false)
            .setCancelableOutSide(false)
            .setOnDismissListener { dialog ->
                dialog.dismiss()
                // handled is set only by the close and jump taps, so any other dismissal still
                // reports 0 to the callback.
                if (!handled) {
                    bean.clickButtonCallback?.invoke(0, bean)
                }
                // Resets shared state before the next dialog is built, so later setViewPlayStatus
                // calls no longer reach this dialog's views or GIFs.
                gifList.clear()
                mDialogView?.clear()
                mDialogView = null
                showReminderDialogPush()
            }
            .setBuildChildListener { dialog, view, layoutRes ->
                if (view == null) {
                    return@setBuildChildListener
                }
                // Kept for setViewPlayStatus, which looks up the music views through it after the
                // dialog is built.
                mDialogView = WeakReference(view)
                val ivBg: ImageView = view.findViewById(R.id.ivBg)
                val ivJump: ImageView = view.findViewById(R.id.ivJump)
                val ivPlayAnimation1: ImageView = view.findViewById(R.id.ivPlayAnimation1)
                ImageLoadUtils.loadImage(activity, ivBg, bean.dialogResUrl)

                // With a dynamic URL the jump image is a stopped GIF that plays when tapped;
                // otherwise a still image is loaded.
                if (!TextUtils.isEmpty(bean.dialogJumpDynamicPicUrl)) {
                    loadGifJump(activity, ivJump, bean.dialogJumpDynamicPicUrl)
                } else {
                    ImageLoadUtils.loadImage(activity, ivJump, bean.dialogJumpPicUrl)
                }
                view.findViewById<TextView>(R.id.musicHintTv).text = bean.dialogTitle ?: ""
                loadGif(activity, ivPlayAnimation1, "file:///android_asset/celebrity_voice_animation.gif")

                // Rounds the background's corners with a 20 dp radius; clipToOutline makes that
                // outline clip the drawing.
                ivBg.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setRoundRect(
                            0, 0, view.width, view.height,
                            getDp(20f).toFloat()
                        )
                    }
                }
                ivBg.clipToOutline = true
                if (bean.showCloseBtn) {
                    view.findViewById<View>(R.id.ivClose)?.visibility = View.VISIBLE
                }
                // The listener is set even when the button stays hidden; handled is set before
                // dismiss so the dismiss listener does not send its own 0, and the 0 comes from
                // here instead.
                view.findViewById<View>(R.id.ivClose)?.setOnClickListener { v ->
                    handled = true
                    dialog?.dismiss()
                    bean.clickButtonCallback?.invoke(0, bean)
                }


                ivJump.setOnClickListener { _ ->
                    if (!TextUtils.isEmpty(bean.dialogJumpDynamicPicUrl)) {
                        // Plays the jump GIF and waits 1000 ms before dismissing and reporting
                        // CLICK_JUMP_CONTROL, so the animation is seen first.
                        jumpGif?.start()
                        ThreadUtils.runOnUiThreadDelayed({
                            handled = true
                            dialog?.dismiss()
                            bean.clickButtonCallback?.invoke(CLICK_JUMP_CONTROL, bean)
                        },1000)
                    } else {
                        handled = true
                        dialog?.dismiss()
                        bean.clickButtonCallback?.invoke(CLICK_JUMP_CONTROL, bean)
                    }


                }

                // Without an audio URL all music views are hidden and no play listener is set.
                if (TextUtils.isEmpty(bean.dialogRadioUrl)) {
                    CommonLogUtil.d("dialogRadioUrl Empty")
                    view.findViewById<View>(R.id.ivMusicBg)?.visibility = View.INVISIBLE
                    view.findViewById<View>(R.id.ivPlayBtn)?.visibility = View.INVISIBLE
                    view.findViewById<View>(R.id.ivPlayAnimation1)?.visibility = View.INVISIBLE
                    view.findViewById<View>(R.id.musicHintTv)?.visibility = View.INVISIBLE
                } else {
                    // The tap only reports CLICK_PLAY_MUSIC; nothing in this object starts
                    // playback or changes the play views on that tap.
                    view.findViewById<View>(R.id.ivMusicBg)?.setOnClickListener { v ->
                        CommonLogUtil.d("ivPlayBtn Click")
                        bean?.clickButtonCallback?.invoke(CLICK_PLAY_MUSIC, bean)
                    }
                }
            }
        builder.show()
    }

}
