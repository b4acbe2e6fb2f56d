/*
 * Shows a device picture with SVGA animation overlays that can be switched on for each massage
 * function. setSvgData stores the function-to-animation list and the device class. initSvgView
 * then builds one hidden SVGAImageView per function type inside the overlay frame, keyed in map by
 * deviceFunctionType, and showFunctionEffect and showDeviceScanEffect later toggle those views by
 * key. Online, the overlays come from the supplied list; offline, they come from bundled asset
 * lists chosen by device class, and the network callbacks rebuild them when connectivity changes.
 * setBackgroundPic loads the base picture independently of the overlays.
 */
package com.landanex.device.massager.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.NetworkUtils
import com.king.bluetooth.fastble.utils.BleLog
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.device.R
import com.landanex.device.massager.enums.FunctionType
import com.landanex.device.module.conversiondata.business.device.bean.DeviceControlModePicRelateBean
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

class DeviceControlAnimationView : LinearLayout, NetworkUtils.OnNetworkStatusChangedListener {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    )

    private var ivBasemap: ImageView? = null
    private var flSvg: FrameLayout? = null

    /**
     * Last list accepted by setSvgData; while it is empty, initSvgView builds no overlays, even
     * offline.
     */
    private var svgAnimationList = listOf<DeviceControlModePicRelateBean>()

    /**
     * One overlay view per function type; a repeated type keeps only the last view in the map,
     * although every view is added to the frame.
     */
    private val map: MutableMap<String, SVGAImageView> = mutableMapOf()

    private val showFunctionMap = ConcurrentHashMap<String, Boolean>()

    /**
     * Runs before the later property initializers (deviceClass, shoulderEffectList,
     * waistEffectList), so initView must not reach initSvgView.
     */
    init {
        initView()
    }

    private fun initSvgView() {
        // Previous overlays are stopped and removed first, so a rebuild never stacks old views
        // under new ones.
        cleanSvgData()
        if (CollectionUtils.isNotEmpty(svgAnimationList)) {
            // Online, each supplied bean becomes a view whose tag is that bean, which
            // showFunctionEffect reads back.
            if(NetworkUtils.isConnected()){
                svgAnimationList.forEach {
                    val mSvgImageView = SVGAImageView(context)
                    mSvgImageView.visibility = View.GONE
                    mSvgImageView.tag = it
                    flSvg?.addView(mSvgImageView)
                    map[it.deviceFunctionType] = mSvgImageView
                }
            }else{
                // Offline: fall back to the bundled effects for the device class
                val effectList = if (deviceClass.indexOf("腰部")!=-1){
                    waistEffectList
                }else{
                    shoulderEffectList
                }
                effectList.forEach {
                    val mSvgImageView = SVGAImageView(context)
                    mSvgImageView.visibility = View.GONE
                    mSvgImageView.tag = it
                    flSvg?.addView(mSvgImageView)
                    map[it.deviceFunctionType] = mSvgImageView
                }
            }
        }
    }

    private fun initView() {
        // The shared parser is initialised with this context before any decode in
        // showFunctionEffect.
        SVGAParser.shareParser().init(context)
        val view = LayoutInflater.from(context).inflate(R.layout.view_device_control_animat, null)
        ivBasemap = view.findViewById(R.id.iv_basemap)
        flSvg = view.findViewById(R.id.fl_svg)

        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Public so a host can drop all overlays; they come back only on the next initSvgView, i.e. a
     * connectivity change or a different list in setSvgData.
     */
    fun cleanSvgData(){
        map.values.forEach {
            it.stopAnimation(true)
        }
        map.clear()
        flSvg?.removeAllViews()
    }

    /**
     * Both connectivity changes rebuild from scratch, which leaves every new overlay hidden, so
     * the caller must show visible effects again.
     */
    override fun onConnected(type: NetworkUtils.NetworkType?) {
        initSvgView()
    }

    override fun onDisconnected() {
        initSvgView()
    }

    fun setBackgroundPic(picUrl: String) {
        // ivBasemap is set in initView from the inflated layout; the !! assumes iv_basemap exists
        // there.
        ImageLoadUtils.loadImage(context, ivBasemap!!, picUrl)
    }

    /**
     * Initialised to empty after the init block; it only matters for the offline branch of
     * initSvgView.
     */
    private var deviceClass: String = ""
    fun setSvgData(svgList: List<DeviceControlModePicRelateBean>, deviceClass:String) {
        // A rebuild happens only when the new list differs per CollectionUtils.isEqualCollection;
        // for an equal list, the deviceClass argument is ignored and the existing views keep their
        // visibility.
        if (!CollectionUtils.isEqualCollection(svgAnimationList, svgList)) {
            BleLog.e("动效图初始化:"+GsonUtils.toJson(svgList)+"，deviceClass:"+deviceClass)
            this.deviceClass = deviceClass
            svgAnimationList = svgList
            initSvgView()
        }
    }

    /**
     * 显示/隐藏 设备扫描图
     */
    fun showDeviceScanEffect(show: Boolean) {
        // Only changes visibility; unlike showFunctionEffect, it neither decodes nor starts an
        // animation.
        if (map.containsKey("设备扫描图")) {
            val view: View? = map["设备扫描图"] // 设备扫描图
            view?.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * 热敷 震动
     */
    fun showFunctionEffect(functionType: String, show: Boolean) {
        BleLog.e("设置动效：functionType:"+functionType+"，是否显示:"+show)
        // An unknown functionType is ignored, since no view is mapped to it.
        map[functionType]?.also {
            it.visibility = if (show) View.VISIBLE else View.GONE
            // Hiding sets GONE and returns without decoding anything.
            if(it.visibility != View.VISIBLE){
                return
            }
            // The tag is the bean stored by initSvgView, and defaultPic must be non-null.
            val result = it.tag as DeviceControlModePicRelateBean
            val parser = SVGAParser.shareParser()
            // A defaultPic starting with http is fetched as a URL; anything else is read as an
            // asset name such as shoulder_pulse.svga.
            if (result.defaultPic!!.startsWith("http") || result.defaultPic.startsWith("https")) {
                parser.decodeFromURL(
                    URL(result.defaultPic),
                    object : SVGAParser.ParseCompletion {
                        // On success, the view's item is replaced and playback starts. Every show
                        // decodes again, and onError leaves the view visible without a new item.
                        override fun onComplete(videoItem: SVGAVideoEntity) {
                            it.setVideoItem(videoItem)
                            it.setLoops(0)
                            it.startAnimation()
                        }

                        override fun onError() {
                        }
                    }
                )
            } else {
                parser.decodeFromAssets(result.defaultPic, object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        it.setVideoItem(videoItem)
                        it.setLoops(0)
                        it.startAnimation()
                    }

                    override fun onError() {
                    }
                })
            }
        }
    }


    /**
     * Offline fallbacks: both hot-compress keys map to the shoulder hot-compress asset, and the
     * pulse key maps to the shoulder pulse asset.
     */
    private val shoulderEffectList = arrayListOf(
            DeviceControlModePicRelateBean(defaultPic = "shoulder_hotcompress.svga", deviceFunctionType = FunctionType.FUNCTION_TYPE_HOTCOMPRESS.key),
            DeviceControlModePicRelateBean(defaultPic = "shoulder_hotcompress.svga", deviceFunctionType = FunctionType.FUNCTION_TYPE_HOT_COMPRESS_1.key),
            DeviceControlModePicRelateBean(defaultPic = "shoulder_pulse.svga", deviceFunctionType = FunctionType.FUNCTION_TYPE_PULSE.key)
    )

    /**
     * Uses the same keys as the shoulder list, with waist assets for hot compress and pulse;
     * HOT_COMPRESS_1 reuses the shoulder hot-compress asset.
     */
    private val waistEffectList = arrayListOf(
            DeviceControlModePicRelateBean(defaultPic = "waist_hotcompress.svga", deviceFunctionType = FunctionType.FUNCTION_TYPE_HOTCOMPRESS.key),
            DeviceControlModePicRelateBean(defaultPic = "shoulder_hotcompress.svga", deviceFunctionType = FunctionType.FUNCTION_TYPE_HOT_COMPRESS_1.key),
            DeviceControlModePicRelateBean(defaultPic = "waist_pulse.svga", deviceFunctionType = FunctionType.FUNCTION_TYPE_PULSE.key)
    )
}
