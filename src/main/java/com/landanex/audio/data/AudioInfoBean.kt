/*
 * A serializable record for one playable audio item: its identifiers, display text, remote URL or
 * local path, size and duration. It also carries fields that track the progress and finish time of
 * a music URL refresh.
 */
package com.landanex.audio.data

import java.io.Serializable

/**
 * audioId is the field AudioDataHelper matches on when it looks items up or restores its position.
 */
data class AudioInfoBean(
    var localPath: String?,
    val audioId: String,
    val thirdMusicId: String,
    val musicId: String,
    val musicName: String,
    val duration: Long,
    val coverUrl: String,
    var audioUrl: String,
    var audioSize: Long,
    val state: Int,
    val description: String,
    val labelName: String,
    val audioName: String,
    val planManagerId: String,
    val planId: String,
    val tabName: String,
    val brand: String,
    val isDownload: Boolean,//是否是下载的数据
    var refreshMusicUrlState: Int = REFRESH_MUSIC_URL_IDLE,
    var refreshMusicUrlCompleteTime: Long,
    var musicIdInt: Int
) : Serializable {

    /**
     * These four values are the states refreshMusicUrlState can take, and the constructor defaults
     * it to IDLE.
     */
    companion object {
        val REFRESH_MUSIC_URL_IDLE: Int = 0//空闲
        val REFRESH_MUSIC_URL_UNDERWAY: Int = 1//进行中
        val REFRESH_MUSIC_URL_SUCCESS: Int = 2//成功
        val REFRESH_MUSIC_URL_ERROR: Int = 3//失败
    }

    override fun toString(): String {
        // This text leaves out refreshMusicUrlState, refreshMusicUrlCompleteTime and musicIdInt.
        // The generated equals and hashCode still use every constructor property.
        return "AudioInfoBean(localPath=$localPath, audioId='$audioId', thirdMusicId='$thirdMusicId', musicId='$musicId', musicName='$musicName', duration=$duration, coverUrl='$coverUrl', audioUrl='$audioUrl', audioSize=$audioSize, state=$state, description='$description', labelName='$labelName', audioName='$audioName', planManagerId='$planManagerId', planId='$planId', tabName='$tabName', brand='$brand', isDownload=$isDownload)"
    }
}
