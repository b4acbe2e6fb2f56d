package com.landanex.business.utils

import android.net.Uri
import com.landanex.common.bean.QrCodeInfoBean
import java.util.Locale

/**
 * Reads a device's QR code: a link to the maker's H5 host (`https://app.vendor.example/...`) whose
 * query names the device. `mac` with `deviceType` is the S7 watch's pairing code (to the watch
 * pairing page); `bluetoothName` is any other device, searched for by that Bluetooth name.
 */
object QrCodeUtils {

    interface IQrCodeListener {
        fun gotoH5Pairing(blueToothName: String)
        fun gotoS7Pairing(bean: QrCodeInfoBean)
    }

    private const val SKG_HOST = "vendor.example"

    private var mIQrCodeListener: IQrCodeListener? = null

    fun setIQrCodeListener(listener: IQrCodeListener?) {
        mIQrCodeListener = listener
    }

    /** An http(s) link on the maker's host (or one of its sub-hosts). */
    fun isSkgUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val uri = Uri.parse(url.trim())
        val host = uri.host?.lowercase(Locale.ROOT) ?: return false
        return (uri.scheme == "https" || uri.scheme == "http") && (host == SKG_HOST || host.endsWith(".$SKG_HOST"))
    }

    /** Hands the device the code names to the listener; false when the code names none. */
    fun qrCodeAnalysis(url: String?): Boolean {
        if (!isSkgUrl(url)) return false
        val uri = Uri.parse(url!!.trim())
        val mac = uri.getQueryParameter("mac")
        val deviceType = uri.getQueryParameter("deviceType")
        if (!mac.isNullOrBlank() && !deviceType.isNullOrBlank()) {
            mIQrCodeListener?.gotoS7Pairing(QrCodeInfoBean(mac.uppercase(Locale.ROOT), deviceType))
            return true
        }
        val bluetoothName = uri.getQueryParameter("bluetoothName")
        if (!bluetoothName.isNullOrBlank()) {
            mIQrCodeListener?.gotoH5Pairing(bluetoothName)
            return true
        }
        return false
    }
}
