/*
 * Parses strings passed in from a web page: a JSON array into a list of audio info beans, and text
 * into an Int. Empty or bad input gives null or a default instead of an exception.
 */
package com.landanex.device.massager.util

import android.text.TextUtils
import com.landanex.audio.data.AudioInfoBean
import com.landanex.common.utils.GsonUtils
import com.landanex.device.massager.bean.DeviceVolumeInfoBean

object H5ParameterEncodedUtil {

    fun encodePlayListData(data: String): ArrayList<AudioInfoBean>? {
        if(!TextUtils.isEmpty(data)){
            try {
                // Malformed JSON is swallowed, and the result is null, the same as for empty
                // input.
                return GsonUtils.fromJson(data, GsonUtils.getListType(AudioInfoBean::class.java))
            }catch (e:Exception){

            }
        }
        return null
    }

    fun encodeVoiceVibrate(data:String): DeviceVolumeInfoBean?{
        TODO("Not yet implemented")
    }

    fun stringToInt(content:String,defaultValue:Int?=null): Int? {
        if(!TextUtils.isEmpty(content)) {
            try {
                // "12" gives 12. "12a", or a value outside the Int range, falls through to
                // defaultValue.
                return content.toInt()
            } catch (e: Exception) {

            }
        }
        return defaultValue
    }


}
