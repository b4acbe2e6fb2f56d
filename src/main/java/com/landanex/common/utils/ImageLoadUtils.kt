/*
 * Wraps Glide image loading for ImageViews by building RequestOptions with placeholder, error and
 * fallback drawables and transforms, then choosing a load path from the form of the source. The
 * loadImage overloads send strings starting with "http" straight to Glide, send all-digit strings
 * to the resource-id overload, and load anything else as a path, with a set drawable shown for
 * empty sources. Other helpers preload or download into Glide's cache, clear caches, feed bitmaps
 * into GaussianBlurTarget and LocalNetWorkTarget, and capture the activity window as a bitmap.
 * IMG_DEFAULT and IMG_HEAD are mutable and read at each call, so changing them affects only later
 * requests.
 */
package com.landanex.common.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.Display
import android.view.View
import android.widget.ImageView

import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Priority
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.orhanobut.logger.Logger
import com.landanex.common.R

import java.io.File
import java.util.regex.Matcher
import java.util.regex.Pattern

object ImageLoadUtils {
    private val TAG = ImageLoadUtils::class.java.simpleName
    /**
     * Used with matches(), so the whole string must be digits: "2131230850" matches, while "12a"
     * and "a.png" do not; callers run it only after their emptiness check.
     */
    val  pattern: Pattern = Pattern.compile("[0-9]*")

    var IMG_DEFAULT: Int = R.mipmap.default_pic
    var IMG_HEAD: Int = R.mipmap.default_portrait

    /**
     * [初始化头像]
     */
    private fun initGlideCircleOptions(
        placeholder: Int = 0,
        error:  Int = 0
    ): RequestOptions {
        // A value of 0 means "use IMG_HEAD", and fallback takes the error value rather than the
        // placeholder; the chain's result is discarded, which relies on Glide's RequestOptions
        // setters changing the instance they are called on.
        val options = RequestOptions()
        options.placeholder(if (placeholder == 0) IMG_HEAD else placeholder)//占位符
            .error(if (error == 0) IMG_HEAD else error)//出错占位符
            .fallback(if (error == 0) IMG_HEAD else error)
            .apply(RequestOptions.circleCropTransform())
        return options
    }
    /**
     * [通用请求配置]
     */
    @SuppressLint("CheckResult")
    fun initCommonRequestOption(): RequestOptions {
        // Error shows the launcher icon, and AUTOMATIC lets Glide pick which data and resources to
        // keep on disk.
        var requestOptions = RequestOptions()
            .error(R.mipmap.ic_launcher)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .skipMemoryCache(false)//不跳过内存缓存
            .priority(Priority.NORMAL)
        return requestOptions
    }

    fun initGlideOptions(placeholder: Int = 0,
                         error: Int = 0): RequestOptions {
        val options = RequestOptions()
        // Same 0-means-default rule as the circle options, with IMG_DEFAULT and no crop transform.
        options.placeholder(if (placeholder == 0) IMG_DEFAULT else placeholder)//占位符
            .error(if (error == 0) IMG_DEFAULT else error)//出错占位符
            .fallback(if (error == 0) IMG_DEFAULT else error)
        return options
    }

    fun loadCircleImage(
        mContext: Context,
        mImageView: ImageView,
        url: Any?
    ) {
        // Goes through the routing overload, so a digit-string source skips these circle options
        // (see its numeric branch).
        val glideOptions =
            initGlideCircleOptions()
                    .priority(Priority.HIGH)
        loadImage(mContext, mImageView, url, glideOptions)
    }

    fun loadCircleImage(mContext: Context, mImageView: ImageView, url: Any?, placeholder: Int, error: Int) {
        val glideOptions =
            initGlideCircleOptions(placeholder, error) .priority(Priority.HIGH)
        loadImage(mContext, mImageView, url, glideOptions)
    }

    fun loadCircleImage(mContext: Context,
                        mImageView: ImageView, url: Any?, options: RequestOptions) {
        loadImage(mContext, mImageView, url, options)
    }

    fun loadCoverImage(mContext: Context, mImageView: ImageView, url: Any?
    ) {
        // Glide's frame option takes microseconds, so 1000000 picks the frame one second into a
        // video source before centre-cropping.
        val glideOptions = initGlideOptions()
            .frame(1000000)
            .centerCrop()
        Glide.with(mContext)
            .load(url)
            .apply(glideOptions as RequestOptions)
            .into(mImageView)
    }

//    图片加载高斯模糊
    fun loadGaussianBlurImage(mContext: Context, mImageView: ImageView, url: Any?,
                              sampling:Int=5,radius:Int=10){
        // Unlike most loaders here there is no emptiness check; the decoded bitmap is handed to
        // the target with sampling 5 and radius 10 unless given.
        Glide.with(mContext)
            .asBitmap()
            .load(url)
            .into(GaussianBlurTarget(sampling,radius,mImageView))
    }


    fun loadGifImage(mContext: Context, mImageView: ImageView, url: Any?
    ) {
        val glideOptions = initGlideOptions()
        // An empty source never starts a request; the view gets IMG_DEFAULT directly.
        if (ObjectUtils.isNotEmpty(url)) {
            Glide.with(mContext)
                .load(url)
                .apply(glideOptions as RequestOptions)
                .addListener(GifImageListener())
                .into(mImageView)
        } else {
            mImageView.setImageResource(IMG_DEFAULT)
        }
    }
    /**
     * [加载Gif]
     * @param context
     * @param imageView
     * @param url
     * @param imgCorner  圆角大小
     */
    fun loadGifImageNew(
        context: Context,
        imageView: ImageView,
        url: String?,
        imgCorner: Int = 0
    ) {
        val requestOptions: RequestOptions = RequestOptions()
            .placeholder(IMG_DEFAULT)
            .error(IMG_DEFAULT)
            .fallback(IMG_DEFAULT)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(RoundedCorners(imgCorner))
        if (ObjectUtils.isNotEmpty(url)) { //当url结尾是.gif时直接加载
            // Only the exact suffixes ".gif" and ".GIF" load directly, so "a.Gif" takes the
            // routing overload; both paths apply requestOptions except for digit strings.
            if (url.toString().endsWith(".gif") || url.toString().endsWith(".GIF")) {
                Glide.with(context)
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView)
            } else {
                loadImage(context, imageView, url, requestOptions)
            }
        } else {
            imageView.setImageResource(IMG_DEFAULT)
        }
    }

    /**
     * 常规的加载图片  url可以是http也可以是本地图
     */
    fun loadImage(
        mContext: Context,
        mImageView: ImageView,
        url: Any?
    ) {
        // A null url becomes "" here and so shows IMG_DEFAULT, not a Glide fallback.
        val urlStr=url?.toString() ?: ""
        if (ObjectUtils.isNotEmpty(urlStr)) {
            val isNum: Matcher = pattern.matcher(urlStr)
            if (urlStr.startsWith("http") || urlStr.startsWith("https")) {
                // The original url object is passed rather than urlStr, so a File or Uri keeps its
                // type for Glide.
                Glide.with(mContext).load(url).into(mImageView)
            } else if (isNum.matches()) { //当url为整数的时候，说明是本地资源文件
                loadImage(mContext, urlStr.toInt(), mImageView)
            } else { //其他情况按文件路径加载
                Glide.with(mContext).load(url).into(mImageView)
            }
        } else {
            mImageView.setImageResource(IMG_DEFAULT)
        }
    }

    fun loadImageSize(
        mContext: Context, mImageView: ImageView, url: Any?, width: Int, height: Int
    ) {
        // override fixes the decoded size in pixels, and it is layered on the circle-crop head
        // options.
        val glideOptions =
            initGlideCircleOptions()
                .override(width, height)
                    .priority(Priority.HIGH)
        loadImage(mContext, mImageView, url, glideOptions)
    }

    fun loadImageSizeKipMemoryCache(mContext: Context, mImageView: ImageView,
              url: Any?
    ) {
        // The result is neither read from nor written to the memory cache, while the disk cache is
        // still used.
        val glideOptions =
            initGlideCircleOptions().skipMemoryCache(true)
        loadImage(mContext, mImageView, url, glideOptions)
    }

    /**
     *  加载本地资源文件
     */
    fun loadImage(mContext: Context, resId: Int, mImageView: ImageView) {
        // asBitmap decodes a single bitmap, so an animated resource shows one frame.
        Glide.with(mContext).asBitmap().load(resId)
            .apply(initGlideOptions())
            .into(mImageView)
    }

    /**
     * [支持占位符及加载失败的占位符的图片加载]
     * @param mContext
     * @param mImageView
     * @param url
     * @param placeholder
     * @param error
     */
    fun loadImage(
        mContext: Context, mImageView: ImageView, url: Any?, placeholder: Int, error: Int
    ) {
       // Only a boxed Int goes to the resource path here; a digit string goes to Glide as-is, and
       // an empty source shows the error drawable, not the placeholder.
       if (ObjectUtils.isNotEmpty(url)) {
            if (url is Int) {
                loadImage(mContext, url.toInt(), mImageView)
            } else {
                Glide.with(mContext).load(url)
                    .apply(initGlideOptions(placeholder, error))
                    .into(mImageView)
            }
        } else {
            mImageView.setImageResource(error)
        }
    }

    fun loadImage(
        mContext: Context, mImageView: ImageView, url: Any?, defError: Int
    ) {
        val resId = defError
        // A null url becomes the text "null", not empty, so it reaches the last branch, where
        // Glide shows the fallback, which is defError.
        val urlStr=url.toString()
        if (ObjectUtils.isNotEmpty(urlStr)) {
            val isNum: Matcher = pattern.matcher(urlStr)
            if (urlStr.startsWith("http") || urlStr.startsWith("https")) {
                Glide.with(mContext)
                        .load(url)
                        .apply(initGlideOptions(resId,resId))
                        .into(mImageView)
            } else if (isNum.matches()) { //当url为整数的时候，说明是本地资源文件
                loadImage(mContext, urlStr.toInt(), mImageView)
            }else {
                Glide.with(mContext).load(url)
                        .apply(initGlideOptions(resId,resId))
                        .into(mImageView)
            }

        } else {
            mImageView.setImageResource(resId)
        }
    }

    fun loadImage(
        mContext: Context, mImageView: ImageView, url: Any?,
        requestOptions: RequestOptions
    ) {
        // As above, null becomes "null" and is passed to Glide, which shows the fallback set in
        // requestOptions.
        val urlStr=url.toString()
        if (ObjectUtils.isNotEmpty(urlStr)) {
            val isNum: Matcher = pattern.matcher(urlStr)
            if (urlStr.startsWith("http") || urlStr.startsWith("https")) {
                Glide.with(mContext)
                    .load(url)
                    .apply(requestOptions)
                    .into(mImageView)
            } else if (isNum.matches()) { //当url为整数的时候，说明是本地资源文件
                // The resource overload applies initGlideOptions() instead of requestOptions, so
                // crop, priority and cache settings passed in do not reach digit-string sources.
                loadImage(mContext, urlStr.toInt(), mImageView)
            } else { //其他情况按文件路径加载
                Glide.with(mContext)
                    .load(url)
                    .apply(requestOptions)
                    .into(mImageView)
            }
        } else {
            // Shows the error resource id stored in requestOptions, e.g. IMG_HEAD for circle
            // options built with defaults.
            mImageView.setImageResource(requestOptions.getErrorId())
        }
    }
    /**
     * @param mContext
     * @param view
     * @param url
     */
    fun localNetWorkView(
        mContext: Context, view: View, url: Any?
    ) {
         // An empty source leaves the view unchanged; otherwise the decoded bitmap goes to a
         // target built around any View, not only an ImageView.
         if (ObjectUtils.isNotEmpty(url)) {
            Glide.with(mContext)
                .asBitmap()
                .load(url)
                .into(LocalNetWorkTarget(mContext, view))
        }
    }



    /**
     * Sets a download listener for images
     *
     * @param url
     * @param requestListener
     */
    fun downloadImage( mContext: Context,
        url: Any?,
        requestListener: RequestListener<File>
    ) {
         // asFile with preload fetches into the cache without a view target, reporting the File or
         // failure to requestListener; for an empty source no request starts and the listener is
         // never called.
         if (ObjectUtils.isNotEmpty(url)
        ) {
            Glide.with(mContext)
                .asFile().load(url)
                .listener(requestListener)
                .preload()
        }
    }

    fun preloadImage(mContext: Context, url: Any?) {
        // No emptiness check; this only warms Glide's caches for a later load.
        Glide.with(mContext).load(url).preload()
    }

    fun clearDiskCache(mContext: Context) {
        // Glide requires clearDiskCache off the main thread, hence the new thread; failures are
        // only logged.
        Thread(Runnable {
            try {
                Glide.get(mContext).clearDiskCache()
            } catch (e: Exception) {
                Logger.e(TAG, e, "clearDiskCache")
            }
        }).start()
    }

    fun clearMemoryCache(mContext: Context) {
        try {
            // Glide requires clearMemory on the main thread; a call from elsewhere raises an
            // exception that is logged here instead of propagating.
            Glide.get(mContext).clearMemory()
        } catch (e: Exception) {
            Logger.e(TAG, e, "clearMemoryCache")

        }
    }

    fun onLowMemory(mContext: Context) {
        try {
            // Forwards the system low-memory signal so Glide can trim its caches; errors are
            // logged.
            Glide.get(mContext).onLowMemory()
        } catch (e: Exception) {
            Logger.e(TAG, e, "onLowMemory")

        }
    }

    /**
     * 屏幕截屏
     * @param activity
     * @return
     */
    fun shotActivity(activity: Activity, padding: List<Float>?): Bitmap? {
        // Captures the decor view's drawing cache, sized by the default display.
        val view = activity.window.decorView
        view.buildDrawingCache()
        val wm = activity.windowManager
        val display: Display = wm.getDefaultDisplay()
        val width = display.width
        val height = display.height
        view.setDrawingCacheEnabled(true)
        val bitmap: Bitmap
        // Padding is in dp, ordered top, left, bottom, right: with [10, 0, 20, 0] at density 2 the
        // crop starts 20px down and is 60px shorter than the display. Any other list size, or
        // null, keeps the full screen.
        if (padding != null && padding.size == 4) {
            bitmap = Bitmap.createBitmap(
                view.getDrawingCache()!!,
                SizeUtils.dp2px(padding.get(1)),
                SizeUtils.dp2px(padding.get(0)),
                width - SizeUtils.dp2px(padding.get(3) + padding.get(1)),
                height - SizeUtils.dp2px(padding.get(0) + padding.get(2))
            )
        } else {
            bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, 0, width, height)
        }
        // Releases the view's drawing cache once the bitmap has been cut from it.
        view.destroyDrawingCache()
        return bitmap
    }

}
