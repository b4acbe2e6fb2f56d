/*
 * Keeps a play queue of AudioInfoBean items and a cursor into it, tracking the current index, the
 * previous index and the id of the current audio. initData replaces the list and finds the cursor
 * again by the stored id, so after a reload the same track stays selected if it is still in the
 * list. next and prev move the cursor according to playModel. isSameAudio compares the two indexes
 * to tell whether the last move changed the track, and destroy resets everything.
 */
package com.landanex.audio.data

import android.text.TextUtils
import com.landanex.audio.utils.AudioLogUtil
import java.util.Random

class AudioDataHelper {

    /**
     * The list is owned here, but playList hands out this same instance, so callers that modify it
     * change the queue directly.
     */
    private val mPlayDataList: ArrayList<AudioInfoBean> by lazy { ArrayList<AudioInfoBean>() }
    var playModel: PlayModel = PlayModel.SINGLE

    /**
     * A value of -1 means nothing is selected, and getCurrentAudio then returns null.
     */
    var currentPosition: Int = -1
        private set//当前播放在列表中的位置
    var lastPosition: Int = -1
        private set//上一首位置

    /**
     * This value outlives initData so that the selection can be restored after a reload. next,
     * prev, setCurrentPosition and getCurrentAudioById set it, and only destroy clears it.
     */
    private var currentAudioId: String = ""//当前播放的音频id


    /**
     * @description 根据id 查询位置
     */
    private fun getCurrentPositionById(id: String): Int {
        // An empty id gives -1, so a new helper starts with no selection after its first initData.
        if (TextUtils.isEmpty(id))
            return -1
        mPlayDataList.forEachIndexed { index, audioInfoBean ->
            if (audioInfoBean.audioId == id) {
                return index
            }
        }
        return -1
    }

    fun destroy() {
        currentPosition = -1
        lastPosition = -1
        currentAudioId = ""
        mPlayDataList.clear()
    }

    fun getCurrentAudio(): AudioInfoBean? {
        if (playList.size == 0 || currentPosition == -1) {
            return null
        }
        return playList[currentPosition]
    }

    /**
     * Besides finding the item, a match moves the cursor and records the old index as
     * lastPosition. When no item matches, all state stays unchanged.
     */
    fun getCurrentAudioById(id: String): AudioInfoBean? {
        mPlayDataList.forEachIndexed { index, item ->
            if (item.audioId == id) {
                lastPosition = currentPosition
                currentPosition = index
                currentAudioId = id
                return item
            }
        }
        return null
    }

    fun getDateByPosition(position: Int): AudioInfoBean? {
        // The position wraps modulo the list size, so position 7 in a list of 5 selects index 2.
        // lastPosition and currentAudioId are not updated here.
        currentPosition = position % playList.size
        return playList[currentPosition]
    }

    /**
     * 获取播放列表的数据数量
     */
    fun getListSize(): Int {
        return mPlayDataList.size
    }

    val playList: ArrayList<AudioInfoBean>
        get() = mPlayDataList

    fun initData(playDataList: ArrayList<AudioInfoBean>) {
        return initData(playDataList, PlayModel.SINGLE)
    }

    //判断 上一首和当前播放的音乐是否相同
    fun isSameAudio(): Boolean {
        AudioLogUtil.d("isSameAudio  LastPosition=$lastPosition   ,  CurrentPosition=$currentPosition")
        // This is true after initData, after any SINGLE-mode next or prev, and when a random pick
        // lands on the same index.
        return lastPosition == currentPosition
    }

    fun next(): AudioInfoBean? {
        // The lock is the class object, so all instances share it.
        synchronized(AudioDataHelper::class.java) {
            if (playList.size == 0) {
                return null
            } else {
                lastPosition = currentPosition
                when (playModel) {
                    PlayModel.RANDOM -> {
                        // The pick is uniform over the list and may repeat the current index.
                        currentPosition = Random().nextInt(playList.size) % playList.size
                    }
                    PlayModel.SINGLE -> {
                        // SINGLE mode stays on the current track, and a cursor at -1 starts at 0.
                        currentPosition = maxOf(currentPosition, 0) % playList.size
                    }
                    else -> {
                        // The index wraps, so index 4 of 5 goes to 0, and -1 goes to 0.
                        currentPosition = (currentPosition + 1) % playList.size
                    }
                }
                currentAudioId = playList[currentPosition].audioId
                return playList[currentPosition]
            }
        }
    }

    fun prev(): AudioInfoBean? {
        synchronized(AudioDataHelper::class.java) {
            if (playList.size == 0) {
                return null
            } else {
                lastPosition = currentPosition
                when (playModel) {
                    PlayModel.RANDOM -> {
                        currentPosition = Random().nextInt(playList.size) % playList.size
                    }
                    PlayModel.SINGLE -> {
                        currentPosition = maxOf(currentPosition, 0) % playList.size
                    }
                    else -> {
                        // Adding the size keeps the sum non-negative: index 0 of 5 goes to 4, and
                        // -1 goes to (-1+5-1)%5 = 3.
                        currentPosition = (currentPosition + playList.size - 1) % playList.size
                    }
                }
                currentAudioId = playList[currentPosition].audioId
                return playList[currentPosition]
            }
        }
    }

    fun setCurrentPosition(currentPosition: Int): AudioInfoBean? {
        // Only the upper bound is checked. A position past the end is ignored, and the current
        // audio is returned unchanged.
        if (currentPosition <= playList.size - 1) {
            lastPosition = this.currentPosition//记录上一首
            this.currentPosition = currentPosition
            // getOrNull yields an empty id for an index that has no item, such as -1.
            currentAudioId = playList.getOrNull(currentPosition)?.audioId ?: ""
        }
        return getCurrentAudio()
    }

    fun initData(playDataList: ArrayList<AudioInfoBean>, playModel: PlayModel) {
        mPlayDataList.clear()
        mPlayDataList.addAll(playDataList)
        // If the stored id is missing from the new list, this becomes -1.
        currentPosition = getCurrentPositionById(currentAudioId)
        lastPosition = currentPosition//刷新后，相等  下次再获取的时候在更新
        this.playModel = playModel
    }

}
