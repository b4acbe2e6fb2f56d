/*
 * Opens app screens by their ARouter path strings. Every method builds a postcard for one fixed
 * path, puts its arguments into extras under string keys, sometimes adds Intent flags, and calls
 * navigation() with no context argument. The object keeps no state, so its methods can be called
 * in any order. The real contract is that each path and key must match what the target page
 * registers and reads. Several methods share a path, such as /main/Main and /teaching/LoadCourse,
 * and differ only in the extras and flags they attach.
 */
package com.landanex.common.aroute

import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.landanex.common.bean.ComSchemeBean
import com.landanex.common.bean.FactoryProtocolBean
import com.landanex.common.bean.QrCodeInfoBean
import com.landanex.common.utils.StringUtils

object RouteUtil {
    /**
     * showToast only chooses the launch flags. True adds NEW_TASK with CLEAR_TASK, so the login
     * page becomes the root of a cleared task and Back cannot return to earlier screens. False
     * pushes it onto the current stack.
     */
    fun toLogin(showToast: Boolean = false) {
        if (showToast) {
            ARouter.getInstance().build("/user/Login").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
        } else {
            ARouter.getInstance().build("/user/Login").navigation()
        }
    }

    /**
     * Same flag choice as toLogin, applied to the splash route.
     */
    fun toLoginSplash(showToast: Boolean = false) {
        if (showToast) {
            ARouter.getInstance().build("/user/Splash").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
        } else {
            ARouter.getInstance().build("/user/Splash").navigation()
        }
    }

    /**
     * Same flag choice as toLogin, applied to the email login route.
     */
    fun toLoginOverseas(showToast: Boolean = false) {
        if (showToast) {
            ARouter.getInstance().build("/user/emailLogin").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
        } else {
            ARouter.getInstance().build("/user/emailLogin").navigation()
        }
    }

    /**
     * Same flag choice as toLogin, applied to the one-key login route.
     */
    fun toOneKeyLoginSplash(showToast: Boolean = false) {
        if (showToast) {
            ARouter.getInstance().build("/user/oneKeyLogin").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
        } else {
            ARouter.getInstance().build("/user/oneKeyLogin").navigation()
        }
    }

    /**
     * The result of StringUtils.isNotEmpty on tabPressStr picks the branch. With a tab string, it
     * is sent as the extra tabPressStr and only NEW_TASK is set. Without one, no extra is sent and
     * CLEAR_TOP is added, so activities above an existing Main in the task are finished.
     */
    fun toMain(tabPressStr: String = "") {
        if (StringUtils.isNotEmpty(tabPressStr)) {
            ARouter.getInstance()
                .build("/main/Main")
                .withString("tabPressStr", tabPressStr)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation()
        } else {
            ARouter.getInstance()
                .build("/main/Main")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK).navigation()
        }
    }

    /**
     * fromTag reaches Main only in the tab branch. With an empty tabPressStr it is dropped, and
     * the call behaves exactly like toMain().
     */
    fun toMainByTag(tabPressStr: String = "", fromTag: String) {
        if (StringUtils.isNotEmpty(tabPressStr)) {
            ARouter.getInstance()
                .build("/main/Main")
                .withString("tabPressStr", tabPressStr)
                .withString("fromTag", fromTag)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation()
        } else {
            ARouter.getInstance()
                .build("/main/Main")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK).navigation()
        }
    }

    /**
     * The entity parcelable is sent in both branches. tabPressStr decides only whether the tab
     * extra is added and which flags apply, as in toMain. tabPressStr may be null here, so what
     * isNotEmpty returns for null decides the branch.
     */
    fun toMusicPlayerMain(tabPressStr: String? = "", mComScheme: ComSchemeBean) {
        val build = ARouter.getInstance()
            .build("/main/Main")
        if (StringUtils.isNotEmpty(tabPressStr)) {
            build.withString("tabPressStr", tabPressStr)
                .withParcelable("entity", mComScheme)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        } else {
            build.withParcelable("entity", mComScheme)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // navigation runs on build after the branch. The chained setters change build itself, so
        // the intent carries whatever extras and flags that branch set.
        build.navigation()
    }

    /**
     * Same path, keys and flags as toMusicPlayerMain, except that tabPressStr cannot be null. The
     * target can tell the two calls apart only by the entity's contents.
     */
    fun toWarningDetailMain(tabPressStr: String = "", mComScheme: ComSchemeBean) {
        val build = ARouter.getInstance()
            .build("/main/Main")
        if (StringUtils.isNotEmpty(tabPressStr)) {
            build.withString("tabPressStr", tabPressStr)
                .withParcelable("entity", mComScheme)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        } else {
            build.withParcelable("entity", mComScheme)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        build.navigation()
    }

    /**
     * title may be null and is still put as a string extra; type defaults to 0.
     */
    fun gotoWarningTabListPage(title: String? = "", type: Int = 0) {
        ARouter.getInstance().build("/warning/TabWarningList")
            .withString("title", title)
            .withInt("type", type)
            .navigation()
    }

    /**
     * h5Url is required, while title may be null.
     */
    fun gotoWarningSettingsPage(title: String? = "", h5Url: String) {
        ARouter.getInstance().build("/warning/Settings")
            .withString("h5Url", h5Url)
            .withString("title", title)
            .navigation()
    }

    /**
     * position defaults to 0 and is always sent.
     */
    fun toDeviceSearchPlus(position: Int = 0) {
        ARouter.getInstance().build("/wear/DeviceSearchPlus")
            .withInt("position", position)
            .navigation()
    }


    /**
     * When the caller omits it, the extra is sent as false.
     */
    fun toWatchFindPhone(isAppOnForeground: Boolean = false) {
        ARouter.getInstance().build("/wear/FindPhone")
            .withBoolean("isAppOnForeground", isAppOnForeground)
            .navigation()
    }

    /**
     * The web routes in this object share the keys h5Url and title. Renaming either key means
     * changing every such method and the pages that read them.
     */
    fun toW5ControllerWebPage(url: String, title: String = "") {
        ARouter.getInstance().build("/exdevice/WearControllerW5Web")
            .withString("h5Url", url)
            .withString("title", title)
            .navigation()
    }

    fun toR6EcgPage() {
        ARouter.getInstance().build("/wear/r6Ecg").navigation()
    }

    /**
     * This method and toHealthPlanWebPage send identical extras and differ only in route:
     * HealthPlanWeb versus HealthPlanWebInner.
     */
    fun gotoWearCarePage(h5Url: String, title: String = "") {
        ARouter.getInstance().build("/home/HealthPlanWeb")
            .withString("h5Url", h5Url)
            .withString("title", title)
            .navigation()
    }

    fun toHealthPlanWebPage(url: String, title: String = "") {
        ARouter.getInstance().build("/home/HealthPlanWebInner")
            .withString("h5Url", url)
            .withString("title", title)
            .navigation()
    }

    /**
     * Same extras as the two methods above, on a third, ECG route.
     */
    fun toHealthPlanEcgWebPage(url: String, title: String = "") {
        ARouter.getInstance().build("/home/HealthPlanWebECGInner")
            .withString("h5Url", url)
            .withString("title", title)
            .navigation()
    }

    /**
     * The video address goes under playerUrl, not h5Url. Orientation goes under the upper-case key
     * PLAY_VIDEO_ORIENTATION and defaults to 1.
     */
    fun toTeachingPlayer(url: String, title: String, playVideoOrientation: Int = 1) {
        ARouter.getInstance().build("/teaching/TeachingPlayer")
            .withString("playerUrl", url)
            .withString("title", title)
            .withInt("PLAY_VIDEO_ORIENTATION", playVideoOrientation)
            .navigation()
    }

    /**
     * type defaults to 0 and is sent on every call.
     */
    fun toMusicWebPage(url: String, type: Int = 0, title: String = "") {
        ARouter.getInstance().build("/teaching/MusicWeb")
            .withString("h5Url", url)
            .withInt("type", type)
            .withString("title", title)
            .navigation()
    }

    /**
     * Takes the same arguments and keys as toMusicWebPage, but targets the MusicPlayWeb route.
     */
    fun toMusicPlayWebPage(url: String, type: Int = 0, title: String = "") {
        ARouter.getInstance().build("/teaching/MusicPlayWeb")
            .withString("h5Url", url)
            .withInt("type", type)
            .withString("title", title)
            .navigation()
    }

    /**
     * protocolList must be a java.util.ArrayList because withParcelableArrayList takes that type.
     * Each FactoryProtocolBean is parceled into the bundle.
     */
    fun gotoLocalMusicPage(deviceId: String, protocolList: java.util.ArrayList<FactoryProtocolBean>) {
        ARouter.getInstance().build("/wear/DeviceLocalMusic")
            .withString("deviceId", deviceId)
            .withParcelableArrayList("protocolList", protocolList)
            .navigation()
    }

    /**
     * 手表连接配对页面，type 为配对类型，bean 为二维码信息 {@link QrCodeInfoBean}
     */
    fun toWatchConnectionPairingPage(type: Int, bean: QrCodeInfoBean) {
        // The QR bean goes under the same entity key that the main-page methods use.
        ARouter.getInstance().build("/wear/WatchConnectionPairing")
            .withInt("type", type)
            .withParcelable("entity", bean)
            .navigation()
    }

    /**
     * The friend id travels under the generic key id and is empty when omitted.
     */
    fun toFamilyFriendsHealthDetailsPage(rfUserId: String = "") {
        ARouter.getInstance().build("/home/FriendsHealthDetails")
            .withString("id", rfUserId)
            .navigation()
    }

    fun toUserFeedbackPage(feedbackTypeName: String = "") {
        ARouter.getInstance().build("/user/userFeedBack")
            .withString("feedbackTypeName", feedbackTypeName)
            .navigation()
    }

    /**
     * 到我的好友页面
     */
    fun toMyFriendPage() {
        ARouter.getInstance().build("/user/MyFriend").navigation()
    }

    /**
     * 到选择心选好友页面
     */
    fun toSelectLoveFriendPage() {
        ARouter.getInstance().build("/user/selectLoveFriend").navigation()
    }

    /**
     * 心选好友页面
     */
    fun toLoveFriendPage(friendUserId: String = "", nickNameForFriend: String = "", nickNameFroMe: String = "", healthRemind: String = "") {
        // Each argument defaults to an empty string and is sent even when empty, so the target
        // always receives all four keys.
        ARouter.getInstance().build("/user/LoveFriend")
            .withString("id", friendUserId)
            .withString("name", nickNameForFriend)
            .withString("type", nickNameFroMe)
            .withString("param", healthRemind).navigation()
    }

    /**
     * 健康问卷
     */
    fun toHealthIssueProfile(url: String) {
        // toGuide is fixed to false for every call made from here.
        ARouter.getInstance().build("/user/healthIssueProfile")
            .withBoolean("toGuide", false)
            .navigation()
    }

    /**
     * 到同意/不同意 邀请好友页面
     */
    fun toAddFriendConfirmPage() {
        ARouter.getInstance().build("/user/AddFriendConfirm").navigation()
    }

    /**
     * 到健康币中心
     */
    fun toHealthGoldCoin(url: String) {
        // Unlike the other web routes, this one sends only h5Url and no title.
        ARouter.getInstance().build("/user/healthGoldCoin")
            .withString("h5Url", url)
            .navigation()
    }
    fun toCompletePersonalHealthInfoPage(type: Int = -1) {
        // type defaults to -1 when the caller passes none.
        ARouter.getInstance().build("/user/completePersonalHealthInfo")
            .withInt("type", type)
            .navigation()
    }

    /**
     * 记录血压页面
     */
    fun toRecordBloodPressurePage(deviceType: String = "") {
        // deviceType is sent even when it is left at its empty default.
        ARouter.getInstance().build("/home/RecordBloodPressure")
            .withString("deviceType", deviceType)
            .navigation()
    }

    fun toRecordBloodSugarPage() {
        ARouter.getInstance().build("/home/RecordBloodSugar").navigation()
    }

    /**
     * 进入课程加载页面，携带课程、计划和日程 ID
     */
    fun healthManagePlanEnterCourseLoadPage(courseId: String, planId: String, scheduleId: String) {
        // Shares the LoadCourse route with toCourseLoadPage, which sends only courseId. On that
        // route, planId and scheduleId are present only when the page is opened from here.
        ARouter.getInstance().build("/teaching/LoadCourse")
            .withString("courseId", courseId)
            .withString("planId", planId)
            .withString("scheduleId", scheduleId)
            .navigation()
    }

    /**
     *  课程加载页面跳转
     *
     *  @param courseId: 课程id
     */
    fun toCourseLoadPage(courseId: String) {
        ARouter.getInstance().build("/teaching/LoadCourse")
            .withString("courseId", courseId)
            .navigation()
    }

    fun toHealthTodayTask(title: String) {
        // title is the only extra and has no default, so every caller must supply one.
        ARouter.getInstance().build("/service/HealthTodayTask")
            .withString("title", title)
            .navigation()
    }

    /**
     * 睡眠计划网页
     */
    fun toSleepPlanWebPage(url: String, title: String = "") {
        // Uses the shared h5Url and title keys, with title empty by default.
        ARouter.getInstance().build("/teaching/SleepPlanWeb")
            .withString("h5Url", url)
            .withString("title", title)
            .navigation()
    }

    fun toCourseTrainWebPage(url: String, title: String = "") {
        // Same extras as toSleepPlanWebPage, on the CourseTrainWeb route.
        ARouter.getInstance().build("/teaching/CourseTrainWeb")
            .withString("h5Url", url)
            .withString("title", title)
            .navigation()
    }

    /**
     * 收件箱
     */
    fun toMessageBox() {
        ARouter.getInstance().build("/user/messageBox").navigation()
    }

    /**
     * 到新用户功能使用指引，pageIndex 为起始页
     */
    fun toNewFunctionGuidePage(pageIndex: Int = -1) {
        // withTransition(0, 0) passes zero as both the enter and exit animation, so the guide
        // opens without a transition. pageIndex defaults to -1.
        ARouter.getInstance().build("/main/NewFunctionUseGuide")
            .withInt("pageIndex", pageIndex).withTransition(0, 0)
            .navigation()
    }

    /**
     * 健康记录
     */
    fun toHealthRecord() {
        // Opens the record route with no extras or flags.
        ARouter.getInstance().build("/service/HealthRecord").navigation()
    }
}
