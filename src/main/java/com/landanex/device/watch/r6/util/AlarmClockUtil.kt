/*
 * Keeps a per-device list of alarm clocks as one JSON string in WatchR6CacheUtil, keyed by device
 * MAC. Each change reads the full list through getAlarmClockCacheList, edits that fresh copy,
 * serializes the whole list with GsonUtils and writes it back, so no list is held between calls.
 * It also creates random alarm ids and builds the fixed weekday table.
 */
package com.landanex.device.watch.r6.util

import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.StringUtils
import com.landanex.device.watch.r6.bean.AlarmClockBean
import com.landanex.device.watch.r6.bean.R6WeekBean

/**
 *描述：闹钟工具类
 *
 */
object AlarmClockUtil {
    /**
     * 保存闹钟
     */
    fun saveAlarmClock(deviceMac:String,alarmClockBean: AlarmClockBean){
        // The bean is appended without checking ids, so saving a bean whose id is already cached
        // leaves two entries with that id.
        val alarmClockCacheList = getAlarmClockCacheList(deviceMac)
        alarmClockCacheList.add(alarmClockBean)
        val json = GsonUtils.toJson(alarmClockCacheList)
        WatchR6CacheUtil.setAlarmData(deviceMac, json)
    }

    /**
     * 删除闹钟
     */
    fun removeAlarmClock(deviceMac:String,clockId:Int):Boolean{
        val alarmClockCacheList = getAlarmClockCacheList(deviceMac)
        if (CollectionUtils.isNotEmpty(alarmClockCacheList)) {
            for (alarmClockBean in alarmClockCacheList) {
                if (alarmClockBean.id==clockId) {
                    // Only the first alarm with a matching id is removed; returning right after
                    // the removal ends the loop before it steps on over the changed list.
                    alarmClockCacheList.remove(alarmClockBean)
                    val json = GsonUtils.toJson(alarmClockCacheList)
                    WatchR6CacheUtil.setAlarmData(deviceMac, json)
                    return true
                }
            }
        }
        return false
    }

    /**
     * 更新闹钟
     */
    fun updateAlarmClock(deviceMac:String,alarmClockBean: AlarmClockBean){
        val alarmClockCacheList = getAlarmClockCacheList(deviceMac)
        if (CollectionUtils.isNotEmpty(alarmClockCacheList)) {
            for ((position, element) in alarmClockCacheList.withIndex()) {
                // Every entry with a matching id is replaced, and the list is written to the cache
                // once per match; with no match nothing is written.
                if (element.id==alarmClockBean.id) {
                    alarmClockCacheList[position] =alarmClockBean
                    val json = GsonUtils.toJson(alarmClockCacheList)
                    WatchR6CacheUtil.setAlarmData(deviceMac, json)
                }
            }
        }
    }

    /**
     * 批量修改闹钟的开和关
     */
    fun updateAlarmClock(deviceMac:String){
        val alarmClockCacheList = getAlarmClockCacheList(deviceMac)
        if (CollectionUtils.isNotEmpty(alarmClockCacheList)) {
            for ((position, element) in alarmClockCacheList.withIndex()) {
                // isOpen is recomputed from each alarm's hour, min and weekStr, overwriting
                // whatever state was stored.
                alarmClockCacheList[position].isOpen = AlarmClockBean.getIsOpen(element.hour,element.min,element.weekStr)
            }
            // This write happens only when the cached list was non-empty, so an empty cache stays
            // untouched.
            val json = GsonUtils.toJson(alarmClockCacheList)
            WatchR6CacheUtil.setAlarmData(deviceMac, json)
        }
    }

    /**
     * 设置闹钟的关闭开启状态
     */
    fun setAlarmClockOpenStatus(deviceMac:String,clockId:Int,isOpen:Boolean):Boolean{
        val alarmClockCacheList = getAlarmClockCacheList(deviceMac)
        if (CollectionUtils.isNotEmpty(alarmClockCacheList)) {
            for (alarmClockBean in alarmClockCacheList) {
                if (alarmClockBean.id==clockId) {
                    // The bean belongs to the list just loaded, so changing it in place is what
                    // the following serialization saves; only the first matching id is changed.
                    alarmClockBean.isOpen = isOpen
                    val json = GsonUtils.toJson(alarmClockCacheList)
                    WatchR6CacheUtil.setAlarmData(deviceMac, json)
                    return true
                }
            }
        }
        return false
    }

    fun getAlarmClockCacheList(deviceMac:String):MutableList<AlarmClockBean>{
        // A new ArrayList is returned on each call, empty when no data is cached, so callers may
        // edit it freely but must write it back for changes to persist.
        val alarmClockCacheList:MutableList<AlarmClockBean> = ArrayList()
        val alarmData = WatchR6CacheUtil.getAlarmData(deviceMac)
        if (StringUtils.isNotEmpty(alarmData)) {
            val cachedAlarmClocks:MutableList<AlarmClockBean> = GsonUtils.fromJson(alarmData, GsonUtils.getListType(AlarmClockBean::class.java))
            alarmClockCacheList.addAll(cachedAlarmClocks)
        }
        return alarmClockCacheList
    }

    @Synchronized
    fun getAlarmClockId():Int{
        // Math.random() lies in [0,1), so the factor runs from 1 up to below 10 and the result is
        // an eight-digit value from 10000000 to 99999999; for example 0.5 gives 5.5 × 10000000 =
        // 55000000.
        return  ((Math.random() * 9 + 1) * 10000000).toInt()
    }

    /**
     * 删除未打开的闹钟
     */
    fun removeNotOpenAlarmClock(deviceMac:String,deleteMethod:()->Unit){
        val alarmClockCacheList = getAlarmClockCacheList(deviceMac)
        if (CollectionUtils.isNotEmpty(alarmClockCacheList)) {
            alarmClockCacheList.forEach {
                // deleteMethod runs once for each closed alarm and is given no alarm, and this
                // method itself leaves the cache unchanged.
                if (!it.isOpen)deleteMethod.invoke()
            }
        }
    }

    /**
     * 获取周数据数组
     */
    fun getWeekList(): MutableList<R6WeekBean> {
        val maps:MutableList<R6WeekBean> = ArrayList()
        // Sunday is listed first yet carries id 7, while Monday to Saturday take ids 1 to 6; each
        // day has its own single-bit byte and all start with false.
        maps.add(R6WeekBean(7, "周日", 0x01.toByte(), false))
        maps.add(R6WeekBean(1, "周一", 0x40.toByte(), false))
        maps.add(R6WeekBean(2, "周二", 0x20.toByte(), false))
        maps.add(R6WeekBean(3, "周三", 0x10.toByte(), false))
        maps.add(R6WeekBean(4, "周四", 0x08.toByte(), false))
        maps.add(R6WeekBean(5, "周五", 0x04.toByte(), false))
        maps.add(R6WeekBean(6, "周六", 0x02.toByte(), false))
        return maps
    }

}
