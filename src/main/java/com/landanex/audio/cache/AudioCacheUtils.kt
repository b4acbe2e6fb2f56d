/*
 * Adapts AudioInfoBean entries to the shared download cache under the music cache path. Each
 * method copies the audio id, URL and size into a DownloadCacheBean, then hands it to
 * DownloadCacheUtils to delete, download or look up a cached file. The class is a lazily created
 * singleton reached through instance(), so every caller shares the same cache path.
 */
package com.landanex.audio.cache

import android.content.Context
import com.landanex.audio.data.AudioInfoBean
import com.landanex.common.bean.DownloadCacheBean
import com.landanex.common.constants.Constants
import com.landanex.common.utils.DownloadCacheUtils
import com.landanex.common.utils.ObjectUtils

class AudioCacheUtils {


    private val cachePath = Constants.CachePathExtra.MUSIC_CACHE_PATH


    companion object {

        @Volatile
        private var cacheUtils: AudioCacheUtils?=null

        fun instance(): AudioCacheUtils {
            if (cacheUtils == null) {
                synchronized(AudioCacheUtils::class.java) {
                    if (cacheUtils == null) {
                        cacheUtils= AudioCacheUtils()
                    }
                }
            }
            return cacheUtils!!
        }
    }

    private var mContext:Context?=null


    fun deleteCache(audioInfoBean: AudioInfoBean){
        // The cache entry is identified by the same id, URL and size triple that
        // downloadSingleMusic and hasCache build, so all three operations address the same cached
        // file.
        val downloadCacheBean=DownloadCacheBean(audioInfoBean.audioId, audioInfoBean.audioUrl, audioInfoBean.audioSize)
        DownloadCacheUtils.deleteCache(downloadCacheBean)
    }

    fun downloadSingleMusic(audioInfoBean: AudioInfoBean){

        val cacheDataList: MutableList<DownloadCacheBean> = mutableListOf()

        cacheDataList.add(DownloadCacheBean(audioInfoBean.audioId, audioInfoBean.audioUrl, audioInfoBean.audioSize))

        // The list holds just this one track, and its cached file gets the ".aud" suffix.
        DownloadCacheUtils.initCacheData(cachePath, cacheDataList, ".aud")

        DownloadCacheUtils.setDownloadCacheListener(object :
            DownloadCacheUtils.IDownloadCacheListener {
            override fun onComplete(dataList: MutableList<DownloadCacheBean>) {
            }

            override fun onStarted(total: Int, totalSize: Long) {
            }

            override fun onProgress(bean: DownloadCacheBean?, total: Int, position: Int, size: Long, sizeTotal: Long) {
            }

            override fun onError(error: String) {
            }

            override fun onMemoryNotAvailable() {
            }
        })

    }


    /**
     * On a hit it writes the cached file's local address into the given bean and returns that same
     * instance. On a miss it returns null and leaves localPath untouched.
     */
    fun hasCache(audioInfoBean: AudioInfoBean):AudioInfoBean?{
        val downloadCacheBean=DownloadCacheBean(audioInfoBean.audioId,audioInfoBean.audioUrl,audioInfoBean.audioSize)
        val cacheLocalUrl=DownloadCacheUtils.hasCache(downloadCacheBean)
        if (ObjectUtils.isNotEmpty(cacheLocalUrl)){
            audioInfoBean.localPath=cacheLocalUrl!!.localAddress
            return audioInfoBean
        }
        return null
    }

    fun init(context: Context?){
        this.mContext=context
    }

}
