/*
 * Prepares a course's exercise videos for offline play and reports progress through
 * ICourseListener. loadCourse resets the per-course state and then walks every group's actions.
 * Each explain or train video URL whose download record points to an existing file gets its local
 * path at once. The other URLs become de-duplicated download tasks with paths from getFilePath.
 * startTask checks the network and free space, may delete older recorded files to make room, and
 * hands the tasks to DownloadManager; each finished file is recorded in the database and its path
 * is written into the matching actions. The usual call order is get(), then setICourseListener,
 * then loadCourse. On a mobile network the caller must call startTask itself after the user
 * agrees.
 */
package com.landanex.teaching.utils

import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.net.Uri
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.PathUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.landanex.business.constants.BusinessConstants
import com.landanex.business.utils.CourseActionDownloadRecordDbUtils
import com.landanex.common.db.entity.CourseActionDownloadRecord
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.DownloadManager
import com.landanex.common.utils.MmkvUtil
import com.landanex.common.utils.ObjectUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.teaching.R
import com.landanex.teaching.bean.CourseActions
import com.landanex.teaching.bean.CourseTrainBean
import com.landanex.teaching.bean.DownloadCourseTrainBean

/**
 * Every collection and counter below belongs to the course being loaded, and clearAll resets them
 * at the start of each loadCourse, so one instance prepares one course at a time.
 */
class CourseCacheUtils {
    //课程合集列表（包含组和动作数据）
    private val totalGroupsAndActionsMap = linkedMapOf<String, MutableList<CourseActions>>()

    //课程下载任务的列表
    private val taskList: MutableList<DownloadCourseTrainBean> = mutableListOf()

    //课程下载任务的总数量
    private var totalDownloadCount = 0

    //下载完成的任务数量
    private var completeCount = 0

    //是否点击允许在移动网络下载
    private var isAllowMobileNetworkDownload = false

    //文件的总大小（不包含已经下载好的文件）
    private var fileDownloadSize: Long = 0L

    //本地是否存在的地址列表
    private val localExistUrlList = arrayListOf<String>()

    //本地已经存在的数量
    private var downloadCount = 0

    //未下载的数量
    private var notDownloadSize = 0

    //当前课程预加载的 进度
    private var curLoadCourseProgress = 0

    //正在加载课程
    private var isStartDownload = false

    //当前的课程
    private lateinit var curCourseTrainBean: CourseTrainBean

    /**
     * getFilePath joins this prefix directly to the file name and adds no separator between them.
     */
    private val cachePath: String = BusinessConstants.CachePathExtra.COURSE_CACHE_PATH

    /**
     * Every callback below is skipped while this is null. setICourseListener replaces it, and
     * neither clearAll nor release clears it.
     */
    private var mICourseListener: ICourseListener? = null

    /**
     * 获取课程训练数据
     * @param courseId String 课程Id
     * @return String
     */
    fun getCourseTrainData(courseId: String): String {
        // The key is the pattern with the course id filled in. A course that was never stored
        // returns the default empty string.
        return MmkvUtil.getParam(COURSE_TRAIN_DATA.format(courseId), "") as String
    }

    /**
     * 设置课程训练数据
     * @param courseId String 课程Id
     * @param dataJson String 课程数据
     */
    fun setCourseTrainData(courseId: String, dataJson: String) {
        // Writes under the same formatted key that getCourseTrainData reads, so a later read for
        // this course id returns dataJson.
        MmkvUtil.setParam(COURSE_TRAIN_DATA.format(courseId), dataJson)
    }

    companion object {
        const val COURSE_TRAIN_DATA: String = "course_train_%s"
        @Volatile
        private var mCourseCacheUtils: CourseCacheUtils? = null

        fun get(): CourseCacheUtils {
            if (mCourseCacheUtils == null) {
                synchronized(CourseCacheUtils::class.java) {
                    if (mCourseCacheUtils == null) {
                        mCourseCacheUtils = CourseCacheUtils()
                    }
                }
            }
            return mCourseCacheUtils!!
        }
    }

    /**
     * Returns this, so the call can be chained, as in
     * get().setICourseListener(l).loadCourse(bean).
     */
    fun setICourseListener(mICourseListener: ICourseListener): CourseCacheUtils {
        this.mICourseListener = mICourseListener
        return this
    }

    /**
     * 加载课程训练
     * @param mCourseTrainBean CourseTrainBean
     */
    fun loadCourse(mCourseTrainBean: CourseTrainBean) {
        // dataAssembly writes the prepared actions back into this bean later, so it must be
        // assigned before any download or timer callback can run.
        this.curCourseTrainBean = mCourseTrainBean

        // Resets only the data and counters. Downloads still running and a pending progress timer
        // are stopped by pause or release, not here.
        clearAll()
        // Each call to getCourseActionDownload returns a one-element list holding that same
        // action, so the map ends up with each group's actions in order. For example, group g1
        // with actions a and b maps to [a, b]. Groups that share an id are merged into one list.
        mCourseTrainBean.groups.forEach { group ->
            group.actions.forEach { actions ->
                //处理下载数据
                if (totalGroupsAndActionsMap.containsKey(group.id)) {
                    val actionsList = totalGroupsAndActionsMap[group.id]
                    actionsList!!.addAll(getCourseActionDownload(group.id, actions))
                    totalGroupsAndActionsMap[group.id] = actionsList
                } else {
                    totalGroupsAndActionsMap[group.id] = getCourseActionDownload(group.id, actions)
                }
            }
        }
        // On Wi-Fi, or on mobile data with nothing to fetch, loading goes straight on. On mobile
        // data with pending tasks, the listener gets the number of bytes still to download and
        // must start the task later. Offline, startTask either fakes progress (no tasks) or
        // reports an error.
        if (NetworkUtils.isConnected()) {
            if (NetworkUtils.isWifiConnected()) {//当前WiFi网络
                startTask()
            } else {//当前移动网络
                if (CollectionUtils.isNotEmpty(taskList)) {
                    if (null != mICourseListener) {
                        mICourseListener!!.onMobileNetwork(fileDownloadSize)//弹窗点击同意下载
                    }
                } else {
                    startTask()
                }
            }
        } else {//无网络，直接进行预加载
            startTask()
        }
    }


    /**
     * 开始下载任务
     */
    fun startTask() {
        // An empty task list means every video is already on disk or no action has a URL. The
        // simulated 20-step progress then stands in for downloading before dataAssembly(false).
        if (!CollectionUtils.isNotEmpty(taskList)) {
            startCourseTrainProgress()
            return
        }

        // With pending tasks and no connection, only the error is reported and nothing is started.
        if (!NetworkUtils.isConnected()) {//当前网络不存在
            if (null != mICourseListener) {
                mICourseListener!!.onError(ResourceUtils.getString(R.string.c_train_5))
            }
        } else {//当前网络存在
            // fileDownloadSize counts only the files still to fetch, so already cached videos do
            // not count toward the space needed.
            if (!memoryIsAvailable(fileDownloadSize)) {//内存空间不够
                val courseActionDownloadList =
                    CourseActionDownloadRecordDbUtils.queryCourseActionList()
                val cleanList = arrayListOf<CourseActionDownloadRecord>()
                //待清空列表
                if (CollectionUtils.isNotEmpty(courseActionDownloadList)) {
                    //总的大小
                    var totalSize: Long = 0

                    // Records whose file the current course reuses are skipped. The others are
                    // added in query order while their running total stays within the space
                    // needed. Example: the need is 100 and the records are 40, 50 and 30; the
                    // totals 40 and 90 are kept, and 120 stops the selection. Because the total
                    // only grows, every later record is left out as well.
                    courseActionDownloadList!!.forEach { bean ->
                        if (!localExistUrlList.contains(bean.localAddress)) {//不是最新的课程
                            totalSize += bean.fileSize
                            if (totalSize <= fileDownloadSize) {//记录需要清理的文件的大小
                                cleanList.add(bean)
                            }
                        }
                    }
                    // This list is empty when the first eligible record alone is larger than the
                    // space needed, or when every record belongs to the current course.
                    if (cleanList.isEmpty()) {
                        mICourseListener?.onMemoryNotAvailable()
                        return
                    }
                    //清除旧的课程
                    cleanList.forEach {
                        // The file is deleted first and then its database row, so the freed file
                        // is no longer listed for reuse or eviction.
                        FileUtils.delete(it.localAddress)
                        CourseActionDownloadRecordDbUtils.delCourseActionRecord(it)
                    }
                    // After deleting, this re-enters startTask so free space is checked again.
                    // Downloads start only once space suffices. An empty record table, or no
                    // record to delete, goes to onMemoryNotAvailable instead.
                    startTask()
                } else {
                    if (null != mICourseListener) {
                        mICourseListener!!.onMemoryNotAvailable()
                    }
                }
            } else {
                // recastCourseTrainData compares this pending count with totalDownloadCount to
                // choose how progress is reported.
                notDownloadSize = taskList.size
                if (null != mICourseListener) {
                    // The total counts every non-empty video URL across all actions, including
                    // files already cached and URLs that appear more than once.
                    mICourseListener!!.onStarted(totalDownloadCount)
                }

                startDownloadTask()

            }
        }
    }

    /**
     * 获取课程下载内容
     * @param actions CourseActions
     * @return MutableList<CourseActions>
     */
    private fun getCourseActionDownload(
        groupsId: String,
        actions: CourseActions,
    ): MutableList<CourseActions> {
        // For each non-empty URL the total is incremented first. If a stored record exists and its
        // file is still present, the local path is set on the action now, downloadCount rises, and
        // the path is protected from eviction. Otherwise the URL is queued once. Example: two
        // actions share an uncached train URL; the total rises by 2, but only one task is added
        // and its size is counted once.
        val actionList = mutableListOf<CourseActions>()
        if (StringUtils.isNotEmpty(actions.explainVideoUrl)) {//讲解备份
            totalDownloadCount++
            val record = CourseActionDownloadRecord()
            record.recordTime = System.currentTimeMillis()
            record.remoteAddress = actions.explainVideoUrl
            record.fileSize = actions.explainVideoSize
            val existRecord = CourseActionDownloadRecordDbUtils.isCourseActionExist(record)
            //已经下载存在
            if (null != existRecord && FileUtils.isFileExists(existRecord.localAddress)) {
                downloadCount++
                actions.explainLocalAddress = existRecord.localAddress
                localExistUrlList.add(existRecord.localAddress)
            } else {
                //待完成的任务的文件列表中，已存在相同的任务不在添加
                val queryDownloadTaskList = taskList.filter { task ->
                    task.url == record.remoteAddress
                }

                if (CollectionUtils.isEmpty(queryDownloadTaskList)) {
                    // The size is added only when a new task is queued, so a repeated URL does not
                    // inflate the space check or the mobile-network prompt.
                    fileDownloadSize += record.fileSize
                    //加入任务列表
                    val downloadTask = DownloadCourseTrainBean(
                        actions.id,
                        groupsId,
                        record.remoteAddress,
                        record.fileSize,
                        getFilePath(record.remoteAddress),
                        true
                    )
                    taskList.add(downloadTask)
                }
            }
        }

        if (StringUtils.isNotEmpty(actions.trainVideoUrl)) {//训练备份
            totalDownloadCount++
            val record = CourseActionDownloadRecord()
            record.recordTime = System.currentTimeMillis()
            record.remoteAddress = actions.trainVideoUrl
            record.fileSize = actions.trainVideoSize
            val existRecord = CourseActionDownloadRecordDbUtils.isCourseActionExist(record)
            //已经下载存在
            if (null != existRecord && FileUtils.isFileExists(existRecord.localAddress)) {
                downloadCount++
                actions.trainLocalAddress = existRecord.localAddress
                localExistUrlList.add(existRecord.localAddress)
            } else {
                //待完成的任务的文件列表中，已存在相同的任务不在添加
                val queryDownloadTaskList = taskList.filter { task ->
                    task.url == record.remoteAddress
                }

                if (CollectionUtils.isEmpty(queryDownloadTaskList)) {
                    fileDownloadSize += record.fileSize
                    //加入任务列表
                    val downloadTask = DownloadCourseTrainBean(
                        actions.id,
                        groupsId,
                        record.remoteAddress,
                        record.fileSize,
                        getFilePath(record.remoteAddress)
                    )
                    taskList.add(downloadTask)
                }
            }
        }
        // The same action object is returned, not a copy. Addresses set on it here or after a
        // download show up in the map and later in the course bean.
        actionList.add(actions)

        return actionList
    }

    /**
     * 开始下载任务
     */
    private fun startDownloadTask() {
        // One task goes through singleDownload and several go through moreDownload. Tasks already
        // flagged as finished are not submitted again.
        if (taskList.size == 1) {
            val task = taskList[0]
            if (!task.isFinishDownload) {
                downloadSingleCourse(task.url, getFilePath(task.url), task)
            } else {
                // Nothing is left to fetch, so progress is reported from cached files only and the
                // course is assembled with isFinished set to false.
                mICourseListener?.onProgress(downloadCount, totalDownloadCount)
                dataAssembly(false)
            }
        } else {
            val sourceUrlList = arrayListOf<String>()
            val localAddressList = arrayListOf<String>()
            val tagList = arrayListOf<Any>()
            taskList.forEach { task ->
                if (!task.isFinishDownload) {
                    sourceUrlList.add(task.url)
                    localAddressList.add(getFilePath(task.url))
                    tagList.add(task)
                }
            }

            // When every task is already flagged as finished, the call takes the same path as a
            // finished single task.
            if (CollectionUtils.isNotEmpty(sourceUrlList)) {
                downloadMoreCourse(sourceUrlList, localAddressList, tagList)
            } else {
                mICourseListener?.onProgress(downloadCount, totalDownloadCount)
                dataAssembly(false)
            }

        }
    }

    /**
     * 单独的课程下载
     * @param url String 远程地址
     * @param localFilePath String
     * @param bean Any
     */
    private fun downloadSingleCourse(url: String, localFilePath: String, bean: Any) {
        // This flag makes pause call DownloadManager.pauseAll instead of stopping the simulated
        // progress timer.
        isStartDownload = true
        DownloadManager.get().singleDownload(
            url,
            localFilePath,
            bean,
            object : DownloadManager.FileDownLoaderCallBack {
                // Byte-level progress is ignored. Progress is reported once per finished file, in
                // recastCourseTrainData.
                override fun downLoadProgress(
                    task: BaseDownloadTask?,
                    soFarBytes: Int,
                    totalBytes: Int
                ) {
                }

                override fun downLoadCompleted(task: BaseDownloadTask?) {
                    // The tag is the DownloadCourseTrainBean passed in as bean, so the cast
                    // recovers the task that finished.
                    val bean = task?.tag as DownloadCourseTrainBean
                    recastCourseTrainData(bean)
                }

                override fun downLoadError(task: BaseDownloadTask?, e: Throwable?) {
                    // An error in any file pauses all downloads, and pause also clears
                    // isStartDownload.
                    pause()//下载错误-》暂停任务所有的任务
                    if (null != mICourseListener) {
                        mICourseListener!!.onError(ResourceUtils.getString(R.string.c_train_24))
                    }
                }

            })
    }

    /**
     * 多任务的课程下载
     * @param sources List<String> 远程地址列表
     * @param targetList List<String> 目标地址列表
     * @param tagList List<Any?>  任务列表
     */
    private fun downloadMoreCourse(
        sources: List<String>,
        targetList: List<String>,
        tagList: List<Any?>,
    ) {
        isStartDownload = true
        DownloadManager.get().moreDownload(
            sources,
            targetList,
            tagList,
            object : DownloadManager.FileDownLoaderCallBack {
                override fun downLoadProgress(
                    task: BaseDownloadTask?,
                    soFarBytes: Int,
                    totalBytes: Int
                ) {
                }

                override fun downLoadCompleted(task: BaseDownloadTask?) {
                    val bean = task?.tag as DownloadCourseTrainBean
                    // Flagging the task here means a later startDownloadTask skips this file.
                    // completeCount is not reset between these runs.
                    bean.isFinishDownload = true
                    recastCourseTrainData(bean)
                }

                override fun downLoadError(task: BaseDownloadTask?, e: Throwable?) {
                    pause()//下载错误-》暂停任务所有的任务
                    if (null != mICourseListener) {
                        mICourseListener!!.onError(ResourceUtils.getString(R.string.c_train_24))
                    }
                }

            })
    }

    /**
     * 组装课程数据
     */
    private fun dataAssembly(isFinished: Boolean = true) {
        // Each group's actions are replaced with the map entry for its id, which now holds the
        // actions whose local addresses have been filled in. isFinished is true only when the call
        // follows the last download; the cached-only and timer paths pass false.
        curCourseTrainBean.let {
            it.groups.forEach { dataGroups ->
                val actionList = totalGroupsAndActionsMap[dataGroups.id]
                dataGroups.actions.clear()
                dataGroups.actions.addAll(actionList!!)
            }
            // isStartDownload is reset and onComplete is called only while a listener is set.
            mICourseListener?.let {
                isStartDownload = false
                mICourseListener!!.onComplete(curCourseTrainBean, isFinished)
            }
        }
    }

    /**
     * 课程数据重组修改
     * @param downloadCourseTrainBean DownloadCourseTrainBean
     */
    private fun recastCourseTrainData(downloadCourseTrainBean: DownloadCourseTrainBean) {
        // The new record sets both its record time and play time to now. An existing row found for
        // this file is updated through its id; otherwise a new row is inserted.
        val record = CourseActionDownloadRecord()
        record.recordTime = System.currentTimeMillis()
        record.playTime = System.currentTimeMillis()
        record.remoteAddress = downloadCourseTrainBean.url
        record.fileSize = downloadCourseTrainBean.fileSize
        record.localAddress = downloadCourseTrainBean.localAddress

        val existRecord = CourseActionDownloadRecordDbUtils.isCourseActionExist(record)

        if (ObjectUtils.isEmpty(existRecord)) {//插入新数据
            CourseActionDownloadRecordDbUtils.saveCourseActionRecord(record)
        } else {//更新数据
            record.id = existRecord!!.id
            CourseActionDownloadRecordDbUtils.updateCourseActionRecord(record)
        }

        completeCount++

        val actionList = totalGroupsAndActionsMap.values.flatten()
        if (CollectionUtils.isNotEmpty(actionList)) {
            actionList.forEach { action ->
                if (downloadCourseTrainBean.isExplain) {
                    if (action.explainVideoUrl == downloadCourseTrainBean.url) {
                        action.explainLocalAddress = downloadCourseTrainBean.localAddress
                    }
                } else {
                    if (action.trainVideoUrl == downloadCourseTrainBean.url) {
                        action.trainLocalAddress = downloadCourseTrainBean.localAddress
                    }
                }
            }
        }

        //进度
        if (null != mICourseListener) {
            // 判断是否全部内存存在
            if (notDownloadSize == totalDownloadCount) {
                // Example: 5 URLs, 2 already cached and 3 tasks. After the first download this
                // reports 1 + 2 = 3 of 5.
                mICourseListener!!.onProgress(completeCount, totalDownloadCount)
            } else {
                mICourseListener!!.onProgress(completeCount + downloadCount, totalDownloadCount)
            }
        }

        // completeCount counts finished tasks, not URLs, so this fires when the last unique file
        // arrives.
        if (completeCount == taskList.size) {
            //已经全部加载完毕
            if (checkCourseTrainData()) {//检查数据完整性
                dataAssembly()
            } else {
                if (null != mICourseListener) {
                    mICourseListener!!.onError(ResourceUtils.getString(R.string.c_train_24))
                }
            }
        }
    }

    /**
     * 检查课程数据
     * @return Boolean 数据完整-》true，数据不完整-》false
     */
    private fun checkCourseTrainData(): Boolean {
        // Every action in every group needs both an explain and a train local address that is not
        // empty. The scan runs to the end instead of stopping at the first gap.
        var isComplete = true
        totalGroupsAndActionsMap.keys.forEach { key ->
            val actionList = totalGroupsAndActionsMap[key]
            actionList!!.forEach { actions ->
                val explainLocalAddress = actions.explainLocalAddress
                val trainLocalAddress = actions.trainLocalAddress
                if (StringUtils.isEmpty(explainLocalAddress) || StringUtils.isEmpty(trainLocalAddress)) {
                    isComplete = false
                }
            }
        }
        return isComplete
    }

    /**
     * 暂停课程训练预加载
     */
    fun pause() {
        // While downloads are running, this pauses them. Otherwise it cancels the pending
        // simulated-progress tick, which stops that timer before it reaches dataAssembly.
        if (isStartDownload) {
            DownloadManager.get().pauseAll()
            isStartDownload = false
        } else {
            stopCourseTrainProgress()
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        // Clears the per-course data and cancels the progress timer. It does not pause
        // DownloadManager or drop the listener.
        clearAll()
        stopCourseTrainProgress()
    }

    /**
     * 清楚所有的数据
     */
    private fun clearAll() {
        // isStartDownload and curCourseTrainBean are left unchanged. Resetting
        // curLoadCourseProgress lets the simulated progress start again from zero.
        taskList.clear()
        totalGroupsAndActionsMap.clear()
        localExistUrlList.clear()
        completeCount = 0
        totalDownloadCount = 0
        downloadCount = 0
        notDownloadSize = 0
        fileDownloadSize = 0L

        curLoadCourseProgress = 0
    }

    /**
     * 获取课程文件缓存的完整路径
     * @param url String 对应的原始地址
     * @return String 返回完整的路径
     */
    private fun getFilePath(url: String): String {
        // The file name is the MD5 hex of the URL plus the extension of its last path segment. For
        // example, ".../a.mp4" becomes cachePath + 32 hex characters + ".mp4". A segment with no '.'
        // gets no extension.
        val fileName = EncryptUtils.encryptMD5ToString(url)
        // lastPathSegment excludes any query string, so query text never becomes part of the
        // extension. A URL with no path segment gives an empty name.
        val name = Uri.parse(url).lastPathSegment ?: ""
        val fileType = if (name.lastIndexOf(".") >= 0) name.substring(name.lastIndexOf(".")) else ""

        return "${cachePath}${fileName}${fileType}"
    }

    /**
     * 设置是否允许在移动网络下下载
     * @param isAllowMobileNetworkDownload Boolean
     */
    fun setIsAllowMobileNetworkDownload(isAllowMobileNetworkDownload: Boolean) {
        this.isAllowMobileNetworkDownload = isAllowMobileNetworkDownload
    }

    /**
     * 获取可用的空间 byte
     * @param path String 获取的设备查询路径
     * @return long 可用的空间
     */
    private fun getAvailSpace(path: String): Long {
        // Free bytes are the number of available blocks multiplied by the block size. Example:
        // 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes.
        val stat = StatFs(path)
        // 获取可用的block数量，因为有些block预留为非root用户
        val availableBlocks = stat.availableBlocks.toLong()
        // 每格所占的大小，一般是4KB
        val blockSize = stat.blockSize.toLong()
        return availableBlocks * blockSize
    }

    /**
     * 内存是否可用
     * @param fileSize Long 需要的空间
     * @return Boolean 可用的空间是否足够
     */
    fun memoryIsAvailable(fileSize: Long): Boolean {
        // The comparison is strict, so a need exactly equal to the free space counts as not
        // enough. Free space is measured on the partition of PathUtils.getDataPath().
        return fileSize < getAvailSpace(PathUtils.getDataPath())
    }


    /**
     * Posting to the main looper runs every progress tick, and the dataAssembly it triggers, on
     * the main thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * The 20 steps plus a final tick take about 21 × 30 = 630 ms before the course is assembled.
     */
    private val DELAY_MILLIS = 30 // 30ms（30毫秒）刷新进度

    private val myRunnable: Runnable = object : Runnable {
        override fun run() {
            // Trace from 0: the first tick raises the value to 1 and sends onStarted(20) and
            // onProgress(1, 20). Each later tick raises it by 1 and reposts. The tick that finds
            // 20 sends onProgress(20, 20) again, calls dataAssembly(false) and does not repost.
            if (curLoadCourseProgress == 20) {
                mICourseListener?.onProgress(curLoadCourseProgress, 20)
                dataAssembly(false)
            } else {
                curLoadCourseProgress++
                if (curLoadCourseProgress == 1) {
                    mICourseListener?.onStarted(20)
                }
                mICourseListener?.onProgress(curLoadCourseProgress, 20)

                mHandler.postDelayed(this, DELAY_MILLIS.toLong())
            }
        }
    }

    /**
     * 开始模拟进度
     */
    private fun startCourseTrainProgress() {
        // The step counter is not reset here. clearAll resets it, so each loadCourse starts from
        // zero.
        mHandler.postDelayed(myRunnable, DELAY_MILLIS.toLong())
    }

    /**
     * 停止模拟进度
     */
    private fun stopCourseTrainProgress() {
        // Removes only pending posts of this runnable; a tick that is already running still
        // finishes.
        mHandler.removeCallbacks(myRunnable)
    }

    /**
     * 修改课程动作开始训练时间
     * @param url String 远程地址
     */
    fun updateCourseActionRecord(url: String) {
        // The lookup uses a record that has only the remote address set. When a stored record is
        // found, its play time is set to now and saved; an unknown URL changes nothing.
        val record = CourseActionDownloadRecord()
        record.remoteAddress = url

        val existRecord = CourseActionDownloadRecordDbUtils.isCourseActionExist(record)

        if (ObjectUtils.isNotEmpty(existRecord)) {//更新数据
            existRecord!!.playTime = System.currentTimeMillis()
            CourseActionDownloadRecordDbUtils.updateCourseActionRecord(existRecord)
        }
    }

    /**
     * A typical sequence is an optional onMobileNetwork, then one onStarted, then several
     * onProgress calls, then onComplete. Instead of onComplete the load can end with onError, or
     * it can end with onMemoryNotAvailable before any download starts.
     */
    interface ICourseListener {
        /**
         * 开始加载
         * @param totalActionCount Int 动作的总数
         */
        fun onStarted(totalActionCount: Int)

        /**
         * 加载完毕
         * @param bean CourseTrainBean
         * @param isFinished Boolean
         */
        fun onComplete(bean: CourseTrainBean, isFinished: Boolean)

        /**
         * 当前加载的进度
         * @param curProgress Int 当前进度
         * @param total Int 总进度
         */
        fun onProgress(curProgress: Int, total: Int)

        /**
         * 加载错误提示
         * @param message String 错误提示
         */
        fun onError(message: String)

        /**
         * 内存不可用
         */
        fun onMemoryNotAvailable()

        /**
         * 移动网络弹窗提示并具备是否允许移动网络的处理操作
         * @param fileSize Long 文件的大小
         */
        fun onMobileNetwork(fileSize: Long)
    }
}
