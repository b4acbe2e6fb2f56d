/*
 * Groups health records from an R6 watch by calendar day, runs a sleep calculation for each day,
 * and saves the results as Sleep rows. convertSleepData is called once per record and appends it
 * to totalSleepMap under its "yyyy-MM-dd" key. finishHealth then snapshots the keys and starts a
 * chain on an IO thread. For each day, calculateSleepData writes that day's and the previous day's
 * records as filtered JSON files and passes both to SleepUtil.getSleep. saveSleepDb stores the
 * result and deletes the files, and finishOneSleep moves to the next key until all are done and
 * the state is reset.
 */
package com.landanex.device.watch.r6.util

import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.king.bluetooth.r6.bean.BeforeFilterSleepBean
import com.king.bluetooth.r6.bean.HisHealthBean
import com.king.bluetooth.r6.bean.R6SleepBean
import com.king.bluetooth.r6.bean.Sleepdata
import com.king.bluetooth.r6.log.R6Log
import com.king.bluetooth.r6.utils.R6CacheUtil
import com.king.bluetooth.r6.utils.SleepUtil
import com.landanex.business.utils.R6DbUtil
import com.landanex.common.db.entity.Sleep
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.ObjectUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import java.io.File
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

/**
 * Sleep calculator, collecting the data by day and filtering it into a specific
 * JSON format
 *
 */
class HealthySynSleepUtil {
    private val TAG = HealthySynSleepUtil::class.java.simpleName
    /**
     * Maps a "yyyy-MM-dd" day string to every record collected for it; each append stores a new
     * list under the key instead of changing the old one.
     */
    private var totalSleepMap = ConcurrentHashMap<String, List<BeforeFilterSleepBean>>()
    /**
     * Snapshot of the map keys taken by finishHealth; curSleepIndex walks it one day at a time.
     */
    private var totalSleepKey : MutableList<String> = mutableListOf()
    /**
     * Only finishOneSleep advances it, and convertSleep resets it to 0 once it passes the last
     * key.
     */
    private var curSleepIndex = 0 // Index of the day currently parsed

    private val sleepFilePath = PathUtils.getFilesPathExternalFirst() + "/r6/sleep"
    /**
     * The three %s are filled with the user id, the day with its dashes removed, and the device
     * name, in that order.
     */
    private val sleepFileName = "uid-%s-date-%s-source-%s.json"

    companion object {
        /**
         * Created on first read by the getter, so get() always returns the same instance after the
         * first call.
         */
        private var instance: HealthySynSleepUtil? = null
            get() {
                if (field == null) {
                    field = HealthySynSleepUtil()
                }
                return field
            }

        fun get(): HealthySynSleepUtil {
            return instance!!
        }
    }

    /**
     * Calculate sleep data
     * First store the data in the list into a file, and then call the algorithm library
     * on the files to calculate the data.
     */
    private fun calculateSleepData() {
        ThreadUtils.executeByIo(object : ThreadUtils.Task<R6SleepBean>() {
            // Runs on an IO thread; it reads the day at curSleepIndex, which stays the same until
            // the result callback calls finishOneSleep.
            override fun doInBackground(): R6SleepBean? {
                val source = totalSleepKey[curSleepIndex]

                // 1.Save the data to be calculated in a file
                val toDateFile = String.format(sleepFileName,UserInfoUtils.get().userId, source.replace("-",""), R6CacheUtil.deviceName)
                val toFile = File(File(sleepFilePath), toDateFile)
                // The day's file is deleted first, so it is always rewritten from the records
                // collected in this sync.
                FileUtils.delete(toFile)
                if (!FileUtils.isFileExists(toFile)) {
                     FileIOUtils.writeFileFromString(
                        toFile,
                        filterJson(totalSleepMap[source]!!)
                    )
                }

                // 2.Save the data of the previous day to a file for calculation
                // Find yesterday’s time
                val lastDate = DateUtils.tomorrowDateStr(source, "yyyy-MM-dd", "yyyy-MM-dd", -1)

                val yesDateFile = String.format(sleepFileName,UserInfoUtils.get().userId, lastDate.replace("-",""), R6CacheUtil.deviceName)
                val yesFile = File(File(sleepFilePath), yesDateFile)
                // An existing previous-day file is kept and reused as it is. Otherwise the file
                // gets the previous day's records if they were collected in this sync, or else an
                // empty string.
                if (!FileUtils.isFileExists(yesFile)) {
                    if (totalSleepMap[lastDate] == null) {
                        FileIOUtils.writeFileFromString(yesFile, "")
                    } else {
                        FileIOUtils.writeFileFromString(yesFile, filterJson(totalSleepMap[lastDate]!!))
                    }
                }

                // 3.Call the library for calculation
                return SleepUtil.getSleep(yesFile.absolutePath, toFile.absolutePath, source.replace("-",""))
            }

            // A non-null result hands the files from the bean's own yesDatePath and toDatePath to
            // saveSleepDb, which deletes them and advances to the next day. A null result only
            // reports error 10026 and advances, so those files are left on disk.
            override fun onSuccess(result: R6SleepBean?) {

                result?.let {
                    saveSleepDb(
                        it, File(it.yesDatePath),
                        File(it.toDatePath),
                        totalSleepKey[curSleepIndex]
                    )
                } ?: run {
                    // Failed to synchronize data
                    BuriedErrorMsgUtils.uploadR6SynDataErrorMsg(R6CacheUtil.deviceName,
                        type = BuriedErrorMsgType.TYPE_ERROR_10026.type,
                        desc = BuriedErrorMsgType.TYPE_ERROR_10026.desc,
                        content =BuriedErrorMsgUtils.printMethodPath()+"："+BuriedErrorMsgType.TYPE_ERROR_10026.desc)
                    finishOneSleep()
                }


            }

            override fun onCancel() {

            }

            // An exception in doInBackground also moves on to the next day, so one bad day does
            // not stop the chain.
            override fun onFail(t: Throwable?) {
                finishOneSleep()
            }

        })
    }

    /**
     * Drives the per-day loop: each calculation finishes by calling finishOneSleep, which comes
     * back here. After the last key, the index and the map are cleared so the next sync starts
     * empty.
     */
    private fun convertSleep() {
        if (curSleepIndex < totalSleepKey.size) {
            calculateSleepData()
        } else {
            curSleepIndex = 0
            totalSleepMap.clear()
        }
    }

    /**
     * Delete file after calculation
     */
    private fun deleteSleepFile(yesFile: File, toFile: File) {
        FileUtils.delete(yesFile)
        FileUtils.delete(toFile)
    }

    /**
     * Filter Json data format, leaving out empty values
     */
    private fun filterJson(any: Any): String {
        // Each custom serializer writes only fields whose value is non-empty or above zero. If
        // none qualify it returns null, so no object is built for that part. For example,
        // HeartRate with n=0, x=120, a=80 serializes as {"x":120,"a":80}.
        return GsonBuilder()
            .registerTypeAdapter(
                BeforeFilterSleepBean.Sleep::class.java,
                object : JsonSerializer<BeforeFilterSleepBean.Sleep> {
                    override fun serialize(
                        bean: BeforeFilterSleepBean.Sleep, typeOfSrc: Type,
                        context: JsonSerializationContext?
                    ): JsonElement? {
                        var element: JsonObject? = null
                        // Only the list is checked for emptiness; c and s come from booleans as 1
                        // or 0, so a zero is treated as absent.
                        if (bean.a.isNotEmpty() || bean.c > 0 || bean.s > 0) {
                            element = JsonObject()
                            if (bean.a.isNotEmpty()) {
                                val `object` = JsonArray()
                                // Each entry of the list is copied into a JsonArray one by one,
                                // keeping its order.
                                for (i in bean.a.indices) {
                                    `object`.add(bean.a[i])
                                }
                                element!!.add("a", `object`)
                            }
                            if (bean.c > 0) {
                                element!!.addProperty("c", bean.c)
                            }
                            if (bean.s > 0) {
                                element!!.addProperty("s", bean.s)
                            }
                        }
                        return element
                    }
                })
            .registerTypeAdapter(
                BeforeFilterSleepBean.HeartRate::class.java,
                object : JsonSerializer<BeforeFilterSleepBean.HeartRate> {
                    override fun serialize(
                        bean: BeforeFilterSleepBean.HeartRate, typeOfSrc: Type,
                        context: JsonSerializationContext?
                    ): JsonElement? {
                        var element: JsonObject? = null
                        if (bean.n > 0 || bean.x > 0 || bean.a > 0) {
                            element = JsonObject()
                            if (bean.n > 0) {
                                element!!.addProperty("n", bean.n)
                            }
                            if (bean.x > 0) {
                                element!!.addProperty("x", bean.x)
                            }
                            if (bean.a > 0) {
                                element!!.addProperty("a", bean.a)
                            }
                        }
                        return element
                    }
                })
            .registerTypeAdapter(
                BeforeFilterSleepBean.HRV::class.java,
                object : JsonSerializer<BeforeFilterSleepBean.HRV> {
                    override fun serialize(
                        bean: BeforeFilterSleepBean.HRV,
                        typeOfSrc: Type,
                        context: JsonSerializationContext?
                    ): JsonElement? {
                        var element: JsonObject? = null
                        // All five HRV values must be at or below zero for the whole object to be
                        // dropped. Any single positive value keeps the object, but only with its
                        // positive keys.
                        if (bean.s > 0 || bean.r > 0 || bean.p > 0 || bean.m > 0 || bean.f > 0) {
                            element = JsonObject()
                            if (bean.s > 0) {
                                element!!.addProperty("s", bean.s)
                            }
                            if (bean.r > 0) {
                                element!!.addProperty("r", bean.r)
                            }
                            if (bean.p > 0) {
                                element!!.addProperty("p", bean.p)
                            }
                            if (bean.m > 0) {
                                element!!.addProperty("m", bean.m)
                            }
                            if (bean.f > 0) {
                                element!!.addProperty("f", bean.f)
                            }
                        }
                        return element
                    }
                })
            .registerTypeAdapter(
                BeforeFilterSleepBean.Pedo::class.java,
                object : JsonSerializer<BeforeFilterSleepBean.Pedo> {
                    override fun serialize(
                        bean: BeforeFilterSleepBean.Pedo, typeOfSrc: Type,
                        context: JsonSerializationContext?
                    ): JsonElement? {
                        var element: JsonObject? = null
                        // Any field that is zero or negative is left out, including a zero t
                        // copied from the record's type.
                        if (bean.t > 0 || bean.a > 0 || bean.c > 0 || bean.s > 0 || bean.d > 0) {
                            element = JsonObject()
                            if (bean.t > 0) {
                                element!!.addProperty("t", bean.t)
                            }
                            if (bean.a > 0) {
                                element!!.addProperty("a", bean.a)
                            }
                            if (bean.c > 0) {
                                element!!.addProperty("c", bean.c)
                            }
                            if (bean.s > 0) {
                                element!!.addProperty("s", bean.s)
                            }
                            if (bean.d > 0) {
                                element!!.addProperty("d", bean.d)
                            }
                        }
                        return element
                    }
                })
            .create().toJson(any)
    }


    /**
     * Collect one health record into the per-day storage
     *
     * @param hisHealthData
     */
    fun convertSleepData(hisHealthData: HisHealthBean) {
        try {

            // Calculate the data according to time. The data here is based on hours and minutes
            val beforeFilterSleepBean = BeforeFilterSleepBean()
            // 1.heart rate
            hisHealthData.heartRate?.also {
                val heartRate = BeforeFilterSleepBean.HeartRate()
                // Maximum, minimum and average bpm go to x, n and a, the same keys the HeartRate
                // serializer writes.
                heartRate.x = it.max_bpm
                heartRate.n = it.min_bpm
                heartRate.a = it.avg_bpm

                beforeFilterSleepBean.h = heartRate
            }
            // 2.HRV
            hisHealthData.hrv?.also {
                val hrv = BeforeFilterSleepBean.HRV()
                hrv.s = it.SDNN
                hrv.r = it.RMSSD
                hrv.p = it.PNN50
                hrv.m = it.MEAN
                hrv.f = it.fatigue

                beforeFilterSleepBean.v = hrv
            }
            // 3.Step counting
            hisHealthData.pedo?.also {
                val pedo = BeforeFilterSleepBean.Pedo()
                pedo.s = it.step
                pedo.d = it.distance
                pedo.c = it.calorie
                pedo.t = it.type
                pedo.a = it.state

                beforeFilterSleepBean.p = pedo
            }

            // 4.Sleep
            hisHealthData.sleep?.also {
                val sleep = BeforeFilterSleepBean.Sleep()
                sleep.a = it.sleepData
                // Booleans become 1 or 0, so filterJson writes c or s only when the flag is true.
                sleep.c = if(it.isCharge) 1 else 0
                sleep.s = if(it.isShutdown) 1 else 0

                beforeFilterSleepBean.e = sleep
            }

            // 5.Assign time and sequence number
            beforeFilterSleepBean.t = beforeFilterSleepBean.parseTime(hisHealthData.hour,hisHealthData.minute)
            beforeFilterSleepBean.q = hisHealthData.seq


            // 6.Store by day
            val currentDay = hisHealthData.year.toString() + "-" +
                    DateUtils.format(hisHealthData.month) + "-" + DateUtils.format(hisHealthData.day)
            if (totalSleepMap.containsKey(currentDay)) {
                // A new list is built holding the old entries plus the new one, then put back
                // under the same key.
                val list = ArrayList<BeforeFilterSleepBean>()
                val preBeforeFilterSleepBeanList = totalSleepMap[currentDay]
                // The record is appended only when the stored list is non-empty; an empty stored
                // list leaves the map unchanged.
                if (CollectionUtils.isNotEmpty(preBeforeFilterSleepBeanList)) {
                    list.addAll(preBeforeFilterSleepBeanList!!)
                    list.add(beforeFilterSleepBean)
                    totalSleepMap[currentDay] = list
                }
            } else {
                val list = ArrayList<BeforeFilterSleepBean>()
                list.add(beforeFilterSleepBean)
                totalSleepMap[currentDay] = list
            }

        } catch (e: Exception) {
        }
    }

    /**
     * All data parsing after health complete
     */
    fun finishHealth() {
        // With nothing collected no calculation starts. Otherwise the days are processed in the
        // map's iteration order, which ConcurrentHashMap does not sort by date.
        if (totalSleepMap.size > 0) {
            totalSleepKey.clear()
            totalSleepKey.addAll(totalSleepMap.keys)
            convertSleep()
        }
    }

    /**
     * Parse the sleep data of one night
     */
    private fun finishOneSleep() {
        // Must run exactly once per day, whatever the outcome, or the chain stops with the
        // remaining days unprocessed.
        curSleepIndex++
        convertSleep()
    }

    /**
     * Save to sleep data table
     */
    private fun saveSleepDb(
        sleepDb: R6SleepBean, yesFile: File, toFile: File,
        source: String
    ) {
        // An empty stage list reports error 10026 and saves nothing, but still falls through to
        // delete the files and advance.
        if (CollectionUtils.isNotEmpty(sleepDb.sleepdata)) {
            // Any datastatus other than 0 or 1 skips saving. The early return keeps the file
            // deletion and the advance at the end of the method from running a second time.
            if (sleepDb.datastatus != 0 && sleepDb.datastatus != 1){
                deleteSleepFile(yesFile, toFile)
                finishOneSleep()
                return
            }
            val sleepdataList: MutableList<Sleepdata?> = ArrayList()
            val sleep = Sleep()
            sleep.deviceName = R6CacheUtil.deviceName
            sleep.deviceMac = R6CacheUtil.deviceMac
            sleep.userId = UserInfoUtils.get().userId

            // Wrap the stages with an in-sleep (1) and an out-of-sleep (2) entry
            sleepdataList.add(Sleepdata(1, sleepDb.inSleepTime,sleepDb.inSleepTime))
            sleepdataList.addAll(sleepDb.sleepdata)
            sleepdataList.add(Sleepdata(2, sleepDb.outSleepTime,sleepDb.outSleepTime))
            sleepDb.sleepdata.clear()
            sleepDb.sleepdata.addAll(sleepdataList)
            // recordDate keeps the day key with dashes, not the stripped form used in file names.
            sleep.recordDate = source

            // The device year is stored as an offset, so 2000 is added. Month, day, hour and
            // minute are not zero-padded, and the same pattern is used to parse both times into
            // longs.
            val inSleepTime =
                "${sleepDb.inSleepTime.year + 2000}-${sleepDb.inSleepTime.month}-${sleepDb.inSleepTime.day} ${sleepDb.inSleepTime.hour}:${sleepDb.inSleepTime.minute}:00"
            val outSleepTime =
                "${sleepDb.outSleepTime.year + 2000}-${sleepDb.outSleepTime.month}-${sleepDb.outSleepTime.day} ${sleepDb.outSleepTime.hour}:${sleepDb.outSleepTime.minute}:00"
            sleep.inSleepTime = DateUtils.parseLong(inSleepTime,"yyyy-MM-dd HH:mm:ss")
            sleep.outSleepTime =
                DateUtils.parseLong(outSleepTime,"yyyy-MM-dd HH:mm:ss")
            // The whole result bean, including the added markers, is saved as JSON on the row.
            sleep.sleepDataJson = GsonUtils.toJson(sleepDb)

            // The row is saved only when isSleepExist returns an empty result, so repeating a sync
            // for the same night does not add a second row.
            if (ObjectUtils.isEmpty(R6DbUtil.isSleepExist(sleep))) {
                R6Log.d("睡眠数据：" + GsonUtils.toJson(sleep))
                R6DbUtil.saveSleepRecord(sleep)
            }
        }else{
            // Failed to synchronize data
            BuriedErrorMsgUtils.uploadR6SynDataErrorMsg(R6CacheUtil.deviceName,
                type = BuriedErrorMsgType.TYPE_ERROR_10026.type,
                desc = BuriedErrorMsgType.TYPE_ERROR_10026.desc,
                content =BuriedErrorMsgUtils.printMethodPath()+"："+BuriedErrorMsgType.TYPE_ERROR_10026.desc)
        }
        // Runs for both the saved and the empty-result paths, removing the day's files before
        // moving to the next key.
        deleteSleepFile(yesFile, toFile)
        finishOneSleep()
    }
}
