/*
 * Rebuilds sports sessions from the per-record rows that dbSaveSports stores. getDbSportsData
 * loads one device and user's rows, groups them by calendar day and then by sport type, and then
 * handles one day at a time. After each day, finishOneSports advances curSportsIndex and
 * convertSports moves on to the next day until none remain. Non-walking types are cut into
 * segments at records whose state is 2, and walking records are cut wherever the gap check fails.
 * Each segment becomes a SportsBean key mapped to its Sports rows, and the finished map goes to
 * the listener.
 */
package com.landanex.device.watch.r6.util

import android.util.ArrayMap
import com.king.bluetooth.r6.bean.HisHealthBean
import com.king.bluetooth.r6.log.R6Log
import com.king.bluetooth.r6.utils.R6CacheUtil
import com.landanex.business.utils.R6DbUtil
import com.landanex.common.db.entity.Sports
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.ObjectUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.device.watch.r6.bean.SportsBean
import com.landanex.device.watch.r6.enums.R6HistoricalSportsType

/**
 * 运动时：开始时间~结束时间 卡路里，时长，步数，运动类型
 * A-A  B-A  A-B-A  A-B-A-B
 */
class HealthySynSportsUtil {
    private val TAG = HealthySynSportsUtil::class.java.simpleName

    /**
     * 当前要合并的运动数据
     */
    private var totalSportsMap = mutableMapOf<String, MutableMap<Int, MutableList<Sports>>>()
    /**
     * Index into totalSportsKey of the next day to calculate. dbSaveSports and getDbSportsData
     * reset it to 0, and each finished day advances it by one.
     */
    private var curSportsIndex = 0

    /**
     * 最终得到的运动数据
     */
    private var totalPeriodSportsMap = ArrayMap<SportsBean, MutableList<Sports>>()

    /**
     * Set only by getDbSportsData, so calling onFinish before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mSynSportsDataListener: SynSportsDataListener

    /**
     * 总的运动key
     */
    private var totalSportsKey = mutableListOf<String>()

    /**
     * Gap limit in minutes that is passed to DateUtils.isDateValidity when walking records are
     * split. Nothing shown changes it.
     */
    private var sportsIntervalMinute = 20

    companion object {
        /**
         * Created on the first get() call and reused after that, so all state below is shared by
         * every caller.
         */
        private var instance: HealthySynSportsUtil? = null
        private fun getInstance() = instance ?: HealthySynSportsUtil().also { instance = it }
        fun get() = getInstance()
    }


    /**
     * onFinish receives the live totalPeriodSportsMap instance, which the next getDbSportsData
     * call clears and refills.
     */
    interface SynSportsDataListener {
        fun onFinish(sportsMap: ArrayMap<SportsBean, MutableList<Sports>>)
    }


    /**
     * @param length 所有运动数据的数量
     */
    private fun convertSportsData(index: Int, length: Int, sports: Sports) {
        // The day part of recordDate is the grouping key, so recordDate must follow the
        // "yyyy-MM-dd HH:mm:ss" pattern that dbSaveSports writes.
        val key = DateUtils.parseToString(sports.recordDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
        if (totalSportsMap.containsKey(key)) {
            val payloadTypeMap = totalSportsMap[key]!!
            if (payloadTypeMap.containsKey(sports.type)) {
                val payloadList = payloadTypeMap[sports.type]!!
                payloadList.add(sports)
                // The list and map are changed in place, so these put calls store the same objects
                // again.
                payloadTypeMap[sports.type] = payloadList
                totalSportsMap[key] = payloadTypeMap
            } else {
                val payloadTypeList = mutableListOf<Sports>()
                payloadTypeList.add(sports)
                payloadTypeMap[sports.type] = payloadTypeList
                totalSportsMap[key] = payloadTypeMap
            }
        } else {
            val payloadTypeMap = mutableMapOf<Int, MutableList<Sports>>()
            val payloadTypeList = mutableListOf<Sports>()
            payloadTypeList.add(sports)
            payloadTypeMap[sports.type] = payloadTypeList
            totalSportsMap[key] = payloadTypeMap

        }
        // Calculation waits for the last record, so every day is fully grouped first. This relies
        // on length being the size of the whole query result.
        if (index == length - 1) {
            finishHealth()
        }
    }

    private fun finishHealth() {
        if (totalSportsMap.size > 0) {
            totalSportsKey.clear()
            // mutableMapOf keeps insertion order, so days are handled in the order they first
            // appear in the query result.
            totalSportsKey = totalSportsMap.keys.toMutableList()
            convertSports()
        }
    }

    private fun convertSports() {
        // Each day adds stack frames through calculateSportsData, finishOneSports and back here,
        // so the depth grows with the number of days.
        if (curSportsIndex < totalSportsKey.size) {
            calculateSportsData()
        } else {
            // Also reached at once for an empty table: curSportsIndex becomes 1 while
            // totalSportsKey is empty, so the listener gets an empty map.
            mSynSportsDataListener.onFinish(totalPeriodSportsMap)
        }
    }

    private fun calculateSportsData() {
        val key = totalSportsKey[curSportsIndex]
        val payloadTypeMap = totalSportsMap[key]!!
        for (index in payloadTypeMap.keys) {
            val payloadList = payloadTypeMap[index]!!
            // Every type list has at least one record, because convertSportsData creates a list
            // only when adding to it.
            var startTime = payloadList[0].recordTime
            var endTime: Long = 0
            // 非走路运动
            if (index != R6HistoricalSportsType.TYPE_SPORTS_WALK.key) {
                // One list per segment. Every bean of this type that is stored from here holds
                // the list of its own segment.
                var totalSportsList = mutableListOf<Sports>()
                // Becomes 1 after a state-2 record closes a segment, so the next record that is
                // not an end record resets startTime.
                var isFinishCount =  0
                var kcalCount = 0.0f
                var stepCount = 0
                var distanceCount = 0.0f
                var calCurrentTime: Long = 0
                payloadList.forEachIndexed { position, sports ->
                    var sportsBean: SportsBean
                    if (sports.state == 2) {
                        // This size is that of the whole type list, not of the segment. A lone
                        // state-2 record gets a 1-second span (endTime = startTime + 1000) rather
                        // than a zero one.
                        if (payloadList.size > 0 && payloadList.size == 1) {
                            // 只有一条数据，并且state==2状态下
                            endTime = startTime + 1000
                        } else {
                            calCurrentTime = sports.recordTime
                            endTime = calCurrentTime
                        }
                        isFinishCount = 1
                        kcalCount += sports.calorie
                        stepCount += sports.step
                        distanceCount += sports.distance

                        // A segment whose totals are all zero is not stored, but the counters
                        // below are still reset.
                        if (kcalCount > 0 || stepCount > 0 || distanceCount > 0) {
                            // Distance and calorie are raw sums divided by 10. For example, raw
                            // calories 25 and 17 give calorie 4.2.
                            sportsBean = SportsBean(
                                startTime = startTime,
                                endTime = endTime,
                                periodTimeFormat = DateUtils.formatTime(
                                    startTime,
                                    "HH:mm:ss"
                                ) + "~" + DateUtils.formatTime(endTime, "HH:mm:ss"),
                                duration = DateUtils.getSpaceTime(startTime, endTime),
                                distance = distanceCount / 10.0f,
                                calorie = (kcalCount / 10.0f),
                                step = stepCount,
                                type = index
                            )
                            // When an equal bean is already a key, only this end record is
                            // appended to that bean's list. Otherwise the end record joins this
                            // segment's list, which is then stored.
                            if (totalPeriodSportsMap.containsKey(sportsBean)) {
                                val temp = totalPeriodSportsMap[sportsBean]!!
                                temp.add(sports)
                                totalPeriodSportsMap[sportsBean] = temp
                            } else {
                                totalSportsList.add(sports)
                                totalPeriodSportsMap[sportsBean] = totalSportsList
                            }
                        }


                        // Zeroed so the next segment starts empty. The new list keeps the stored
                        // list from collecting later records.
                        kcalCount = 0f
                        stepCount = 0
                        distanceCount = 0f
                        totalSportsList = mutableListOf()
                    } else {
                        totalSportsList.add(sports)

                        // The first record after an end record starts the next segment's time
                        // span.
                        if (isFinishCount ==1){
                            startTime = sports.recordTime
                            isFinishCount = 0
                        }

                        endTime =  sports.recordTime
                        kcalCount += sports.calorie
                        stepCount += sports.step
                        distanceCount += sports.distance
                    }

                    // At the type's last record, this flushes a segment that has no state-2 end.
                    // After an end record the counters are already zero, so nothing is stored
                    // twice.
                    if (position == payloadList.size - 1) {
                        if (kcalCount > 0 || stepCount > 0 || distanceCount > 0) {
                            sportsBean = SportsBean(
                                startTime = startTime,
                                endTime = endTime,
                                periodTimeFormat = DateUtils.formatTime(
                                    startTime,
                                    "HH:mm:ss"
                                ) + "~" + DateUtils.formatTime(endTime, "HH:mm:ss"),
                                duration = DateUtils.getSpaceTime(startTime, endTime),
                                distance = distanceCount / 10.0f,
                                calorie = (kcalCount / 10.0f),
                                step = stepCount,
                                type = index
                            )
                            // Unlike the end-record path, an existing equal key keeps its list,
                            // and this segment's rows are not added.
                            if (!totalPeriodSportsMap.containsKey(sportsBean)) {
                                totalPeriodSportsMap[sportsBean] = totalSportsList
                            }
                        }
                    }

                }
            } else {
                var totalSportsList = mutableListOf<Sports>()
                var kcalCount = 0.0f
                var stepCount = 0
                var distanceCount = 0.0f
                var calCurrentTime: Long = 0

                // 走路
                if (payloadList.size > 0 && payloadList.size == 1) {
                    // With two or more records, endTime starts at the second record's time. For
                    // records at t and t+5 min, the first record is checked against t+5 min.
                    endTime = startTime + 1000
                } else {
                    endTime = payloadList[1].recordTime
                }
                payloadList.forEachIndexed { position, sports ->
                    var sportsBean: SportsBean
                    // 与上一条的间隔在 sportsIntervalMinute 内则并入当前段
                    if (DateUtils.isDateValidity(
                            endTime,
                            sports.recordTime,
                            sportsIntervalMinute
                        )
                    ) {
                        totalSportsList.add(sports)
                        // 开始和结束都有值
                        if (payloadList.size > 0 && payloadList.size > 1) {
                            // A single record leaves endTime at startTime + 1000, which keeps the
                            // 1-second span.
                            calCurrentTime = sports.recordTime
                            endTime = calCurrentTime
                        }
                        kcalCount += sports.calorie
                        stepCount += sports.step
                        distanceCount += sports.distance
                    } else {
                        // Closes the running segment when the gap check fails. Unlike the final
                        // flush, this stores it even if all totals are zero.
                        sportsBean = SportsBean(
                            startTime = startTime,
                            endTime = endTime,
                            periodTimeFormat = DateUtils.formatTime(
                                startTime,
                                "HH:mm:ss"
                            ) + "~" + DateUtils.formatTime(endTime, "HH:mm:ss"),
                            duration = DateUtils.getSpaceTime(startTime, endTime),
                            distance = distanceCount / 10.0f,
                            calorie = (kcalCount / 10.0f),
                            step = stepCount,
                            type = index
                        )
                        if (!totalPeriodSportsMap.containsKey(sportsBean)) {
                            totalPeriodSportsMap[sportsBean] = totalSportsList
                        }
                        totalSportsList = mutableListOf(sports)

                        //重置值
                        startTime = sports.recordTime
                        // The record that broke the gap opens the next segment with its own
                        // values. It also starts the next segment's record list.
                        endTime = sports.recordTime
                        kcalCount = sports.calorie + 0f
                        stepCount = sports.step + 0
                        distanceCount = sports.distance + 0f

                    }
                    // The segment still open at the type's last record is stored only if some
                    // total is positive.
                    if (position == payloadList.size - 1) {
                        if (kcalCount > 0 || stepCount > 0 || distanceCount > 0) {
                            sportsBean = SportsBean(
                                startTime = startTime,
                                endTime = endTime,
                                periodTimeFormat = DateUtils.formatTime(
                                    startTime,
                                    "HH:mm:ss"
                                ) + "~" + DateUtils.formatTime(endTime, "HH:mm:ss"),
                                duration = DateUtils.getSpaceTime(startTime, endTime),
                                distance = distanceCount / 10.0f,
                                calorie = (kcalCount / 10.0f),
                                step = stepCount,
                                type = index
                            )
                            if (!totalPeriodSportsMap.containsKey(sportsBean)) {
                                totalPeriodSportsMap[sportsBean] = totalSportsList
                            }
                        }
                    }
                }
            }
        }
        // All types of this day are done, so the next day follows.
        finishOneSports()
    }

    private fun finishOneSports() {
        // getDbSportsData also calls this directly for an empty table, which makes convertSports
        // report an empty result.
        curSportsIndex++
        convertSports()
    }

    /**
     * 同步数据库运动数据，
     */
    fun getDbSportsData(
        deveceName: String,
        deveceMac: String,
        userId: String,
        mSynSportsDataListener: SynSportsDataListener
    ) {
        // Every step below runs in this call, so onFinish fires before getDbSportsData returns.
        this.mSynSportsDataListener = mSynSportsDataListener
        // 获取表中的数据
        val sportsList = R6DbUtil.querySportsList(deveceName, deveceMac, userId)
        // Clears what the previous run left behind, including anything left by dbSaveSports.
        totalPeriodSportsMap.clear()
        curSportsIndex = 0
        totalSportsMap.clear()
        totalSportsKey.clear()
        if (CollectionUtils.isNotEmpty(sportsList)) {
            // length is the full list size, which lets convertSportsData spot the last record.
            sportsList!!.forEachIndexed { index, sports ->
                convertSportsData(index, sportsList.size, sports)
            }
        } else {
            //表中数据为空
            finishOneSports()
        }
    }

    /**
     * Turns one history record into a Sports row and stores it only if no matching row exists.
     * Records with a null pedo are ignored.
     */
    fun dbSaveSports(hisHealthData: HisHealthBean) {
        hisHealthData.pedo?.let {
            // This is a return from dbSaveSports itself, so a type of zero or less stores nothing.
            if (it.type <= 0) {
                return
            }
            // Resets only the index and the grouping map. getDbSportsData resets all four fields
            // anyway.
            curSportsIndex = 0
            totalSportsMap.clear()
            val sports = Sports()
            sports.deviceName = R6CacheUtil.deviceName
            sports.deviceMac = R6CacheUtil.deviceMac
            // Built in the same pattern that parseLong below and convertSportsData read back.
            sports.recordDate =
                (hisHealthData.year.toString() + "-" + DateUtils.format(hisHealthData.month) +
                        "-" + DateUtils.format(hisHealthData.day) + " " + DateUtils.format(hisHealthData.hour) +
                        ":" + DateUtils.format(
                    hisHealthData.minute
                ) + ":" + DateUtils.format(hisHealthData.second))
            sports.recordTime = DateUtils.parseLong(sports.recordDate, "yyyy-MM-dd HH:mm:ss")
            // The user id comes from UserInfoUtils, while the device fields come from R6CacheUtil.
            sports.userId = UserInfoUtils.get().userId
            sports.distance = it.distance
            sports.calorie = it.calorie
            sports.step = it.step
            sports.state = it.state
            sports.type = it.type
            // Saved only when isSportsExist finds nothing, so syncing the same history record
            // again adds no duplicate row.
            if (ObjectUtils.isEmpty(R6DbUtil.isSportsExist(sports))){
                R6Log.d("运动数据：" + GsonUtils.toJson(sports))
                R6DbUtil.saveSportsRecord(sports)
            }
        }
    }


}
