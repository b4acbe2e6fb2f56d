/*
 * Wraps the course-action download record table behind static helpers. Every call fetches
 * courseActionDownloadRecordManager from the ManagerFactory singleton and runs one save, update,
 * delete or query, with no local caching. The list query returns all rows ordered by PlayTime
 * ascending. The existence check compares only remoteAddress and ignores every other field of the
 * bean. It returns the matching record or null, and unique() throws if several rows share that
 * address.
 */
package com.landanex.business.utils

import com.landanex.common.db.ManagerFactory
import com.landanex.common.db.entity.CourseActionDownloadRecord
import com.landanex.common.db.gen.CourseActionDownloadRecordDao

object CourseActionDownloadRecordDbUtils {
    /**
     * 查询全部课程动作下载记录
     * @return MutableList<CourseActionDownloadRecord>?
     */
    fun queryCourseActionList(): MutableList<CourseActionDownloadRecord>? =
        ManagerFactory
            .getInstance()
            .courseActionDownloadRecordManager
            .queryBuilder()
            .orderAsc(CourseActionDownloadRecordDao.Properties.PlayTime)
            .list()


    /**
     * 保存课程动作下载记录
     * @param bean CourseActionDownloadRecord
     */
    fun saveCourseActionRecord(bean: CourseActionDownloadRecord) {
        ManagerFactory
            .getInstance()
            .courseActionDownloadRecordManager
            .save(bean)
    }

    /**
     * 更新课程动作记录
     * @param bean CourseActionDownloadRecord
     */
    fun updateCourseActionRecord(bean: CourseActionDownloadRecord) {
        ManagerFactory
            .getInstance()
            .courseActionDownloadRecordManager
            .update(bean)
    }

    /**
     * 删除课程动作记录
     * @param bean CourseActionDownloadRecord
     */
    fun delCourseActionRecord(bean: CourseActionDownloadRecord) {
        ManagerFactory
            .getInstance()
            .courseActionDownloadRecordManager
            .delete(bean)
    }

    /**
     * 通过 remoteAddress 判断课程动作记录是否存在
     * @param beBean CourseActionDownloadRecord
     * @return CourseActionDownloadRecord?
     */
    fun isCourseActionExist(beBean: CourseActionDownloadRecord): CourseActionDownloadRecord? =
        ManagerFactory
            .getInstance()
            .courseActionDownloadRecordManager
            .queryBuilder()
            .where(CourseActionDownloadRecordDao.Properties.RemoteAddress.eq(beBean.remoteAddress))
            .unique()

}
